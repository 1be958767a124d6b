/*
 * Holds final, typed references to the dialog_work_grade layout: its ConstraintLayout root and
 * eight children. inflate builds the tree from the layout resource without attaching it,
 * optionally adds it to parent, and then calls bind. bind resolves the children by id one after
 * another. The first one that is absent stops the chain and raises NullPointerException naming its
 * resource, so either every field is set or no instance is created.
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

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.StarsRating;

public final class DialogWorkGradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnCancel and btnSubmit are ShapeTextView rather than TextView. A view of another class under
   * that id fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final ShapeTextView btnCancel;

  @NonNull
  public final ShapeTextView btnSubmit;

  @NonNull
  public final TextView editCount;

  @NonNull
  public final StarsRating ratingBar;

  @NonNull
  public final MyDraweeView worksCover;

  @NonNull
  public final ShapeEditText worksEdit;

  @NonNull
  public final TextView worksRate;

  @NonNull
  public final TextView worksTitle;

  public DialogWorkGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView btnCancel, @NonNull ShapeTextView btnSubmit,
      @NonNull TextView editCount, @NonNull StarsRating ratingBar,
      @NonNull MyDraweeView worksCover, @NonNull ShapeEditText worksEdit,
      @NonNull TextView worksRate, @NonNull TextView worksTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.editCount = editCount;
    this.ratingBar = ratingBar;
    this.worksCover = worksCover;
    this.worksEdit = worksEdit;
    this.worksRate = worksRate;
    this.worksTitle = worksTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root rather than parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.dialog_work_grade, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkGradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches only the root's descendants, so an id placed on the root itself
      // is not found.
      ShapeTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ShapeTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_count;
      TextView editCount = ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarsRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.works_cover;
      MyDraweeView worksCover = ViewBindings.findChildViewById(rootView, id);
      if (worksCover == null) {
        break missingId;
      }

      id = R.id.works_edit;
      ShapeEditText worksEdit = ViewBindings.findChildViewById(rootView, id);
      if (worksEdit == null) {
        break missingId;
      }

      id = R.id.works_rate;
      TextView worksRate = ViewBindings.findChildViewById(rootView, id);
      if (worksRate == null) {
        break missingId;
      }

      id = R.id.works_title;
      TextView worksTitle = ViewBindings.findChildViewById(rootView, id);
      if (worksTitle == null) {
        break missingId;
      }

      // Cast after all eight lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new DialogWorkGradeBinding((ConstraintLayout) rootView, btnCancel, btnSubmit,
          editCount, ratingBar, worksCover, worksEdit, worksRate, worksTitle);
    }
    // id still holds the lookup that failed. For example, if rating_bar is absent, the exception
    // names rating_bar's resource in package:type/entry form, and the later ids are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
