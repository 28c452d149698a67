package app.rx;

/**
 * Single-value callback that returns nothing and may throw checked exceptions.
 */
public interface PermissionConsumer<T> {

    /**
     * Consume the given value.
     * @param t the value
     * @throws Exception on error
     */
    void accept(T t) throws Exception;
}
