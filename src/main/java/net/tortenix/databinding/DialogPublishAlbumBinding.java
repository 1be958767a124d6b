/*
 * Base binding for the dialog_publish_album layout in the data binding framework, exposing three
 * text views as fields set by the constructor. The inflate and bind overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent and forward to the deprecated overloads.
 * Those in turn call ViewDataBinding's inflateInternal or bind with R.layout.dialog_publish_album.
 * The class is abstract, so instances come from those framework calls rather than from new.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.tortenix.R;

/**
 * 发布影集
 */
public abstract class DialogPublishAlbumBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public DialogPublishAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText) {
    // The binding component, root view and local field count go to ViewDataBinding unchanged, and
    // only the three text views are stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static DialogPublishAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPublishAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // This overload always inflates with a null root and attachToRoot false, so the result is
    // detached.
    return ViewDataBinding.<DialogPublishAlbumBinding>inflateInternal(inflater, R.layout.dialog_publish_album, null, false, bindingComponent);
  }

  @NonNull
  public static DialogPublishAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPublishAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Unlike the view-binding classes, attaching is left to inflateInternal, which receives
    // attachToRoot directly.
    return ViewDataBinding.<DialogPublishAlbumBinding>inflateInternal(inflater, R.layout.dialog_publish_album, root, attachToRoot, bindingComponent);
  }

  public static DialogPublishAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPublishAlbumBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // ViewDataBinding.bind takes the layout ID so the framework can check the view against
    // dialog_publish_album, and the result is cast to this type.
    return (DialogPublishAlbumBinding)bind(bindingComponent, view, R.layout.dialog_publish_album);
  }
}
