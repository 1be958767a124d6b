package property;

/**
 * An implementation of {@link Property} that is used for primitive float properties for
 * optimization. Subclasses should implement the {@link #setValue(Object, float)} method.
 */
abstract public class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    /**
     * Final, so float subclasses handle every write in setValue. Unboxing a null value throws
     * NullPointerException.
     */
    @Override
    public final void set(T object, Float value) {
        setValue(object, value);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} that is faster when dealing
     * with fields of type {@code float}.
     */
    public abstract void setValue(T object, float value);
}
