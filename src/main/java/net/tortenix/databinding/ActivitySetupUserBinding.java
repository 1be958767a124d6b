/*
 * Gives typed, final access to the views of the R.layout.activity_setup_user layout. inflate hands
 * the inflated root to bind, and bind can also be used alone on an existing view. bind checks each
 * required child by id in a fixed order and wraps the action bar view in a PartActionbarBinding.
 * It constructs the object only when all of them are present. Otherwise it throws with the name of
 * the first missing id. The views come in matching sets for birthday, header, introduction,
 * nickname, sex and sign: a bg_ view, a title_ TextView and a user_ view for each.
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

/**
 * Stores references only, so every field is the same view object that lives in the inflated
 * hierarchy.
 */
public final class ActivitySetupUserBinding implements ViewBinding {
  /**
   * Layout root. bind casts the given view to ConstraintLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding made by PartActionbarBinding.bind from the view with id action_bar.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * bgBirthday through bgSign are plain View fields under ids with a bg_ prefix. bind requires all
   * six.
   */
  @NonNull
  public final View bgBirthday;

  @NonNull
  public final View bgHeader;

  @NonNull
  public final View bgIntroduction;

  @NonNull
  public final View bgNickname;

  @NonNull
  public final View bgSex;

  @NonNull
  public final View bgSign;

  /**
   * line1 through line5 come from ids line1 to line5. These ids share names with ids used by
   * ActivitySetupBinding but are looked up only inside this layout's root.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  /**
   * Typed as ImageView, so the view with id more_header must be an ImageView or the assignment in
   * bind fails.
   */
  @NonNull
  public final ImageView moreHeader;

  /**
   * The title_ TextViews pair with the user_ views of the same suffix. For example, titleSex and
   * userSex come from R.id.title_sex and R.id.user_sex.
   */
  @NonNull
  public final TextView titleBirthday;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView titleIntroduction;

  @NonNull
  public final TextView titleNickname;

  @NonNull
  public final TextView titleSex;

  @NonNull
  public final TextView titleSign;

  @NonNull
  public final TextView userBirthday;

  /**
   * Found under R.id.user_header and typed as MyDraweeView. bind requires the layout's view with
   * that id to be of that class.
   */
  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userIntroduction;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final TextView userSex;

  @NonNull
  public final TextView userSign;

  /**
   * Arguments are positional, and most are View or TextView, so swapping two of the same type
   * still compiles and binds the wrong views. bind passes them in exactly this order.
   */
  public ActivitySetupUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull View bgBirthday, @NonNull View bgHeader,
      @NonNull View bgIntroduction, @NonNull View bgNickname, @NonNull View bgSex,
      @NonNull View bgSign, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull ImageView moreHeader,
      @NonNull TextView titleBirthday, @NonNull TextView titleHeader,
      @NonNull TextView titleIntroduction, @NonNull TextView titleNickname,
      @NonNull TextView titleSex, @NonNull TextView titleSign, @NonNull TextView userBirthday,
      @NonNull MyDraweeView userHeader, @NonNull TextView userIntroduction,
      @NonNull TextView userNickname, @NonNull TextView userSex, @NonNull TextView userSign) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bgBirthday = bgBirthday;
    this.bgHeader = bgHeader;
    this.bgIntroduction = bgIntroduction;
    this.bgNickname = bgNickname;
    this.bgSex = bgSex;
    this.bgSign = bgSign;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.moreHeader = moreHeader;
    this.titleBirthday = titleBirthday;
    this.titleHeader = titleHeader;
    this.titleIntroduction = titleIntroduction;
    this.titleNickname = titleNickname;
    this.titleSex = titleSex;
    this.titleSign = titleSign;
    this.userBirthday = userBirthday;
    this.userHeader = userHeader;
    this.userIntroduction = userIntroduction;
    this.userNickname = userNickname;
    this.userSex = userSex;
    this.userSign = userSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivitySetupUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that parent supplies layout params, then adds the root by
   * hand when asked. With attachToParent true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySetupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setup_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a missing id fails here rather than on first use of a
    // field.
    return bind(root);
  }

  /**
   * Looks up each id among rootView's descendants in a fixed order. The first id not found is the
   * one named in the exception, even if later ids are missing too.
   */
  @NonNull
  public static ActivitySetupUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the single throw, with id still set
    // to the id just tried. The return is reached only when all 25 lookups succeed.
    missingId: {
      id = R.id.action_bar;
      View action_bar = ViewBindings.findChildViewById(rootView, id);
      if (action_bar == null) {
        break missingId;
      }
      // The action bar is wrapped before the other lookups, so PartActionbarBinding.bind runs even
      // when a later id is missing.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(action_bar);

      id = R.id.bg_birthday;
      View bgBirthday = ViewBindings.findChildViewById(rootView, id);
      if (bgBirthday == null) {
        break missingId;
      }

      id = R.id.bg_header;
      View bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.bg_introduction;
      View bgIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (bgIntroduction == null) {
        break missingId;
      }

      id = R.id.bg_nickname;
      View bgNickname = ViewBindings.findChildViewById(rootView, id);
      if (bgNickname == null) {
        break missingId;
      }

      id = R.id.bg_sex;
      View bgSex = ViewBindings.findChildViewById(rootView, id);
      if (bgSex == null) {
        break missingId;
      }

      id = R.id.bg_sign;
      View bgSign = ViewBindings.findChildViewById(rootView, id);
      if (bgSign == null) {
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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.more_header;
      ImageView moreHeader = ViewBindings.findChildViewById(rootView, id);
      if (moreHeader == null) {
        break missingId;
      }

      id = R.id.title_birthday;
      TextView titleBirthday = ViewBindings.findChildViewById(rootView, id);
      if (titleBirthday == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.title_introduction;
      TextView titleIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (titleIntroduction == null) {
        break missingId;
      }

      id = R.id.title_nickname;
      TextView titleNickname = ViewBindings.findChildViewById(rootView, id);
      if (titleNickname == null) {
        break missingId;
      }

      id = R.id.title_sex;
      TextView titleSex = ViewBindings.findChildViewById(rootView, id);
      if (titleSex == null) {
        break missingId;
      }

      id = R.id.title_sign;
      TextView titleSign = ViewBindings.findChildViewById(rootView, id);
      if (titleSign == null) {
        break missingId;
      }

      id = R.id.user_birthday;
      TextView userBirthday = ViewBindings.findChildViewById(rootView, id);
      if (userBirthday == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_introduction;
      TextView userIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (userIntroduction == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.user_sex;
      TextView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_sign;
      TextView userSign = ViewBindings.findChildViewById(rootView, id);
      if (userSign == null) {
        break missingId;
      }

      // rootView is cast only here, after every required child has been found.
      return new ActivitySetupUserBinding((ConstraintLayout) rootView, binding_actionBar, bgBirthday,
          bgHeader, bgIntroduction, bgNickname, bgSex, bgSign, line1, line2, line3, line4, line5,
          moreHeader, titleBirthday, titleHeader, titleIntroduction, titleNickname, titleSex,
          titleSign, userBirthday, userHeader, userIntroduction, userNickname, userSex, userSign);
    }
    // getResourceName maps the int id back to a name of the form package:id/entry for the message.
    // The unchecked NullPointerException needs no try block at call sites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
