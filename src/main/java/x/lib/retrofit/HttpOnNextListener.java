/*
 * Subclasses must implement onNext; error does nothing unless it is overridden.
 */
package x.lib.retrofit;

/**
 * Receives a request's result; error is optional.
 */
public abstract class HttpOnNextListener<T> {
    public abstract void onNext(T t);

    public void error(Throwable e) {
    }
}
