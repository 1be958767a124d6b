/*
 * Holds direct references to the child views of the item_work_quarter layout, so callers can fill
 * them without repeated id lookups. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind looks up six required children by id, casts the root to
 * ShapeConstraintLayout and builds the instance. An absent child ends in a NullPointerException
 * instead. All fields are final and set once in the constructor, so one instance stays tied to one
 * inflated tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.MaxHeightEllipsizeTextView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemWorkQuarterBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the supplied root to this type, so a layout whose
   * top element is another type fails with ClassCastException.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaxHeightEllipsizeTextView content;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView timeAndNumber;

  @NonNull
  public final TextView title;

  public ItemWorkQuarterBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull MaxHeightEllipsizeTextView content,
      @NonNull WrapContentDraweeView cover, @NonNull View line1,
      @NonNull TextView timeAndNumber, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.content = content;
    this.cover = cover;
    this.line1 = line1;
    this.timeAndNumber = timeAndNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkQuarterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkQuarterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the explicit
    // addView below does any attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_work_quarter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkQuarterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this labeled block leaves id
    // holding the first child not found. The lookups run in the order barrier, content, cover,
    // line1, time_and_number, title.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.content;
      MaxHeightEllipsizeTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.time_and_number;
      TextView timeAndNumber = ViewBindings.findChildViewById(rootView, id);
      if (timeAndNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorkQuarterBinding((ShapeConstraintLayout) rootView, barrier, content, cover,
          line1, timeAndNumber, title);
    }
    // Turns the numeric id into its resource name. If only cover is missing, the message ends with
    // a name of the form package:id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
