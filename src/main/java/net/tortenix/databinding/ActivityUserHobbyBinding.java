/*
 * Declares the data-bound form of the hobby selection screen: it keeps the action bar's nested
 * binding, a ShapeTextView button and a FlowTagLayout, plus two bindable variables, a
 * UserHobbyViewModel and a UserHobbyActivity.Proxy. The setters are abstract, so the concrete
 * subclass decides how a new variable marks views for rebinding; the getters here only return the
 * stored fields. Every inflate and bind overload funnels into ViewDataBinding with layout
 * activity_user_hobby, using the default binding component unless one is passed in.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.home.hobby.UserHobbyActivity;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.viewmodel.state.UserHobbyViewModel;

public abstract class ActivityUserHobbyBinding extends ViewDataBinding {
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ShapeTextView textButton;

  @NonNull
  public final FlowTagLayout tagLayout;

  /**
   * Assigned by the subclass setter and read once per pass when the subclass applies values to the
   * views.
   */
  @Bindable
  public UserHobbyViewModel mViewModel;

  /**
   * Read by the subclass only when the button is clicked, not while views are being bound.
   */
  @Bindable
  public UserHobbyActivity.Proxy mProxy;

  /**
   * _localFieldCount tells the base class how many observable values this binding may watch at
   * once.
   */
  public ActivityUserHobbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartActionbarBinding actionBar, ShapeTextView textButton, FlowTagLayout tagLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.textButton = textButton;
    this.tagLayout = tagLayout;
  }

  public abstract void setViewModel(@Nullable UserHobbyViewModel viewModel);

  @Nullable
  public UserHobbyViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setProxy(@Nullable UserHobbyActivity.Proxy proxy);

  @Nullable
  public UserHobbyActivity.Proxy getProxy() {
    return mProxy;
  }

  @NonNull
  public static ActivityUserHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil holds at the time of the call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot true lets the base class attach the inflated layout to it.
    return ViewDataBinding.<ActivityUserHobbyBinding>inflateInternal(inflater, R.layout.activity_user_hobby, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUserHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserHobbyBinding>inflateInternal(inflater, R.layout.activity_user_hobby, null, false, component);
  }

  public static ActivityUserHobbyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserHobbyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an activity_user_hobby layout, since that layout id
    // is passed along with it.
    return (ActivityUserHobbyBinding)bind(component, view, R.layout.activity_user_hobby);
  }
}
