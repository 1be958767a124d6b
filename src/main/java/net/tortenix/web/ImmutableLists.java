/*
 * Copies the arguments into an unmodifiable list, throwing NullPointerException at the first null
 * element.
 */
package net.tortenix.web;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {
  public static <E> List<E> fromArray(Object... arr) {
    final List<E> result = new ArrayList<E>(arr.length);
    for (Object e : arr) {
      result.add(Objects.requireNonNull((E)e));
    }
    return Collections.<E>unmodifiableList(result);
  }
}
