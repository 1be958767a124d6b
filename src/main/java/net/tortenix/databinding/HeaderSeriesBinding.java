/*
 * Binds the header_series layout: inflate builds the view tree and hands its root to bind, which
 * looks up twenty-one required children by id in a fixed order and passes them to the constructor.
 * The finished object holds the root and each child in a public final field, so callers reach
 * views without further lookups. If any child is absent, bind stops at the first one missing and
 * throws an exception carrying that view's resource name. Several field names, such as
 * relateGoods, recur in the vendor header binding with different view types.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.GridListBox;
import net.tortenix.ui.part.GridPictureListBox;
import net.tortenix.ui.part.HScrollAlbumListBox;
import net.tortenix.ui.part.RelateGoodsBox;
import net.tortenix.ui.part.ScrollListBox;
import net.tortenix.ui.widget.FlowLayoutTag;
import net.tortenix.ui.widget.MyDraweeView;

public final class HeaderSeriesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper view, yet bind still requires it by id like every
   * visible child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardAlbum;

  @NonNull
  public final CardView cardForum;

  @NonNull
  public final CardView cardGoods;

  @NonNull
  public final CardView cardHobby;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final CardView cardRelateSeries;

  @NonNull
  public final CardView cardSubSeries;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final View line1;

  @NonNull
  public final HScrollAlbumListBox relateAlbum;

  @NonNull
  public final ScrollListBox relateForum;

  /**
   * Typed RelateGoodsBox here, while the relateGoods field of HeaderVendorBinding is a
   * ScrollListBox, so code shared between the two headers cannot assume one type.
   */
  @NonNull
  public final RelateGoodsBox relateGoods;

  @NonNull
  public final GridPictureListBox relateHobby;

  /**
   * relateRelateSeries and relateSubSeries share the GridListBox type and differ only by the id
   * they were found under.
   */
  @NonNull
  public final GridListBox relateRelateSeries;

  @NonNull
  public final GridListBox relateSubSeries;

  @NonNull
  public final TextView seriesInfo;

  @NonNull
  public final TextView seriesName;

  @NonNull
  public final TextView seriesNickname;

  @NonNull
  public final TextView seriesParent;

  @NonNull
  public final FlowLayoutTag zoneView;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each argument
   * came from the layout. Parameters follow the fields in alphabetical order, and two GridListBox
   * arguments sit side by side, so swapping them compiles silently.
   */
  public HeaderSeriesBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull CardView cardAlbum, @NonNull CardView cardForum, @NonNull CardView cardGoods,
      @NonNull CardView cardHobby, @NonNull CardView cardInfo, @NonNull CardView cardRelateSeries,
      @NonNull CardView cardSubSeries, @NonNull MyDraweeView cover, @NonNull View line1,
      @NonNull HScrollAlbumListBox relateAlbum, @NonNull ScrollListBox relateForum,
      @NonNull RelateGoodsBox relateGoods, @NonNull GridPictureListBox relateHobby,
      @NonNull GridListBox relateRelateSeries, @NonNull GridListBox relateSubSeries,
      @NonNull TextView seriesInfo, @NonNull TextView seriesName, @NonNull TextView seriesNickname,
      @NonNull TextView seriesParent, @NonNull FlowLayoutTag zoneView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardAlbum = cardAlbum;
    this.cardForum = cardForum;
    this.cardGoods = cardGoods;
    this.cardHobby = cardHobby;
    this.cardInfo = cardInfo;
    this.cardRelateSeries = cardRelateSeries;
    this.cardSubSeries = cardSubSeries;
    this.cover = cover;
    this.line1 = line1;
    this.relateAlbum = relateAlbum;
    this.relateForum = relateForum;
    this.relateGoods = relateGoods;
    this.relateHobby = relateHobby;
    this.relateRelateSeries = relateRelateSeries;
    this.relateSubSeries = relateSubSeries;
    this.seriesInfo = seriesInfo;
    this.seriesName = seriesName;
    this.seriesNickname = seriesNickname;
    this.seriesParent = seriesParent;
    this.zoneView = zoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters; with true,
    // LayoutInflater would return the parent, and bind would search from the wrong root.
    View root = inflater.inflate(R.layout.header_series, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only under rootView, so the ids cover and line1, which also appear in other header
   * layouts, cannot match views outside this tree. If several children are missing, only the first
   * in lookup order is reported, for example barrier before zone_view.
   */
  @NonNull
  public static HeaderSeriesBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing id;
    // the return is reached only when every lookup succeeds, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.barrier;
      // findChildViewById takes its return type from the variable, so a view that has this id but
      // another class fails with ClassCastException here rather than yielding null.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.card_album;
      CardView cardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cardAlbum == null) {
        break missingId;
      }

      id = R.id.card_forum;
      CardView cardForum = ViewBindings.findChildViewById(rootView, id);
      if (cardForum == null) {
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

      id = R.id.card_relate_series;
      CardView cardRelateSeries = ViewBindings.findChildViewById(rootView, id);
      if (cardRelateSeries == null) {
        break missingId;
      }

      id = R.id.card_sub_series;
      CardView cardSubSeries = ViewBindings.findChildViewById(rootView, id);
      if (cardSubSeries == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.relate_album;
      HScrollAlbumListBox relateAlbum = ViewBindings.findChildViewById(rootView, id);
      if (relateAlbum == null) {
        break missingId;
      }

      id = R.id.relate_forum;
      ScrollListBox relateForum = ViewBindings.findChildViewById(rootView, id);
      if (relateForum == null) {
        break missingId;
      }

      id = R.id.relate_goods;
      RelateGoodsBox relateGoods = ViewBindings.findChildViewById(rootView, id);
      if (relateGoods == null) {
        break missingId;
      }

      id = R.id.relate_hobby;
      GridPictureListBox relateHobby = ViewBindings.findChildViewById(rootView, id);
      if (relateHobby == null) {
        break missingId;
      }

      id = R.id.relate_relate_series;
      GridListBox relateRelateSeries = ViewBindings.findChildViewById(rootView, id);
      if (relateRelateSeries == null) {
        break missingId;
      }

      id = R.id.relate_sub_series;
      GridListBox relateSubSeries = ViewBindings.findChildViewById(rootView, id);
      if (relateSubSeries == null) {
        break missingId;
      }

      id = R.id.series_info;
      TextView seriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfo == null) {
        break missingId;
      }

      id = R.id.series_name;
      TextView seriesName = ViewBindings.findChildViewById(rootView, id);
      if (seriesName == null) {
        break missingId;
      }

      id = R.id.series_nickname;
      TextView seriesNickname = ViewBindings.findChildViewById(rootView, id);
      if (seriesNickname == null) {
        break missingId;
      }

      id = R.id.series_parent;
      TextView seriesParent = ViewBindings.findChildViewById(rootView, id);
      if (seriesParent == null) {
        break missingId;
      }

      id = R.id.zone_view;
      FlowLayoutTag zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // The cast comes after all twenty-one lookups, so a root that is not a ConstraintLayout
      // surfaces as ClassCastException only once every child has been found.
      return new HeaderSeriesBinding((ConstraintLayout) rootView, barrier, cardAlbum, cardForum,
          cardGoods, cardHobby, cardInfo, cardRelateSeries, cardSubSeries, cover, line1, relateAlbum,
          relateForum, relateGoods, relateHobby, relateRelateSeries, relateSubSeries, seriesInfo,
          seriesName, seriesNickname, seriesParent, zoneView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry; with only
    // zone_view absent, the message ends in id/zone_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and neither inflate overload catches it, so it also escapes from
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
