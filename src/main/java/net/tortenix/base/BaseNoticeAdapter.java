package net.tortenix.base;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import net.tortenix.frame.BindingHolder;

/**
 * Base of the message-centre list adapters: the rows as a JSONArray, and the multi-select mode in
 * which rows are ticked for deletion.
 */
public abstract class BaseNoticeAdapter extends RecyclerView.Adapter<BindingHolder> {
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
