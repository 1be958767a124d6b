/*
 * Declares the typed handle for the photo-sharing layout. Eight final view fields are filled once
 * by the constructor, and a bindable handler field is left for a subclass to set through
 * setHandler. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_album_photo_sharing. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). Callers get an instance from those
 * factories and then hand it a handler.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;

import net.tortenix.R;
import net.tortenix.ui.album.manager.publish.AlbumPhotoSharingActivity;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.SoftInputConstraintLayout;

public abstract class ActivityAlbumPhotoSharingBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton cancelButton;

  @NonNull
  public final ImageView choiceCoverImage;

  @NonNull
  public final MyDraweeView coverImage;

  /**
   * Holds the click handler. It is null until setHandler stores one, and getHandler returns
   * whatever was stored last.
   */
  @Bindable
  public AlbumPhotoSharingActivity.ActionHandler mHandler;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final SoftInputConstraintLayout rootLayout;

  @NonNull
  public final ShapeButton saveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout toolBarLayout;

  /**
   * The parameters arrive in a different order from the field declarations (saveButton comes
   * before photoList), so callers must pass views in parameter order; each value is matched to its
   * field by name.
   */
  public ActivityAlbumPhotoSharingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton cancelButton, ImageView choiceCoverImage,
      ShapeButton saveButton, RecyclerView photoList, MyDraweeView coverImage,
      SoftInputConstraintLayout rootLayout, TextView titleText, ConstraintLayout toolBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.choiceCoverImage = choiceCoverImage;
    this.saveButton = saveButton;
    this.photoList = photoList;
    this.coverImage = coverImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.toolBarLayout = toolBarLayout;
  }

  @Nullable
  public AlbumPhotoSharingActivity.ActionHandler getHandler() {
    return mHandler;
  }

  /**
   * Abstract so that the concrete subclass can store the handler and also mark it dirty for a
   * rebind; getHandler only reads the field.
   */
  public abstract void setHandler(@Nullable AlbumPhotoSharingActivity.ActionHandler handler);

  @NonNull
  public static ActivityAlbumPhotoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component, which is null
    // when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumPhotoSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumPhotoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumPhotoSharingBinding>inflateInternal(inflater, R.layout.activity_album_photo_sharing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumPhotoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityAlbumPhotoSharingBinding>inflateInternal(inflater, R.layout.activity_album_photo_sharing, null, false, component);
  }

  public static ActivityAlbumPhotoSharingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumPhotoSharingBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning this layout's binding type for the given
    // view.
    return (ActivityAlbumPhotoSharingBinding)ViewDataBinding.bind(component, view, R.layout.activity_album_photo_sharing);
  }
}
