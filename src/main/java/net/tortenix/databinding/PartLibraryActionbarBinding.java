/*
 * Gives typed access to the part_library_actionbar layout: a LinearLayout root, an AndroidX
 * Toolbar and a title TextView, matching PartActionbarBinding field for field. The two inflate
 * overloads route through bind, which resolves both children by id and throws with the resource
 * name of the first missing one.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class PartLibraryActionbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  public PartLibraryActionbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull Toolbar toolBar,
      @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartLibraryActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are dropped by LayoutInflater; pass a parent
    // to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartLibraryActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_library_actionbar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the view is attached before bind, so a failed bind leaves it in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartLibraryActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The root doubles as containerLayout; the cast throws ClassCastException if the layout root
      // is not a LinearLayout, before any child is looked up.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      return new PartLibraryActionbarBinding((LinearLayout) rootView, containerLayout, toolBar,
          toolBarTitle);
    }
    // Resolves the last tried id, tool_bar or tool_bar_title, to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
