/*
 * Wraps two values in an unmodifiable list that rejects nulls.
 */
package net.tortenix.web;

import java.util.List;

public final class PairLists {
    public static <E extends Object> List<E> pairOf(E f, E s) {
        return ImmutableLists.fromArray(new Object[]{f, s});
    }
}
