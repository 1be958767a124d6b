/*
 * Holds the views and bindable variables of the album sharing layout for its screen. Final fields
 * keep the included action bar, two barriers, menu and submit buttons, several inputs and text
 * views, divider views, two horizontal scroll containers, a switch, a recycler and tag layout, and
 * a cover image. The state and proxy variables have plain getters here and abstract setters a
 * subclass implements. The static inflate and bind overloads hand the activity_album_sharing
 * layout to ViewDataBinding with the default or a given component, either inflating new views or
 * wrapping views already inflated.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.album.manager.publish.AlbumSharingActivity;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.ui.widget.SoftInputConstraintLayout;
import net.tortenix.ui.widget.WrapContentDraweeView;
import net.tortenix.viewmodel.state.AlbumSharingState;

public abstract class ActivityAlbumSharingBinding extends ViewDataBinding {
  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * ConstraintLayout barriers follow the furthest edge of the views they reference, so these two
   * move with their content rather than holding a fixed position.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ShapeTextView menuButton;

  @NonNull
  public final ShapeButton submitButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SoftInputConstraintLayout contentLayout;

  @NonNull
  public final View pickerMask;

  @NonNull
  public final View zoneDivider;

  @NonNull
  public final View groupDivider;

  @NonNull
  public final View choiceDivider;

  @NonNull
  public final View eventDivider;

  @NonNull
  public final View relateDivider;

  @NonNull
  public final View videoDivider;

  @NonNull
  public final View photoDivider;

  @NonNull
  public final View spaceView;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final HorizontalScrollView typeScroll;

  @NonNull
  public final LinearLayout typeContainer;

  @NonNull
  public final SwitchCompat privateSwitch;

  @NonNull
  public final FlowTagLayout tagLayout;

  @NonNull
  public final EditText keywordInput;

  @NonNull
  public final TextView zoneText;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView eventText;

  @NonNull
  public final TextView relateText;

  @NonNull
  public final TextView sharedText;

  @NonNull
  public final TextView privateText;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final TextView reshipText;

  @NonNull
  public final TextView linkLabel;

  @NonNull
  public final WrapContentDraweeView coverImage;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final HorizontalScrollView zoneScroll;

  @NonNull
  public final LinearLayout zoneContainer;

  /**
   * Written only through the subclass's setState; the getter returns whatever was last set,
   * including null.
   */
  @Bindable
  public AlbumSharingState state;

  /**
   * Like state, proxy stays null until setProxy runs, and its getter performs no check of its own.
   */
  @Bindable
  public AlbumSharingActivity.Proxy proxy;

  /**
   * Every argument is stored by position in the same-named final field. Many parameters share a
   * type (View, TextView, EditText, HorizontalScrollView, LinearLayout, Barrier), so swapping two
   * of them still compiles but wires the wrong view. Keep the order of this list and of every
   * caller's arguments identical.
   */
  public ActivityAlbumSharingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartActionbarBinding actionBar, Barrier topBarrier, Barrier bottomBarrier,
      ShapeTextView menuButton, ShapeButton submitButton, TextView labelText, TextView hintText,
      EditText titleInput, TextView countText, SoftInputConstraintLayout contentLayout,
      View pickerMask, View zoneDivider, View groupDivider, View choiceDivider, View eventDivider,
      View relateDivider, View videoDivider, View photoDivider, View spaceView,
      RecyclerView tagRecycler, TextView remarkText, EditText remarkInput,
      HorizontalScrollView typeScroll, LinearLayout typeContainer, SwitchCompat privateSwitch,
      FlowTagLayout tagLayout, EditText keywordInput, TextView zoneText, TextView groupText,
      TextView eventText, TextView relateText, TextView sharedText, TextView privateText,
      TextView otherText, TextView reshipText, TextView linkLabel, WrapContentDraweeView coverImage,
      ImageView arrowIcon, HorizontalScrollView zoneScroll, LinearLayout zoneContainer) {
    // _localFieldCount is passed on untouched and sizes the observable slots the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.topBarrier = topBarrier;
    this.bottomBarrier = bottomBarrier;
    this.menuButton = menuButton;
    this.submitButton = submitButton;
    this.labelText = labelText;
    this.hintText = hintText;
    this.titleInput = titleInput;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.pickerMask = pickerMask;
    this.zoneDivider = zoneDivider;
    this.groupDivider = groupDivider;
    this.choiceDivider = choiceDivider;
    this.eventDivider = eventDivider;
    this.relateDivider = relateDivider;
    this.videoDivider = videoDivider;
    this.photoDivider = photoDivider;
    this.spaceView = spaceView;
    this.tagRecycler = tagRecycler;
    this.remarkText = remarkText;
    this.remarkInput = remarkInput;
    this.typeScroll = typeScroll;
    this.typeContainer = typeContainer;
    this.privateSwitch = privateSwitch;
    this.tagLayout = tagLayout;
    this.keywordInput = keywordInput;
    this.zoneText = zoneText;
    this.groupText = groupText;
    this.eventText = eventText;
    this.relateText = relateText;
    this.sharedText = sharedText;
    this.privateText = privateText;
    this.otherText = otherText;
    this.reshipText = reshipText;
    this.linkLabel = linkLabel;
    this.coverImage = coverImage;
    this.arrowIcon = arrowIcon;
    this.zoneScroll = zoneScroll;
    this.zoneContainer = zoneContainer;
  }

  /**
   * Abstract so the implementation can mark its bindings dirty and schedule a rebind along with
   * storing the value.
   */
  public abstract void setState(@Nullable AlbumSharingState state);

  @Nullable
  public AlbumSharingState getState() {
    return state;
  }

  /**
   * Abstract for the same reason as setState: storing proxy alone would not trigger any rebind.
   */
  public abstract void setProxy(@Nullable AlbumSharingActivity.Proxy proxy);

  @Nullable
  public AlbumSharingActivity.Proxy getProxy() {
    return proxy;
  }

  /**
   * Inflates the layout under root, adding it there when attachToRoot is true, with the default
   * binding component filled in.
   */
  @NonNull
  public static ActivityAlbumSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component explicitly, and the three-argument inflate ends here with the default
   * component supplied.
   */
  @Deprecated
  @NonNull
  public static ActivityAlbumSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_sharing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any container and the caller
   * must place it.
   */
  @NonNull
  public static ActivityAlbumSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-based form but with a null root and attachToRoot false, so no container is
   * involved.
   */
  @Deprecated
  @NonNull
  public static ActivityAlbumSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_sharing, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout, using the default component.
   */
  public static ActivityAlbumSharingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the base bind is cast, so the view must come from activity_album_sharing for the
   * cast to hold.
   */
  @Deprecated
  public static ActivityAlbumSharingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlbumSharingBinding)bind(component, view, R.layout.activity_album_sharing);
  }
}
