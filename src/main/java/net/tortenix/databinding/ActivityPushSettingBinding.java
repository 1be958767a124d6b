/*
 * Gives typed access to every view of the activity_push_setting layout under a ConstraintLayout
 * root: a nested action bar binding, 22 TextViews and 14 SwitchCompats. Each switch has a TextView
 * field with the same name minus the switch prefix, and 8 further TextViews have no switch
 * partner. inflate builds the layout from R.layout.activity_push_setting and hands its root to
 * bind, which can also be called on an existing tree. bind resolves all 36 child ids one after
 * another and builds the holder only when none is missing; otherwise it throws naming the first
 * missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityPushSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Built in bind from the view under action_bar by PartActionbarBinding.bind, so the action bar's
   * own views are reached through this nested object, not through fields here.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * TextView fields from here to smsPush follow the alphabetical order of their ids, which is the
   * same order in which bind looks them up and the constructor takes them.
   */
  @NonNull
  public final TextView careMessageTitle;

  /**
   * Partner label of switchCommentReplyPush; the layout ids of such a pair differ only by the
   * switch_ prefix, comment_reply_push versus switch_comment_reply_push.
   */
  @NonNull
  public final TextView commentReplyPush;

  @NonNull
  public final TextView emailPush;

  /**
   * Bound from follow_charactar_info_push; the switch for the same row uses
   * switch_follow_charactar_info_push, spelled the same way.
   */
  @NonNull
  public final TextView followCharactarInfoPush;

  @NonNull
  public final TextView followCompanyInfoPush;

  @NonNull
  public final TextView followHobbyInfoPush;

  @NonNull
  public final TextView followPersonInfoPush;

  @NonNull
  public final TextView followSeriesInfoPush;

  @NonNull
  public final TextView followUserUpdatePush;

  @NonNull
  public final TextView followWorksInfoPush;

  @NonNull
  public final TextView getPraisePush;

  /**
   * goodsTitle, careMessageTitle, pushContentTitle, pushSetting, pushState, systemSetting,
   * textPushInteractionNotification and undisturbed are the 8 TextViews with no switch of the same
   * name.
   */
  @NonNull
  public final TextView goodsTitle;

  @NonNull
  public final TextView messagePush;

  @NonNull
  public final TextView privateLetterPush;

  @NonNull
  public final TextView pushContentTitle;

  @NonNull
  public final TextView pushSetting;

  @NonNull
  public final TextView pushState;

  @NonNull
  public final TextView qualityContentPush;

  @NonNull
  public final TextView smsPush;

  /**
   * The 14 SwitchCompat fields come after every label because their ids all begin with switch_ and
   * sort together; for each one, dropping the prefix gives the id of its label.
   */
  @NonNull
  public final SwitchCompat switchCommentReplyPush;

  @NonNull
  public final SwitchCompat switchEmailPush;

  @NonNull
  public final SwitchCompat switchFollowCharactarInfoPush;

  @NonNull
  public final SwitchCompat switchFollowCompanyInfoPush;

  @NonNull
  public final SwitchCompat switchFollowHobbyInfoPush;

  @NonNull
  public final SwitchCompat switchFollowPersonInfoPush;

  @NonNull
  public final SwitchCompat switchFollowSeriesInfoPush;

  @NonNull
  public final SwitchCompat switchFollowUserUpdatePush;

  @NonNull
  public final SwitchCompat switchFollowWorksInfoPush;

  @NonNull
  public final SwitchCompat switchGetPraisePush;

  @NonNull
  public final SwitchCompat switchMessagePush;

  @NonNull
  public final SwitchCompat switchPrivateLetterPush;

  @NonNull
  public final SwitchCompat switchQualityContentPush;

  @NonNull
  public final SwitchCompat switchSmsPush;

  /**
   * The ids system_setting, text_push_interaction_notification and undisturbed sort after the
   * switch_ ids, so these three TextViews close the list.
   */
  @NonNull
  public final TextView systemSetting;

  @NonNull
  public final TextView textPushInteractionNotification;

  @NonNull
  public final TextView undisturbed;

  /**
   * Takes 37 views in the same order as the fields: the root, the action bar binding, 22 TextViews
   * and 14 SwitchCompats. Because long runs of parameters share a type, swapping two arguments
   * still compiles but stores a view in the wrong field, so the call in bind has to follow this
   * list exactly.
   */
  public ActivityPushSettingBinding(@NonNull ConstraintLayout root,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView careMessageTitle,
      @NonNull TextView commentReplyPush, @NonNull TextView emailPush,
      @NonNull TextView followCharactarInfoPush, @NonNull TextView followCompanyInfoPush,
      @NonNull TextView followHobbyInfoPush, @NonNull TextView followPersonInfoPush,
      @NonNull TextView followSeriesInfoPush, @NonNull TextView followUserUpdatePush,
      @NonNull TextView followWorksInfoPush, @NonNull TextView getPraisePush,
      @NonNull TextView goodsTitle, @NonNull TextView messagePush,
      @NonNull TextView privateLetterPush, @NonNull TextView pushContentTitle,
      @NonNull TextView pushSetting, @NonNull TextView pushState,
      @NonNull TextView qualityContentPush, @NonNull TextView smsPush,
      @NonNull SwitchCompat switchCommentReplyPush, @NonNull SwitchCompat switchEmailPush,
      @NonNull SwitchCompat switchFollowCharactarInfoPush,
      @NonNull SwitchCompat switchFollowCompanyInfoPush,
      @NonNull SwitchCompat switchFollowHobbyInfoPush,
      @NonNull SwitchCompat switchFollowPersonInfoPush,
      @NonNull SwitchCompat switchFollowSeriesInfoPush,
      @NonNull SwitchCompat switchFollowUserUpdatePush,
      @NonNull SwitchCompat switchFollowWorksInfoPush, @NonNull SwitchCompat switchGetPraisePush,
      @NonNull SwitchCompat switchMessagePush, @NonNull SwitchCompat switchPrivateLetterPush,
      @NonNull SwitchCompat switchQualityContentPush, @NonNull SwitchCompat switchSmsPush,
      @NonNull TextView systemSetting, @NonNull TextView textPushInteractionNotification,
      @NonNull TextView undisturbed) {
    // Fields are final and set only here, so a binding's view references never change after bind
    // returns.
    this.root = root;
    this.actionBar = actionBar;
    this.careMessageTitle = careMessageTitle;
    this.commentReplyPush = commentReplyPush;
    this.emailPush = emailPush;
    this.followCharactarInfoPush = followCharactarInfoPush;
    this.followCompanyInfoPush = followCompanyInfoPush;
    this.followHobbyInfoPush = followHobbyInfoPush;
    this.followPersonInfoPush = followPersonInfoPush;
    this.followSeriesInfoPush = followSeriesInfoPush;
    this.followUserUpdatePush = followUserUpdatePush;
    this.followWorksInfoPush = followWorksInfoPush;
    this.getPraisePush = getPraisePush;
    this.goodsTitle = goodsTitle;
    this.messagePush = messagePush;
    this.privateLetterPush = privateLetterPush;
    this.pushContentTitle = pushContentTitle;
    this.pushSetting = pushSetting;
    this.pushState = pushState;
    this.qualityContentPush = qualityContentPush;
    this.smsPush = smsPush;
    this.switchCommentReplyPush = switchCommentReplyPush;
    this.switchEmailPush = switchEmailPush;
    this.switchFollowCharactarInfoPush = switchFollowCharactarInfoPush;
    this.switchFollowCompanyInfoPush = switchFollowCompanyInfoPush;
    this.switchFollowHobbyInfoPush = switchFollowHobbyInfoPush;
    this.switchFollowPersonInfoPush = switchFollowPersonInfoPush;
    this.switchFollowSeriesInfoPush = switchFollowSeriesInfoPush;
    this.switchFollowUserUpdatePush = switchFollowUserUpdatePush;
    this.switchFollowWorksInfoPush = switchFollowWorksInfoPush;
    this.switchGetPraisePush = switchGetPraisePush;
    this.switchMessagePush = switchMessagePush;
    this.switchPrivateLetterPush = switchPrivateLetterPush;
    this.switchQualityContentPush = switchQualityContentPush;
    this.switchSmsPush = switchSmsPush;
    this.systemSetting = systemSetting;
    this.textPushInteractionNotification = textPushInteractionNotification;
    this.undisturbed = undisturbed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself, which bind
    // needs; attachment, if requested, is done by hand next.
    View root = inflater.inflate(R.layout.activity_push_setting, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // Binding comes after the optional addView, so the result refers to the same views whether or
    // not they were attached.
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id and breaks out of this labeled block on failure.
    // Control then skips the constructor and reaches the error path with id naming exactly the
    // view that was missing.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches below rootView and returns null when the id is absent, which is
      // the case each following check tests.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested action bar binding is created as soon as its view is found, before any of the
      // other 35 ids are checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      // Lookups run in alphabetical order of id name; when several ids are missing, only the first
      // in that order is reported, e.g. with both care_message_title and undisturbed absent,
      // care_message_title is named.
      id = R.id.care_message_title;
      TextView careMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (careMessageTitle == null) {
        break missingId;
      }

      id = R.id.comment_reply_push;
      TextView commentReplyPush = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyPush == null) {
        break missingId;
      }

      id = R.id.email_push;
      TextView emailPush = ViewBindings.findChildViewById(rootView, id);
      if (emailPush == null) {
        break missingId;
      }

      id = R.id.follow_charactar_info_push;
      TextView followCharactarInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (followCharactarInfoPush == null) {
        break missingId;
      }

      id = R.id.follow_company_info_push;
      TextView followCompanyInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (followCompanyInfoPush == null) {
        break missingId;
      }

      id = R.id.follow_hobby_info_push;
      TextView followHobbyInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (followHobbyInfoPush == null) {
        break missingId;
      }

      id = R.id.follow_person_info_push;
      TextView followPersonInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (followPersonInfoPush == null) {
        break missingId;
      }

      id = R.id.follow_series_info_push;
      TextView followSeriesInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (followSeriesInfoPush == null) {
        break missingId;
      }

      id = R.id.follow_user_update_push;
      TextView followUserUpdatePush = ViewBindings.findChildViewById(rootView, id);
      if (followUserUpdatePush == null) {
        break missingId;
      }

      id = R.id.follow_works_info_push;
      TextView followWorksInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (followWorksInfoPush == null) {
        break missingId;
      }

      id = R.id.get_praise_push;
      TextView getPraisePush = ViewBindings.findChildViewById(rootView, id);
      if (getPraisePush == null) {
        break missingId;
      }

      id = R.id.goods_title;
      TextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      id = R.id.message_push;
      TextView messagePush = ViewBindings.findChildViewById(rootView, id);
      if (messagePush == null) {
        break missingId;
      }

      id = R.id.private_letter_push;
      TextView privateLetterPush = ViewBindings.findChildViewById(rootView, id);
      if (privateLetterPush == null) {
        break missingId;
      }

      id = R.id.push_content_title;
      TextView pushContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushContentTitle == null) {
        break missingId;
      }

      id = R.id.push_setting;
      TextView pushSetting = ViewBindings.findChildViewById(rootView, id);
      if (pushSetting == null) {
        break missingId;
      }

      id = R.id.push_state;
      TextView pushState = ViewBindings.findChildViewById(rootView, id);
      if (pushState == null) {
        break missingId;
      }

      id = R.id.quality_content_push;
      TextView qualityContentPush = ViewBindings.findChildViewById(rootView, id);
      if (qualityContentPush == null) {
        break missingId;
      }

      id = R.id.sms_push;
      TextView smsPush = ViewBindings.findChildViewById(rootView, id);
      if (smsPush == null) {
        break missingId;
      }

      // The switch_ ids are resolved from here, after all the labels. A layout that keeps a label
      // but drops its switch, say switch_sms_push, fails at that switch's step even though
      // sms_push was found earlier.
      id = R.id.switch_comment_reply_push;
      SwitchCompat switchCommentReplyPush = ViewBindings.findChildViewById(rootView, id);
      if (switchCommentReplyPush == null) {
        break missingId;
      }

      id = R.id.switch_email_push;
      SwitchCompat switchEmailPush = ViewBindings.findChildViewById(rootView, id);
      if (switchEmailPush == null) {
        break missingId;
      }

      id = R.id.switch_follow_charactar_info_push;
      SwitchCompat switchFollowCharactarInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowCharactarInfoPush == null) {
        break missingId;
      }

      id = R.id.switch_follow_company_info_push;
      SwitchCompat switchFollowCompanyInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowCompanyInfoPush == null) {
        break missingId;
      }

      id = R.id.switch_follow_hobby_info_push;
      SwitchCompat switchFollowHobbyInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowHobbyInfoPush == null) {
        break missingId;
      }

      id = R.id.switch_follow_person_info_push;
      SwitchCompat switchFollowPersonInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowPersonInfoPush == null) {
        break missingId;
      }

      id = R.id.switch_follow_series_info_push;
      SwitchCompat switchFollowSeriesInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowSeriesInfoPush == null) {
        break missingId;
      }

      id = R.id.switch_follow_user_update_push;
      SwitchCompat switchFollowUserUpdatePush = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowUserUpdatePush == null) {
        break missingId;
      }

      id = R.id.switch_follow_works_info_push;
      SwitchCompat switchFollowWorksInfoPush = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowWorksInfoPush == null) {
        break missingId;
      }

      id = R.id.switch_get_praise_push;
      SwitchCompat switchGetPraisePush = ViewBindings.findChildViewById(rootView, id);
      if (switchGetPraisePush == null) {
        break missingId;
      }

      id = R.id.switch_message_push;
      SwitchCompat switchMessagePush = ViewBindings.findChildViewById(rootView, id);
      if (switchMessagePush == null) {
        break missingId;
      }

      id = R.id.switch_private_letter_push;
      SwitchCompat switchPrivateLetterPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivateLetterPush == null) {
        break missingId;
      }

      id = R.id.switch_quality_content_push;
      SwitchCompat switchQualityContentPush = ViewBindings.findChildViewById(rootView, id);
      if (switchQualityContentPush == null) {
        break missingId;
      }

      id = R.id.switch_sms_push;
      SwitchCompat switchSmsPush = ViewBindings.findChildViewById(rootView, id);
      if (switchSmsPush == null) {
        break missingId;
      }

      id = R.id.system_setting;
      TextView systemSetting = ViewBindings.findChildViewById(rootView, id);
      if (systemSetting == null) {
        break missingId;
      }

      id = R.id.text_push_interaction_notification;
      TextView textPushInteractionNotification = ViewBindings.findChildViewById(rootView, id);
      if (textPushInteractionNotification == null) {
        break missingId;
      }

      // Last required id; passing this check means all 36 child lookups succeeded.
      id = R.id.undisturbed;
      TextView undisturbed = ViewBindings.findChildViewById(rootView, id);
      if (undisturbed == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here instead of the missing-id exception.
      return new ActivityPushSettingBinding((ConstraintLayout) rootView, binding_actionBar,
          careMessageTitle, commentReplyPush, emailPush, followCharactarInfoPush,
          followCompanyInfoPush, followHobbyInfoPush, followPersonInfoPush, followSeriesInfoPush,
          followUserUpdatePush, followWorksInfoPush, getPraisePush, goodsTitle, messagePush,
          privateLetterPush, pushContentTitle, pushSetting, pushState, qualityContentPush, smsPush,
          switchCommentReplyPush, switchEmailPush, switchFollowCharactarInfoPush,
          switchFollowCompanyInfoPush, switchFollowHobbyInfoPush, switchFollowPersonInfoPush,
          switchFollowSeriesInfoPush, switchFollowUserUpdatePush, switchFollowWorksInfoPush,
          switchGetPraisePush, switchMessagePush, switchPrivateLetterPush,
          switchQualityContentPush, switchSmsPush, systemSetting, textPushInteractionNotification,
          undisturbed);
    }
    // Resolves the failing id to its full resource name in package:type/entry form, so the message
    // ends with, for example, id/switch_email_push rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, so code that catches failures from bind
    // or inflate must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
