/*
 * Holds typed references to the community screen layout: a PartActionbar2Binding action bar, a
 * WrapContentDraweeView picture and two TextViews under a LinearLayout root. inflate creates the
 * view tree, optionally adds it to a parent and hands it to bind. bind checks the four ids in
 * turn, stopping at the first one absent with a NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

/**
 * Unlike the screens that use PartActionbarBinding, this one wraps its action bar with
 * PartActionbar2Binding.
 */
public final class ActivityCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbar2Binding actionBar;

  @NonNull
  public final WrapContentDraweeView picture1;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  public ActivityCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbar2Binding actionBar, @NonNull WrapContentDraweeView picture1,
      @NonNull TextView text, @NonNull TextView text2) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.picture1 = picture1;
    this.text = text;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because it is dereferenced to add the
    // root.
    View root = inflater.inflate(R.layout.activity_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block, leaving id set to the lookup that failed
    // for the error below.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar binding is created before picture1, text and text2 are checked.
      PartActionbar2Binding binding_actionBar = PartActionbar2Binding.bind(actionBar);

      id = R.id.picture1;
      WrapContentDraweeView picture1 = ViewBindings.findChildViewById(rootView, id);
      if (picture1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityCommunityBinding((LinearLayout) rootView, binding_actionBar, picture1,
          text, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view by its resource name; for instance, a layout without
    // text2 reports the text2 id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
