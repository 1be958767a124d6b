package net.tortenix.ui.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/** The rows of a screen's lists, each bound through its adapter (the flat layouts give some lists no height). */
public final class Rows {
    private Rows() {}

    /** The first list under v whose adapter is of the given class, or null. */
    public static RecyclerView list(View v, Class<?> adapterClass) {
        if (v instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) { // a wrapping adapter (SwipeRecyclerView)
            try {
                Object origin = v.getClass().getMethod("getOriginAdapter").invoke(v);
                if (adapterClass.isInstance(origin)) {
                    return (RecyclerView) v;
                }
            } catch (ReflectiveOperationException ignored) {
                // a plain RecyclerView
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i), adapterClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's own adapter (inside a SwipeRecyclerView's wrapper, which adds the swipe menu). */
    @SuppressWarnings("rawtypes")
    public static RecyclerView.Adapter adapter(RecyclerView list) {
        try {
            Object origin = list.getClass().getMethod("getOriginAdapter").invoke(list);
            if (origin != null) {
                return (RecyclerView.Adapter) origin;
            }
        } catch (ReflectiveOperationException ignored) {
            // a plain RecyclerView
        }
        return list.getAdapter();
    }

    /** Row i of the list, bound by its adapter (with a parent, as in the list: long presses need one). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = adapter(list);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        new android.widget.FrameLayout(list.getContext()).addView(holder.itemView);
        return holder.itemView;
    }

    /** Row i as the list itself lays it out at full height (for adapters that read the row's own position). */
    public static View laidOutRow(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** The visible texts of every row of the first list under v with an adapter of the given class. */
    public static List<String> texts(View v, Class<?> adapterClass) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(v, adapterClass);
        for (int i = 0; list != null && i < adapter(list).getItemCount(); i++) {
            out.addAll(texts(row(list, i)));
        }
        return out;
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view under v showing exactly text, or null. */
    public static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
