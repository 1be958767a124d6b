/*
 * Binds the header_vendor layout: inflate creates the tree and bind finds twenty-three required
 * children by id, in alphabetical field order, then passes them to the constructor, which keeps
 * them in public final fields. The root and every child are fixed for the object's lifetime, so
 * callers share these references without further lookups. A missing child stops bind at the first
 * absent id and throws with its resource name. Most relate fields are ScrollListBox, but
 * relateHobby and relateSeries are GridListBox, and these types decide which views the lookups
 * accept.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.part.GridListBox;
import net.tortenix.ui.part.ScrollListBox;
import net.tortenix.ui.widget.FlowLayoutTag;
import net.tortenix.ui.widget.MyDraweeView;

public final class HeaderVendorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardAsk;

  @NonNull
  public final CardView cardDynamic;

  @NonNull
  public final CardView cardGoods;

  @NonNull
  public final CardView cardHobby;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final CardView cardPosts;

  @NonNull
  public final CardView cardSeries;

  @NonNull
  public final CardView cardTag;

  @NonNull
  public final CardView cardWorks;

  @NonNull
  public final TextView companyInfo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView companyNickname;

  /**
   * companyScore is the one ShapeTextView field, so a plain TextView placed under company_score
   * fails bind with ClassCastException.
   */
  @NonNull
  public final ShapeTextView companyScore;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ScrollListBox relateAsk;

  @NonNull
  public final ScrollListBox relateDynamic;

  /**
   * A ScrollListBox here, while HeaderSeriesBinding's relateGoods is a RelateGoodsBox; the same
   * name does not mean the same type across headers.
   */
  @NonNull
  public final ScrollListBox relateGoods;

  /**
   * relateHobby and relateSeries are the two GridListBox fields; every other relate field is a
   * ScrollListBox.
   */
  @NonNull
  public final GridListBox relateHobby;

  @NonNull
  public final ScrollListBox relatePosts;

  @NonNull
  public final GridListBox relateSeries;

  @NonNull
  public final ScrollListBox relateTag;

  @NonNull
  public final ScrollListBox relateWorks;

  @NonNull
  public final FlowLayoutTag zoneView;

  /**
   * Assigns every argument unchanged; the nine CardView and seven ScrollListBox parameters are
   * positional, so an order slip compiles but binds the wrong views. bind supplies them in
   * matching order.
   */
  public HeaderVendorBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardAsk,
      @NonNull CardView cardDynamic, @NonNull CardView cardGoods, @NonNull CardView cardHobby,
      @NonNull CardView cardInfo, @NonNull CardView cardPosts, @NonNull CardView cardSeries,
      @NonNull CardView cardTag, @NonNull CardView cardWorks, @NonNull TextView companyInfo,
      @NonNull TextView companyName, @NonNull TextView companyNickname,
      @NonNull ShapeTextView companyScore, @NonNull MyDraweeView cover,
      @NonNull ScrollListBox relateAsk, @NonNull ScrollListBox relateDynamic,
      @NonNull ScrollListBox relateGoods, @NonNull GridListBox relateHobby,
      @NonNull ScrollListBox relatePosts, @NonNull GridListBox relateSeries,
      @NonNull ScrollListBox relateTag, @NonNull ScrollListBox relateWorks,
      @NonNull FlowLayoutTag zoneView) {
    this.rootView = rootView;
    this.cardAsk = cardAsk;
    this.cardDynamic = cardDynamic;
    this.cardGoods = cardGoods;
    this.cardHobby = cardHobby;
    this.cardInfo = cardInfo;
    this.cardPosts = cardPosts;
    this.cardSeries = cardSeries;
    this.cardTag = cardTag;
    this.cardWorks = cardWorks;
    this.companyInfo = companyInfo;
    this.companyName = companyName;
    this.companyNickname = companyNickname;
    this.companyScore = companyScore;
    this.cover = cover;
    this.relateAsk = relateAsk;
    this.relateDynamic = relateDynamic;
    this.relateGoods = relateGoods;
    this.relateHobby = relateHobby;
    this.relatePosts = relatePosts;
    this.relateSeries = relateSeries;
    this.relateTag = relateTag;
    this.relateWorks = relateWorks;
    this.zoneView = zoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVendorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because true would make LayoutInflater return the parent, giving bind
    // the wrong root to search.
    View root = inflater.inflate(R.layout.header_vendor, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups are scoped to rootView, so ids such as cover and zone_view, also used in the series
   * header, match only views in this tree. With several children absent, the earliest in lookup
   * order is the one reported, such as card_ask ahead of zone_view.
   */
  @NonNull
  public static HeaderVendorBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // Breaking out of this block leaves id on the failing lookup; only a full pass reaches the
    // return, so the lines after it handle failure alone.
    missingId: {
      id = R.id.card_ask;
      CardView cardAsk = ViewBindings.findChildViewById(rootView, id);
      if (cardAsk == null) {
        break missingId;
      }

      id = R.id.card_dynamic;
      CardView cardDynamic = ViewBindings.findChildViewById(rootView, id);
      if (cardDynamic == null) {
        break missingId;
      }

      id = R.id.card_goods;
      CardView cardGoods = ViewBindings.findChildViewById(rootView, id);
      if (cardGoods == null) {
        break missingId;
      }

      id = R.id.card_hobby;
      CardView cardHobby = ViewBindings.findChildViewById(rootView, id);
      if (cardHobby == null) {
        break missingId;
      }

      id = R.id.card_info;
      CardView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.card_posts;
      CardView cardPosts = ViewBindings.findChildViewById(rootView, id);
      if (cardPosts == null) {
        break missingId;
      }

      id = R.id.card_series;
      CardView cardSeries = ViewBindings.findChildViewById(rootView, id);
      if (cardSeries == null) {
        break missingId;
      }

      id = R.id.card_tag;
      CardView cardTag = ViewBindings.findChildViewById(rootView, id);
      if (cardTag == null) {
        break missingId;
      }

      id = R.id.card_works;
      CardView cardWorks = ViewBindings.findChildViewById(rootView, id);
      if (cardWorks == null) {
        break missingId;
      }

      id = R.id.company_info;
      TextView companyInfo = ViewBindings.findChildViewById(rootView, id);
      if (companyInfo == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_nickname;
      TextView companyNickname = ViewBindings.findChildViewById(rootView, id);
      if (companyNickname == null) {
        break missingId;
      }

      id = R.id.company_score;
      // The variable's type is the cast target, so a view with this id of another class throws
      // ClassCastException rather than giving null.
      ShapeTextView companyScore = ViewBindings.findChildViewById(rootView, id);
      if (companyScore == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.relate_ask;
      ScrollListBox relateAsk = ViewBindings.findChildViewById(rootView, id);
      if (relateAsk == null) {
        break missingId;
      }

      id = R.id.relate_dynamic;
      ScrollListBox relateDynamic = ViewBindings.findChildViewById(rootView, id);
      if (relateDynamic == null) {
        break missingId;
      }

      id = R.id.relate_goods;
      ScrollListBox relateGoods = ViewBindings.findChildViewById(rootView, id);
      if (relateGoods == null) {
        break missingId;
      }

      id = R.id.relate_hobby;
      GridListBox relateHobby = ViewBindings.findChildViewById(rootView, id);
      if (relateHobby == null) {
        break missingId;
      }

      id = R.id.relate_posts;
      ScrollListBox relatePosts = ViewBindings.findChildViewById(rootView, id);
      if (relatePosts == null) {
        break missingId;
      }

      id = R.id.relate_series;
      GridListBox relateSeries = ViewBindings.findChildViewById(rootView, id);
      if (relateSeries == null) {
        break missingId;
      }

      id = R.id.relate_tag;
      ScrollListBox relateTag = ViewBindings.findChildViewById(rootView, id);
      if (relateTag == null) {
        break missingId;
      }

      id = R.id.relate_works;
      ScrollListBox relateWorks = ViewBindings.findChildViewById(rootView, id);
      if (relateWorks == null) {
        break missingId;
      }

      id = R.id.zone_view;
      FlowLayoutTag zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // The root is cast only after all twenty-three children are found; a non-ConstraintLayout
      // root then throws ClassCastException.
      return new HeaderVendorBinding((ConstraintLayout) rootView, cardAsk, cardDynamic, cardGoods,
          cardHobby, cardInfo, cardPosts, cardSeries, cardTag, cardWorks, companyInfo, companyName,
          companyNickname, companyScore, cover, relateAsk, relateDynamic, relateGoods, relateHobby,
          relatePosts, relateSeries, relateTag, relateWorks, zoneView);
    }
    // getResourceName yields package:id/entry, so a missing relate_tag shows up as a message
    // ending in id/relate_tag.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and not caught by inflate, so the failure reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
