/*
 * Collects the views of a search page whose root is a ConstraintLayout: an image, a nested content
 * layout, a RecyclerView inside a SmartRefreshLayout setup, two FlowTagLayouts and two label
 * TextViews. inflate creates the tree and calls bind, which resolves eight ids in a fixed order.
 * bind succeeds only if every one resolves, and otherwise throws, naming the first missing id.
 * Callers use the public final fields to reach these views directly.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.ui.widget.FlowTagLayout;

/**
 * Auto-generated ViewBinding for layout/page_search_list.xml.
 */
public final class PageSearchListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final FlowTagLayout firstTagLayout;

    @NonNull
    public final FlowTagLayout secondTagLayout;

    public PageSearchListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull FlowTagLayout firstTagLayout,
            @NonNull FlowTagLayout secondTagLayout,
            @NonNull TextView firstLabel,
            @NonNull TextView secondLabel) {
        this.rootView = rootView;
        this.image = image;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.firstTagLayout = firstTagLayout;
        this.secondTagLayout = secondTagLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageSearchListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its root, and is attached
        // afterwards only on request, which requires a non-null parent.
        View root = inflater.inflate(2131493279, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageSearchListBinding bind(@NonNull View rootView) {
        int id;
        // The order of these lookups decides which id is reported when several are missing,
        // because the first null ends the search.
        missingId: {
            id = 2131296978;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = 2131297116;
            // contentLayout is a second ConstraintLayout found inside the root ConstraintLayout,
            // not the root itself.
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131297200;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297524;
            // Assigning to SmartRefreshLayout casts the found view, so a view with this id of
            // another class throws ClassCastException rather than breaking to the missing-view
            // path.
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131297793;
            FlowTagLayout firstTagLayout = rootView.findViewById(id);
            if (firstTagLayout == null) {
                break missingId;
            }

            id = 2131297794;
            FlowTagLayout secondTagLayout = rootView.findViewById(id);
            if (secondTagLayout == null) {
                break missingId;
            }

            // Both label TextViews must exist as well; if either is absent, bind throws even when
            // the other six views were found.
            id = 2131298053;
            TextView firstLabel = rootView.findViewById(id);
            if (firstLabel == null) {
                break missingId;
            }

            id = 2131298055;
            TextView secondLabel = rootView.findViewById(id);
            if (secondLabel == null) {
                break missingId;
            }

            // The root is cast last, after all lookups, so a root of the wrong type is reported
            // only once every child has been found.
            return new PageSearchListBinding(
                    (ConstraintLayout) rootView,
                    image,
                    contentLayout,
                    recyclerView,
                    refreshLayout,
                    firstTagLayout,
                    secondTagLayout,
                    firstLabel,
                    secondLabel);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
