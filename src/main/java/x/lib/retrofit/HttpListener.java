/*
 * Adds an onComplete hook, empty by default, to the result listener.
 */
package x.lib.retrofit;

/**
 * A result listener that is also told when the request completes.
 */
public abstract class HttpListener<T> extends HttpOnNextListener<T> {
    public void onComplete() {
    }
}
