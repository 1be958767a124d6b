/*
 * Binds the activity_user_sign_in layout to typed view references: inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and hands the root to bind. bind looks
 * up every required child by resource ID in a fixed order, stops at the first one that is absent
 * and throws a NullPointerException naming it. Otherwise it builds one immutable holder whose
 * public final fields expose each view. Callers read the fields directly and use getRoot for the
 * top-level ConstraintLayout; nothing is looked up again after construction, so the holder stays
 * tied to that one inflated tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

/**
 * Every field is public and final and is set only by the constructor, so the holder cannot be
 * repointed at other views; each bind call produces a fresh instance.
 */
public final class ActivityUserSignInBinding implements ViewBinding {
  /**
   * Top of the inflated tree, obtained by casting the view handed to bind; getRoot returns this
   * same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnRewardVideo;

  @NonNull
  public final CardView card;

  /**
   * Day and Integral TextViews come in pairs for each ordinal from first to fourteenth, 28 fields
   * in all; fields are in alphabetical order, so the ordinals do not appear in numeric order, with
   * eighth coming before first.
   */
  @NonNull
  public final TextView eighthDay;

  @NonNull
  public final TextView eighthIntegral;

  @NonNull
  public final TextView eleventhDay;

  @NonNull
  public final TextView eleventhIntegral;

  @NonNull
  public final TextView fifthDay;

  @NonNull
  public final TextView fifthIntegral;

  @NonNull
  public final TextView firstDay;

  @NonNull
  public final TextView firstIntegral;

  @NonNull
  public final TextView fourteenthDay;

  @NonNull
  public final TextView fourteenthIntegral;

  @NonNull
  public final TextView fourthDay;

  @NonNull
  public final TextView fourthIntegral;

  @NonNull
  public final ConstraintLayout layoutDoTask;

