/*
 * Holds an optional image path that defaults to null.
 */
package cn.calrorix.hh.base.model

data class PhotoModel(
    var path: String? = null
)
