/*
 * Binds the item_works_make layout, whose ConstraintLayout root holds a WrapContentDraweeView
 * cover, a plain View named line and four text views. Callers go through inflate or call bind on
 * an existing root. bind checks the six children one by one and builds the binding only if every
 * lookup succeeds. A missing child ends binding at once with a NullPointerException carrying that
 * child's resource name, and the remaining children are not looked up.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemWorksMakeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView groupTitle;

  /**
   * Held as a plain View, so any View subclass with id line satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView personDuty;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personSex;

  /**
   * Assigns each argument to its final field without checking it. The non-null guarantee comes
   * from the lookups in bind.
   */
  public ItemWorksMakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView groupTitle, @NonNull View line,
      @NonNull TextView personDuty, @NonNull TextView personName, @NonNull TextView personSex) {
    this.rootView = rootView;
    this.cover = cover;
    this.groupTitle = groupTitle;
    this.line = line;
    this.personDuty = personDuty;
    this.personName = personName;
    this.personSex = personSex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching happens below through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_works_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksMakeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cover, group_title, line, person_duty, person_name, person_sex. id
    // tracks the current one, so the thrown message names the first failure.
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.person_duty;
      TextView personDuty = ViewBindings.findChildViewById(rootView, id);
      if (personDuty == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_sex;
      TextView personSex = ViewBindings.findChildViewById(rootView, id);
      if (personSex == null) {
        break missingId;
      }

      return new ItemWorksMakeBinding((ConstraintLayout) rootView, cover, groupTitle, line,
          personDuty, personName, personSex);
    }
    // Example: a root lacking group_title and person_sex breaks at group_title and reports that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