  /**
   * line1 and line2 are typed as plain View, so bind accepts any view class at those IDs, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView myPoints;

  @NonNull
  public final TextView ninthDay;

  @NonNull
  public final TextView ninthIntegral;

  @NonNull
  public final TextView secondDay;

  @NonNull
  public final TextView secondIntegral;

  @NonNull
  public final TextView seventhDay;

  @NonNull
  public final TextView seventhIntegral;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView signInTips;

  @NonNull
  public final TextView sixthDay;

  @NonNull
  public final TextView sixthIntegral;

  @NonNull
  public final TextView tenthDay;

  @NonNull
  public final TextView tenthIntegral;

  @NonNull
  public final TextView thirdDay;

  @NonNull
  public final TextView thirdIntegral;

  @NonNull
  public final TextView thirteenthDay;

  @NonNull
  public final TextView thirteenthIntegral;

  @NonNull
  public final TextView twelfthDay;

  @NonNull
  public final TextView twelfthIntegral;

  /**
   * Typed as MyDraweeView, so the view found at the user_header ID must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userNickname;

  public ActivityUserSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull TextView actionTitle,
      @NonNull ImageView background, @NonNull ImageView btnBack, @NonNull TextView btnRewardVideo,
      @NonNull CardView card, @NonNull TextView eighthDay, @NonNull TextView eighthIntegral,
      @NonNull TextView eleventhDay, @NonNull TextView eleventhIntegral,
      @NonNull TextView fifthDay, @NonNull TextView fifthIntegral, @NonNull TextView firstDay,
      @NonNull TextView firstIntegral, @NonNull TextView fourteenthDay,
      @NonNull TextView fourteenthIntegral, @NonNull TextView fourthDay,
      @NonNull TextView fourthIntegral, @NonNull ConstraintLayout layoutDoTask,
      @NonNull View line1, @NonNull View line2,
      @NonNull TextView myPoints, @NonNull TextView ninthDay, @NonNull TextView ninthIntegral,
      @NonNull TextView secondDay, @NonNull TextView secondIntegral, @NonNull TextView seventhDay,
      @NonNull TextView seventhIntegral, @NonNull TextView signIn, @NonNull TextView signInTips,
      @NonNull TextView sixthDay, @NonNull TextView sixthIntegral, @NonNull TextView tenthDay,
      @NonNull TextView tenthIntegral, @NonNull TextView thirdDay, @NonNull TextView thirdIntegral,
      @NonNull TextView thirteenthDay, @NonNull TextView thirteenthIntegral,
      @NonNull TextView twelfthDay, @NonNull TextView twelfthIntegral,
      @NonNull MyDraweeView userHeader, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionTitle = actionTitle;
    this.background = background;
    this.btnBack = btnBack;
    this.btnRewardVideo = btnRewardVideo;
    this.card = card;
    this.eighthDay = eighthDay;
    this.eighthIntegral = eighthIntegral;
    this.eleventhDay = eleventhDay;
    this.eleventhIntegral = eleventhIntegral;
    this.fifthDay = fifthDay;
    this.fifthIntegral = fifthIntegral;
    this.firstDay = firstDay;
    this.firstIntegral = firstIntegral;
    this.fourteenthDay = fourteenthDay;
    this.fourteenthIntegral = fourteenthIntegral;
    this.fourthDay = fourthDay;
    this.fourthIntegral = fourthIntegral;
    this.layoutDoTask = layoutDoTask;
    this.line1 = line1;
    this.line2 = line2;
    this.myPoints = myPoints;
    this.ninthDay = ninthDay;
    this.ninthIntegral = ninthIntegral;
    this.secondDay = secondDay;
    this.secondIntegral = secondIntegral;
    this.seventhDay = seventhDay;
    this.seventhIntegral = seventhIntegral;
    this.signIn = signIn;
    this.signInTips = signInTips;
    this.sixthDay = sixthDay;
    this.sixthIntegral = sixthIntegral;
    this.tenthDay = tenthDay;
    this.tenthIntegral = tenthIntegral;
    this.thirdDay = thirdDay;
    this.thirdIntegral = thirdIntegral;
    this.thirteenthDay = thirteenthDay;
    this.thirteenthIntegral = thirteenthIntegral;
    this.twelfthDay = twelfthDay;
    this.twelfthIntegral = twelfthIntegral;
    this.userHeader = userHeader;
    this.userNickname = userNickname;
  }

  /**
   * Returns the same root reference that bind received, with the return type narrowed from View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not resolved against any
   * container, and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityUserSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException;
   * when it is false, parent may be null and serves only to supply layout parameters during
   * inflation.
   */
  @NonNull
  public static ActivityUserSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true: with attach
    // set, LayoutInflater returns the parent instead of the inflated root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_user_sign_in, parent, false);
    // Attaching by hand after inflation keeps the layout parameters the parent produced during
    // inflate and still leaves root as the value to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw if the inflated layout lacks a required ID; in the attach case the root has
    // already been added to parent by the time that happens.
    return bind(root);
  }

  /**
   * Resolves all 42 child views under rootView and builds the holder, or throws on the first one
   * missing; rootView must be a ConstraintLayout, or the cast at construction throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityUserSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit for every failed lookup: each break jumps past the
    // return to the throw below, with the failing ID still in id. Lookups run in alphabetical
    // order of field name and stop at the first miss, so if both fifth_day and second_day are
    // absent, only fifth_day is reported because it is checked earlier.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById returns null when no descendant of rootView has this ID; its result is
      // generic, so a view of another class at this ID fails with ClassCastException at the
      // assignment rather than yielding null.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reward_video;
      TextView btnRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardVideo == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.eighth_day;
      TextView eighthDay = ViewBindings.findChildViewById(rootView, id);
      if (eighthDay == null) {
        break missingId;
      }

      id = R.id.eighth_integral;
      TextView eighthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (eighthIntegral == null) {
        break missingId;
      }

      id = R.id.eleventh_day;
      TextView eleventhDay = ViewBindings.findChildViewById(rootView, id);
      if (eleventhDay == null) {
        break missingId;
      }

      id = R.id.eleventh_integral;
      TextView eleventhIntegral = ViewBindings.findChildViewById(rootView, id);
      if (eleventhIntegral == null) {
        break missingId;
      }

      id = R.id.fifth_day;
      TextView fifthDay = ViewBindings.findChildViewById(rootView, id);
      if (fifthDay == null) {
        break missingId;
      }

      id = R.id.fifth_integral;
      TextView fifthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (fifthIntegral == null) {
        break missingId;
      }

      id = R.id.first_day;
      TextView firstDay = ViewBindings.findChildViewById(rootView, id);
      if (firstDay == null) {
        break missingId;
      }

      id = R.id.first_integral;
      TextView firstIntegral = ViewBindings.findChildViewById(rootView, id);
      if (firstIntegral == null) {
        break missingId;
      }

      id = R.id.fourteenth_day;
      TextView fourteenthDay = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthDay == null) {
        break missingId;
      }

      id = R.id.fourteenth_integral;
      TextView fourteenthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthIntegral == null) {
        break missingId;
      }

      id = R.id.fourth_day;
      TextView fourthDay = ViewBindings.findChildViewById(rootView, id);
      if (fourthDay == null) {
        break missingId;
      }

      id = R.id.fourth_integral;
      TextView fourthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (fourthIntegral == null) {
        break missingId;
      }

      id = R.id.layout_do_task;
      ConstraintLayout layoutDoTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoTask == null) {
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

      id = R.id.my_points;
      TextView myPoints = ViewBindings.findChildViewById(rootView, id);
      if (myPoints == null) {
        break missingId;
      }

      id = R.id.ninth_day;
      TextView ninthDay = ViewBindings.findChildViewById(rootView, id);
      if (ninthDay == null) {
        break missingId;
      }

      id = R.id.ninth_integral;
      TextView ninthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (ninthIntegral == null) {
        break missingId;
      }

      id = R.id.second_day;
      TextView secondDay = ViewBindings.findChildViewById(rootView, id);
      if (secondDay == null) {
        break missingId;
      }

      id = R.id.second_integral;
      TextView secondIntegral = ViewBindings.findChildViewById(rootView, id);
      if (secondIntegral == null) {
        break missingId;
      }

      id = R.id.seventh_day;
      TextView seventhDay = ViewBindings.findChildViewById(rootView, id);
      if (seventhDay == null) {
        break missingId;
      }

      id = R.id.seventh_integral;
      TextView seventhIntegral = ViewBindings.findChildViewById(rootView, id);
      if (seventhIntegral == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sign_in_tips;
      TextView signInTips = ViewBindings.findChildViewById(rootView, id);
      if (signInTips == null) {
        break missingId;
      }

      id = R.id.sixth_day;
      TextView sixthDay = ViewBindings.findChildViewById(rootView, id);
      if (sixthDay == null) {
        break missingId;
      }

      id = R.id.sixth_integral;
      TextView sixthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (sixthIntegral == null) {
        break missingId;
      }

      id = R.id.tenth_day;
      TextView tenthDay = ViewBindings.findChildViewById(rootView, id);
      if (tenthDay == null) {
        break missingId;
      }

      id = R.id.tenth_integral;
      TextView tenthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tenthIntegral == null) {
        break missingId;
      }

      id = R.id.third_day;
      TextView thirdDay = ViewBindings.findChildViewById(rootView, id);
      if (thirdDay == null) {
        break missingId;
      }

      id = R.id.third_integral;
      TextView thirdIntegral = ViewBindings.findChildViewById(rootView, id);
      if (thirdIntegral == null) {
        break missingId;
      }

      id = R.id.thirteenth_day;
      TextView thirteenthDay = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthDay == null) {
        break missingId;
      }

      id = R.id.thirteenth_integral;
      TextView thirteenthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthIntegral == null) {
        break missingId;
      }

      id = R.id.twelfth_day;
      TextView twelfthDay = ViewBindings.findChildViewById(rootView, id);
      if (twelfthDay == null) {
        break missingId;
      }

      id = R.id.twelfth_integral;
      TextView twelfthIntegral = ViewBindings.findChildViewById(rootView, id);
      if (twelfthIntegral == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // user_nickname is the final lookup; getting past its check means all 42 IDs resolved and
      // only the root cast remains.
      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the one check on rootView itself and runs last, so a wrong
      // root type surfaces only after every child was found. The arguments follow the
      // constructor's alphabetical parameter order, which must stay aligned whenever a view is
      // added or removed.
      return new ActivityUserSignInBinding((ConstraintLayout) rootView, actionBar, actionTitle,
          background, btnBack, btnRewardVideo, card, eighthDay, eighthIntegral, eleventhDay,
          eleventhIntegral, fifthDay, fifthIntegral, firstDay, firstIntegral, fourteenthDay,
          fourteenthIntegral, fourthDay, fourthIntegral, layoutDoTask, line1, line2,
          myPoints, ninthDay, ninthIntegral, secondDay, secondIntegral, seventhDay, seventhIntegral,
          signIn, signInTips, sixthDay, sixthIntegral, tenthDay, tenthIntegral, thirdDay,
          thirdIntegral, thirteenthDay, thirteenthIntegral, twelfthDay, twelfthIntegral, userHeader,
          userNickname);
    }
    // Turns the numeric ID into its full resource name, for example "net.tortenix:id/card", so the
    // failure names the view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds the lookup that failed.
    // NullPointerException is unchecked, so callers need not declare it, and the message reads
    // "Missing required view with ID: " followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
