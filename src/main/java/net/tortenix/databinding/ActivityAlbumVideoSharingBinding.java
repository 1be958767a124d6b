/*
 * Declares the data-binding view of the activity_album_video_sharing layout, exposing ten views as
 * fields and two bindable variables: a video-sharing state and a ShareAction2 callback. The
 * inflate and bind overloads hand the layout's resource id to ViewDataBinding, which builds
 * ActivityAlbumVideoSharingBindingImpl and feeds the mapped views into this constructor. In that
 * subclass the callback drives the share, play and cancel buttons, while the state is only stored.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;

import net.tortenix.R;
import net.tortenix.ui.album.manager.publish.AlbumVideoSharingActivity;
import net.tortenix.ui.widget.ChoiceCover;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.SoftInputConstraintLayout;
import net.tortenix.viewmodel.state.AlbumVideoSharingState;

public abstract class ActivityAlbumVideoSharingBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView addPictureView;

  @NonNull
  public final ShapeButton shareButton;

  /**
   * Filled from slot 1; clicking it invokes onShare on the callback, just as shareButton does.
   */
  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ShapeButton cancelButton;

  @NonNull
  public final ChoiceCover choiceCover;

  @NonNull
  public final MyDraweeView coverView;

  /**
   * Filled from slot 0 of the subclass's view table, which is the layout's root view.
   */
  @NonNull
  public final SoftInputConstraintLayout inputLayout;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Set by setState in the subclass, which stores it without scheduling a rebind.
   */
  @Bindable
  public AlbumVideoSharingState mState;

  /**
   * The subclass's click handler reads this at click time, so replacing it takes effect on the
   * next click without rebinding the buttons; while it is null, clicks do nothing.
   */
  @Bindable
  public AlbumVideoSharingActivity.ShareAction2 mCallback;

  public ActivityAlbumVideoSharingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeImageView addPictureView, ShapeButton shareButton,
      ImageView playIcon, ShapeButton cancelButton, ChoiceCover choiceCover, MyDraweeView coverView,
      SoftInputConstraintLayout inputLayout, TextureView textureView, TextView titleView,
      ConstraintLayout toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPictureView = addPictureView;
    this.shareButton = shareButton;
    this.playIcon = playIcon;
    this.cancelButton = cancelButton;
    this.choiceCover = choiceCover;
    this.coverView = coverView;
    this.inputLayout = inputLayout;
    this.textureView = textureView;
    this.titleView = titleView;
    this.toolBar = toolBar;
  }

  public abstract void setState(@Nullable AlbumVideoSharingState state);

  @Nullable
  public AlbumVideoSharingState getState() {
    return mState;
  }

  public abstract void setCallback(@Nullable AlbumVideoSharingActivity.ShareAction2 callback);

  @Nullable
  public AlbumVideoSharingActivity.ShareAction2 getCallback() {
    return mCallback;
  }

  @NonNull
  public static ActivityAlbumVideoSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumVideoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads without a component argument route here or to the next method with
   * DataBindingUtil's default component; inflateInternal attaches the new tree to root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityAlbumVideoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumVideoSharingBinding>inflateInternal(inflater, R.layout.activity_album_video_sharing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumVideoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumVideoSharingBinding>inflateInternal(inflater, R.layout.activity_album_video_sharing, null, false, component);
  }

  public static ActivityAlbumVideoSharingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from activity_album_video_sharing, since the result of bind
   * is cast to this type.
   */
  @Deprecated
  public static ActivityAlbumVideoSharingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAlbumVideoSharingBinding)bind(component, view, R.layout.activity_album_video_sharing);
  }
}
