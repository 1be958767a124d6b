package net.tortenix.base;

import org.json.JSONArray;

import net.tortenix.ui.common.BaseBindingAdapter;

/**
 * Base of the message-centre list adapters: the rows as a JSONArray, and the multi-select mode in
 * which rows are ticked for deletion. A BaseBindingAdapter, so AdapterDataUtil refreshes and appends its rows.
 */
public abstract class BaseNoticeAdapter extends BaseBindingAdapter {
    private boolean selectMode;

    public abstract void setData(JSONArray datas);

    public abstract JSONArray getData();

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
