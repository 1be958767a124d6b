/*
 * Declares the data binding type for the activity_collect_works layout. It holds final references
 * to the layout's views and two bindable variables, a CollectWorksViewModel and a
 * CollectWorksActivity.Proxy. The setters for those variables are abstract, so a concrete subclass
 * stores them and reacts to them, while the getters read the fields back. Creation goes through
 * the inflate and bind overloads, which fill in the default binding component when none is given
 * and end in ViewDataBinding's inflateInternal or bind keyed by R.layout.activity_collect_works.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeEditText;

import net.tortenix.R;
import net.tortenix.ui.collect.CollectWorksActivity;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.viewmodel.state.CollectWorksViewModel;

/**
 * There is no rootView field; the root comes from the inherited getRoot.
 */
public abstract class ActivityCollectWorksBinding extends ViewDataBinding {
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShapeEditText editText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final FlowTagLayout tagLayout;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final FlowTagLayout tagLayout2;

  @NonNull
  public final TextView tagTitle2;

  /**
   * Stays null until setViewModel is called, so getViewModel can return null.
   */
  @Bindable
  public CollectWorksViewModel mViewModel;

  /**
   * Null until setProxy is called, read back unchanged by getProxy.
   */
  @Bindable
  public CollectWorksActivity.Proxy mProxy;

  public ActivityCollectWorksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartActionbarBinding actionBar, RadioButton radioFirst, RadioButton radioSecond,
      RadioButton radioThird, TextView titleText, ShapeEditText editText, View dividerTop,
      View dividerBottom, FlowTagLayout tagLayout, TextView tagTitle, RadioGroup radioGroup,
      TextView secondTitle, FlowTagLayout tagLayout2, TextView tagTitle2) {
    // The binding component, root view and count of observed local fields go to the superclass,
    // which keeps them for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.titleText = titleText;
    this.editText = editText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.tagLayout = tagLayout;
    this.tagTitle = tagTitle;
    this.radioGroup = radioGroup;
    this.secondTitle = secondTitle;
    this.tagLayout2 = tagLayout2;
    this.tagTitle2 = tagTitle2;
  }

  /**
   * A concrete subclass supplies this, recording the view model in mViewModel for getViewModel to
   * return.
   */
  public abstract void setViewModel(@Nullable CollectWorksViewModel viewModel);

  @Nullable
  public CollectWorksViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setProxy(@Nullable CollectWorksActivity.Proxy proxy);

  @Nullable
  public CollectWorksActivity.Proxy getProxy() {
    return mProxy;
  }

  @NonNull
  public static ActivityCollectWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component set through DataBindingUtil, so this matches the deprecated
    // overload with an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCollectWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the inflate methods, this has no NonNull annotation, so callers should not assume a
   * non-null result.
   */
  public static ActivityCollectWorksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding for it, honoring root and
    // attachToRoot as given.
    return ViewDataBinding.<ActivityCollectWorksBinding>inflateInternal(inflater, R.layout.activity_collect_works, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCollectWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectWorksBinding>inflateInternal(inflater, R.layout.activity_collect_works, null, false, component);
  }

  @Deprecated
  public static ActivityCollectWorksBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding for this layout id, and the cast
    // narrows it to this type.
    return (ActivityCollectWorksBinding)bind(component, view, R.layout.activity_collect_works);
  }
}
