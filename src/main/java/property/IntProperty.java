package property;

/**
 * An implementation of {@link Property} that is used for primitive int properties for
 * optimization. Subclasses should implement the {@link #setValue(Object, int)} method.
 */
abstract public class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    /**
     * Final, so int subclasses handle every write in setValue. A null value throws
     * NullPointerException at intValue.
     */
    @Override
    public final void set(T object, Integer value) {
        setValue(object, value.intValue());
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} that is faster when dealing
     * with fields of type {@code int}.
     */
    public abstract void setValue(T object, int value);
}
