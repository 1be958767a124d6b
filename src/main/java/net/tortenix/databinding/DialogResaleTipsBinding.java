/*
 * Binds the dialog_resale_tips layout, a LinearLayout root with two TextViews, so callers reach
 * them as fields instead of repeated lookups; inflate always ends in bind, which either finds both
 * children or throws.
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

public final class DialogResaleTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView understand;

  private DialogResaleTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tips, @NonNull TextView understand) {
    this.rootView = rootView;
    this.tips = tips;
    this.understand = understand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResaleTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResaleTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own LinearLayout; attachment
    // happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_resale_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResaleTipsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the missing view, checking
    // tips first and then understand.
    missingId: {
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.understand;
      TextView understand = ViewBindings.findChildViewById(rootView, id);
      if (understand == null) {
        break missingId;
      }

      return new DialogResaleTipsBinding((LinearLayout) rootView, tips, understand);
    }
    // Reached only by a break; the exception names the resource entry of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
