/*
 * A set of hooks whose bodies are all empty, so a caller overrides only the ones it needs.
 */
package x.lib.retrofit;

/**
 * Callbacks of ProgressApiSubscriber: onSuccess / onFailed by the result's isSuccess(), then onNext
 * with every value; onRequestCompleted after each result or error; onHttpError for transport errors.
 */
public abstract class ApiCallback<T> {
    public void onSuccess(T t) {
    }

    public void onFailed(T t) {
    }

    public void onNext(T t) {
    }

    public void onRequestCompleted() {
    }

    public void onComplete() {
    }

    public void onHttpError(Throwable e) {
    }
}
