package property;

/** A class that allows generically accessing a property on an object. */
public abstract class Property<T, V> {
    /**
     * Read directly by callers; getName returns this same value.
     */
    public final String name;
    public final Class<V> type;

    public Property(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }

    // Creates a property with the given name and value type for the given host type.
    public static <T, V> Property<T, V> create(Class<T> hostType,
        Class<V> valueType, String name) {
        // Returns a SimpleProperty built from both class objects and the name.
        return new SimpleProperty<>(hostType, valueType, name);
    }

    public String getName() {
        return name;
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Throws unless a subclass overrides it, even though isReadOnly reports false.
     */
    public void set(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public abstract V get(T object);

    public Class<V> getType() {
        return type;
    }
}
