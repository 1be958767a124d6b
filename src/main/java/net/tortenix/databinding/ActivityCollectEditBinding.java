/*
 * Keeps direct references to every required view of the activity_collect_edit layout, including
 * the included action bar as a nested PartActionbarBinding. The inflate methods create the view
 * tree and hand it to bind, and bind can also be called directly on an existing tree. bind looks
 * up 32 ids in a fixed order, and the first missing one stops the search and ends in a
 * NullPointerException that names it. Only when every lookup succeeds does it pass the views, in
 * one long positional argument list, to the constructor, which stores them in final fields.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.ui.widget.SoftInputConstraintLayout;
import net.tortenix.ui.widget.StarsRating;

import org.angmarch.views.NiceSpinner;

public final class ActivityCollectEditBinding implements ViewBinding {
  @NonNull
  public final SoftInputConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final Barrier barrierFields;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final ShapeEditText editComment;

  @NonNull
  public final MaterialEditText editOrderCount;

  @NonNull
  public final MaterialEditText editOrderDate;

  @NonNull
  public final MaterialEditText editOrderPrice;

  @NonNull
  public final MaterialEditText editOrderWay;

  @NonNull
  public final ShapeTextView fromGift;

  @NonNull
  public final ShapeTextView fromInStock;

  @NonNull
  public final ShapeTextView fromOther;

  @NonNull
  public final ShapeTextView fromPreorder;

  @NonNull
  public final ShapeTextView fromResale;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView labelOrderCount;

  @NonNull
  public final TextView labelOrderDate;

  @NonNull
  public final TextView labelOrderForm;

  @NonNull
  public final TextView labelOrderPrice;

  @NonNull
  public final TextView labelOrderWay;

  @NonNull
  public final ConstraintLayout layoutCollectInfo;

  @NonNull
  public final FlowTagLayout markFlow;

  @NonNull
  public final TextView markTitle;

  @NonNull
  public final FlowTagLayout myTagLayout;

  @NonNull
  public final TextView myTagTitle;

  @NonNull
  public final StarsRating ratingBar;

  @NonNull
  public final TextView ratingClear;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final HorizontalScrollView scroll;

  @NonNull
  public final NiceSpinner spinnerOrderPriceUnit;

  @NonNull
  public final FlowTagLayout tagLayout;

  @NonNull
  public final TextView tagTitle2;

  @NonNull
  public final TextView txtRating;

  /**
   * Arguments are positional and many share a type, so a swap between, say, two MaterialEditText
   * or two TextView parameters still compiles but wires the wrong view into a field; the order
   * must match the call at the end of bind.
   */
  public ActivityCollectEditBinding(@NonNull SoftInputConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull Barrier barrierFields,
      @NonNull TextView commentTitle, @NonNull ShapeEditText editComment,
      @NonNull MaterialEditText editOrderCount, @NonNull MaterialEditText editOrderDate,
      @NonNull MaterialEditText editOrderPrice, @NonNull MaterialEditText editOrderWay,
      @NonNull ShapeTextView fromGift, @NonNull ShapeTextView fromInStock,
      @NonNull ShapeTextView fromOther, @NonNull ShapeTextView fromPreorder,
      @NonNull ShapeTextView fromResale, @NonNull TextView infoTitle,
      @NonNull TextView labelOrderCount, @NonNull TextView labelOrderDate,
      @NonNull TextView labelOrderForm, @NonNull TextView labelOrderPrice,
      @NonNull TextView labelOrderWay, @NonNull ConstraintLayout layoutCollectInfo,
      @NonNull FlowTagLayout markFlow, @NonNull TextView markTitle,
      @NonNull FlowTagLayout myTagLayout, @NonNull TextView myTagTitle,
      @NonNull StarsRating ratingBar, @NonNull TextView ratingClear,
      @NonNull TextView ratingTitle, @NonNull HorizontalScrollView scroll,
      @NonNull NiceSpinner spinnerOrderPriceUnit, @NonNull FlowTagLayout tagLayout,
      @NonNull TextView tagTitle2, @NonNull TextView txtRating) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.barrierFields = barrierFields;
    this.commentTitle = commentTitle;
    this.editComment = editComment;
    this.editOrderCount = editOrderCount;
    this.editOrderDate = editOrderDate;
    this.editOrderPrice = editOrderPrice;
    this.editOrderWay = editOrderWay;
    this.fromGift = fromGift;
    this.fromInStock = fromInStock;
    this.fromOther = fromOther;
    this.fromPreorder = fromPreorder;
    this.fromResale = fromResale;
    this.infoTitle = infoTitle;
    this.labelOrderCount = labelOrderCount;
    this.labelOrderDate = labelOrderDate;
    this.labelOrderForm = labelOrderForm;
    this.labelOrderPrice = labelOrderPrice;
    this.labelOrderWay = labelOrderWay;
    this.layoutCollectInfo = layoutCollectInfo;
    this.markFlow = markFlow;
    this.markTitle = markTitle;
    this.myTagLayout = myTagLayout;
    this.myTagTitle = myTagTitle;
    this.ratingBar = ratingBar;
    this.ratingClear = ratingClear;
    this.ratingTitle = ratingTitle;
    this.scroll = scroll;
    this.spinnerOrderPriceUnit = spinnerOrderPriceUnit;
    this.tagLayout = tagLayout;
    this.tagTitle2 = tagTitle2;
    this.txtRating = txtRating;
  }

  @Override
  @NonNull
  public SoftInputConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout attributes of the root element that need a container
   * are not applied.
   */
  @NonNull
  public static ActivityCollectEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added afterwards; parent supplies the
    // layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collect_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before looking it up, so after a break, id names the view that failed; the
    // lookup reaches any depth below rootView, so views nested in containers such as
    // layout_collect_info or scroll are found from the root.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bar is bound before any other id is checked, so a failure inside
      // PartActionbarBinding.bind surfaces ahead of any missing view below.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      // Ids are checked in alphabetical order, and only the first absent one is reported; if both
      // edit_order_date and scroll were missing, the message would name edit_order_date.
      id = R.id.barrier_fields;
      Barrier barrierFields = ViewBindings.findChildViewById(rootView, id);
      if (barrierFields == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      ShapeEditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      // The four order fields are checked as count, date, price, way, so a missing price field is
      // reported only after count and date were found.
      id = R.id.edit_order_count;
      MaterialEditText editOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (editOrderCount == null) {
        break missingId;
      }

      id = R.id.edit_order_date;
      MaterialEditText editOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (editOrderDate == null) {
        break missingId;
      }

      id = R.id.edit_order_price;
      MaterialEditText editOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (editOrderPrice == null) {
        break missingId;
      }

      id = R.id.edit_order_way;
      MaterialEditText editOrderWay = ViewBindings.findChildViewById(rootView, id);
      if (editOrderWay == null) {
        break missingId;
      }

      // The five ShapeTextView ids follow, and any one of them absent ends binding.
      id = R.id.from_gift;
      ShapeTextView fromGift = ViewBindings.findChildViewById(rootView, id);
      if (fromGift == null) {
        break missingId;
      }

      id = R.id.from_in_stock;
      ShapeTextView fromInStock = ViewBindings.findChildViewById(rootView, id);
      if (fromInStock == null) {
        break missingId;
      }

      id = R.id.from_other;
      ShapeTextView fromOther = ViewBindings.findChildViewById(rootView, id);
      if (fromOther == null) {
        break missingId;
      }

      id = R.id.from_preorder;
      ShapeTextView fromPreorder = ViewBindings.findChildViewById(rootView, id);
      if (fromPreorder == null) {
        break missingId;
      }

      id = R.id.from_resale;
      ShapeTextView fromResale = ViewBindings.findChildViewById(rootView, id);
      if (fromResale == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // The five label ids come next, each a plain TextView, and each is required just like the
      // input fields they sit beside.
      id = R.id.label_order_count;
      TextView labelOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderCount == null) {
        break missingId;
      }

      id = R.id.label_order_date;
      TextView labelOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderDate == null) {
        break missingId;
      }

      id = R.id.label_order_form;
      TextView labelOrderForm = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderForm == null) {
        break missingId;
      }

      id = R.id.label_order_price;
      TextView labelOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderPrice == null) {
        break missingId;
      }

      id = R.id.label_order_way;
      TextView labelOrderWay = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderWay == null) {
        break missingId;
      }

      // layout_collect_info is looked up like any other view even though it contains others;
      // finding it proves nothing about its children, which have their own checks.
      id = R.id.layout_collect_info;
      ConstraintLayout layoutCollectInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollectInfo == null) {
        break missingId;
      }

      // Tag and mark containers follow, each a FlowTagLayout required in the same way.
      id = R.id.mark_flow;
      FlowTagLayout markFlow = ViewBindings.findChildViewById(rootView, id);
      if (markFlow == null) {
        break missingId;
      }

      id = R.id.mark_title;
      TextView markTitle = ViewBindings.findChildViewById(rootView, id);
      if (markTitle == null) {
        break missingId;
      }

      id = R.id.my_tag_layout;
      FlowTagLayout myTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (myTagLayout == null) {
        break missingId;
      }

      id = R.id.my_tag_title;
      TextView myTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (myTagTitle == null) {
        break missingId;
      }

      // The rating widget and its two TextViews are checked in the order rating_bar, rating_clear,
      // rating_title.
      id = R.id.rating_bar;
      StarsRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_clear;
      TextView ratingClear = ViewBindings.findChildViewById(rootView, id);
      if (ratingClear == null) {
        break missingId;
      }

      id = R.id.rating_title;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.scroll;
      HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The spinner must be a NiceSpinner; the assignment from findChildViewById is generic, so a
      // different view type under this id fails with a ClassCastException rather than the missing
      // view message.
      id = R.id.spinner_order_price_unit;
      NiceSpinner spinnerOrderPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOrderPriceUnit == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      FlowTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_title2;
      TextView tagTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle2 == null) {
        break missingId;
      }

      // Last lookup; a missing txt_rating is reported only when all 31 earlier ids were found.
      id = R.id.txt_rating;
      TextView txtRating = ViewBindings.findChildViewById(rootView, id);
      if (txtRating == null) {
        break missingId;
      }

      // The argument list mirrors the constructor's order, so it must change together with the
      // constructor whenever a view is added or removed.
      return new ActivityCollectEditBinding((SoftInputConstraintLayout) rootView, binding_actionBar,
          barrierFields, commentTitle, editComment, editOrderCount, editOrderDate, editOrderPrice,
          editOrderWay, fromGift, fromInStock, fromOther, fromPreorder, fromResale, infoTitle,
          labelOrderCount, labelOrderDate, labelOrderForm, labelOrderPrice, labelOrderWay,
          layoutCollectInfo, markFlow, markTitle, myTagLayout, myTagTitle, ratingBar, ratingClear,
          ratingTitle, scroll, spinnerOrderPriceUnit, tagLayout, tagTitle2, txtRating);
    }
    // getResourceName turns the stored numeric id into a readable package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
