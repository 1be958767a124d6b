package net.tortenix.ui.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/** View walks for the album tests: visible texts, and the rows of a list bound through its adapter. */
final class AlbumViews {
  private AlbumViews() {}

  static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v == null || v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  /** Every row of the lists under v whose adapter is of the given class, each bound in a fresh holder
   * (pager pages get no height under the stand-in layouts, so the list lays out no rows itself). */
  @SuppressWarnings({"rawtypes", "unchecked"})
  static List<View> rows(View v, Class<?> adapterClass) {
    List<View> out = new ArrayList<>();
    if (v instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) v).getAdapter())) {
      RecyclerView.Adapter adapter = ((RecyclerView) v).getAdapter();
      for (int i = 0; i < adapter.getItemCount(); i++) {
        RecyclerView.ViewHolder holder;
        try {
          holder = adapter.createViewHolder((RecyclerView) v, adapter.getItemViewType(i));
        } catch (IllegalStateException headerInList) { // a header view the adapter keeps (shown with the list)
          continue;
        }
        adapter.bindViewHolder(holder, i);
        out.add(holder.itemView);
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rows(((ViewGroup) v).getChildAt(i), adapterClass));
    }
    return out;
  }

  static List<String> rowTexts(View root, Class<?> adapterClass) {
    List<String> out = new ArrayList<>();
    for (View row : rows(root, adapterClass)) out.addAll(texts(row));
    return out;
  }
}
