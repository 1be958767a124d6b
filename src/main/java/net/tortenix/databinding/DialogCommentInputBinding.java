/*
 * Holds typed references to the ten views of the dialog_comment_input layout, whose root is a
 * ShapeConstraintLayout. The inflate overloads create the layout and delegate to bind. bind
 * resolves each view by id in a fixed order and builds the binding only when every lookup returns
 * a view. The first absent id ends the search with a NullPointerException carrying that id's
 * resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.comment.ait.AitEditText;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** View binding for DialogCommentInput.  */
public final class DialogCommentInputBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the inflated root to be a ShapeConstraintLayout or a
   * subclass of it.
   */
  @NonNull public final ShapeConstraintLayout rootLayout;

  /**
   * aiteButton and emojiButton come from R.id.btn_aite and R.id.btn_emoji.
   */
  @NonNull public final ImageButton aiteButton;

  @NonNull public final ImageButton emojiButton;

  /**
   * ruleButton and sendButton are TextViews bound from R.id.btn_rule and R.id.btn_send, so the
   * layout may use any TextView subclass for them.
   */
  @NonNull public final TextView ruleButton;

  @NonNull public final TextView sendButton;

  /**
   * Bound from R.id.face_indicator; a view there that is not a MagicIndicator fails the lookup
   * with ClassCastException.
   */
  @NonNull public final MagicIndicator faceIndicator;

  @NonNull public final ViewPager2 facePager;

  @NonNull public final LinearLayout facePanel;

  /**
   * stickerContainer and stickerScroll come from R.id.sticker_selected_container and
   * R.id.sticker_selected_scroll.
   */
  @NonNull public final LinearLayout stickerContainer;

  @NonNull public final HorizontalScrollView stickerScroll;

  /**
   * Bound from R.id.txt_content, the last id bind resolves.
   */
  @NonNull public final AitEditText contentInput;

  /**
   * Takes the views as given; bind is the only path shown that checks each one exists.
   */
  public DialogCommentInputBinding(@NonNull ShapeConstraintLayout rootLayout,
      @NonNull ImageButton aiteButton, @NonNull ImageButton emojiButton,
      @NonNull TextView ruleButton, @NonNull TextView sendButton,
      @NonNull MagicIndicator faceIndicator, @NonNull ViewPager2 facePager,
      @NonNull LinearLayout facePanel, @NonNull LinearLayout stickerContainer,
      @NonNull HorizontalScrollView stickerScroll, @NonNull AitEditText contentInput) {
    this.rootLayout = rootLayout;
    this.aiteButton = aiteButton;
    this.emojiButton = emojiButton;
    this.ruleButton = ruleButton;
    this.sendButton = sendButton;
    this.faceIndicator = faceIndicator;
    this.facePager = facePager;
    this.facePanel = facePanel;
    this.stickerContainer = stickerContainer;
    this.stickerScroll = stickerScroll;
    this.contentInput = contentInput;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so a parent only supplies layout parameters. Attaching
    // is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentInputBinding bind(@NonNull View rootView) {
    // Updated before each lookup so it identifies the missing view after a break.
    int id;
    missingId: {
      // Order matters for reporting: with btn_send and face_pager both absent, only btn_send is
      // named.
      id = R.id.btn_aite;
      ImageButton aiteButton = ViewBindings.findChildViewById(rootView, id);
      if (aiteButton == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      ImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.btn_rule;
      TextView ruleButton = ViewBindings.findChildViewById(rootView, id);
      if (ruleButton == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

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

      id = R.id.sticker_selected_container;
      LinearLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.sticker_selected_scroll;
      HorizontalScrollView stickerScroll = ViewBindings.findChildViewById(rootView, id);
      if (stickerScroll == null) {
        break missingId;
      }

      id = R.id.txt_content;
      AitEditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      // The root cast happens after all ten lookups, so a wrong root type surfaces as
      // ClassCastException only once the children are found.
      return new DialogCommentInputBinding((ShapeConstraintLayout) rootView, aiteButton,
          emojiButton, ruleButton, sendButton, faceIndicator, facePager, facePanel,
          stickerContainer, stickerScroll, contentInput);
    }
    // Converts the numeric id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
