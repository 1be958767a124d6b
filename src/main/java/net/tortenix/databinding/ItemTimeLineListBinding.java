/*
 * Binds the item_time_line_list layout: a ConstraintLayout row holding a shaped content container,
 * a dot, top and bottom connector views, and title, date and content text. inflate builds the row
 * and passes it to bind. bind resolves all seven children in a fixed order and throws naming the
 * first one absent. When every child exists, it wraps them in a binding whose final fields keep
 * pointing at that row.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;

import net.tortenix.R;

public final class ItemTimeLineListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ShapeConstraintLayout content;
    @NonNull
    public final ShapeView dotIndicator;
    /**
     * lineIndicatorBottom and lineIndicatorTop are plain Views, so any view class under those ids
     * is accepted.
     */
    @NonNull
    public final View lineIndicatorBottom;
    @NonNull
    public final View lineIndicatorTop;
    @NonNull
    public final TextView timeLineContent;
    @NonNull
    public final TextView timeLineDate;
    @NonNull
    public final TextView timeLineTitle;
    public ItemTimeLineListBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ShapeConstraintLayout content, @NonNull final ShapeView dotIndicator,
            @NonNull final View lineIndicatorBottom, @NonNull final View lineIndicatorTop,
            @NonNull final TextView timeLineContent, @NonNull final TextView timeLineDate,
            @NonNull final TextView timeLineTitle) {
        this.rootView = rootView;
        this.content = content;
        this.dotIndicator = dotIndicator;
        this.lineIndicatorBottom = lineIndicatorBottom;
        this.lineIndicatorTop = lineIndicatorTop;
        this.timeLineContent = timeLineContent;
        this.timeLineDate = timeLineDate;
        this.timeLineTitle = timeLineTitle;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemTimeLineListBinding inflate(@NonNull final LayoutInflater inflater) {
        // The row is inflated without a container and so has no parent-derived layout params until
        // it is attached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemTimeLineListBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent contributes layout params only, and false defers attaching to the branch below.
        // That branch needs a non-null parent whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.item_time_line_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemTimeLineListBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The order is content, dot_indicator, line_indicator_bottom, line_indicator_top, then the
        // three time_line texts. With both connector views missing, the message names
        // line_indicator_bottom, because it is checked before line_indicator_top.
        missingId: {
            id = R.id.content;
            // The lookup casts to ShapeConstraintLayout at assignment. A view of another class
            // with the id content throws ClassCastException rather than being reported as missing.
            final ShapeConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.dot_indicator;
            final ShapeView dotIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotIndicator == null) {
                break missingId;
            }
            id = R.id.line_indicator_bottom;
            final View lineIndicatorBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineIndicatorBottom == null) {
                break missingId;
            }
            id = R.id.line_indicator_top;
            final View lineIndicatorTop = ViewBindings.findChildViewById(rootView, id);
            if (lineIndicatorTop == null) {
                break missingId;
            }
            id = R.id.time_line_content;
            final TextView timeLineContent = ViewBindings.findChildViewById(rootView, id);
            if (timeLineContent == null) {
                break missingId;
            }
            id = R.id.time_line_date;
            final TextView timeLineDate = ViewBindings.findChildViewById(rootView, id);
            if (timeLineDate == null) {
                break missingId;
            }
            id = R.id.time_line_title;
            final TextView timeLineTitle = ViewBindings.findChildViewById(rootView, id);
            if (timeLineTitle == null) {
                break missingId;
            }
            // The final cast needs a ConstraintLayout root and throws ClassCastException
            // otherwise, even with all seven children found.
            return new ItemTimeLineListBinding((ConstraintLayout) rootView, content, dotIndicator,
                    lineIndicatorBottom, lineIndicatorTop, timeLineContent, timeLineDate,
                    timeLineTitle);
        }
        // id still holds the identifier of the lookup that failed. Its resource name is attached
        // to the NullPointerException message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
