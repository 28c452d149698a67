package app.rx;

import io.reactivex.annotations.NonNull;

/**
 * Two-argument function whose apply may throw checked exceptions.
 */
public interface ThrowingBiFunction<T1, T2, R> {

    /**
     * Calculate a value based on the input values.
     *
     * @param t1 the first value
     * @param t2 the second value
     * @return the result value
     * @throws Exception on error
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
