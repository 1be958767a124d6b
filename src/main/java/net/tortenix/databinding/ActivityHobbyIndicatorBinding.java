/*
 * Declares the data-binding type for the hobby indicator layout, which exposes the included action
 * bar binding, a RecyclerView and a SmartRefreshLayout. Every static inflate and bind method ends
 * up in ViewDataBinding's internal routines together with this layout's ID. The result is then
 * cast to this type. Overloads that take no component argument fill in DataBindingUtil's default
 * component.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

/**
 * This class is abstract and only holds the view references. Instances come from the inflate and
 * bind methods rather than from direct construction.
 */
public abstract class ActivityHobbyIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final PartActionbarBinding partActionbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * _localFieldCount is passed up to ViewDataBinding and sets how many observable local fields it
   * tracks; the subclass passes zero.
   */
  public ActivityHobbyIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartActionbarBinding partActionbar, RecyclerView list, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.partActionbar = partActionbar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityHobbyIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHobbyIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so when it is true the inflated root is added to
    // the given parent.
    return ViewDataBinding.<ActivityHobbyIndicatorBinding>inflateInternal(inflater, R.layout.activity_hobby_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHobbyIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHobbyIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHobbyIndicatorBinding>inflateInternal(inflater, R.layout.activity_hobby_indicator, null, false, component);
  }

  public static ActivityHobbyIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHobbyIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the activity_hobby_indicator layout.
    return (ActivityHobbyIndicatorBinding)bind(component, view, R.layout.activity_hobby_indicator);
  }
}
