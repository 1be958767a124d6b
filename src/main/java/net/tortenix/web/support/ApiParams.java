/*
 * Request parameters kept in a LinkedHashMap, so insertion order carries into cache keys, form
 * bodies and JSON. They can be built from a JSONObject, from a URL query string or from
 * alternating key/value arguments, and put returns this for chaining.
 */
package net.tortenix.web.support;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;

import okhttp3.FormBody;

import org.json.JSONObject;

public class ApiParams implements Serializable {

  LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

  public ApiParams() {}

  /**
   * Each value is read with getString and stored as a String. A null obj gives empty params, and a
   * read failure returns null.
   */
  public static ApiParams fromJSON(JSONObject obj) {
    try {
      ApiParams params = new ApiParams();
      if (obj != null) {
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          params.put(key, obj.getString(key));
        }
      }
      return params;
    } catch (Exception e) {
      LogUtil.reportException("Obj", e);
    }
    return null;
  }

  /**
   * A name repeated in the query keeps only its first value. A parse failure returns null.
   */
  public static ApiParams fromURL(String url) {
    try {
      ApiParams result = new ApiParams();
      Uri uri = Uri.parse(url);
      Set<String> keys = uri.getQueryParameterNames();
      for (String name : keys) {
        result.put(name, uri.getQueryParameter(name));
      }
      return result;
    } catch (Exception ex) {
      LogUtil.reportException(ex);
    }
    return null;
  }

    /**
     * Builds the parameters from alternating key/value pairs; pairs with a null value are skipped.
     */
    public ApiParams(Object ... args) {
      // For example, ("page", 1, "q", null) stores only page=1. Keys are converted with toString.
      for (int i = 0; i < args.length; i=i+2) {
        if (args[i+1]!=null) {
          put(args[i].toString(), args[i+1]);
        }
      }
  }

    public void delete(String name) {
      params.remove(name);
    }

  public LinkedHashMap<String, Object> getHashMap() { return params; }

  public Set<String> getKeys() {
    return params.keySet();
  }

  public Object getValue(String key) {
    return params.get(key);
  }

  /**
   * Putting an existing key replaces its value but keeps its original position in the order.
   */
  public ApiParams put(String key, Object value) {
    params.put(key, value);

    return this;
  }
  public void putFromURL(String url) {
    Uri uri = Uri.parse(url);
    Set<String> keys = uri.getQueryParameterNames();
    for (String name : keys) {
      params.put(name, uri.getQueryParameter(name));
    }
  }
  public int size() {
    return params.keySet().size();
  }

  /**
   * With base "u" and {a=1, utoken=t, b=x}, the key is "u_a_1b_x": pairs have no separator between
   * them and utoken is skipped.
   */
  public String toCacheKey(String baseUrl) {
    StringBuilder key = new StringBuilder();
    key.append(baseUrl);
    key.append("_");
    for (String item : params.keySet()) {
      if (!"utoken".equals(item)) {
        key.append(item);
        key.append("_");
        key.append(params.get(item));
      }
    }
    return key.toString();
  }
  /**
   * A null value is sent as the text "null". An ArrayList repeats the key once for each element.
   */
  public FormBody toFormBody() {
    FormBody.Builder builder = new FormBody.Builder();
    for (String item : params.keySet()) {
      Object obj = params.get(item);
      if (obj == null) {
        builder.add(item, "null");
      } else if (obj instanceof ArrayList) {
        for (Object sub : (ArrayList) obj) {
          builder.add(item, sub.toString());
        }
      } else {
        builder.add(item, obj.toString());
      }
    }
    return builder.build();
  }
  public JSONObject toJSON() {
    JSONObject obj = new JSONObject();
    for (String item : params.keySet()) {
      JsonArrayUtil.putValue(obj, item, params.get(item));
    }
    return obj;
  }
}
