/*
 * Declares a setter and getter pair for a held JSONArray.
 */
package net.tortenix.ui.common;

import org.json.JSONArray;

public interface JsonArrayHolder {
    void setJsonArray(JSONArray datas);

    JSONArray getJsonArray();
}
