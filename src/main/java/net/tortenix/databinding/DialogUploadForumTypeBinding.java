/*
 * Binds the dialog_upload_forum_type layout: a root ConstraintLayout with three TextViews and a
 * FlowTagLayout. inflate builds the tree and calls bind. bind finds the four children by id in a
 * fixed order. Reaching the constructor means every child was present. The first absent one ends
 * bind with an exception carrying its resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class DialogUploadForumTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Found under the flow id and typed as FlowTagLayout, so the layout element with that id must be
   * of that class for the lookup's result to fit.
   */
  @NonNull
  public final FlowTagLayout flow;

  @NonNull
  public final TextView loadMore;

  @NonNull
  public final TextView title;

  public DialogUploadForumTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull FlowTagLayout flow, @NonNull TextView loadMore,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.flow = flow;
    this.loadMore = loadMore;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadForumTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadForumTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false applies parent's layout params while keeping
    // the view detached. Any attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_upload_forum_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadForumTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break here skips the return and leaves id on the lookup that failed. If cancel and flow
    // are found but load_more is not, the error names load_more and title is never searched.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.flow;
      FlowTagLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.load_more;
      TextView loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only once all four children are non-null. It casts the root, which must be a
      // ConstraintLayout.
      return new DialogUploadForumTypeBinding((ConstraintLayout) rootView, cancel, flow, loadMore,
          title);
    }
    // The full resource name, including package and type, is used so the message identifies the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
