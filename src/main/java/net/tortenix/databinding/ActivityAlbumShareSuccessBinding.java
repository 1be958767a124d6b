/*
 * Holds the views and bindable variables of the album share success layout for a screen to use.
 * Final fields keep the included action bar, two buttons, a cover image and two text views. The
 * state and clickHandler variables are read through getters here and written through setters that
 * a subclass must supply. The static inflate and bind overloads pass the
 * activity_album_share_success layout, plus DataBindingUtil's default component unless one is
 * given, to ViewDataBinding, so callers either inflate new views or wrap views already inflated.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.album.manager.publish.AlbumShareSuccessActivity;
import net.tortenix.viewmodel.state.AlbumShareSuccessState;

public abstract class ActivityAlbumShareSuccessBinding extends ViewDataBinding {
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ShapeTextView firstButton;

  @NonNull
  public final ShapeTextView secondButton;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  /**
   * Written only through the subclass's setState; the getter returns whatever was last set,
   * including null before any call.
   */
  @Bindable
  public AlbumShareSuccessState state;

  @Bindable
  public AlbumShareSuccessActivity.ShareActions clickHandler;

  /**
   * Arguments are stored by position, so callers must pass the views in exactly this order;
   * _localFieldCount goes to ViewDataBinding to size the observable slots a subclass registers.
   */
  public ActivityAlbumShareSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartActionbarBinding actionBar, ShapeTextView firstButton, ShapeTextView secondButton,
      ImageView cover, TextView tipsText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.cover = cover;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  /**
   * Abstract so the implementation can also mark the binding dirty and schedule a rebind;
   * assigning the field alone would not refresh any view.
   */
  public abstract void setState(@Nullable AlbumShareSuccessState state);

  @Nullable
  public AlbumShareSuccessState getState() {
    return state;
  }

  public abstract void setClickHandler(@Nullable AlbumShareSuccessActivity.ShareActions clickHandler);

  @Nullable
  public AlbumShareSuccessActivity.ShareActions getClickHandler() {
    return clickHandler;
  }

  /**
   * Fills in the default binding component and delegates to the four-argument overload; with
   * attachToRoot true the inflated layout is added to root.
   */
  @NonNull
  public static ActivityAlbumShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_share_success, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root view is not added to any
   * container.
   */
  @NonNull
  public static ActivityAlbumShareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_share_success, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityAlbumShareSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumShareSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAlbumShareSuccessBinding)bind(component, view, R.layout.activity_album_share_success);
  }
}
