/*
 * Gives typed access to the views of the activity_about_hpoi layout, either by inflating it
 * through the inflate overloads or by wrapping an already inflated tree through bind. Both inflate
 * paths end in bind, which finds eleven required children under the root and turns the action_bar
 * child into a nested PartActionbarBinding. It then either builds the binding or throws, naming
 * the first absent id. Every field is final and set once in the constructor, so an instance keeps
 * referring to the same view tree for its whole life.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityAboutHpoiBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind obtains it by casting the view it
   * was given, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the action_bar child instead of the raw View, so the bar's
   * own children are reached through it.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageView imgHpoi;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView setupPolicy;

  @NonNull
  public final TextView setupProtocol;

  @NonNull
  public final TextView setupPublish;

  @NonNull
  public final TextView txtIntroduce;

  @NonNull
  public final TextView txtVersion;

  public ActivityAboutHpoiBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageView imgHpoi, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull RecyclerView list,
      @NonNull TextView setupPolicy, @NonNull TextView setupProtocol, @NonNull TextView setupPublish,
      @NonNull TextView txtIntroduce, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgHpoi = imgHpoi;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.list = list;
    this.setupPolicy = setupPolicy;
    this.setupProtocol = setupProtocol;
    this.setupPublish = setupPublish;
    this.txtIntroduce = txtIntroduce;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutHpoiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the root's layout attributes
    // against, so callers that will add the view to a container should use the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutHpoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the inflated root as the value
    // handed to bind, because inflating with attach set would return the parent instead. When
    // parent is present it still supplies layout params, and attachToParent true needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.activity_about_hpoi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutHpoiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every break from this block skips the return and falls through to the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.img_hpoi;
      ImageView imgHpoi = ViewBindings.findChildViewById(rootView, id);
      if (imgHpoi == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.setup_policy;
      TextView setupPolicy = ViewBindings.findChildViewById(rootView, id);
      if (setupPolicy == null) {
        break missingId;
      }

      id = R.id.setup_protocol;
      TextView setupProtocol = ViewBindings.findChildViewById(rootView, id);
      if (setupProtocol == null) {
        break missingId;
      }

      id = R.id.setup_publish;
      TextView setupPublish = ViewBindings.findChildViewById(rootView, id);
      if (setupPublish == null) {
        break missingId;
      }

      id = R.id.txt_introduce;
      TextView txtIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroduce == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityAboutHpoiBinding((ConstraintLayout) rootView, binding_actionBar, imgHpoi,
          line1, line2, line3, list, setupPolicy, setupProtocol, setupPublish, txtIntroduce,
          txtVersion);
    }
    // For example, if both line2 and list are absent, the line2 check runs first, so id is
    // R.id.line2 and the name resolves to a string of the form package:id/line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
