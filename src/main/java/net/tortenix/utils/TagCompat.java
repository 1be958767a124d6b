/*
 * Lets several keyed values share a View's single tag by storing a TagMap (a HashMap keyed by
 * string) in it. Reads return a value only when the tag already holds a TagMap. Writes add to an
 * existing TagMap, or else replace the tag with a new one; setTagOverwrite can refuse to replace a
 * foreign tag. The DraweeHolder helpers are fixed-key shortcuts.
 */
package net.tortenix.utils;

import android.view.View;

import java.util.HashMap;

public class TagCompat {
    public static final boolean ENABLED = true;

    public static final String DRAWEE_HOLDER_KEY = "DraweeHolder";

    /**
     * Uses containsKey, so a key stored with a null value still counts as present.
     */
    public static boolean hasTag(View view, String key) {
        if (view == null || key == null) {
            return false;
        }
        Object tag = view.getTag();
        if (tag instanceof TagMap) {
            return ((TagMap) tag).containsKey(key);
        }
        return false;
    }

    public static Object getDraweeHolder(View view) {
        return getTag(view, DRAWEE_HOLDER_KEY);
    }

    public static Object getTag(View view, String key) {
        return getTagOrDefault(view, key, null);
    }

    /**
     * A null value and a missing key both give defaultValue, so the two cases cannot be told apart
     * here.
     */
    public static Object getTagOrDefault(View view, String key, Object defaultValue) {
        if (view == null) {
            return defaultValue;
        }
        Object tag = view.getTag();
        if (tag instanceof TagMap) {
            Object value = ((TagMap) tag).get(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public static void setDraweeHolder(View view, Object value) {
        setTag(view, DRAWEE_HOLDER_KEY, value);
    }

    public static boolean setTag(View view, String key, Object value) {
        return setTagOverwrite(view, key, value, true);
    }

    public static boolean setTagOverwrite(View view, String key, Object value, boolean overwrite) {
        if (view == null) {
            return false;
        }

        Object tag = view.getTag();
        if (tag instanceof TagMap) {
            ((TagMap) tag).put(key, value);
            return true;
        }

        // A foreign non-TagMap tag is kept only when overwrite is false; otherwise it is discarded
        // by the setTag below.
        if (tag != null && !overwrite) {
            return false;
        }

        view.setTag(new TagMap(key, value));
        return true;
    }

    /**
     * The constructor is private, so setTagOverwrite is the only place a TagMap is created; a new
     * map always starts with one entry.
     */
    public static class TagMap extends HashMap<String, Object> {
        private TagMap(String key, Object value) {
            super();
            put(key, value);
        }
    }
}
