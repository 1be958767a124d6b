/*
 * Holds the outcome of an API call: a success flag, a message, a code that stays -2 unless set,
 * and a JSON data object. Its getters read fields from data and return null, zero, empty strings
 * or empty containers instead of throwing. The error and success factories fill only the flag and
 * the message, so data remains an empty object.
 */
package net.tortenix.web;

import java.io.Serializable;
import java.util.List;

import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int CODE_NO_LOGIN = 801;

    private boolean success = false;
    private String msg="";
    private int code= -2;
    private JSONObject data = new JSONObject();
    static String json = "";
    
    public boolean isSuccess() {
        return success;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public JSONObject getData() {
        return data;
    }
    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * Delegates to JsonArrayUtil with 0 as the fallback.
     */
    public Integer getInt(String key) {
        return JsonArrayUtil.getIntOrDefault(data, key, 0);
    }

    /**
     * Each key before the last is looked up on data itself, and the last key on the object found
     * just before it, so ("user", "level") reads data.user.level. A single key returns null
     * because no object has been found yet; an empty call or any missing key also returns null.
     */
    public Integer getIntChain(String... strings) {
        if(data == null) {
            return null;
        }
        try {
            JSONObject jo = null;
            for(int i=0; i < strings.length; i ++) {
                if(i == strings.length-1) {
                    return jo == null ? null : jo.getInt(strings[i]);
                }else {
                    jo = data.getJSONObject(strings[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A value equal to "null" under StringUtils.isEqual yields null; a missing key or a non-array
     * value yields a new empty array.
     */
    public JSONArray getJSONArray(String key) {
        if(data != null && data.has(key)) {
            try {
                if(StringUtils.isEqual(data.get(key), "null")) return null;
                return data.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    public JSONObject getJSONObject(String key) {
        try {
            if(data != null && data.has(key)) {
                return data.getJSONObject(key);
            }
        } catch (JSONException e) {
            LogUtil.reportException(e);
        }
        return new JSONObject();
    }

    /**
     * Returns null when data is null or the key is missing or not an array.
     */
    public List<JSONObject> getJSONObjectList(String key) {
        if(data != null) {
            try {
                return StringUtils.toObjectList(data.getJSONArray(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the key is absent or cannot be read as a long.
     */
    public Long getLong(String key) {
        if(data != null) {
            try {
                return data.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getString(String key) {
        if(data != null) {
            try {
                return data.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Uses the same lookup as getIntChain, but returns the empty string for a single key, a
     * missing key or any read error.
     */
    public String getStringChain(String... strings) {
        if(data != null) {
            try {
                JSONObject jo = null;
                for(int i=0; i < strings.length; i++) {
                    if(i != strings.length-1) {
                        jo = data.getJSONObject(strings[i]);
                    }else {
                        if(jo != null && jo.has(strings[i])) {
                            return jo.getString(strings[i]);
                        }else {
                            return "";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public ApiResult(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public ApiResult() {
    }

    public static ApiResult error(String msg) {
        return new ApiResult(false, msg);
    }

    public static ApiResult success(String msg) {
        return new ApiResult(true, msg);
    }
}
