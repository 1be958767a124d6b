/*
 * Gives typed access to a layout holding an action bar, five labels, three tag flow layouts and
 * three captions. inflate creates the view tree and calls bind. bind resolves each required id in
 * a fixed order and throws a NullPointerException that names the first id it cannot find. On
 * success, the constructor stores the labels and tag layouts; the action bar binding and captions
 * are checked but not kept.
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

/**
 * The three FlowTagLayout fields are the containers for tags; this class only holds them and does
 * not fill them.
 */
public final class ActivitySubscribeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlowTagLayout firstTagLayout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final FlowTagLayout secondTagLayout;

  @NonNull
  public final FlowTagLayout thirdTagLayout;

  /**
   * caption1 to caption3 and actionBar are parameters only: bind fails if any is missing, yet no
   * field keeps them.
   */
  public ActivitySubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull FlowTagLayout firstTagLayout, @NonNull FlowTagLayout secondTagLayout,
      @NonNull FlowTagLayout thirdTagLayout, @NonNull TextView caption1,
      @NonNull TextView caption2, @NonNull TextView caption3) {
    this.rootView = rootView;
    this.firstTagLayout = firstTagLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.secondTagLayout = secondTagLayout;
    this.thirdTagLayout = thirdTagLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; when attachToParent is true the root is added to parent by hand,
    // so parent must be non-null.
    View root = inflater.inflate(2131492972, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is bound immediately after its lookup, before any of the labels are
      // checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = 2131296401;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131296402;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131296403;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131296506;
      TextView label4 = rootView.findViewById(id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131296541;
      TextView label5 = rootView.findViewById(id);
      if (label5 == null) {
        break missingId;
      }

      // The three tag layouts use consecutive ids and are checked in that order, so with two of
      // them missing the error names firstTagLayout's resource before secondTagLayout's.
      id = 2131297790;
      FlowTagLayout firstTagLayout = rootView.findViewById(id);
      if (firstTagLayout == null) {
        break missingId;
      }

      id = 2131297791;
      FlowTagLayout secondTagLayout = rootView.findViewById(id);
      if (secondTagLayout == null) {
        break missingId;
      }

      id = 2131297792;
      FlowTagLayout thirdTagLayout = rootView.findViewById(id);
      if (thirdTagLayout == null) {
        break missingId;
      }

      // Captions are still required: removing one from the layout makes bind throw even though the
      // binding never exposes it.
      id = 2131297890;
      TextView caption1 = rootView.findViewById(id);
      if (caption1 == null) {
        break missingId;
      }

      id = 2131297894;
      TextView caption2 = rootView.findViewById(id);
      if (caption2 == null) {
        break missingId;
      }

      id = 2131297896;
      TextView caption3 = rootView.findViewById(id);
      if (caption3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. A root of another class throws
      // ClassCastException after all lookups have already passed.
      return new ActivitySubscribeBinding((ConstraintLayout) rootView, binding_actionBar, label1,
          label2, label3, label4, label5, firstTagLayout, secondTagLayout, thirdTagLayout,
          caption1, caption2, caption3);
    }
    // id holds the first lookup that returned null, so exactly one missing view is named even if
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
