/*
 * Maps a non-null input to a result and may throw any checked exception.
 */
package app.rx;

import io.reactivex.annotations.NonNull;

public interface ResultMapper<T, R> {

    R apply(@NonNull T t) throws Exception;

}
