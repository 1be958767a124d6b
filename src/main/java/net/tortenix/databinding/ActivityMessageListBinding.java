/*
 * Holds typed references to the views of the message-list layout so that callers can reach them
 * without repeated id lookups. A caller either calls inflate, which builds
 * R.layout.activity_message_list and hands its root to bind, or calls bind directly on a view tree
 * built elsewhere. bind looks up each required child by id in a fixed order. It stops at the first
 * one that is absent and throws with that id's resource name; otherwise it passes all of them to
 * the constructor. The resulting object only stores the references and never looks views up again,
 * so its fields belong to that one view tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Every field is public and final and is set once in the constructor, so inflating the layout
 * again needs a new binding object.
 */
public final class ActivityMessageListBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to LinearLayout, so a layout
   * whose root is another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView care;

  @NonNull
  public final MagicIndicator faceIndicator;

  @NonNull
  public final ViewPager2 facePager;

  @NonNull
  public final LinearLayout facePanel;

  @NonNull
  public final TextView invisibleCare;

  @NonNull
  public final ConstraintLayout layoutPager;

  /**
   * Same object as rootView. bind takes it from the root itself rather than from an id lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSend;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ConstraintLayout messageInputRow;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShapeConstraintLayout sendTips;

  @NonNull
  public final LinearLayout stickerSelectedContainer;

  @NonNull
  public final HorizontalScrollView stickerSelectedScroll;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final EditText txtContent;

  @NonNull
  public final TextView userNickname;

  public ActivityMessageListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionBar,
      @NonNull ImageView btnBack, @NonNull ImageView btnEmoji, @NonNull TextView btnSend,
      @NonNull TextView care, @NonNull MagicIndicator faceIndicator,
      @NonNull ViewPager2 facePager, @NonNull LinearLayout facePanel,
      @NonNull TextView invisibleCare, @NonNull ConstraintLayout layoutPager,
      @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutSend,
      @NonNull RecyclerView list, @NonNull ImageView menu,
      @NonNull ConstraintLayout messageInputRow, @NonNull ImageView pic,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ShapeConstraintLayout sendTips,
      @NonNull LinearLayout stickerSelectedContainer,
      @NonNull HorizontalScrollView stickerSelectedScroll, @NonNull ImageView tipsIcon,
      @NonNull TextView tipsText, @NonNull EditText txtContent, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.btnEmoji = btnEmoji;
    this.btnSend = btnSend;
    this.care = care;
    this.faceIndicator = faceIndicator;
    this.facePager = facePager;
    this.facePanel = facePanel;
    this.invisibleCare = invisibleCare;
    this.layoutPager = layoutPager;
    this.layoutRoot = layoutRoot;
    this.layoutSend = layoutSend;
    this.list = list;
    this.menu = menu;
    this.messageInputRow = messageInputRow;
    this.pic = pic;
    this.refreshLayout = refreshLayout;
    this.sendTips = sendTips;
    this.stickerSelectedContainer = stickerSelectedContainer;
    this.stickerSelectedScroll = stickerSelectedScroll;
    this.tipsIcon = tipsIcon;
    this.tipsText = tipsText;
    this.txtContent = txtContent;
    this.userNickname = userNickname;
  }

  /**
   * Satisfies ViewBinding by returning the LinearLayout held in rootView, typed more narrowly than
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. Without a parent, the layout parameters declared on the root element
   * are not turned into LayoutParams for the inflated view.
   */
  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent, and the parent only supplies LayoutParams. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout file that drops a required id fails at inflation
    // rather than later.
    return bind(root);
  }

  /**
   * findChildViewById searches only the root's descendants, so a required id placed on the root
   * element itself would not be found here.
   */
  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out with its id for the error message.
    int id;
    // Each failed lookup jumps past the return straight to the throw. For example, if btn_emoji is
    // absent, id still equals R.id.btn_emoji when control reaches getResourceName, so the message
    // names that view.
    missingId: {
      // Lookups run in this order and stop at the first absence, so when several views are missing
      // only the earliest one is reported.
      id = R.id.action_bar;
      // The generic return type is cast to the variable's type. A view with this id but of another
      // class therefore throws ClassCastException here instead of being reported missing.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      ImageView btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.care;
      TextView care = ViewBindings.findChildViewById(rootView, id);
      if (care == null) {
        break missingId;
      }

      // The indicator and the pager are fetched as separate fields, and this binding does not
      // connect them.
      id = R.id.face_indicator;
      MagicIndicator faceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (faceIndicator == null) {
        break missingId;
      }

      id = R.id.face_pager;
      ViewPager2 facePager = ViewBindings.findChildViewById(rootView, id);
      if (facePager == null) {
        break missingId;
      }

      id = R.id.face_panel;
      LinearLayout facePanel = ViewBindings.findChildViewById(rootView, id);
      if (facePanel == null) {
        break missingId;
      }

      id = R.id.invisible_care;
      TextView invisibleCare = ViewBindings.findChildViewById(rootView, id);
      if (invisibleCare == null) {
        break missingId;
      }

      id = R.id.layout_pager;
      ConstraintLayout layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no null check applies. A root of another type
      // throws ClassCastException only after the ten lookups above have passed.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layout_send;
      LinearLayout layoutSend = ViewBindings.findChildViewById(rootView, id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.message_input_row;
      ConstraintLayout messageInputRow = ViewBindings.findChildViewById(rootView, id);
      if (messageInputRow == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // This id is camel case unlike its neighbours. It must match the layout file exactly, so
      // renaming only one side breaks this lookup.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send_tips;
      ShapeConstraintLayout sendTips = ViewBindings.findChildViewById(rootView, id);
      if (sendTips == null) {
        break missingId;
      }

      id = R.id.sticker_selected_container;
      LinearLayout stickerSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerSelectedContainer == null) {
        break missingId;
      }

      id = R.id.sticker_selected_scroll;
      HorizontalScrollView stickerSelectedScroll = ViewBindings.findChildViewById(rootView, id);
      if (stickerSelectedScroll == null) {
        break missingId;
      }

      id = R.id.tips_icon;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.txt_content;
      EditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root goes in twice, as rootView and as
      // layoutRoot.
      return new ActivityMessageListBinding((LinearLayout) rootView, actionBar, btnBack, btnEmoji,
          btnSend, care, faceIndicator, facePager, facePanel, invisibleCare, layoutPager,
          layoutRoot, layoutSend, list, menu, messageInputRow, pic, refreshLayout, sendTips,
          stickerSelectedContainer, stickerSelectedScroll, tipsIcon, tipsText, txtContent,
          userNickname);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
