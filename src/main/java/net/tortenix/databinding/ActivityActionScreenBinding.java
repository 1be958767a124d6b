/*
 * Holds typed references to the views of one screen layout so callers can reach them without
 * repeated lookups. inflate builds the layout from a fixed resource id, optionally attaches it to
 * a parent, and hands the result to bind. bind finds each required child by id and throws as soon
 * as one is absent. The action bar subtree is wrapped in its own nested binding, built from the
 * view found under that id. Every field is final and set once in the constructor, so a binding
 * reflects the view tree as it was at bind time.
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

import com.king.zxing.R;

import net.tortenix.ui.widget.FlowTagLayout;

public final class ActivityActionScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final FlowTagLayout tagLayoutFirst;

  @NonNull
  public final FlowTagLayout tagLayoutSecond;

  @NonNull
  public final FlowTagLayout tagLayoutThird;

  /**
   * The action bar is exposed as a nested binding rather than a plain view, so its children are
   * reached through actionBar.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  /**
   * The parameter order differs from the field declaration order, and bind passes its arguments in
   * this parameter order, so any reordering here must be matched in bind.
   */
  public ActivityActionScreenBinding(@NonNull ConstraintLayout root,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
      @NonNull TextView textFifth, @NonNull FlowTagLayout tagLayoutFirst,
      @NonNull FlowTagLayout tagLayoutSecond, @NonNull FlowTagLayout tagLayoutThird,
      @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth) {
    this.root = root;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.tagLayoutFirst = tagLayoutFirst;
    this.tagLayoutSecond = tagLayoutSecond;
    this.tagLayoutThird = tagLayoutThird;
    this.actionBar = actionBar;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityActionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching; attaching is done
    // explicitly below, so the returned root is always the inflated view and never the parent.
    View root = inflater.inflate(2131492895, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup breaks out of this labelled block on its first null, leaving id holding the
    // failing id; the binding is returned from inside the block only when all lookups succeed.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view is turned into its own binding straight away, so its lookups run
      // before the remaining ones in this method.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = 2131296395;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131296396;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131296397;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131296494;
      TextView textFourth = rootView.findViewById(id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131296527;
      TextView textFifth = rootView.findViewById(id);
      if (textFifth == null) {
        break missingId;
      }

      id = 2131297706;
      FlowTagLayout tagLayoutFirst = rootView.findViewById(id);
      if (tagLayoutFirst == null) {
        break missingId;
      }

      id = 2131297707;
      FlowTagLayout tagLayoutSecond = rootView.findViewById(id);
      if (tagLayoutSecond == null) {
        break missingId;
      }

      id = 2131297708;
      FlowTagLayout tagLayoutThird = rootView.findViewById(id);
      if (tagLayoutThird == null) {
        break missingId;
      }

      id = 2131297799;
      TextView textSixth = rootView.findViewById(id);
      if (textSixth == null) {
        break missingId;
      }

      id = 2131297803;
      TextView textSeventh = rootView.findViewById(id);
      if (textSeventh == null) {
        break missingId;
      }

      id = 2131297805;
      TextView textEighth = rootView.findViewById(id);
      if (textEighth == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException here, after all lookups have passed.
      return new ActivityActionScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          textFirst, textSecond, textThird, textFourth, textFifth, tagLayoutFirst, tagLayoutSecond,
          tagLayoutThird, textSixth, textSeventh, textEighth);
    }
    // This point is reached only by a break; getResourceName turns the numeric id left in id into
    // its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
