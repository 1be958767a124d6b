/*
 * Declares one abstract operation that maps a CharSequence to an int count, which each subclass
 * defines.
 */
package app.validation;

public abstract class CharSequenceCounter {

    public abstract int count(CharSequence value);
}
