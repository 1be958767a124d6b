package annotations;

/**
 * Marks a value, parameter or return that is never null.
 */
public @interface NonNull2 {
}
