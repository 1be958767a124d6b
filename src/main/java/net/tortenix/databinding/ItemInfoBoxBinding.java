/*
 * Gives typed access to the item_info_box layout: a LinearLayout root, title and value TextViews,
 * a ScrollView and an inner LinearLayout. inflate builds the view tree and delegates to bind, and
 * bind can also wrap an existing tree built from the same layout. Each call returns a new binding
 * over the tree it was given, and bind throws as soon as any required child is absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemInfoBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final ScrollView valueLayout;

  @NonNull
  public final LinearLayout valueRoot;

  public ItemInfoBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView value, @NonNull ScrollView valueLayout, @NonNull LinearLayout valueRoot) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.valueLayout = valueLayout;
    this.valueRoot = valueRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that the addView below controls attachment.
    // Passing a null parent is valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_info_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID in id before breaking out. When several children are
    // missing, the exception names the first one in this order: title, value, value_layout,
    // value_root.
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView value = ViewBindings.findChildViewById(rootView, R.id.value);
      if (value == null) {
        id = R.id.value;
        break missingId;
      }

      ScrollView valueLayout = ViewBindings.findChildViewById(rootView, R.id.value_layout);
      if (valueLayout == null) {
        id = R.id.value_layout;
        break missingId;
      }

      LinearLayout valueRoot = ViewBindings.findChildViewById(rootView, R.id.value_root);
      if (valueRoot == null) {
        id = R.id.value_root;
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemInfoBoxBinding((LinearLayout) rootView, title, value, valueLayout, valueRoot);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
