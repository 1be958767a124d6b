/*
 * Binds the fragment_tab_item layout, a ConstraintLayout root with an action bar, a text view each
 * for title and contribute button, and a RecyclerView list, to typed fields. inflate builds the
 * tree and hands it to bind, which looks up four child ids in order and returns a binding only
 * when all are found. The first absent id ends the search and is reported in a
 * NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class FragmentTabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final TextView btnCreateContribute;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  public FragmentTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout actionBar,
      @NonNull TextView btnCreateContribute, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnCreateContribute = btnCreateContribute;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the throw below names the view that was absent.
    int id;
    missingId: {
      id = R.id.action_bar;
      FrameLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_create_contribute;
      TextView btnCreateContribute = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateContribute == null) {
        break missingId;
      }

      // Example: if list is absent, action_bar and btn_create_contribute are found, id stays
      // R.id.list, the break skips the return, and title is never looked up.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here, after all four lookups pass.
      return new FragmentTabItemBinding((ConstraintLayout) rootView, actionBar,
          btnCreateContribute, list, title);
    }
    // Message carries the full resource name, such as "net.tortenix:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
