/*
 * Wraps a named bean property in reflection. The constructor looks up the public getter once, then
 * looks for a setter whose parameter is the getter's return type. get and set invoke these methods
 * on every call. With no setter the property is read-only, and set falls back to the base class.
 */
package property;

import java.lang.reflect.Method;

/**
 * A property read and written through the host's bean methods: getName() or isName(), and
 * setName(value) when the host has one.
 */
class SimpleProperty<T, V> extends Property<T, V> {
    private final Method getter;
    private final Method setter;

    SimpleProperty(Class<T> hostType, Class<V> valueType, String name) {
        super(valueType, name);
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // The get form wins when both exist, so for the name "open" it tries getOpen first and
        // then isOpen; a host with neither fails at construction.
        getter = find(hostType, "get" + suffix) != null ? find(hostType, "get" + suffix) : find(hostType, "is" + suffix);
        if (getter == null) {
            throw new IllegalArgumentException("No getter for property " + name + " on " + hostType);
        }
        // Only a setter taking exactly the getter's return type is found; a setOpen(Object) beside
        // a boolean isOpen() leaves the property read-only.
        setter = find(hostType, "set" + suffix, getter.getReturnType());
    }

    private static Method find(Class<?> type, String name, Class<?>... params) {
        try {
            return type.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public boolean isReadOnly() {
        return setter == null;
    }

    @Override
    public void set(T object, V value) {
        if (setter == null) {
            super.set(object, value);
            return;
        }
        try {
            setter.invoke(object, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(T object) {
        try {
            return (V) getter.invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
