/*
 * Maps R.layout.dialog_hobby_buy onto typed fields: an ImageView, a RecyclerView, a TextView and a
 * SmartRefreshLayout, all under a ShapeLinearLayout root. The inflate overloads create the tree
 * and defer to bind, which fetches the four children by id in field order. The first missing one
 * aborts with a NullPointerException carrying its resource name. Otherwise bind returns a holder
 * whose fields are all non-null.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class DialogHobbyBuyBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final ImageView closeButton;

    /**
     * Looked up under R.id.list, not under an id that matches the field name.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final RecyclerView recyclerList;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView recommentTitle;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public DialogHobbyBuyBinding(@NonNull ShapeLinearLayout rootView,
            @NonNull ImageView closeButton, @NonNull RecyclerView recyclerList,
            @NonNull TextView recommentTitle, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerList = recyclerList;
        this.recommentTitle = recommentTitle;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogHobbyBuyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is built without a container's layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogHobbyBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attach false lets the inflater build the root's layout params from
        // parent while still returning the root itself; the explicit addView then does the
        // attaching.
        View root = inflater.inflate(R.layout.dialog_hobby_buy, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogHobbyBuyBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.btn_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.recomment_title;
            TextView recommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (recommentTitle == null) {
                break missingId;
            }

            // Checked last, so when several children are absent the refresh layout is reported
            // only if the three before it were found.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast expects a ShapeLinearLayout root; any other root class throws
            // ClassCastException.
            return new DialogHobbyBuyBinding((ShapeLinearLayout) rootView, closeButton, recyclerList,
                    recommentTitle, refreshLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view rather than showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
