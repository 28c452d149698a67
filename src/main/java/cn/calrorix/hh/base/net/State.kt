/*
 * Loading and Error are State<Nothing>, so covariance lets them stand for any State<T>; Success
 * data may be null.
 */
package cn.calrorix.hh.base.net

/**
 * The state of one request as the screens observe it: loading, the data on success, or the error.
 */
sealed class State<out T> {
    class Loading(val isLoading: Boolean) : State<Nothing>()

    class Success<out T>(val data: T?) : State<T>()

    class Error(val exception: Throwable) : State<Nothing>()
}
