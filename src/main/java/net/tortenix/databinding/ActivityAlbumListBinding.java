/*
 * Binds the album list layout: a LinearLayout root, an included action bar held as its own
 * binding, and eight further views found by id. The inflate methods build the tree and pass its
 * root to bind. bind checks the ids in order and constructs the binding only if all of them are
 * present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityAlbumListBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stores the nested binding produced from the view under R.id.action_bar, not the view itself.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView keywordClear;

  @NonNull
  public final View line1;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialEditText searchKeyword;

  @NonNull
  public final LinearLayout searchLayout;

  public ActivityAlbumListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView btnSearch,
      @NonNull ImageView imgAdd, @NonNull ImageView keywordClear, @NonNull View line1,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager,
      @NonNull MaterialEditText searchKeyword, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSearch = btnSearch;
    this.imgAdd = imgAdd;
    this.keywordClear = keywordClear;
    this.line1 = line1;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root is returned for bind. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in id.
    int id;
    // Example: if pager is absent, the six checks before it pass, id holds R.id.pager when the
    // break fires, and search_keyword and search_layout are never looked up.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built only once the container is known to be non-null, and before the remaining ids are
      // checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.keyword_clear;
      ImageView keywordClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordClear == null) {
        break missingId;
      }

      id = R.id.line1;
      // Typed as plain View, so any widget class under R.id.line1 is accepted.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.search_keyword;
      MaterialEditText searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. The arguments follow the constructor's parameter
      // order.
      return new ActivityAlbumListBinding((LinearLayout) rootView, binding_actionBar, btnSearch,
          imgAdd, keywordClear, line1, listTypeGroup, pager, searchKeyword, searchLayout);
    }
    // Reached only after a break, so id holds the lookup that failed. getResourceName turns that
    // integer into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
