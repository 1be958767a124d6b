/*
 * Gives typed, final access to the views of the R.layout.activity_setup layout, so callers avoid
 * repeated id lookups. Both inflate methods end in bind, and bind can also be called on a view the
 * caller already has. bind looks up each required child by id, wraps the action bar view in its
 * own PartActionbarBinding, and builds the object only when every lookup succeeds. Otherwise it
 * throws, naming the first id it could not find. The fields are final once the constructor
 * returns, and getRoot hands back the top LinearLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;

import net.tortenix.R;

/**
 * Holds only references, so reading or changing a field acts on the very view that sits in the
 * inflated hierarchy.
 */
public final class ActivitySetupBinding implements ViewBinding {
  /**
   * Top of the layout. bind casts the passed root to LinearLayout, so a layout whose root is
   * another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Most TextView fields come from ids with a setup_ prefix, for example aboutUs from
   * R.id.setup_about_us. The txt_ ids feed cacheSizeText, languageText and versionText instead.
   */
  @NonNull
  public final TextView aboutUs;

  /**
   * Built by PartActionbarBinding.bind from the view with id action_bar, so callers reach the
   * action bar's own children through this nested object rather than through a plain View.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView cacheSizeText;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final TextView contribution;

  @NonNull
  public final TextView darkMode;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView hide;

  @NonNull
  public final TextView joinUs;

  @NonNull
  public final TextView language;

  /**
   * A ConstraintLayout Group found under R.id.language_group. bind only checks that it exists and
   * does not touch the views it refers to.
   */
  @NonNull
  public final Group languageGroup;

  @NonNull
  public final TextView languageText;

  /**
   * line1 through line11 are plain View fields under the ids line1 to line11. bind requires all
   * eleven, so dropping any one from the layout makes bind throw for that id.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line10;

  @NonNull
  public final View line11;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView push;

  @NonNull
  public final TextView security;

  /**
   * Typed as ShapeView, so the view with id new_version must be of that class. Otherwise the
   * assignment in bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final ShapeView newVersion;

  @NonNull
  public final TextView user;

  /**
   * Comes from R.id.layout_user, not from a setup_ id like the neighbouring TextViews.
   */
  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionText;

  /**
   * Arguments are positional, and many share the type View or TextView, so two swapped arguments
   * still compile but bind the wrong views. bind passes them in exactly this order, which differs
   * from the order in which the fields are declared.
   */
  public ActivitySetupBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull Group languageGroup,
      @NonNull ConstraintLayout userLayout, @NonNull View line1, @NonNull View line10,
      @NonNull View line11, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull View line7, @NonNull View line8,
      @NonNull View line9, @NonNull ShapeView newVersion, @NonNull TextView aboutUs,
      @NonNull TextView clearCache, @NonNull TextView contribution, @NonNull TextView darkMode,
      @NonNull TextView exit, @NonNull TextView feedback, @NonNull TextView hide,
      @NonNull TextView joinUs, @NonNull TextView language, @NonNull TextView privacy,
      @NonNull TextView push, @NonNull TextView security, @NonNull TextView user,
      @NonNull TextView version, @NonNull TextView cacheSizeText,
      @NonNull TextView languageText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.actionBar = actionBar;
    this.cacheSizeText = cacheSizeText;
    this.clearCache = clearCache;
    this.contribution = contribution;
    this.darkMode = darkMode;
    this.exit = exit;
    this.feedback = feedback;
    this.hide = hide;
    this.joinUs = joinUs;
    this.language = language;
    this.languageGroup = languageGroup;
    this.languageText = languageText;
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.privacy = privacy;
    this.push = push;
    this.security = security;
    this.newVersion = newVersion;
    this.user = user;
    this.userLayout = userLayout;
    this.version = version;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root afterwards, so the root still takes
   * its layout params from parent. When attachToParent is true, parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required id fails at inflation time
    // instead of at first use of a field.
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each id in a fixed order and stops at the first one it
   * cannot find. That order decides which id the exception reports when several are missing.
   */
  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw, with id still
    // holding the id it just tried. Reaching the return means all 32 lookups found a view.
    missingId: {
      id = R.id.action_bar;
      View action_bar = ViewBindings.findChildViewById(rootView, id);
      if (action_bar == null) {
        break missingId;
      }
      // The action bar is wrapped straight away, before the remaining lookups. Whatever
      // PartActionbarBinding.bind does therefore still runs even if a later id turns out to be
      // missing.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(action_bar);

      id = R.id.language_group;
      Group languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.layout_user;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line11;
      View line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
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

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.new_version;
      ShapeView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.setup_about_us;
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.setup_clear_cache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.setup_contribution;
      TextView contribution = ViewBindings.findChildViewById(rootView, id);
      if (contribution == null) {
        break missingId;
      }

      id = R.id.setup_dark_mode;
      TextView darkMode = ViewBindings.findChildViewById(rootView, id);
      if (darkMode == null) {
        break missingId;
      }

      id = R.id.setup_exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.setup_feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.setup_hide;
      TextView hide = ViewBindings.findChildViewById(rootView, id);
      if (hide == null) {
        break missingId;
      }

      id = R.id.setup_join_us;
      TextView joinUs = ViewBindings.findChildViewById(rootView, id);
      if (joinUs == null) {
        break missingId;
      }

      id = R.id.setup_language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.setup_privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.setup_push;
      TextView push = ViewBindings.findChildViewById(rootView, id);
      if (push == null) {
        break missingId;
      }

      id = R.id.setup_security;
      TextView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.setup_user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.setup_version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.txt_cache_size;
      TextView cacheSizeText = ViewBindings.findChildViewById(rootView, id);
      if (cacheSizeText == null) {
        break missingId;
      }

      id = R.id.txt_language;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every lookup has succeeded.
      return new ActivitySetupBinding((LinearLayout) rootView, binding_actionBar, languageGroup,
          userLayout, line1, line10, line11, line2, line3, line4, line5, line6, line7, line8,
          line9, newVersion, aboutUs, clearCache, contribution, darkMode, exit, feedback, hide,
          joinUs, language, privacy, push, security, user, version, cacheSizeText, languageText,
          versionText);
    }
    // getResourceName turns the int id back into its name, of the form package:id/entry, so the
    // message names the layout entry rather than a raw number. NullPointerException is unchecked,
    // so callers need no try block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
