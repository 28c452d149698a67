package app.property;

/**
 * Named accessor for a value of type V on an owner of type T. get is required; set is optional.
 */
public abstract class BaseProperty<T, V> {

    /**
     * The name of the property.
     */
    public final String name;

    public final Class<V> type;

    public BaseProperty(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public abstract V get(T obj);

    /**
     * Read-only by default; subclasses override this to allow writing.
     */
    public void set(T obj, V value) {
        // Any subclass that does not override set rejects every write.
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }
}
