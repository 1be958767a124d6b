/*
 * Exercises CollectEditActivity for hobby 301 against the social-collect fixture while signed in.
 * A plain activity starts it for a result, and open waits until the entry has loaded, since taps
 * before then change nothing. The test marks the hobby as bought with a price, a comment, a
 * five-star rating and two picked tags, saves, and checks the single stored collect relation.
 * Reopening shows the saved mark with a count of one. Deleting it empties the relations and closes
 * the screen. The static helpers loaded and state read the tags in the mark flow.
 */
package net.tortenix.ui.collect;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.comment.SocialUi.click;
import static net.tortenix.ui.comment.SocialUi.confirm;
import static net.tortenix.ui.comment.SocialUi.dialog;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.WebApiRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J48: mark hobby 301 as bought in CollectEditActivity (as HobbyDetailActivity opens it), then cancel the mark. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Rule public WebApiRule api = new WebApiRule("social-collect.json");
    @Rule public org.junit.rules.TestRule dump = SocialUi.dumpOnFailure();

    private CollectEditActivity open(long nodeId) throws Exception {
        Activity hobby = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for a result with request code 1, so the edit screen has a caller to return its
        // result code to, which the test reads after saving.
        hobby.startActivityForResult(new Intent(hobby, CollectEditActivity.class).putExtra("nodeId", nodeId), 1);
        CollectEditActivity edit = next(hobby, CollectEditActivity.class);
        // All three must hold before the screen is used: the entry's text, the buy tag, and a tag
        // drawn as marked.
        waitFor(() -> shows(edit, "shelf") && state(edit, R.string.text_collect_buy) != null && loaded(edit));
        return edit;
    }

    /** Whether the entry has come (its state tag drawn marked, a new one as 关注): taps before it change nothing. */
    public static boolean loaded(Activity a) {
        // Assumes every child of mark_flow is a TextView; the loaded entry is recognised by a tag
        // whose text colour equals textWhite2.
        ViewGroup flow = a.findViewById(R.id.mark_flow);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getCurrentTextColor() == a.getColor(R.color.textWhite2)) {
                return true;
            }
        }
        return false;
    }

    /** The state tag in the mark flow whose label starts with the given state's name. */
    public static TextView state(Activity a, int label) {
        ViewGroup flow = a.findViewById(R.id.mark_flow);
        for (int i = 0; i < flow.getChildCount(); i++) {
            View v = flow.getChildAt(i);
            // A prefix match, because a tag's text can carry a count after its name, such as the
            // buy tag ending in "\n1" once one person has it bought.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(a.getString(label))) {
                return (TextView) v;
            }
        }
        // Null when no tag matches yet, which the wait in open treats as not loaded.
        return null;
    }

    @Test
    public void markAsBoughtThenCancel() throws Exception {
        api.signIn("tok-mika", 0);
        CollectEditActivity edit = open(301);

        state(edit, R.string.text_collect_buy).performClick();
        assertTrue(SocialUi.reach(edit.findViewById(R.id.from_other)) && SocialUi.reach(SocialUi.find(edit.findViewById(R.id.my_tag_layout), "gift box"))); // scrolled to
        ((EditText) edit.findViewById(R.id.edit_order_price)).setText("3200");
        ((EditText) edit.findViewById(R.id.edit_comment)).setText("Shelf copy");
        View stars = edit.findViewById(R.id.rating_bar); // a tap on the fifth star's right edge rates it five of five
        // The touch lands one pixel inside the bar's right edge and one pixel below its top; only
        // the down event is sent.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        // The bar is drawn once into a bitmap of its own size before the rating label is read.
        stars.draw(new Canvas(Bitmap.createBitmap(stars.getWidth(), stars.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(edit.getString(R.string.text_collect_edit_rating_five_stars), ((TextView) edit.findViewById(R.id.txt_rating)).getText().toString());
        click(edit.findViewById(R.id.my_tag_layout), "shelf");
        click(edit.findViewById(R.id.my_tag_layout), "gift box");
        click(edit.findViewById(R.id.tag_layout), edit.getString(R.string.btn_add)); // an empty tag is not added
        Dialog tagInput = dialog();
        // Confirming with nothing typed leaves the dialog open, as the next assertion checks.
        tagInput.findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(tagInput.isShowing());
        tagInput.dismiss();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(edit::isFinishing);
        // RESULT_FIRST_USER is the result code the save hands back to the caller.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(edit).getResultCode());
        assertEquals(1, api.server.records("relations").size());
        JsonObject mark = api.server.records("relations").get(0).getAsJsonObject();
        assertEquals("collect", mark.get("rel").getAsString());
        assertEquals("301", mark.get("itemId").getAsString());
        assertEquals("buy", mark.get("state").getAsString());
        // The typed "3200" is stored as the relation's orderMoney string, and the two picked tags
        // give textTags its size of 2.
        assertEquals("3200", mark.get("orderMoney").getAsString());
        assertEquals("Shelf copy", mark.get("comment").getAsString());
        assertEquals(2, mark.getAsJsonArray("textTags").size());

        CollectEditActivity again = open(301); // the mark comes back, and deleting it ends it
        waitFor(() -> "3200".equals(((EditText) again.findViewById(R.id.edit_order_price)).getText().toString()));
        waitFor(() -> state(again, R.string.text_collect_buy).getText().toString().endsWith("\n1")); // one person has it bought
        assertTrue(shows(again, "Shelf copy"));
        shadowOf(again).clickMenuItem(R.id.action_delete);
        confirm();
        // The confirmed delete removes the one relation, so the list becomes empty.
        waitFor(() -> api.server.records("relations").isEmpty());
        assertTrue(again.isFinishing());
    }
}
