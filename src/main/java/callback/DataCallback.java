/*
 * One method, data, receives the finished value of type T.
 */
package callback;

/**
 * Hands a result back to the caller once it is ready.
 */
public interface DataCallback<T> {
    void data(T data);
}
