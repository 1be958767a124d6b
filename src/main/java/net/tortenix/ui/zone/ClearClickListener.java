/*
 * Click handler for the picker's clear button. On click it forwards the dialog's shared state to
 * ZonePicker.onClearClicked, which empties the selection and redraws the zones under the current
 * search text.
 */
package net.tortenix.ui.zone;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Set;

/**
 * 清空操作的实现体。
 */
public final class ClearClickListener implements View.OnClickListener {

    /**
     * Shared by reference with the dialog's chips and confirm button, so clearing it affects them
     * all.
     */
    public final Set selectedIds;
    public final Context context;
    public final LinearLayout layout;
    public final List items;
    public final EditText searchInput;

    public ClearClickListener(Set selectedIds, Context context, LinearLayout layout, List items, EditText searchInput) {
        this.selectedIds = selectedIds;
        this.context = context;
        this.layout = layout;
        this.items = items;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(View v) {
        ZonePicker.onClearClicked(this.selectedIds, this.context, this.layout, this.items, this.searchInput, v);
    }
}
