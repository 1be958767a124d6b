/*
 * Click handler bound to one zone chip. On click it passes the shared selection set, the zone's
 * node id and the chip to ZonePicker.onZoneClicked, which toggles that id and recolours the chip.
 */
package net.tortenix.ui.zone;

import android.content.Context;
import android.view.View;

import com.hjq.shape.view.ShapeTextView;

import java.util.Set;

/**
 * 专区选择项点击事件的实现体。
 */
public final class ZoneClickListener implements View.OnClickListener {

    public final Set selectedIds;
    /**
     * Autoboxed to Long when checked against the set.
     */
    public final long nodeId;
    public final Context context;
    public final ShapeTextView chip;

    public ZoneClickListener(Set selectedIds, long nodeId, Context context, ShapeTextView chip) {
        this.selectedIds = selectedIds;
        this.nodeId = nodeId;
        this.context = context;
        this.chip = chip;
    }

    @Override
    public void onClick(View v) {
        ZonePicker.onZoneClicked(this.selectedIds, this.nodeId, this.context, this.chip, v);
    }
}
