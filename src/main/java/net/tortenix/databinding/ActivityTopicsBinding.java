/*
 * Binds the activity_topics layout (a LinearLayout root holding an included action bar, an
 * indicator and a pager) to typed fields. The inflate overloads create the view tree and pass it
 * to bind, which looks up every required child and either returns a binding or throws, naming the
 * first missing id. The action bar is held not as a plain view but as its own
 * PartActionbarBinding, built from the included layout's root.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityTopicsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  public ActivityTopicsBinding(@NonNull LinearLayout rootView, @NonNull PartActionbarBinding actionBar,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params here; adding the root to the parent happens
    // separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the missing view; e.g.
    // R.id.pager when action_bar and list_type_group were both found.
    missingId: {
      id = R.id.action_bar;
      // Found as a plain View because it is the root of an included layout;
      // PartActionbarBinding.bind wraps it before the later lookups run.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; a root of another type throws ClassCastException.
      return new ActivityTopicsBinding((LinearLayout) rootView, binding_actionBar, listTypeGroup,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
