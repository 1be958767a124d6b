package net.tortenix.ui.discovery;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** What the discovery screens show, read and tapped the way a user would. */
public final class Screens {
  private Screens() {}

  /** The texts of the visible text views under v. */
  public static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v == null || v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  public static List<String> texts(Activity a) {
    return texts(a.getWindow().getDecorView());
  }

  /** The first visible view under v showing exactly text, or null. */
  public static TextView find(View v, String text) {
    if (v == null || v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView t = find(((ViewGroup) v).getChildAt(i), text);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** The latest plain dialog's content. */
  public static View dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
  }

  /** Taps the entry showing text in the latest dialog (bottom-sheet menus). */
  public static void tapInDialog(String text) {
    TextView t = find(dialog(), text);
    if (t == null) throw new AssertionError("no \"" + text + "\" in " + texts(dialog()));
    t.performClick();
  }

  /** Taps the view showing text on the activity's window (DialogX dialogs sit there too). */
  public static void tap(Activity a, String text) {
    TextView t = find(a.getWindow().getDecorView(), text);
    if (t == null) throw new AssertionError("no \"" + text + "\" in " + texts(a));
    t.performClick();
  }

  /** Taps the view showing text on the window DialogX shows its dialogs on (its top activity). */
  public static void tapDialogX(String text) {
    tap(com.kongzue.dialogx.interfaces.BaseDialog.getTopActivity(), text);
  }

  /** Row pos as the list lays it out on the screen, scrolled to it; null while the list lays out no such row. */
  public static View laidOutRow(RecyclerView list, int pos) {
    list.scrollToPosition(pos);
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
    return holder == null ? null : holder.itemView;
  }

  /** Row pos as the list lays it out on the screen, scrolled to it. */
  public static View row(RecyclerView list, int pos) {
    View row = laidOutRow(list, pos);
    if (row == null) throw new AssertionError("row " + pos + " not laid out in a list of " + list.getWidth() + "x" + list.getHeight());
    return row;
  }

  /** Row pos as the list itself holds it (laid out on a phone-sized area), for taps that ask the row's position. */
  public static View attachedRow(RecyclerView list, int pos) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(pos).itemView;
  }

  /** The texts of every row of the list, as it lays them out. */
  public static List<String> rows(RecyclerView list) {
    List<String> out = new ArrayList<>();
    if (list == null || list.getAdapter() == null) return out;
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = laidOutRow(list, i);
      if (row != null) out.addAll(texts(row));
    }
    return out;
  }

  /** The page the pager shows (null until it is laid out). */
  public static View page(androidx.viewpager2.widget.ViewPager2 pager) {
    return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
  }

  /** The first RecyclerView under v whose adapter is of type c, or null. */
  public static RecyclerView list(View v, Class<?> c) {
    if (v instanceof RecyclerView && c.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        RecyclerView r = list(((ViewGroup) v).getChildAt(i), c);
        if (r != null) return r;
      }
    }
    return null;
  }
}
