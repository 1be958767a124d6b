/*
 * Declares the data-binding view of the activity_album_upd layout: seven views exposed as fields
 * plus two bindable variables, a sharing state and a proxy. Every static inflate and bind overload
 * passes the layout's resource id to ViewDataBinding, which builds ActivityAlbumUpdBindingImpl and
 * feeds the mapped views into this constructor. The subclass implements setState and setProxy, and
 * the getters here read back whatever was last stored.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.tortenix.R;
import net.tortenix.ui.album.manager.publish.AlbumSharingActivity;
import net.tortenix.viewmodel.state.AlbumSharingState;

public abstract class ActivityAlbumUpdBinding extends ViewDataBinding {
  /**
   * Holds the action_bar view rather than the layout root; the subclass passes slot 1 of its view
   * table here.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleView;

  /**
   * Bound from the btn_close view, as mapped in ActivityAlbumUpdBindingImpl.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectAllView;

  @NonNull
  public final TextView uploadAgainView;

  @NonNull
  public final ConstraintLayout uploadLayout;

  /**
   * Stored by setState; null until a state has been set.
   */
  @Bindable
  public AlbumSharingState mState;

  @Bindable
  public AlbumSharingActivity.Proxy mProxy;

  public ActivityAlbumUpdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView titleView, TextView closeButton,
      RecyclerView recyclerView, TextView selectAllView, TextView uploadAgainView,
      ConstraintLayout uploadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.selectAllView = selectAllView;
    this.uploadAgainView = uploadAgainView;
    this.uploadLayout = uploadLayout;
  }

  public abstract void setState(@Nullable AlbumSharingState state);

  @Nullable
  public AlbumSharingState getState() {
    return mState;
  }

  public abstract void setProxy(@Nullable AlbumSharingActivity.Proxy proxy);

  @Nullable
  public AlbumSharingActivity.Proxy getProxy() {
    return mProxy;
  }

  @NonNull
  public static ActivityAlbumUpdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumUpdBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAlbumUpdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumUpdBinding>inflateInternal(inflater, R.layout.activity_album_upd, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumUpdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumUpdBinding>inflateInternal(inflater, R.layout.activity_album_upd, null, false, component);
  }

  public static ActivityAlbumUpdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from activity_album_upd; bind is given that
   * layout id so the matching binding class is built.
   */
  @Deprecated
  public static ActivityAlbumUpdBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlbumUpdBinding)bind(component, view, R.layout.activity_album_upd);
  }
}
