/*
 * Typed handle for the album relate layout that keeps five view fields plus a bindable
 * SearchOpener handler for a subclass to manage. The inflate overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). All of them end in ViewDataBinding.inflateInternal with
 * R.layout.activity_album_relate, and the bind overloads end in ViewDataBinding.bind with the same
 * layout. The handler starts null and changes only through the abstract setHandler.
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

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;
import net.tortenix.ui.album.manager.publish.AlbumRelateActivity;

public abstract class ActivityAlbumRelateBinding extends ViewDataBinding {
  /**
   * Nested binding for the included action bar. The subclass constructor leaves it null when the
   * action bar slot is empty.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final TextView relateLabel;

  @NonNull
  public final SwipeRecyclerView relateList;

  @NonNull
  public final ConstraintLayout waterMarkLayout;

  /**
   * The current handler. getHandler returns it as last stored, which may be null.
   */
  @Bindable
  public AlbumRelateActivity.SearchOpener mHandler;

  /**
   * The parameters run in a different order from the fields, so each is assigned by name and
   * callers must follow the parameter order.
   */
  public ActivityAlbumRelateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartActionbarBinding actionBar, TextView relateLabel, ConstraintLayout waterMarkLayout,
      SwipeRecyclerView relateList, ImageView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.relateLabel = relateLabel;
    this.waterMarkLayout = waterMarkLayout;
    this.relateList = relateList;
    this.confirmButton = confirmButton;
  }

  @Nullable
  public AlbumRelateActivity.SearchOpener getHandler() {
    return mHandler;
  }

  /**
   * Implemented by the subclass, which also flags the change and requests a rebind.
   */
  public abstract void setHandler(@Nullable AlbumRelateActivity.SearchOpener handler);

  @NonNull
  public static ActivityAlbumRelateBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumRelateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumRelateBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumRelateBinding>inflateInternal(inflater, R.layout.activity_album_relate, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumRelateBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityAlbumRelateBinding>inflateInternal(inflater, R.layout.activity_album_relate, null, false, component);
  }

  public static ActivityAlbumRelateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumRelateBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns this layout's binding type for the view.
    return (ActivityAlbumRelateBinding)ViewDataBinding.bind(component, view, R.layout.activity_album_relate);
  }
}
