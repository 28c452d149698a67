package cn.calrorix.hh.base

/**
 * A list answer: the entries are in list.
 */
class BaseListModel<T>(val list: List<T> = emptyList())
