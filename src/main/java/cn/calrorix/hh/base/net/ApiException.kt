package cn.calrorix.hh.base.net

/**
 * A request the server answered with success false: its error code (e.g. TOKEN_INVALID) and message.
 */
class ApiException(val code: String?, message: String?) : Exception(message)
