package net.tortenix.ui.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.ui.discovery.Screens;

/** The rows of a screen's lists as the screen lays them out, each scrolled into view. */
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

    /** Row i of the list as the screen lays it out, scrolled into view. */
    public static View row(RecyclerView list, int i) {
        View row = Screens.laidOutRow(list, i);
        if (row == null) {
            return null;
        }
        // a SwipeRecyclerView's row: the adapter's own row sits in the swipe layout's content, beside the menu
        ViewGroup content = row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : row;
    }

    /** The visible texts of every row of the first list under v with an adapter of the given class. */
    public static List<String> texts(View v, Class<?> adapterClass) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(v, adapterClass);
        for (int i = 0; list != null && i < adapter(list).getItemCount(); i++) {
            View row = row(list, i);
            if (row != null) {
                out.addAll(texts(row));
            }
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
