/*
 * Gives typed access to the views of the message user-list layout. These include a nested
 * action-bar binding, a SwipeRecyclerView with a refresh header and SmartRefreshLayout, and six
 * TextView and ShapeTextView pairs. inflate builds R.layout.activity_message_user_list and hands
 * its root to bind. bind fetches twenty-one ids in a fixed order and throws with the first absent
 * one's resource name. On success every reference is stored once in final fields and never looked
 * up again.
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

import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;

public final class ActivityMessageUserListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding over the included action-bar view, built by bind right after that view is
   * found.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageView imgBlock;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final SwipeRecyclerView list;

  /**
   * Found among the root's descendants like any other view, so the lookup succeeds wherever the
   * header sits in the tree.
   */
  @NonNull
  public final MaterialHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Field names here drop the txt_ prefix of their ids, so cares comes from txt_cares and
   * caresCount from txt_cares_count. When tracing a view back to the layout, search by id rather
   * than by field name.
   */
  @NonNull
  public final TextView cares;

  @NonNull
  public final ShapeTextView caresCount;

  @NonNull
  public final TextView goods;

  @NonNull
  public final ShapeTextView goodsCount;

  @NonNull
  public final TextView like;

  @NonNull
  public final ShapeTextView likeCount;

  /**
   * Comes from txt_list_title and, unlike the six labels, has no ShapeTextView count partner.
   */
  @NonNull
  public final TextView listTitle;

  @NonNull
  public final TextView notice;

  @NonNull
  public final ShapeTextView noticeCount;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final ShapeTextView recommendCount;

  @NonNull
  public final TextView reply;

  @NonNull
  public final ShapeTextView replyCount;

  @NonNull
  public final View viewBackground;

  /**
   * Parameters follow the same order as the fields and the lookups in bind. With many same-typed
   * neighbours, two swapped TextView arguments still compile, so keep the three orders aligned
   * when adding a view.
   */
  public ActivityMessageUserListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageView imgBlock, @NonNull View line1,
      @NonNull View line2, @NonNull SwipeRecyclerView list, @NonNull MaterialHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView cares,
      @NonNull ShapeTextView caresCount, @NonNull TextView goods,
      @NonNull ShapeTextView goodsCount, @NonNull TextView like, @NonNull ShapeTextView likeCount,
      @NonNull TextView listTitle, @NonNull TextView notice, @NonNull ShapeTextView noticeCount,
      @NonNull TextView recommend, @NonNull ShapeTextView recommendCount, @NonNull TextView reply,
      @NonNull ShapeTextView replyCount, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgBlock = imgBlock;
    this.line1 = line1;
    this.line2 = line2;
    this.list = list;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.cares = cares;
    this.caresCount = caresCount;
    this.goods = goods;
    this.goodsCount = goodsCount;
    this.like = like;
    this.likeCount = likeCount;
    this.listTitle = listTitle;
    this.notice = notice;
    this.noticeCount = noticeCount;
    this.recommend = recommend;
    this.recommendCount = recommendCount;
    this.reply = reply;
    this.replyCount = replyCount;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root. Any attaching happens by
    // hand below.
    View root = inflater.inflate(R.layout.activity_message_user_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageUserListBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first absent id, so when several views are missing only the earliest
      // in this order is reported.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is wrapped in its own binding before the other twenty ids are checked. An
      // exception from that call propagates from here rather than from the throw below.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.img_block;
      ImageView imgBlock = ViewBindings.findChildViewById(rootView, id);
      if (imgBlock == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list;
      // The generic result is cast to SwipeRecyclerView, so a plain RecyclerView under this id
      // throws ClassCastException here instead of being reported missing.
      SwipeRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      MaterialHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_cares;
      TextView cares = ViewBindings.findChildViewById(rootView, id);
      if (cares == null) {
        break missingId;
      }

      id = R.id.txt_cares_count;
      ShapeTextView caresCount = ViewBindings.findChildViewById(rootView, id);
      if (caresCount == null) {
        break missingId;
      }

      id = R.id.txt_goods;
      TextView goods = ViewBindings.findChildViewById(rootView, id);
      if (goods == null) {
        break missingId;
      }

      id = R.id.txt_goods_count;
      ShapeTextView goodsCount = ViewBindings.findChildViewById(rootView, id);
      if (goodsCount == null) {
        break missingId;
      }

      id = R.id.txt_like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      ShapeTextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.txt_list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.txt_notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.txt_notice_count;
      ShapeTextView noticeCount = ViewBindings.findChildViewById(rootView, id);
      if (noticeCount == null) {
        break missingId;
      }

      id = R.id.txt_recommend;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.txt_recommend_count;
      ShapeTextView recommendCount = ViewBindings.findChildViewById(rootView, id);
      if (recommendCount == null) {
        break missingId;
      }

      id = R.id.txt_reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.txt_reply_count;
      ShapeTextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = R.id.view_background;
      // Declared as a plain View, so any view class under view_background passes.
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twenty-one lookups. A root of
      // another type passes every check and then throws ClassCastException.
      return new ActivityMessageUserListBinding((LinearLayout) rootView, binding_actionBar, imgBlock,
          line1, line2, list, refreshHeader, refreshLayout, cares, caresCount, goods, goodsCount,
          like, likeCount, listTitle, notice, noticeCount, recommend, recommendCount, reply,
          replyCount, viewBackground);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
