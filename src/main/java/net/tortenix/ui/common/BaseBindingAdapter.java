/*
 * Routes IGetDatasAdapter's JSON accessors to setData and getData, which subclasses override to
 * hold the list data.
 */
package net.tortenix.ui.common;

import androidx.recyclerview.widget.RecyclerView;

import net.tortenix.frame.BindingHolder;

import org.json.JSONArray;

/**
 * 带有ViewBinding的适配器
 */
public abstract class BaseBindingAdapter extends RecyclerView.Adapter<BindingHolder> implements IGetDatasAdapter {

    @Override
    public void setJsonArray(JSONArray datas) {
        setData(datas);
    }

    @Override
    public JSONArray getJsonArray() {
        return getData();
    }

    /**
     * The default ignores the array, and getData returns null.
     */
    public void setData(JSONArray datas) {
    }

    public JSONArray getData() {
        return null;
    }
}
