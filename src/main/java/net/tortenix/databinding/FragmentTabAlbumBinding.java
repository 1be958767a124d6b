/*
 * Binds the album tab layout, holding final references to twenty views beneath a ConstraintLayout
 * root, among them a ViewPager2, a MagicIndicator, six ShapeTextView views, a
 * ShapeConstraintLayout, a Barrier and an OrdinaryProgressBar. Both inflate overloads inflate
 * R.layout.fragment_tab_album and delegate to bind. bind checks every id in a fixed order, stops
 * at the first absent one and throws with its name, and otherwise passes all views to the
 * constructor in field order. Because the fields are final, a rebound layout needs a new instance
 * from bind.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.OrdinaryProgressBar;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTabAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ViewPager2 albumListPager;

  @NonNull
  public final FrameLayout albumTabBar;

  /**
   * A ConstraintLayout Barrier positions constrained views from the edge of the views it
   * references; it is bound like any other view, so its id must be present too.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView btn;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ConstraintLayout layoutListBar;

  @NonNull
  public final View line1;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final OrdinaryProgressBar seekProgress;

  @NonNull
  public final ShapeTextView textCover;

  @NonNull
  public final TextView title;

  @NonNull
  public final ShapeTextView txtCare;

  @NonNull
  public final ShapeTextView txtDefault;

  @NonNull
  public final ShapeTextView txtPraise;

  @NonNull
  public final ShapeTextView txtRanking;

  @NonNull
  public final ShapeTextView txtUpdate;

  @NonNull
  public final ShapeConstraintLayout updLayout;

  @NonNull
  public final TextView zoneBrowse;

  /**
   * Takes the views already resolved by bind and stores them without checks; callers outside bind
   * must supply non-null views themselves.
   */
  public FragmentTabAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ViewPager2 albumListPager,
      @NonNull FrameLayout albumTabBar, @NonNull Barrier barrier, @NonNull TextView btn,
      @NonNull MyDraweeView cover, @NonNull ImageView imgAdd,
      @NonNull ConstraintLayout layoutListBar, @NonNull View line1,
      @NonNull MagicIndicator listTypeGroup, @NonNull OrdinaryProgressBar seekProgress,
      @NonNull ShapeTextView textCover, @NonNull TextView title, @NonNull ShapeTextView txtCare,
      @NonNull ShapeTextView txtDefault, @NonNull ShapeTextView txtPraise,
      @NonNull ShapeTextView txtRanking, @NonNull ShapeTextView txtUpdate,
      @NonNull ShapeConstraintLayout updLayout, @NonNull TextView zoneBrowse) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.albumListPager = albumListPager;
    this.albumTabBar = albumTabBar;
    this.barrier = barrier;
    this.btn = btn;
    this.cover = cover;
    this.imgAdd = imgAdd;
    this.layoutListBar = layoutListBar;
    this.line1 = line1;
    this.listTypeGroup = listTypeGroup;
    this.seekProgress = seekProgress;
    this.textCover = textCover;
    this.title = title;
    this.txtCare = txtCare;
    this.txtDefault = txtDefault;
    this.txtPraise = txtPraise;
    this.txtRanking = txtRanking;
    this.txtUpdate = txtUpdate;
    this.updLayout = updLayout;
    this.zoneBrowse = zoneBrowse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root unparented and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is the layout root; the optional parent only
    // shapes the root's LayoutParams at this point.
    View root = inflater.inflate(R.layout.fragment_tab_album, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabAlbumBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which becomes the reported id when the block exits
    // early.
    int id;
    // Any break out of this block bypasses the constructor and goes to the exception below.
    missingId: {
      // Checks follow this order, so with txt_care and zone_browse both absent, id stops at
      // R.id.txt_care and that is the name reported.
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.album_list_pager;
      ViewPager2 albumListPager = ViewBindings.findChildViewById(rootView, id);
      if (albumListPager == null) {
        break missingId;
      }

      id = R.id.album_tab_bar;
      FrameLayout albumTabBar = ViewBindings.findChildViewById(rootView, id);
      if (albumTabBar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cover;
      // The assignment narrows to MyDraweeView; a view of another class under R.id.cover throws
      // ClassCastException here rather than being treated as missing.
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.layout_list_bar;
      ConstraintLayout layoutListBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutListBar == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.seek_progress;
      OrdinaryProgressBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.text_cover;
      ShapeTextView textCover = ViewBindings.findChildViewById(rootView, id);
      if (textCover == null) {
        break missingId;
      }

      // findChildViewById returns the first match in depth-first order beneath the root's
      // children, so if a nested view reuses the title id, that view can be bound instead.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_care;
      ShapeTextView txtCare = ViewBindings.findChildViewById(rootView, id);
      if (txtCare == null) {
        break missingId;
      }

      id = R.id.txt_default;
      ShapeTextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txt_praise;
      ShapeTextView txtPraise = ViewBindings.findChildViewById(rootView, id);
      if (txtPraise == null) {
        break missingId;
      }

      id = R.id.txt_ranking;
      ShapeTextView txtRanking = ViewBindings.findChildViewById(rootView, id);
      if (txtRanking == null) {
        break missingId;
      }

      id = R.id.txt_update;
      ShapeTextView txtUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdate == null) {
        break missingId;
      }

      id = R.id.upd_layout;
      ShapeConstraintLayout updLayout = ViewBindings.findChildViewById(rootView, id);
      if (updLayout == null) {
        break missingId;
      }

      id = R.id.zone_browse;
      TextView zoneBrowse = ViewBindings.findChildViewById(rootView, id);
      if (zoneBrowse == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the layout's top and throws
      // ClassCastException otherwise.
      return new FragmentTabAlbumBinding((ConstraintLayout) rootView, actionBar, albumListPager,
          albumTabBar, barrier, btn, cover, imgAdd, layoutListBar, line1, listTypeGroup,
          seekProgress, textCover, title, txtCare, txtDefault, txtPraise, txtRanking, txtUpdate,
          updLayout, zoneBrowse);
    }
    // Looks up the resource name of the first missing id, e.g. "net.tortenix:id/zone_browse", for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so bind never yields a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
