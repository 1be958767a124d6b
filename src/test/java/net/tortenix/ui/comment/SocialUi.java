/*
 * Test helpers for Robolectric tests that find, click and scroll to views by the text they show,
 * plus helpers for dialogs, the main looper and started activities. Look-ups walk the view tree
 * depth first and skip any view that is not VISIBLE, together with its subtree. click, reach,
 * reveal, dialog, confirm and next drain the main looper, so posted work has run before a check
 * reads the screen. next stores the activity it builds in the shared static last, which the
 * failure rule prints.
 */
package net.tortenix.ui.comment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.ui.discovery.Screens;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** View look-ups shared by the social-action, forum and zone tests. */
public final class SocialUi {
    private SocialUi() {
    }

    /** Every text shown under v (shown views only). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE cuts off its whole subtree, so texts inside hidden containers
        // are never listed.
        if (v == null || v.getVisibility() != View.VISIBLE) {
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

    public static boolean shows(Activity a, String text) {
        // Matches whole texts only: a text that merely contains the wanted one does not count.
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /** The shown TextView whose text is text, or null. */
    public static TextView find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Returns the first match in depth-first child order, so when two views show the same text
        // the earlier one wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest ancestor that listens for clicks. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs from the text to the first view with a click listener, so a label inside a
        // clickable row clicks the row. If no view listens, the topmost view reached is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Drains the main looper so that dialogs and activities opened by the click exist before
        // the caller looks for them.
        idle();
    }

    /** Whether v lies wholly in the window once the views around it scroll to it, as a person's scrolling would bring it. */
    public static boolean reach(View v) {
        idle();
        // Passing true asks the parents to scroll at once rather than animate, so the rectangle
        // below reflects the scrolled position.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect shown = new Rect();
        // Counts as reached only if the visible rect matches the view's own size; a view cut by
        // the window edge fails.
        return v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight();
    }

    /** The window row through v's middle: two views on one row share it. */
    public static int middle(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, a view at window y 100 with height 40 gives 120.
        return at[1] + v.getHeight() / 2;
    }

    /** Scrolls the lists under root until a row shows text (rows can be taller than the screen). */
    public static View reveal(View root, String text) {
        for (RecyclerView list : lists(root)) {
            // Steps through each list's adapter positions in turn, calling Screens.laidOutRow for
            // each and draining the looper. It stops as soon as the text is found; lists without
            // an adapter are skipped.
            for (int i = 0; find(root, text) == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                Screens.laidOutRow(list, i);
                idle();
            }
        }
        // row asserts when no view shows the text, so a text that never appeared fails here.
        return row(root, text);
    }

    private static List<RecyclerView> lists(View v) {
        List<RecyclerView> out = new ArrayList<>();
        // A RecyclerView is collected without searching its own children, so lists nested inside
        // rows are not included.
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list row (a RecyclerView's child) that shows text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        // Walks up to the direct child of the nearest enclosing RecyclerView; the precondition is
        // that the text lies inside a list.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static Dialog dialog() {
        idle();
        // Returns the platform Dialog Robolectric recorded as shown latest; DialogX message
        // dialogs are reached through confirm instead.
        return ShadowDialog.getLatestDialog();
    }

    public static View dialogRoot() {
        return dialog().getWindow().getDecorView();
    }

    /** Presses OK on the DialogX message dialog shown last. */
    public static void confirm() {
        idle();
        List<BaseDialog> running = BaseDialog.getRunningDialogList();
        MessageDialog box = null;
        // Keeps the last MessageDialog in the running list, taken as the one shown last.
        for (BaseDialog d : running) {
            if (d instanceof MessageDialog) {
                box = (MessageDialog) d;
            }
        }
        assertNotNull("no message dialog", box);
        // Clicks the positive button through the dialog's implementation, then drains the looper
        // so its callback runs.
        box.getDialogImpl().btnSelectPositive.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity last;

    /** Debug aid: on failure, prints every text of the activity opened last (hidden ones marked). */
    public static org.junit.rules.TestRule dumpOnFailure() {
        return new org.junit.rules.TestWatcher() {
            @Override
            protected void failed(Throwable e, org.junit.runner.Description d) {
                // Writes one line to standard output: the test name, the last opened activity's
                // class and view tree, then the toast count and the latest toast.
                System.out.println("DUMP " + d.getMethodName() + " " + (last == null ? "-" : last.getClass().getSimpleName() + " " + dump(last.getWindow().getDecorView(), ""))
                        + " TOASTS " + org.robolectric.shadows.ShadowToast.shownToastCount() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static String dump(View v, String pre) {
        StringBuilder b = new StringBuilder();
        // Hidden views are still printed, with a mark, so the dump shows what the look-ups skip.
        String mark = v.getVisibility() == View.VISIBLE ? "" : "(hidden)";
        if (v instanceof TextView) {
            b.append(" [").append(mark).append(((TextView) v).getText()).append("]");
        } else if (v instanceof ViewGroup) {
            // A container prints its class, size in pixels and, for lists, the adapter class and
            // item count, with its children inside angle brackets.
            b.append(" <").append(v.getClass().getSimpleName()).append(mark).append(v.getWidth()).append("x").append(v.getHeight());
            if (v instanceof RecyclerView) {
                RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
                b.append(" adapter=").append(a == null ? "-" : a.getClass().getSimpleName() + "/" + a.getItemCount());
            }
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(dump(((ViewGroup) v).getChildAt(i), pre));
            }
            b.append(">");
        }
        return b.toString();
    }

    /** The activity the caller started last, set up. */
    public static <T extends Activity> T next(Activity caller, Class<T> type) {
        idle();
        // Takes the intent the caller started last off Robolectric's record; an intent for another
        // class fails before anything is built.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", started);
        org.junit.Assert.assertEquals(type.getName(), started.getComponent().getClassName());
        // setup runs the create, start and resume steps with the started intent, so the activity
        // sees its extras.
        T a = Robolectric.buildActivity(type, started).setup().get();
        last = a;
        return a;
    }
}
