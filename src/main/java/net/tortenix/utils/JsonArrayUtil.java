/*
 * Helpers that turn objects to and from JSON with Gson, and read, write and reorder org.json
 * objects and arrays without letting exceptions escape to callers. The Gson writers all funnel
 * through buildJson, which configures a GsonBuilder and hands it to toJsonWithBuilder; the readers
 * each build a fresh Gson per call. The org.json accessors catch failures and return a default
 * ("", 0, false, null or an empty array), some of them first reporting through
 * LogUtil.reportException. No state is shared between calls except the constants.
 */
package net.tortenix.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayUtil {

    public static final String EMPTY_JSON_OBJECT = "{}";
    public static final String EMPTY_JSON_ARRAY = "[]";

    /**
     * Fallback date format used by parseJsonWithFormat and buildJson whenever the caller's pattern
     * is blank; parseJson passes its own seconds-only pattern instead, so it reaches this fallback
     * only through a blank argument.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss SSS";

    public static final double VERSION_1_0 = 1.0;
    public static final double VERSION_1_1 = 1.1;
    public static final double VERSION_1_2 = 1.2;

    public static final double DEFAULT_VERSION_1_0 = 1.0;
    public static final double DEFAULT_VERSION_1_1 = 1.1;
    public static final double DEFAULT_VERSION_1_2 = 1.2;

    public static <T> T parseJson(String json, TypeToken<T> typeToken) {
        return parseJsonWithFormat(json, typeToken, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns null both for blank input and for input Gson cannot map to the type, so callers
     * cannot tell the two apart from the result alone.
     */
    public static <T> T parseJsonWithFormat(String json, TypeToken<T> typeToken, String pattern) {
        if (isBlank(json)) {
            return null;
        }
        Gson gson = new GsonBuilder()
                .setDateFormat(isBlank(pattern) ? DATE_TIME_PATTERN : pattern)
                .create();
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // The composed message is passed as the log tag and the exception text as the log
            // body.
            Log.e(json + " 无法转换为 " + typeToken.getRawType().getName() + " 对象!", e.getMessage());
            return null;
        }
    }


    public static <T> T parseJsonClass(String json, Class<T> type) {
        return parseJsonClassWithFormat(json, type, null);
    }

    // A non-blank date pattern is applied to the builder; a blank one keeps Gson's default.
    public static <T> T parseJsonClassWithFormat(String json, Class<T> type, String pattern) {
        if (isBlank(json)) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (!isBlank(pattern)) {
            gsonBuilder.setDateFormat(pattern);
        }
        Gson gson = gsonBuilder.create();
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // Unlike parseJsonWithFormat, no stack trace is printed here; only the log line is
            // written.
            Log.e(json + " 无法转换为 " + type.getName() + " 对象!", e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return buildJson(object, null, false, null, null, true);
    }

    public static String toJsonWithDateFormat(Object object, String pattern) {
        return buildJson(object, null, false, null, pattern, true);
    }

    public static String toJsonWithType(Object object, Type type) {
        return buildJson(object, type, false, null, null, true);
    }

    public static String toJsonWithVersion(Object object, Double version) {
        return buildJson(object, null, false, version, null, true);
    }

    public static String toJsonExpose(Object object, boolean isExpose) {
        return buildJson(object, null, false, null, null, isExpose);
    }

    public static String toJsonWithTypeVersion(Object object, Type type, Double version) {
        return buildJson(object, type, false, version, null, true);
    }

    public static String toJsonWithTypeExpose(Object object, Type type, boolean isExpose) {
        return buildJson(object, type, false, null, null, isExpose);
    }

    public static String toJsonWithVersionExpose(Object object, Double version, boolean isExpose) {
        return buildJson(object, null, false, version, null, isExpose);
    }

    /**
     * A null object yields "{}" even when the caller expected an array. If Gson throws,
     * collection-like inputs (Collection, Iterator, Enumeration or an array) fall back to "[]" and
     * everything else to "{}", so a failure never surfaces as an exception.
     */
    public static String toJsonWithBuilder(Object object, Type type, GsonBuilder gsonBuilder) {
        if (object == null) {
            return EMPTY_JSON_OBJECT;
        }
        Gson gson = null;
        if (gsonBuilder == null) {
            gson = new Gson();
        } else {
            gson = gsonBuilder.create();
        }
        String result = EMPTY_JSON_OBJECT;
        try {
            // The explicit type lets Gson serialize generic collections by their declared element
            // type rather than each element's runtime class.
            result = type == null ? gson.toJson(object) : gson.toJson(object, type);
        } catch (Exception e) {
            Log.w("目标对象" + object.getClass().getName() + "Convert JSON Faild", e.getMessage());
            if (object instanceof Collection || object instanceof Iterator || object instanceof Enumeration || object.getClass().isArray()) {
                result = EMPTY_JSON_ARRAY;
            }
        }
        return result;
    }

    public static String buildJson(Object object, Type type, boolean serializeNulls, Double version, String pattern, boolean isExpose) {
        if (object == null) {
            return EMPTY_JSON_OBJECT;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        }
        if (version != null) {
            gsonBuilder = gsonBuilder.setVersion(version);
        }

        gsonBuilder = gsonBuilder.setDateFormat(isBlank(pattern) ? DATE_TIME_PATTERN : pattern);

        if (isExpose) {
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        }
        return toJsonWithBuilder(object, type, gsonBuilder);
    }

    /**
     * Whitespace-only text counts as blank, so "  " returns true just as null and "" do.
     */
    public static boolean isBlank(String s) {
        return (s == null || "".equals(s.trim()));
    }

    /**
     * Null or empty input gives a new empty array, while malformed text gives null;
     * whitespace-only input is not treated as empty here and goes to the parser.
     */
    public static JSONArray parseArray(String str) {
        try {
            if (str == null || str.length() == 0) {
                return new JSONArray();
            }
            return new JSONArray(str);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Negative indices are rejected up front; an index past the end or an element that is not an
     * object throws inside the try and also gives null.
     */
    public static JSONObject getJSONObjectAt(JSONArray list, int index) {
        if (list == null || index <= -1) {
            return null;
        }
        try {
            return list.getJSONObject(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Android's getString converts non-string elements to text, so a number 5 comes back as "5"; a
     * failed lookup is reported and yields "".
     */
    public static String getStringAt(JSONArray list, int index){
        try
        {
            return list.getString(index);
        }
        catch (Exception ex){
            LogUtil.reportException("JSONError-getIndex: "+index+"---"+list.toString(),ex);
            return "";
        }
    }

    public static JSONArray getJSONArray(JSONObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        try {
            return obj.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * Picks the nested "pictureInfo" object first, then "sourceAsMap", and otherwise returns hit
     * itself. If the chosen key exists but does not hold an object, getJSONObject returns null
     * rather than falling through to the next option.
     */
    public static JSONObject getPictureInfo(JSONObject hit) {
        try {
            if( hit == null) {
                return null;
            }
            if(hit.has("pictureInfo")){
                return getJSONObject(hit, "pictureInfo");
            } else if(hit.has("sourceAsMap")) {
                return getJSONObject(hit, "sourceAsMap");
            } else {
                return hit;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static JSONObject parseObject(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObject(JSONObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        try {
            return obj.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * A missing or null "cover" value leaves url unchanged, so the result is always at least url.
     */
    public static String appendCover(JSONObject source, String url) {
        return url + (source == null ? "" : getStringOrDefault(source, "cover", ""));
    }

    public static String appendRelateItemCover(JSONObject source, String url) {
        return url + (source == null ? "" : getStringOrDefault(source, "relateItemCover", ""));
    }

    /**
     * get throws when the key is missing from either object, so an absent key on either side is
     * reported and counts as not equal.
     */
    public static boolean valueEquals(JSONObject item1, JSONObject item2, String key) {
        if (item1 == null || item2 == null) {
            return false;
        }
        try {
            return StringUtils.isEqual(item1.get(key), item2.get(key));
        } catch (JSONException e) {
            LogUtil.reportException("JSONError-valueEq-item1:"+item1+"-item2:"+item2, e);
            return false;
        }
    }

    public static String getStringInArray(JSONArray ar, int index, String key) {
        return getString(getJSONObjectAt(ar, index), key);
    }

    public static String getString(JSONObject obj, String key) {
        return getStringOrDefault(obj, key, "");
    }

    /**
     * Both JSON null (via isNull) and the literal text "null" map to the default. Non-string
     * values are converted, so {"a":5} gives "5", while {"a":"null"} gives defaultValue.
     */
    public static String getStringOrDefault(JSONObject obj, String key, String defaultValue) {
        try {
            if (obj != null && obj.has(key) && !obj.isNull(key)) {
                String value = obj.getString(key);
                if(value == null || "null".equals(value)){
                    return defaultValue;
                } else {
                    return obj.getString(key);
                }
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }
    /**
     * Looks up the key held in given; the result is "" for a null object or a missing or null
     * value.
     */
    public static String getStringValue(JSONObject obj,String key,final String given){
        return obj == null ? "" : getStringOrDefault(obj,given,"");
    }

    /**
     * The prefix is always kept, so a null object or missing value returns prepend alone.
     */
    public static String prependStringValue(JSONObject obj,String prepend, final String given){
        return prepend + (obj == null ? "" : getStringOrDefault(obj,given,""));
    }

    public static int getInt(JSONObject obj, String key) {
        return getIntOrDefault(obj, key, 0);
    }

    /**
     * Android's getInt converts numbers and numeric strings, truncating toward zero, so 3.9 or
     * "3.9" gives 3; a JSON null or non-numeric text throws and falls back to defaultValue.
     */
    public static int getIntOrDefault(JSONObject obj, String key, int defaultValue) {
        try {
            if (obj != null && obj.has(key)) {
                return obj.getInt(key);
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    /**
     * Same conversion and fallback rules as getIntOrDefault, with def returned for a missing, null
     * or non-numeric value.
     */
    public static double getDouble(JSONObject obj, String key,double def) {
        try {
            if (obj != null && obj.has(key)) {
                return obj.getDouble(key);
            }
        } catch (JSONException e) {
        }
        return def;
    }

    /**
     * Accepts a boolean or the strings "true"/"false" in any case; anything else, a missing key or
     * a null object gives false.
     */
    public static boolean getBoolean(JSONObject jVal,String key) {
        try {
            if (jVal != null && jVal.has(key)) {
                return jVal.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return false;
    }


    /**
     * Boxes the int from getInt, so the result is never null; a missing row or key gives 0.
     */
    public static Integer getIntInArray(JSONArray ar, int index, String key) {
        return getInt(getJSONObjectAt(ar, index), key);
    }

    public static Long getLong(JSONObject obj, String key) {
        return getLongOrDefault(obj, key, 0L);
    }

    /**
     * A null defaultValue is returned as is, so this can return null even though getLong(obj, key)
     * cannot.
     */
    public static Long getLongOrDefault(JSONObject obj, String key, Long defaultValue) {
        try {
            if (obj != null && obj.has(key)) {
                return obj.getLong(key);
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    /**
     * Precondition: obj must be non-null, since there is no null check and only JSONException is
     * caught. A JSON null reads back from getString as "null", which the string check rejects
     * before parsing with the seconds-only pattern.
     */
    public static Date getDate(JSONObject obj, String key) {
        try {
            if (obj.has(key) && obj.getString(key) != null && !"null".equals(obj.getString(key))) {
                return DateUtils.INSTANCE.parseDateOrNull(obj.getString(key), "yyyy-MM-dd HH:mm:ss");
            }
        } catch (JSONException e) {
        }
        return null;
    }

    public static Date getDateFromLong(JSONObject obj, String key) {
        try {
            if (obj.has(key) && obj.getString(key) != null && !"null".equals(obj.getString(key))) {
                // The value must convert to a long, e.g. 12345 or "12345"; other text throws
                // JSONException and the method returns null.
                return DateUtils.INSTANCE.dateFromMillis(obj.getLong(key));
            }
        } catch (JSONException e) { }

        return null;
    }

    /**
     * Returns 0L when the key is missing or holds null; obj must be non-null for the same reason
     * as in getDate.
     */
    public static Long getTimeMillis(JSONObject obj,String key){
        try {
            if (obj.has(key) && obj.getString(key) != null && !"null".equals(obj.getString(key))) {
                Date dt = DateUtils.INSTANCE.parseDateOrDefault(obj.getString(key), "yyyy-MM-dd HH:mm:ss");
                return dt.getTime();
            }
        } catch (JSONException e) {
        }
        return 0L;
    }

    /**
     * Walks nested objects by all keys but the last, then reads the last as an int, e.g. keys
     * "a","b","c" on {"a":{"b":{"c":7}}} give 7. Any missing step or wrong type gives null, and an
     * empty key list gives null because the loop never runs.
     */
    public static Integer getIntByPath(JSONObject obj, String ...keys) {
        Integer result = null;
        if (obj == null || keys == null) {
            return result;
        }
        try {
            JSONObject current = obj;
            for (int i = 0; i < keys.length; i++) {
                if (i == keys.length - 1) {
                    result = current.getInt(keys[i]);
                } else {
                    current = current.getJSONObject(keys[i]);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same walk as getIntByPath but defaults to "" and reports failures; the report includes the
     * deepest object reached, which points to the step that broke.
     */
    public static String getStringByPath(JSONObject obj, String ...keys) {
        String result = "";

        if (obj == null || keys == null) {
            return result;
        }
        JSONObject current = obj;
        try {
            for (int i = 0; i < keys.length; i++) {
                if (i == keys.length - 1) {
                    result = current.getString(keys[i]);
                } else {
                    current = current.getJSONObject(keys[i]);
                }
            }
        } catch (Exception e) {
            LogUtil.reportException("JSONError-getStringChain-key列表："+Arrays.toString(keys)+"---"+current,e);
        }
        return result;
    }


    public static void putValue(JSONObject jVal, String key, Object value) {
        if (jVal == null) {
            return;
        }
        if (key == null) {
            return;
        }
        try {
            // With Android's org.json, putting a null value removes the key, and a NaN or infinite
            // double throws and is only reported.
            jVal.put(key, value);
        } catch (Exception e) {
            LogUtil.reportException("JSONError-put-key:"+key+"value:"+value+"---"+jVal,e);
        }
    }


    /**
     * Negative indices are dropped silently; on Android an index past the end pads the array with
     * nulls up to that position.
     */
    public static void putAt(JSONArray arr, int index, Object value) {
        if (arr == null) {
            return;
        }
        if (index < 0) {
            return;
        }
        try {
            arr.put(index, value);
        } catch (Exception e) {
            LogUtil.reportException("JSONError-put-index:"+index+"value:"+value+"---"+arr,e);
        }
    }

    public static void removeKey(JSONObject obj, String key) {
        if (obj != null && obj.has(key)) {
            obj.remove(key);
        }
    }

    /**
     * Returns the same array that was passed in, changed in place; on Android an out-of-range
     * index removes nothing.
     */
    public static JSONArray removeItemAt(JSONArray ar, int index) {
        try {
            ar.remove(index);
        } catch (Exception e) {
            LogUtil.reportException("JSONError-removeItem-index:"+index+" - "+ar,e);
        }
        return ar;
    }

    /**
     * Every bracket is removed, including those of nested arrays and inside string values, e.g.
     * [1,[2],"a]"] becomes 1,2,"a". A null array gives null.
     */
    public static String stripBrackets(JSONArray source) {
        String val = null;
        if (source != null) {
            val = source.toString();
            val = val.replace("[", "");
            val = val.replace("]", "");
        }
        return val;
    }

    /**
     * Shallow: nested values stay JSONObject or JSONArray and JSON null stays JSONObject.NULL. A
     * null object throws inside the try, is reported, and gives null.
     */
    public static Map<String, Object> toMap(JSONObject object) {
        try {
            Iterator<String> keys = object.keys();
            Map<String, Object> result = new HashMap<String, Object>();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, object.get(key));
            }
            return result;
        } catch (Exception e) {
            LogUtil.reportException("JSONError-toMap"+object,e);
        }
        return null;
    }

    /**
     * Appends to dest in place, keeping the order of source; a null dest fails on the first put,
     * so nothing is appended.
     */
    public static void appendAll(JSONArray dest, JSONArray source) {
        try {
            if (source != null && source.length() > 0) {
                for (int i = 0; i < source.length(); i++) {
                    dest.put(source.get(i));
                }
            }
        } catch (Exception e) {
            LogUtil.reportException("JSONError-join"+dest+" - "+source,e);
        }
    }

    /**
     * Builds a new array with source's items first and dest's after, e.g. dest [1,2] and source
     * [3] give [3,1,2]; neither input is changed.
     */
    public static JSONArray concatArrays(JSONArray dest, JSONArray source) {
        JSONArray result = new JSONArray();
        try {
            if (source != null && source.length() > 0) {
                for (int i = 0, len = source.length(); i < len; i++) {
                    result.put(source.get(i));
                }
            }
            if (dest != null && dest.length() > 0) {
                for (int i = 0, len = dest.length(); i < len; i++) {
                    result.put(dest.get(i));
                }
            }

        } catch (Exception e) {
            LogUtil.reportException("JSONError-join-begin" + dest + " - " + source, e);
        }
        return result;
    }

    /**
     * Moves the item at startIndex to toIndex (startIndex < toIndex) and shifts those between one
     * place left, filling slots from toIndex downward. Example: [a,b,c,d] with 1 to 3 gives
     * [a,c,d,b].
     */
    public static void moveItemDown(JSONArray arr, int startIndex, int toIndex) {
        try {
            Object temp = arr.get(startIndex);
            int i = toIndex;
            while (i >= startIndex) {
                Object temp2 = arr.get(i);
                arr.put(i, temp);
                i--;
                temp = temp2;
            }
        } catch (Exception e) {
            LogUtil.reportException("JSONError-insertDown"+startIndex+"-to:"+toIndex + arr, e);
        }
    }

    /**
     * Mirror of moveItemDown for toIndex <= startIndex, filling slots from toIndex upward and
     * shifting the items between one place right. Example: [a,b,c,d] with 3 to 1 gives [a,d,b,c];
     * equal indices leave the array as it was.
     */
    public static void moveItemUp(JSONArray arr, int startIndex, int toIndex) {
        try {
            Object temp = arr.get(startIndex);
            int i = toIndex;
            while (i <= startIndex) {
                Object replaced = arr.get(i);
                arr.put(i, temp);
                i++;
                temp = replaced;
            }
        } catch (Exception e) {
            LogUtil.reportException("JSONError-insertUp"+startIndex+"-to:"+toIndex + arr, e);
        }
    }

    /**
     * Merges source into dest, overwriting keys dest already has. Nested objects are copied by a
     * text round-trip so later edits to dest do not reach source, while arrays and other values
     * are shared by reference.
     */
    public static void copyObject(JSONObject dest, JSONObject source) {
        try {
            if (dest != null && source != null) {
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object val = source.get(key);
                    if(val instanceof JSONObject) {
                        dest.put(key, new JSONObject(val.toString()));
                    } else {
                        dest.put(key, val);
                    }

                }
            }
        } catch (Exception e) {
            LogUtil.reportException("JSONError-copy"+" - "+dest+" - "+source,e);
        }
    }

    /**
     * Chooses the direction by index order; equal indices go to moveItemUp, which leaves the array
     * unchanged.
     */
    public static void insert(JSONArray arr, int startIndex, int toIndex) {
        if (startIndex < toIndex) {
            moveItemDown(arr, startIndex, toIndex);
        } else {
            moveItemUp(arr, startIndex, toIndex);
        }
    }

    /**
     * Both reads happen before the first write, so an invalid index throws before any change and
     * leaves the array intact.
     */
    public static void swapItems(JSONArray arr, int startIndex, int toIndex) {
        try {
            Object temp = arr.get(startIndex);
            arr.put(startIndex, arr.get(toIndex));
            arr.put(toIndex, temp);
        } catch (Exception e) {
            LogUtil.reportException("JSONError-swap-from"+startIndex+"-to:"+toIndex+arr,e);
        }
    }

    public static void clearArray(JSONArray ar) {
        if (ar == null || ar.length() == 0) {
            return;
        }
        // Removes from the end so the indices of the remaining items do not shift during the loop.
        for (int i = ar.length() - 1; i > -1; i--) {
            ar.remove(i);
        }

    }

    /**
     * Unlike concatArrays, keeps argument order, lets JSONException escape and does not skip a
     * null array in the arguments.
     */
    public static JSONArray mergeArrays(JSONArray... arrs) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONArray arr : arrs) {
            for (int i = 0; i < arr.length(); i++) {
                result.put(arr.get(i));
            }
        }
        return result;
    }

    public static String toJsonWithTypeVersionExpose(Object items, Type type, final Double version, boolean isExpose) {
        return buildJson(items, type, false, version, null, isExpose);
    }

    /**
     * The returned array is stored in jsonObject only when the key was absent or already held an
     * array. For a null object, or a key holding null or a non-array value, the fresh array made
     * first is returned unattached, so items added to it are not saved.
     */
    public static JSONArray getOrCreateArray(JSONObject jsonObject, String key) {
        JSONArray ar = new JSONArray();
        if (jsonObject == null) {
            return ar;
        }
        try {
            if (jsonObject.has(key)) {
                ar = jsonObject.getJSONArray(key);
            } else {
                ar = new JSONArray();
                jsonObject.put(key, ar);
            }
        } catch (Exception e) {
        }
        return ar;
    }


}
