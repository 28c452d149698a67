/*
 * A task taking no arguments that may throw a checked exception.
 */
package app.rx;

public interface ThrowingRunnable {
    void run() throws Exception;
}
