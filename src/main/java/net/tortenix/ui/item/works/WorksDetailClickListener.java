/*
 * A record-based click listener: each click, whichever view fired it, passes the stored
 * workRelation JSON to the stored activity's onRelatedItemClick.
 */
package net.tortenix.ui.item.works;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public record WorksDetailClickListener(ArrayList<JSONObject> items, int index,
                                       int count, WorksDetailActivity activity, int type,
                                       JSONObject workRelation) implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.onRelatedItemClick(workRelation);
    }
}
