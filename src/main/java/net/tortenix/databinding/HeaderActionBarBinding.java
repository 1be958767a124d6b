/*
 * Gives typed access to header_action_bar, whose root is a HorizontalScrollView holding one
 * required LinearLayout. getRoot returns the scroll view and layoutActionBar the inner layout.
 * inflate and bind follow the same inflate-then-look-up path, with a single lookup that can fail.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class HeaderActionBarBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout layoutActionBar;

  public HeaderActionBarBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout layoutActionBar) {
    this.rootView = rootView;
    this.layoutActionBar = layoutActionBar;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the scroll view itself. It is attached by hand when asked, so
    // bind still gets it.
    View root = inflater.inflate(R.layout.header_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_action_bar;
      LinearLayout layoutActionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionBar == null) {
        break missingId;
      }

      // bind must get the HorizontalScrollView itself; passing the inner LinearLayout or another
      // view fails this cast with a ClassCastException.
      return new HeaderActionBarBinding((HorizontalScrollView) rootView, layoutActionBar);
    }
    // Only layout_action_bar can be named here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
