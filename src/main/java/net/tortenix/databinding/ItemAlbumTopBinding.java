/*
 * Holds typed references to the views of the item_album_top layout, so callers can reach them
 * without doing their own id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up twenty-four child views by id in a fixed order and fails on the first one it
 * cannot find, so a binding that is returned has every field set. The object keeps no state beyond
 * these final references.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemAlbumTopBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ConstraintLayout only at the
   * constructor call, so a root of another type fails with a ClassCastException after all the
   * child lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Five ranked slots share one naming scheme, from first through fifth. Each rank has an album
   * view, a background image, a place view and an album text view.
   */
  @NonNull
  public final MyDraweeView fifthAlbum;

  @NonNull
  public final ImageView fifthBackground;

  @NonNull
  public final TextView fifthPlace;

  @NonNull
  public final TextView fifthTextAlbum;

  @NonNull
  public final MyDraweeView firstAlbum;

  @NonNull
  public final ImageView firstBackground;

  /**
   * firstPlace, secondPlace and thirdPlace are ImageView, while fourthPlace and fifthPlace are
   * TextView. Code that fills the place views must treat the top three and the last two
   * differently.
   */
  @NonNull
  public final ImageView firstPlace;

  @NonNull
  public final TextView firstTextAlbum;

  @NonNull
  public final MyDraweeView fourthAlbum;

  @NonNull
  public final ImageView fourthBackground;

  @NonNull
  public final TextView fourthPlace;

  @NonNull
  public final TextView fourthTextAlbum;

  /**
   * imgCover, more, tips and titleTop sit outside the ranked slots but are required the same way,
   * so each must exist in the layout for bind to succeed.
   */
  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView more;

  @NonNull
  public final MyDraweeView secondAlbum;

  @NonNull
  public final ImageView secondBackground;

  @NonNull
  public final ImageView secondPlace;

  @NonNull
  public final TextView secondTextAlbum;

  @NonNull
  public final MyDraweeView thirdAlbum;

  @NonNull
  public final ImageView thirdBackground;

  @NonNull
  public final ImageView thirdPlace;

  @NonNull
  public final TextView thirdTextAlbum;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView titleTop;

  /**
   * Takes the references as given and checks nothing itself. bind is the path that ensures every
   * argument was found under the same root.
   */
  public ItemAlbumTopBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView fifthAlbum,
      @NonNull ImageView fifthBackground, @NonNull TextView fifthPlace,
      @NonNull TextView fifthTextAlbum, @NonNull MyDraweeView firstAlbum,
      @NonNull ImageView firstBackground, @NonNull ImageView firstPlace,
      @NonNull TextView firstTextAlbum, @NonNull MyDraweeView fourthAlbum,
      @NonNull ImageView fourthBackground, @NonNull TextView fourthPlace,
      @NonNull TextView fourthTextAlbum, @NonNull ImageView imgCover, @NonNull TextView more,
      @NonNull MyDraweeView secondAlbum, @NonNull ImageView secondBackground,
      @NonNull ImageView secondPlace, @NonNull TextView secondTextAlbum,
      @NonNull MyDraweeView thirdAlbum, @NonNull ImageView thirdBackground,
      @NonNull ImageView thirdPlace, @NonNull TextView thirdTextAlbum, @NonNull TextView tips,
      @NonNull TextView titleTop) {
    this.rootView = rootView;
    this.fifthAlbum = fifthAlbum;
    this.fifthBackground = fifthBackground;
    this.fifthPlace = fifthPlace;
    this.fifthTextAlbum = fifthTextAlbum;
    this.firstAlbum = firstAlbum;
    this.firstBackground = firstBackground;
    this.firstPlace = firstPlace;
    this.firstTextAlbum = firstTextAlbum;
    this.fourthAlbum = fourthAlbum;
    this.fourthBackground = fourthBackground;
    this.fourthPlace = fourthPlace;
    this.fourthTextAlbum = fourthTextAlbum;
    this.imgCover = imgCover;
    this.more = more;
    this.secondAlbum = secondAlbum;
    this.secondBackground = secondBackground;
    this.secondPlace = secondPlace;
    this.secondTextAlbum = secondTextAlbum;
    this.thirdAlbum = thirdAlbum;
    this.thirdBackground = thirdBackground;
    this.thirdPlace = thirdPlace;
    this.thirdTextAlbum = thirdTextAlbum;
    this.tips = tips;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's own root rather than the
    // parent. A given parent still supplies the layout params the root is built with.
    View root = inflater.inflate(R.layout.item_album_top, parent, false);
    if (attachToParent) {
      // The root is attached here by hand instead of by the inflater. This path needs a non-null
      // parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Both inflate paths finish in bind, so inflating and binding an existing view go through the
    // same checks.
    return bind(root);
  }

  @NonNull
  public static ItemAlbumTopBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in the listed order, so when several views are missing only the first is
    // reported. For example, if fifth_background and title_top are both absent, id holds
    // fifth_background when the block is left, and the message names that one.
    missingId: {
      id = R.id.fifth_album;
      // findChildViewById returns null when no view under rootView has this id, and that null is
      // what each check below tests.
      MyDraweeView fifthAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fifthAlbum == null) {
        break missingId;
      }

      id = R.id.fifth_background;
      ImageView fifthBackground = ViewBindings.findChildViewById(rootView, id);
      if (fifthBackground == null) {
        break missingId;
      }

      id = R.id.fifth_place;
      TextView fifthPlace = ViewBindings.findChildViewById(rootView, id);
      if (fifthPlace == null) {
        break missingId;
      }

      id = R.id.fifth_text_album;
      TextView fifthTextAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextAlbum == null) {
        break missingId;
      }

      id = R.id.first_album;
      MyDraweeView firstAlbum = ViewBindings.findChildViewById(rootView, id);
      if (firstAlbum == null) {
        break missingId;
      }

      id = R.id.first_background;
      ImageView firstBackground = ViewBindings.findChildViewById(rootView, id);
      if (firstBackground == null) {
        break missingId;
      }

      id = R.id.first_place;
      ImageView firstPlace = ViewBindings.findChildViewById(rootView, id);
      if (firstPlace == null) {
        break missingId;
      }

      id = R.id.first_text_album;
      TextView firstTextAlbum = ViewBindings.findChildViewById(rootView, id);
      if (firstTextAlbum == null) {
        break missingId;
      }

      id = R.id.fourth_album;
      MyDraweeView fourthAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fourthAlbum == null) {
        break missingId;
      }

      id = R.id.fourth_background;
      ImageView fourthBackground = ViewBindings.findChildViewById(rootView, id);
      if (fourthBackground == null) {
        break missingId;
      }

      id = R.id.fourth_place;
      TextView fourthPlace = ViewBindings.findChildViewById(rootView, id);
      if (fourthPlace == null) {
        break missingId;
      }

      id = R.id.fourth_text_album;
      TextView fourthTextAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextAlbum == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.second_album;
      MyDraweeView secondAlbum = ViewBindings.findChildViewById(rootView, id);
      if (secondAlbum == null) {
        break missingId;
      }

      id = R.id.second_background;
      ImageView secondBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondBackground == null) {
        break missingId;
      }

      id = R.id.second_place;
      ImageView secondPlace = ViewBindings.findChildViewById(rootView, id);
      if (secondPlace == null) {
        break missingId;
      }

      id = R.id.second_text_album;
      TextView secondTextAlbum = ViewBindings.findChildViewById(rootView, id);
      if (secondTextAlbum == null) {
        break missingId;
      }

      id = R.id.third_album;
      MyDraweeView thirdAlbum = ViewBindings.findChildViewById(rootView, id);
      if (thirdAlbum == null) {
        break missingId;
      }

      id = R.id.third_background;
      ImageView thirdBackground = ViewBindings.findChildViewById(rootView, id);
      if (thirdBackground == null) {
        break missingId;
      }

      id = R.id.third_place;
      ImageView thirdPlace = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlace == null) {
        break missingId;
      }

      id = R.id.third_text_album;
      TextView thirdTextAlbum = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextAlbum == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_top;
      TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned a view. The arguments follow the
      // constructor's parameter order, which is alphabetical by field name rather than by rank.
      return new ItemAlbumTopBinding((ConstraintLayout) rootView, fifthAlbum, fifthBackground,
          fifthPlace, fifthTextAlbum, firstAlbum, firstBackground, firstPlace, firstTextAlbum,
          fourthAlbum, fourthBackground, fourthPlace, fourthTextAlbum, imgCover, more, secondAlbum,
          secondBackground, secondPlace, secondTextAlbum, thirdAlbum, thirdBackground, thirdPlace,
          thirdTextAlbum, tips, titleTop);
    }
    // Turns the numeric id into its resource name, so the message shows the id as written in the
    // layout instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that handles
    // a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
