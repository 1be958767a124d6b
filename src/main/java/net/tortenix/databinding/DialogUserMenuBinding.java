/*
 * Binds the dialog_user_menu layout, whose root is a LinearLayout, to typed references for a plain
 * View, a GridPictureListPart, a FrameLayout and a TextView. inflate creates the tree and passes
 * its root to bind. bind resolves the four children in order and throws on the first missing one.
 * Because the root is a LinearLayout, getRoot returns that type rather than a ConstraintLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.GridPictureListPart;

public final class DialogUserMenuBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, so the layout's top element must be a LinearLayout for bind's cast
   * to succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final GridPictureListPart list;

  /**
   * Found under share_layout. Its FrameLayout type allows callers to add views into it directly.
   */
  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final TextView textCancel;

  public DialogUserMenuBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull GridPictureListPart list, @NonNull FrameLayout shareLayout,
      @NonNull TextView textCancel) {
    this.rootView = rootView;
    this.line1 = line1;
    this.list = list;
    this.shareLayout = shareLayout;
    this.textCancel = textCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind sees the layout's top view. When attachToParent
    // is true, it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_user_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup either continues or breaks out with id fixed on the failing view. For example,
    // if line1 resolves but list does not, the message names list, and share_layout and
    // text_cancel are not searched.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      GridPictureListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.share_layout;
      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. The root cast is deferred to here,
      // so missing children are reported before a wrong root type.
      return new DialogUserMenuBinding((LinearLayout) rootView, line1, list, shareLayout,
          textCancel);
    }
    // The exception text holds the missing view's full name in "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
