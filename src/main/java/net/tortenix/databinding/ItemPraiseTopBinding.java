/*
 * Binds the item_praise_top layout to typed fields. The fields cover a ConstraintLayout root,
 * four-part rows named first through fifth and "my", four title labels, a cover image, "more" and
 * "tips" labels and a Group. inflate creates the root without attaching it, optionally adds it to
 * a parent, and hands it to bind. bind resolves every child by ID and passes the results to the
 * constructor. The binding holds nothing but final references to views owned by the layout, so
 * anything set through a field goes straight to that view.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemPraiseTopBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it receives to this type only in its return
   * statement, so a root of another class fails with ClassCastException after every child lookup
   * has already succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fifthPlace;

  @NonNull
  public final TextView fifthPraise;

  @NonNull
  public final MyDraweeView fifthUserHeader;

  @NonNull
  public final TextView fifthUserName;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references in the
   * layout, so callers can show or hide that set through this single field instead of view by
   * view.
   */
  @NonNull
  public final Group firstGroup;

  /**
   * The first three place slots are ImageViews, while fourthPlace, fifthPlace and myPlace are
   * TextViews, so code that fills the rows in a loop must treat slots one to three differently
   * from the rest.
   */
  @NonNull
  public final ImageView firstPlace;

  @NonNull
  public final TextView firstPraise;

  @NonNull
  public final MyDraweeView firstUserHeader;

  @NonNull
  public final TextView firstUserName;

  @NonNull
  public final TextView fourthPlace;

  @NonNull
  public final TextView fourthPraise;

  @NonNull
  public final MyDraweeView fourthUserHeader;

  @NonNull
  public final TextView fourthUserName;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView more;

  /**
   * The "my" fields repeat the row pattern of place, praise, header and name as a separate row,
   * apart from the first-to-fifth rows.
   */
  @NonNull
  public final TextView myPlace;

  @NonNull
  public final TextView myPraise;

  @NonNull
  public final MyDraweeView myUserHeader;

  @NonNull
  public final TextView myUserName;

  @NonNull
  public final ImageView secondPlace;

  @NonNull
  public final TextView secondPraise;

  @NonNull
  public final MyDraweeView secondUserHeader;

  @NonNull
  public final TextView secondUserName;

  @NonNull
  public final ImageView thirdPlace;

  @NonNull
  public final TextView thirdPraise;

  @NonNull
  public final MyDraweeView thirdUserHeader;

  @NonNull
  public final TextView thirdUserName;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView titlePraise;

  @NonNull
  public final TextView titleRank;

  @NonNull
  public final TextView titleTop;

  @NonNull
  public final TextView titleUser;

  /**
   * Takes all 33 views in the same order bind passes them, alphabetical by field name, and stores
   * them as given with no null checks. Many arguments share a type, so swapping two TextViews
   * still compiles but wires the wrong labels.
   */
  public ItemPraiseTopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fifthPlace,
      @NonNull TextView fifthPraise, @NonNull MyDraweeView fifthUserHeader,
      @NonNull TextView fifthUserName, @NonNull Group firstGroup, @NonNull ImageView firstPlace,
      @NonNull TextView firstPraise, @NonNull MyDraweeView firstUserHeader,
      @NonNull TextView firstUserName, @NonNull TextView fourthPlace, @NonNull TextView fourthPraise,
      @NonNull MyDraweeView fourthUserHeader, @NonNull TextView fourthUserName,
      @NonNull ImageView imgCover, @NonNull TextView more, @NonNull TextView myPlace,
      @NonNull TextView myPraise, @NonNull MyDraweeView myUserHeader,
      @NonNull TextView myUserName, @NonNull ImageView secondPlace, @NonNull TextView secondPraise,
      @NonNull MyDraweeView secondUserHeader, @NonNull TextView secondUserName,
      @NonNull ImageView thirdPlace, @NonNull TextView thirdPraise,
      @NonNull MyDraweeView thirdUserHeader, @NonNull TextView thirdUserName,
      @NonNull TextView tips, @NonNull TextView titlePraise, @NonNull TextView titleRank,
      @NonNull TextView titleTop, @NonNull TextView titleUser) {
    this.rootView = rootView;
    this.fifthPlace = fifthPlace;
    this.fifthPraise = fifthPraise;
    this.fifthUserHeader = fifthUserHeader;
    this.fifthUserName = fifthUserName;
    this.firstGroup = firstGroup;
    this.firstPlace = firstPlace;
    this.firstPraise = firstPraise;
    this.firstUserHeader = firstUserHeader;
    this.firstUserName = firstUserName;
    this.fourthPlace = fourthPlace;
    this.fourthPraise = fourthPraise;
    this.fourthUserHeader = fourthUserHeader;
    this.fourthUserName = fourthUserName;
    this.imgCover = imgCover;
    this.more = more;
    this.myPlace = myPlace;
    this.myPraise = myPraise;
    this.myUserHeader = myUserHeader;
    this.myUserName = myUserName;
    this.secondPlace = secondPlace;
    this.secondPraise = secondPraise;
    this.secondUserHeader = secondUserHeader;
    this.secondUserName = secondUserName;
    this.thirdPlace = thirdPlace;
    this.thirdPraise = thirdPraise;
    this.thirdUserHeader = thirdUserHeader;
    this.thirdUserName = thirdUserName;
    this.tips = tips;
    this.titlePraise = titlePraise;
    this.titleRank = titleRank;
    this.titleTop = titleTop;
    this.titleUser = titleUser;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers reach layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves the root's layout_* attributes without a container to build
   * LayoutParams from. Use the three-argument form when the view will live in a known parent.
   */
  @NonNull
  public static ItemPraiseTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPraiseTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new root itself rather than the parent. parent
    // still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_praise_top, parent, false);
    // Attaching by hand keeps the return value the item root. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is only detected once the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself. A
   * binding is built only when all 32 children are found.
   */
  @NonNull
  public static ItemPraiseTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump to the error path with a single break. id is
    // assigned before each search, so after a break it still holds the ID that was not found.
    missingId: {
      // Lookup order decides which ID is reported. If both fifth_place and tips are absent, the
      // break at fifth_place fires first and the message names fifth_place.
      id = R.id.fifth_place;
      TextView fifthPlace = ViewBindings.findChildViewById(rootView, id);
      if (fifthPlace == null) {
        break missingId;
      }

      id = R.id.fifth_praise;
      TextView fifthPraise = ViewBindings.findChildViewById(rootView, id);
      if (fifthPraise == null) {
        break missingId;
      }

      id = R.id.fifth_user_header;
      MyDraweeView fifthUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (fifthUserHeader == null) {
        break missingId;
      }

      id = R.id.fifth_user_name;
      TextView fifthUserName = ViewBindings.findChildViewById(rootView, id);
      if (fifthUserName == null) {
        break missingId;
      }

      id = R.id.first_group;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      // Each local's declared type is what the generic result is cast to on assignment. A view
      // with this ID but of another class therefore throws ClassCastException here instead of
      // breaking to the error path.
      id = R.id.first_place;
      ImageView firstPlace = ViewBindings.findChildViewById(rootView, id);
      if (firstPlace == null) {
        break missingId;
      }

      id = R.id.first_praise;
      TextView firstPraise = ViewBindings.findChildViewById(rootView, id);
      if (firstPraise == null) {
        break missingId;
      }

      id = R.id.first_user_header;
      MyDraweeView firstUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstUserHeader == null) {
        break missingId;
      }

      id = R.id.first_user_name;
      TextView firstUserName = ViewBindings.findChildViewById(rootView, id);
      if (firstUserName == null) {
        break missingId;
      }

      id = R.id.fourth_place;
      TextView fourthPlace = ViewBindings.findChildViewById(rootView, id);
      if (fourthPlace == null) {
        break missingId;
      }

      id = R.id.fourth_praise;
      TextView fourthPraise = ViewBindings.findChildViewById(rootView, id);
      if (fourthPraise == null) {
        break missingId;
      }

      id = R.id.fourth_user_header;
      MyDraweeView fourthUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (fourthUserHeader == null) {
        break missingId;
      }

      id = R.id.fourth_user_name;
      TextView fourthUserName = ViewBindings.findChildViewById(rootView, id);
      if (fourthUserName == null) {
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

      id = R.id.my_place;
      TextView myPlace = ViewBindings.findChildViewById(rootView, id);
      if (myPlace == null) {
        break missingId;
      }

      id = R.id.my_praise;
      TextView myPraise = ViewBindings.findChildViewById(rootView, id);
      if (myPraise == null) {
        break missingId;
      }

      id = R.id.my_user_header;
      MyDraweeView myUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (myUserHeader == null) {
        break missingId;
      }

      id = R.id.my_user_name;
      TextView myUserName = ViewBindings.findChildViewById(rootView, id);
      if (myUserName == null) {
        break missingId;
      }

      id = R.id.second_place;
      ImageView secondPlace = ViewBindings.findChildViewById(rootView, id);
      if (secondPlace == null) {
        break missingId;
      }

      id = R.id.second_praise;
      TextView secondPraise = ViewBindings.findChildViewById(rootView, id);
      if (secondPraise == null) {
        break missingId;
      }

      id = R.id.second_user_header;
      MyDraweeView secondUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondUserHeader == null) {
        break missingId;
      }

      id = R.id.second_user_name;
      TextView secondUserName = ViewBindings.findChildViewById(rootView, id);
      if (secondUserName == null) {
        break missingId;
      }

      id = R.id.third_place;
      ImageView thirdPlace = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlace == null) {
        break missingId;
      }

      id = R.id.third_praise;
      TextView thirdPraise = ViewBindings.findChildViewById(rootView, id);
      if (thirdPraise == null) {
        break missingId;
      }

      id = R.id.third_user_header;
      MyDraweeView thirdUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserHeader == null) {
        break missingId;
      }

      id = R.id.third_user_name;
      TextView thirdUserName = ViewBindings.findChildViewById(rootView, id);
      if (thirdUserName == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_praise;
      TextView titlePraise = ViewBindings.findChildViewById(rootView, id);
      if (titlePraise == null) {
        break missingId;
      }

      id = R.id.title_rank;
      TextView titleRank = ViewBindings.findChildViewById(rootView, id);
      if (titleRank == null) {
        break missingId;
      }

      id = R.id.title_top;
      TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.title_user;
      TextView titleUser = ViewBindings.findChildViewById(rootView, id);
      if (titleUser == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null here.
      return new ItemPraiseTopBinding((ConstraintLayout) rootView, fifthPlace, fifthPraise,
          fifthUserHeader, fifthUserName, firstGroup, firstPlace, firstPraise, firstUserHeader,
          firstUserName, fourthPlace, fourthPraise, fourthUserHeader, fourthUserName, imgCover,
          more, myPlace, myPraise, myUserHeader, myUserName, secondPlace, secondPraise,
          secondUserHeader, secondUserName, thirdPlace, thirdPraise, thirdUserHeader, thirdUserName,
          tips, titlePraise, titleRank, titleTop, titleUser);
    }
    // getResourceName turns the int ID into its full package:type/name string for the message. It
    // throws Resources.NotFoundException if the ID has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
