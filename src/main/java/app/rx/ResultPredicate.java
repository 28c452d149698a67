package app.rx;

import io.reactivex.annotations.NonNull;

/**
 * Boolean test on a non-null input that may throw checked exceptions.
 */
public interface ResultPredicate<T> {

    /**
     * Test the given input value and return a boolean.
     * @param t the value
     * @return the boolean result
     * @throws Exception on error
     */
    boolean test(@NonNull T t) throws Exception;
}
