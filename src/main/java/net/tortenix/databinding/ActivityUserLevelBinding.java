/*
 * Builds a typed holder for the activity_user_level layout so callers get its views as named
 * fields instead of repeated ID lookups. The layout is turned into views either by one of the
 * inflate overloads, which call bind on the inflated root, or by calling bind directly on an
 * existing view tree. bind looks up each required child by resource ID in a fixed order and stops
 * at the first one it cannot find, throwing with that ID's resource name. When every lookup
 * succeeds, the found views are passed positionally to the constructor, which stores them in final
 * fields for the life of the binding.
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
import net.tortenix.ui.widget.LevelProgressBar;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityUserLevelBinding implements ViewBinding {
  /**
   * The top-level view of the layout. It is the same object that was passed to bind, cast to
   * ConstraintLayout, and it is what getRoot hands back.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ConstraintLayout atkAdd;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView bgPassword;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView collectAlbum;

  @NonNull
  public final TextView collectAlbumAtk;

  @NonNull
  public final TextView collectHobby;

  @NonNull
  public final TextView collectHobbyAtk;

  @NonNull
  public final TextView dailyLogin;

  @NonNull
  public final TextView dailyLoginDef;

  @NonNull
  public final ConstraintLayout defAdd;

  @NonNull
  public final TextView hobbyRating;

  @NonNull
  public final TextView hobbyRatingAtk;

  @NonNull
  public final ConstraintLayout hpAdd;

  /**
   * Declared as MyDraweeView, so the view with this ID in the layout must be that class or a
   * subclass. Otherwise the typed lookup in bind fails with a ClassCastException rather than a
   * null.
   */
  @NonNull
  public final MyDraweeView iconAuthentication;

  @NonNull
  public final ImageView imgAtk;

  @NonNull
  public final ImageView imgDef;

  @NonNull
  public final ImageView imgHp;

  /**
   * Typed as LevelProgressBar. As with every field, the declared type must match the layout
   * element, because bind assigns the generic lookup result straight into a variable of this type.
   */
  @NonNull
  public final LevelProgressBar level;

  @NonNull
  public final ImageView levelEight;

  /**
   * Unlike levelZero through levelTen, which are ImageViews, levelEleven is a TextView. If the
   * layout element's type changes, this field, its constructor parameter and its local in bind
   * must all change together.
   */
  @NonNull
  public final TextView levelEleven;

  @NonNull
  public final TextView levelExplain;

  @NonNull
  public final ImageView levelFive;

  @NonNull
  public final ImageView levelFour;

  @NonNull
  public final TextView levelHead;

  @NonNull
  public final TextView levelHeadTwo;

  @NonNull
  public final ConstraintLayout levelLayout;

  @NonNull
  public final ImageView levelNine;

  @NonNull
  public final ImageView levelOne;

  @NonNull
  public final ImageView levelSeven;

  @NonNull
  public final ImageView levelSix;

  @NonNull
  public final ImageView levelTen;

  @NonNull
  public final ImageView levelThree;

  @NonNull
  public final ImageView levelTwo;

  @NonNull
  public final ImageView levelZero;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup. Callers only
   * get the View API on it unless they cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ImageView myLevel;

  @NonNull
  public final TextView praiseAlbum;

  @NonNull
  public final TextView praiseAlbumAtk;

  @NonNull
  public final TextView releaseComment;

  @NonNull
  public final TextView releaseCommentAtk;

  @NonNull
  public final TextView releaseOriginalAlbum;

  @NonNull
  public final TextView releaseOriginalAlbumHp;

  @NonNull
  public final TextView reprintAlbum;

  @NonNull
  public final TextView reprintAlbumHp;

  @NonNull
  public final TextView reprintPicture;

  @NonNull
  public final TextView reprintPictureHp;

  @NonNull
  public final TextView textAtk;

  @NonNull
  public final TextView textDef;

  @NonNull
  public final TextView textHp;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleLevelOne;

  @NonNull
  public final TextView titleLevelThree;

  @NonNull
  public final TextView titleLevelTwo;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final TextView titleUpdateFirst;

  @NonNull
  public final TextView titleUpdateOne;

  @NonNull
  public final TextView titleUpdateSecond;

  @NonNull
  public final TextView titleUpdateThird;

  @NonNull
  public final TextView titleUpdateThree;

  @NonNull
  public final TextView titleUpdateTwo;

  @NonNull
  public final TextView updateExplain;

  @NonNull
  public final TextView uploadOriginalPictures;

  @NonNull
  public final TextView uploadOriginalPicturesHp;

  @NonNull
  public final MyDraweeView userHeader;

  /**
   * The value* fields from here to valueZero are all TextViews. They run valueZero through
   * valueEleven plus valueHead and valueHeadTwo, in the same alphabetical order used by the
   * constructor and by bind.
   */
  @NonNull
  public final TextView valueEight;

  @NonNull
  public final TextView valueEleven;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueHead;

  @NonNull
  public final TextView valueHeadTwo;

  @NonNull
  public final TextView valueNine;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueTen;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueZero;

  public ActivityUserLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ConstraintLayout atkAdd,
      @NonNull ImageView background, @NonNull ImageView bgPassword, @NonNull ImageView btnBack,
      @NonNull CardView card, @NonNull TextView collectAlbum, @NonNull TextView collectAlbumAtk,
      @NonNull TextView collectHobby, @NonNull TextView collectHobbyAtk,
      @NonNull TextView dailyLogin, @NonNull TextView dailyLoginDef,
      @NonNull ConstraintLayout defAdd, @NonNull TextView hobbyRating,
      @NonNull TextView hobbyRatingAtk, @NonNull ConstraintLayout hpAdd,
      @NonNull MyDraweeView iconAuthentication, @NonNull ImageView imgAtk,
      @NonNull ImageView imgDef, @NonNull ImageView imgHp, @NonNull LevelProgressBar level,
      @NonNull ImageView levelEight, @NonNull TextView levelEleven,
      @NonNull TextView levelExplain, @NonNull ImageView levelFive, @NonNull ImageView levelFour,
      @NonNull TextView levelHead, @NonNull TextView levelHeadTwo,
      @NonNull ConstraintLayout levelLayout, @NonNull ImageView levelNine,
      @NonNull ImageView levelOne, @NonNull ImageView levelSeven, @NonNull ImageView levelSix,
      @NonNull ImageView levelTen, @NonNull ImageView levelThree, @NonNull ImageView levelTwo,
      @NonNull ImageView levelZero, @NonNull View line1, @NonNull ImageView myLevel,
      @NonNull TextView praiseAlbum, @NonNull TextView praiseAlbumAtk,
      @NonNull TextView releaseComment, @NonNull TextView releaseCommentAtk,
      @NonNull TextView releaseOriginalAlbum, @NonNull TextView releaseOriginalAlbumHp,
      @NonNull TextView reprintAlbum, @NonNull TextView reprintAlbumHp,
      @NonNull TextView reprintPicture, @NonNull TextView reprintPictureHp,
      @NonNull TextView textAtk, @NonNull TextView textDef, @NonNull TextView textHp,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView title,
      @NonNull TextView titleLevelOne, @NonNull TextView titleLevelThree,
      @NonNull TextView titleLevelTwo, @NonNull TextView titleOne, @NonNull TextView titleThree,
      @NonNull TextView titleTwo, @NonNull TextView titleUpdateFirst,
      @NonNull TextView titleUpdateOne, @NonNull TextView titleUpdateSecond,
      @NonNull TextView titleUpdateThird, @NonNull TextView titleUpdateThree,
      @NonNull TextView titleUpdateTwo, @NonNull TextView updateExplain,
      @NonNull TextView uploadOriginalPictures, @NonNull TextView uploadOriginalPicturesHp,
      @NonNull MyDraweeView userHeader, @NonNull TextView valueEight,
      @NonNull TextView valueEleven, @NonNull TextView valueFive, @NonNull TextView valueFour,
      @NonNull TextView valueHead, @NonNull TextView valueHeadTwo, @NonNull TextView valueNine,
      @NonNull TextView valueOne, @NonNull TextView valueSeven, @NonNull TextView valueSix,
      @NonNull TextView valueTen, @NonNull TextView valueThree, @NonNull TextView valueTwo,
      @NonNull TextView valueZero) {
    // Each parameter goes into the field of the same name. Keeping that one-to-one mapping is what
    // makes the field names match the layout IDs that bind looked up.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.atkAdd = atkAdd;
    this.background = background;
    this.bgPassword = bgPassword;
    this.btnBack = btnBack;
    this.card = card;
    this.collectAlbum = collectAlbum;
    this.collectAlbumAtk = collectAlbumAtk;
    this.collectHobby = collectHobby;
    this.collectHobbyAtk = collectHobbyAtk;
    this.dailyLogin = dailyLogin;
    this.dailyLoginDef = dailyLoginDef;
    this.defAdd = defAdd;
    this.hobbyRating = hobbyRating;
    this.hobbyRatingAtk = hobbyRatingAtk;
    this.hpAdd = hpAdd;
    this.iconAuthentication = iconAuthentication;
    this.imgAtk = imgAtk;
    this.imgDef = imgDef;
    this.imgHp = imgHp;
    this.level = level;
    this.levelEight = levelEight;
    this.levelEleven = levelEleven;
    this.levelExplain = levelExplain;
    this.levelFive = levelFive;
    this.levelFour = levelFour;
    this.levelHead = levelHead;
    this.levelHeadTwo = levelHeadTwo;
    this.levelLayout = levelLayout;
    this.levelNine = levelNine;
    this.levelOne = levelOne;
    this.levelSeven = levelSeven;
    this.levelSix = levelSix;
    this.levelTen = levelTen;
    this.levelThree = levelThree;
    this.levelTwo = levelTwo;
    this.levelZero = levelZero;
    this.line1 = line1;
    this.myLevel = myLevel;
    this.praiseAlbum = praiseAlbum;
    this.praiseAlbumAtk = praiseAlbumAtk;
    this.releaseComment = releaseComment;
    this.releaseCommentAtk = releaseCommentAtk;
    this.releaseOriginalAlbum = releaseOriginalAlbum;
    this.releaseOriginalAlbumHp = releaseOriginalAlbumHp;
    this.reprintAlbum = reprintAlbum;
    this.reprintAlbumHp = reprintAlbumHp;
    this.reprintPicture = reprintPicture;
    this.reprintPictureHp = reprintPictureHp;
    this.textAtk = textAtk;
    this.textDef = textDef;
    this.textHp = textHp;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.title = title;
    this.titleLevelOne = titleLevelOne;
    this.titleLevelThree = titleLevelThree;
    this.titleLevelTwo = titleLevelTwo;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
    this.titleUpdateFirst = titleUpdateFirst;
    this.titleUpdateOne = titleUpdateOne;
    this.titleUpdateSecond = titleUpdateSecond;
    this.titleUpdateThird = titleUpdateThird;
    this.titleUpdateThree = titleUpdateThree;
    this.titleUpdateTwo = titleUpdateTwo;
    this.updateExplain = updateExplain;
    this.uploadOriginalPictures = uploadOriginalPictures;
    this.uploadOriginalPicturesHp = uploadOriginalPicturesHp;
    this.userHeader = userHeader;
    this.valueEight = valueEight;
    this.valueEleven = valueEleven;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueHead = valueHead;
    this.valueHeadTwo = valueHeadTwo;
    this.valueNine = valueNine;
    this.valueOne = valueOne;
    this.valueSeven = valueSeven;
    this.valueSix = valueSix;
    this.valueTen = valueTen;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
    this.valueZero = valueZero;
  }

  /**
   * Fulfils the ViewBinding contract. The returned root is what a caller hands to the activity or
   * attaches to a container so that the bound views are displayed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without any lookup. Repeated calls give the same instance.
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. Because LayoutInflater gets a null
   * parent, the layout_* attributes on the layout's root element are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. That keeps the three-argument path from
    // ever calling addView on the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   * When it is false, parent may be null and is only used by the inflater to build layout params
   * for the root.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, so the value returned is the inflated layout
    // root rather than the parent. bind needs that root, and the optional attach is then done by
    // hand.
    View root = inflater.inflate(R.layout.activity_user_level, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, which happens before bind runs. If a lookup
      // then fails, the incomplete tree has already been added to parent when the exception leaves
      // this method.
      parent.addView(root);
    }
    // Hands the freshly inflated root to bind. Any missing ID in the layout resource therefore
    // surfaces here as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Works on any already-built view tree, not only one from inflate. rootView must be a
   * ConstraintLayout, and every one of the 85 IDs below must be found beneath it, or the call
   * throws instead of returning a partial binding.
   */
  @NonNull
  public static ActivityUserLevelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed. The error message after the block reads it from here.
    int id;
    // Leaving the block normally is impossible because it ends in a return. So reaching the code
    // after the block always means one lookup came back null and jumped out with break.
    missingId: {
      // Lookups run in alphabetical order of field name, and only the first miss is reported. For
      // example, if both btn_back and title were absent, the message would name btn_back, because
      // its lookup comes earlier.
      id = R.id.action_bar;
      // The ViewBindings helper searches the subtrees of rootView's children, not rootView itself.
      // The generic result is assigned to the declared type, so a view of the wrong class fails
      // here with a ClassCastException.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.atk_add;
      ConstraintLayout atkAdd = ViewBindings.findChildViewById(rootView, id);
      if (atkAdd == null) {
        break missingId;
      }

      // Each step follows the same pattern: record the ID first, then look it up, then break on
      // null. Recording the ID before the lookup is what lets the message name the right view.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bg_password;
      ImageView bgPassword = ViewBindings.findChildViewById(rootView, id);
      if (bgPassword == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.collect_album;
      TextView collectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (collectAlbum == null) {
        break missingId;
      }

      id = R.id.collect_album_atk;
      TextView collectAlbumAtk = ViewBindings.findChildViewById(rootView, id);
      if (collectAlbumAtk == null) {
        break missingId;
      }

      id = R.id.collect_hobby;
      TextView collectHobby = ViewBindings.findChildViewById(rootView, id);
      if (collectHobby == null) {
        break missingId;
      }

      id = R.id.collect_hobby_atk;
      TextView collectHobbyAtk = ViewBindings.findChildViewById(rootView, id);
      if (collectHobbyAtk == null) {
        break missingId;
      }

      id = R.id.daily_login;
      TextView dailyLogin = ViewBindings.findChildViewById(rootView, id);
      if (dailyLogin == null) {
        break missingId;
      }

      id = R.id.daily_login_def;
      TextView dailyLoginDef = ViewBindings.findChildViewById(rootView, id);
      if (dailyLoginDef == null) {
        break missingId;
      }

      id = R.id.def_add;
      ConstraintLayout defAdd = ViewBindings.findChildViewById(rootView, id);
      if (defAdd == null) {
        break missingId;
      }

      id = R.id.hobby_rating;
      TextView hobbyRating = ViewBindings.findChildViewById(rootView, id);
      if (hobbyRating == null) {
        break missingId;
      }

      id = R.id.hobby_rating_atk;
      TextView hobbyRatingAtk = ViewBindings.findChildViewById(rootView, id);
      if (hobbyRatingAtk == null) {
        break missingId;
      }

      id = R.id.hp_add;
      ConstraintLayout hpAdd = ViewBindings.findChildViewById(rootView, id);
      if (hpAdd == null) {
        break missingId;
      }

      // The first of the two MyDraweeView lookups. The other is user_header, further down.
      id = R.id.icon_authentication;
      MyDraweeView iconAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (iconAuthentication == null) {
        break missingId;
      }

      id = R.id.img_atk;
      ImageView imgAtk = ViewBindings.findChildViewById(rootView, id);
      if (imgAtk == null) {
        break missingId;
      }

      id = R.id.img_def;
      ImageView imgDef = ViewBindings.findChildViewById(rootView, id);
      if (imgDef == null) {
        break missingId;
      }

      id = R.id.img_hp;
      ImageView imgHp = ViewBindings.findChildViewById(rootView, id);
      if (imgHp == null) {
        break missingId;
      }

      // Same check as the others. A layout element with this ID that is not a LevelProgressBar
      // fails on the assignment, not on the null test.
      id = R.id.level;
      LevelProgressBar level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_eight;
      ImageView levelEight = ViewBindings.findChildViewById(rootView, id);
      if (levelEight == null) {
        break missingId;
      }

      // Looked up as a TextView even though its neighbours level_five, level_four and the other
      // level_* number IDs are ImageViews. The local type here has to follow the layout element.
      id = R.id.level_eleven;
      TextView levelEleven = ViewBindings.findChildViewById(rootView, id);
      if (levelEleven == null) {
        break missingId;
      }

      id = R.id.level_explain;
      TextView levelExplain = ViewBindings.findChildViewById(rootView, id);
      if (levelExplain == null) {
        break missingId;
      }

      id = R.id.level_five;
      ImageView levelFive = ViewBindings.findChildViewById(rootView, id);
      if (levelFive == null) {
        break missingId;
      }

      id = R.id.level_four;
      ImageView levelFour = ViewBindings.findChildViewById(rootView, id);
      if (levelFour == null) {
        break missingId;
      }

      id = R.id.level_head;
      TextView levelHead = ViewBindings.findChildViewById(rootView, id);
      if (levelHead == null) {
        break missingId;
      }

      id = R.id.level_head_two;
      TextView levelHeadTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelHeadTwo == null) {
        break missingId;
      }

      // A container inside the layout. Because each child's whole subtree is searched, views
      // nested inside containers such as this one are still found by the other lookups from the
      // root.
      id = R.id.level_layout;
      ConstraintLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.level_nine;
      ImageView levelNine = ViewBindings.findChildViewById(rootView, id);
      if (levelNine == null) {
        break missingId;
      }

      id = R.id.level_one;
      ImageView levelOne = ViewBindings.findChildViewById(rootView, id);
      if (levelOne == null) {
        break missingId;
      }

      id = R.id.level_seven;
      ImageView levelSeven = ViewBindings.findChildViewById(rootView, id);
      if (levelSeven == null) {
        break missingId;
      }

      id = R.id.level_six;
      ImageView levelSix = ViewBindings.findChildViewById(rootView, id);
      if (levelSix == null) {
        break missingId;
      }

      id = R.id.level_ten;
      ImageView levelTen = ViewBindings.findChildViewById(rootView, id);
      if (levelTen == null) {
        break missingId;
      }

      id = R.id.level_three;
      ImageView levelThree = ViewBindings.findChildViewById(rootView, id);
      if (levelThree == null) {
        break missingId;
      }

      id = R.id.level_two;
      ImageView levelTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelTwo == null) {
        break missingId;
      }

      id = R.id.level_zero;
      ImageView levelZero = ViewBindings.findChildViewById(rootView, id);
      if (levelZero == null) {
        break missingId;
      }

      // Looked up as a plain View, so no ClassCastException can come from this step. Only a
      // missing ID stops it.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.my_level;
      ImageView myLevel = ViewBindings.findChildViewById(rootView, id);
      if (myLevel == null) {
        break missingId;
      }

      id = R.id.praise_album;
      TextView praiseAlbum = ViewBindings.findChildViewById(rootView, id);
      if (praiseAlbum == null) {
        break missingId;
      }

      id = R.id.praise_album_atk;
      TextView praiseAlbumAtk = ViewBindings.findChildViewById(rootView, id);
      if (praiseAlbumAtk == null) {
        break missingId;
      }

      id = R.id.release_comment;
      TextView releaseComment = ViewBindings.findChildViewById(rootView, id);
      if (releaseComment == null) {
        break missingId;
      }

      id = R.id.release_comment_atk;
      TextView releaseCommentAtk = ViewBindings.findChildViewById(rootView, id);
      if (releaseCommentAtk == null) {
        break missingId;
      }

      id = R.id.release_original_album;
      TextView releaseOriginalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (releaseOriginalAlbum == null) {
        break missingId;
      }

      id = R.id.release_original_album_hp;
      TextView releaseOriginalAlbumHp = ViewBindings.findChildViewById(rootView, id);
      if (releaseOriginalAlbumHp == null) {
        break missingId;
      }

      id = R.id.reprint_album;
      TextView reprintAlbum = ViewBindings.findChildViewById(rootView, id);
      if (reprintAlbum == null) {
        break missingId;
      }

      id = R.id.reprint_album_hp;
      TextView reprintAlbumHp = ViewBindings.findChildViewById(rootView, id);
      if (reprintAlbumHp == null) {
        break missingId;
      }

      id = R.id.reprint_picture;
      TextView reprintPicture = ViewBindings.findChildViewById(rootView, id);
      if (reprintPicture == null) {
        break missingId;
      }

      id = R.id.reprint_picture_hp;
      TextView reprintPictureHp = ViewBindings.findChildViewById(rootView, id);
      if (reprintPictureHp == null) {
        break missingId;
      }

      id = R.id.text_atk;
      TextView textAtk = ViewBindings.findChildViewById(rootView, id);
      if (textAtk == null) {
        break missingId;
      }

      id = R.id.text_def;
      TextView textDef = ViewBindings.findChildViewById(rootView, id);
      if (textDef == null) {
        break missingId;
      }

      id = R.id.text_hp;
      TextView textHp = ViewBindings.findChildViewById(rootView, id);
      if (textHp == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // Looked up against the same rootView as all other steps. IDs must be unique enough in the
      // tree that the first match found is the intended view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_level_one;
      TextView titleLevelOne = ViewBindings.findChildViewById(rootView, id);
      if (titleLevelOne == null) {
        break missingId;
      }

      id = R.id.title_level_three;
      TextView titleLevelThree = ViewBindings.findChildViewById(rootView, id);
      if (titleLevelThree == null) {
        break missingId;
      }

      id = R.id.title_level_two;
      TextView titleLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleLevelTwo == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.title_update_first;
      TextView titleUpdateFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdateFirst == null) {
        break missingId;
      }

      id = R.id.title_update_one;
      TextView titleUpdateOne = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdateOne == null) {
        break missingId;
      }

      id = R.id.title_update_second;
      TextView titleUpdateSecond = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdateSecond == null) {
        break missingId;
      }

      id = R.id.title_update_third;
      TextView titleUpdateThird = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdateThird == null) {
        break missingId;
      }

      id = R.id.title_update_three;
      TextView titleUpdateThree = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdateThree == null) {
        break missingId;
      }

      id = R.id.title_update_two;
      TextView titleUpdateTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdateTwo == null) {
        break missingId;
      }

      id = R.id.update_explain;
      TextView updateExplain = ViewBindings.findChildViewById(rootView, id);
      if (updateExplain == null) {
        break missingId;
      }

      id = R.id.upload_original_pictures;
      TextView uploadOriginalPictures = ViewBindings.findChildViewById(rootView, id);
      if (uploadOriginalPictures == null) {
        break missingId;
      }

      id = R.id.upload_original_pictures_hp;
      TextView uploadOriginalPicturesHp = ViewBindings.findChildViewById(rootView, id);
      if (uploadOriginalPicturesHp == null) {
        break missingId;
      }

      // The second MyDraweeView lookup. It has the same class requirement as icon_authentication.
      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.value_eight;
      TextView valueEight = ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }

      id = R.id.value_eleven;
      TextView valueEleven = ViewBindings.findChildViewById(rootView, id);
      if (valueEleven == null) {
        break missingId;
      }

      id = R.id.value_five;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.value_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.value_head;
      TextView valueHead = ViewBindings.findChildViewById(rootView, id);
      if (valueHead == null) {
        break missingId;
      }

      id = R.id.value_head_two;
      TextView valueHeadTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueHeadTwo == null) {
        break missingId;
      }

      id = R.id.value_nine;
      TextView valueNine = ViewBindings.findChildViewById(rootView, id);
      if (valueNine == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_seven;
      TextView valueSeven = ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = R.id.value_six;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.value_ten;
      TextView valueTen = ViewBindings.findChildViewById(rootView, id);
      if (valueTen == null) {
        break missingId;
      }

      id = R.id.value_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every local used in the constructor call is definitely
      // assigned and non-null, and that is what the break-on-null pattern ensures before
      // construction.
      id = R.id.value_zero;
      TextView valueZero = ViewBindings.findChildViewById(rootView, id);
      if (valueZero == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all lookups succeed. A non-ConstraintLayout
      // root that contains every ID still throws a ClassCastException here. The argument order
      // must match the constructor's parameter list exactly.
      return new ActivityUserLevelBinding((ConstraintLayout) rootView, actionBar, atkAdd,
          background, bgPassword, btnBack, card, collectAlbum, collectAlbumAtk, collectHobby,
          collectHobbyAtk, dailyLogin, dailyLoginDef, defAdd, hobbyRating, hobbyRatingAtk, hpAdd,
          iconAuthentication, imgAtk, imgDef, imgHp, level, levelEight, levelEleven, levelExplain,
          levelFive, levelFour, levelHead, levelHeadTwo, levelLayout, levelNine, levelOne,
          levelSeven, levelSix, levelTen, levelThree, levelTwo, levelZero, line1, myLevel,
          praiseAlbum, praiseAlbumAtk, releaseComment, releaseCommentAtk, releaseOriginalAlbum,
          releaseOriginalAlbumHp, reprintAlbum, reprintAlbumHp, reprintPicture, reprintPictureHp,
          textAtk, textDef, textHp, textOne, textTwo, title, titleLevelOne, titleLevelThree,
          titleLevelTwo, titleOne, titleThree, titleTwo, titleUpdateFirst, titleUpdateOne,
          titleUpdateSecond, titleUpdateThird, titleUpdateThree, titleUpdateTwo, updateExplain,
          uploadOriginalPictures, uploadOriginalPicturesHp, userHeader, valueEight, valueEleven,
          valueFive, valueFour, valueHead, valueHeadTwo, valueNine, valueOne, valueSeven, valueSix,
          valueTen, valueThree, valueTwo, valueZero);
    }
    // Turns the numeric ID of the failed lookup into its full resource name, in the form
    // package:id/entry. For example, a missing title view yields a name ending in ":id/title". If
    // the ID is unknown to these resources, this call itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here, instead of returning null or a partly filled binding, is what upholds
    // the @NonNull annotations on every field. The message is the fixed prefix joined to the
    // resource name from the previous step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
