/*
 * Binds a layout rooted in a ConstraintLayout that holds an action bar, a button, an edit field, a
 * Group, an image, a nested ConstraintLayout and ten text views. inflate builds the tree and
 * passes it to bind. bind looks up sixteen views in a fixed order, checks each for null, and
 * builds the binding only when all of them are present. The first missing view stops the search
 * and is reported by its resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.R;

public final class ActivitySetupFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFourth2;

  @NonNull
  public final TextView textFourth3;

  @NonNull
  public final TextView textFourth4;

  /**
   * Expects views that bind has already found and checked for null, and assigns the root and each
   * exposed view to its final field.
   */
  public ActivitySetupFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull AppCompatButton button,
      @NonNull EditText editText, @NonNull Group group, @NonNull ImageView imageView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textFifth,
      @NonNull TextView textFirst, @NonNull TextView textFourth, @NonNull TextView textFourth2,
      @NonNull TextView textFourth3, @NonNull TextView textFourth4, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textSixth, @NonNull TextView textSeventh) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.group = group;
    this.imageView = imageView;
    this.textFifth = textFifth;
    this.textFourth = textFourth;
    this.textFourth2 = textFourth2;
    this.textFourth3 = textFourth3;
    this.textFourth4 = textFourth4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent's layout params
    // while still returning the new root instead of the parent.
    View root = inflater.inflate(2131492950, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out of this labeled block to the throw below. A
    // full run returns from inside the block, so the lines after it run only when some view is
    // missing.
    missingId: {
      // The action bar is looked up first, so a layout that lacks it reports this id even if other
      // views are also absent.
      View actionBarView = rootView.findViewById(R.id.action_bar);
      if (actionBarView == null) {
        id = R.id.action_bar;
        break missingId;
      }
      // The found action-bar view goes to PartActionbarBinding.bind before any of the remaining
      // lookups run.
      PartActionbarBinding actionBar = PartActionbarBinding.bind(actionBarView);
      AppCompatButton button = rootView.findViewById(2131296475);
      if (button == null) {
        id = 2131296475;
        break missingId;
      }
      EditText editText = rootView.findViewById(2131296645);
      if (editText == null) {
        id = 2131296645;
        break missingId;
      }
      Group group = rootView.findViewById(2131296718);
      if (group == null) {
        id = 2131296718;
        break missingId;
      }
      ImageView imageView = rootView.findViewById(2131296802);
      if (imageView == null) {
        id = 2131296802;
        break missingId;
      }
      // findViewById also matches rootView itself, so this lookup can return the root when the
      // root carries this id.
      ConstraintLayout rootLayout = rootView.findViewById(2131296923);
      if (rootLayout == null) {
        id = 2131296923;
        break missingId;
      }
      TextView textFifth = rootView.findViewById(2131297149);
      if (textFifth == null) {
        id = 2131297149;
        break missingId;
      }
      TextView textFirst = rootView.findViewById(2131297150);
      if (textFirst == null) {
        id = 2131297150;
        break missingId;
      }
      TextView textFourth = rootView.findViewById(2131297510);
      if (textFourth == null) {
        id = 2131297510;
        break missingId;
      }
      TextView textFourth2 = rootView.findViewById(2131297521);
      if (textFourth2 == null) {
        id = 2131297521;
        break missingId;
      }
      TextView textFourth3 = rootView.findViewById(2131297530);
      if (textFourth3 == null) {
        id = 2131297530;
        break missingId;
      }
      TextView textFourth4 = rootView.findViewById(2131297572);
      if (textFourth4 == null) {
        id = 2131297572;
        break missingId;
      }
      TextView textSecond = rootView.findViewById(2131297578);
      if (textSecond == null) {
        id = 2131297578;
        break missingId;
      }
      TextView textThird = rootView.findViewById(2131297579);
      if (textThird == null) {
        id = 2131297579;
        break missingId;
      }
      TextView textSixth = rootView.findViewById(2131297581);
      if (textSixth == null) {
        id = 2131297581;
        break missingId;
      }
      TextView textSeventh = rootView.findViewById(2131297582);
      if (textSeventh == null) {
        id = 2131297582;
        break missingId;
      }
      // Reached only when every lookup found a view. The cast requires the inflated root to be a
      // ConstraintLayout, and any other type throws ClassCastException.
      return new ActivitySetupFeedbackBinding((ConstraintLayout) rootView, actionBar, button,
          editText, group, imageView, rootLayout, textFifth, textFirst, textFourth, textFourth2,
          textFourth3, textFourth4, textSecond, textThird, textSixth, textSeventh);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing view whose entry is foo yields "Missing required view with ID: pkg:id/foo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
