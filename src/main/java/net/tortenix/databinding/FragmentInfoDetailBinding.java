/*
 * Gives typed access to the fragment_info_detail layout: a NestedScrollView root with a
 * LinearLayout, three TextViews and a plain View beneath it. inflate builds the tree and passes it
 * to bind, which checks each id in turn before it calls the constructor.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

/**
 * The root must be a NestedScrollView; bind casts to that type after all lookups succeed.
 */
public final class FragmentInfoDetailBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView introContent;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final View line1;

  /**
   * infoTitle, introContent and introTitle are all TextViews, so an argument swapped among them
   * compiles but binds the wrong view.
   */
  public FragmentInfoDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout infoBox, @NonNull TextView infoTitle, @NonNull TextView introContent,
      @NonNull TextView introTitle, @NonNull View line1) {
    this.rootView = rootView;
    this.infoBox = infoBox;
    this.infoTitle = infoTitle;
    this.introContent = introContent;
    this.introTitle = introTitle;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own NestedScrollView; the separate
    // addView attaches it when asked to, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.fragment_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup exits with id set to that view's id. If info_title alone is absent,
    // info_box passes and the message names info_title.
    missingId: {
      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.intro_content;
      TextView introContent = ViewBindings.findChildViewById(rootView, id);
      if (introContent == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type fails with ClassCastException, not
      // with the missing-view message.
      return new FragmentInfoDetailBinding((NestedScrollView) rootView, infoBox, infoTitle,
          introContent, introTitle, line1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
