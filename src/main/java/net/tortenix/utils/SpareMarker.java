/*
 * An empty final class with no members.
 */
package net.tortenix.utils;

public final class SpareMarker {
}
