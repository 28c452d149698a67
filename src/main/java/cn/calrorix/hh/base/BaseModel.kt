package cn.calrorix.hh.base

/**
 * The server's answer to a coroutine API call: {"success": bool, "code": "...", "msg": "...", "data": ...}.
 */
class BaseModel<T>(
    val success: Boolean = false,
    val code: String? = null,
    val msg: String = "",
    val data: T? = null
)
