/*
 * Declares the typed view fields and two bindable variables, state and proxy, for the comment
 * manager layout, and leaves setState and setProxy to a concrete subclass. Every static inflate
 * and bind overload reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_comment_manager and casts the result to this type. When no component is given,
 * DataBindingUtil's default component is used. Callers therefore get back whatever binding class
 * the data binding library maps to that layout.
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

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

import net.tortenix.R;
import net.tortenix.ui.comment.CommentManagerActivity;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.viewmodel.state.CommentManagerState;

public abstract class ActivityCommentManagerBinding extends ViewDataBinding {
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ShapeButton commentNextBtn;

  @NonNull
  public final ShapeEditText contentEdit;

  @NonNull
  public final FlowTagLayout flowTagLayout;

  @NonNull
  public final RadioButton fourButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioButton radioSatisfied;

  @NonNull
  public final RadioButton radioTired;

  @NonNull
  public final RadioButton sevenButton;

  @NonNull
  public final ShapeEditText spinogEdit;

  @NonNull
  public final RadioButton threeButton;

  @NonNull
  public final TextView tvTagTitle;

  @NonNull
  public final TextView tvTagTitle2;

  @NonNull
  public final TextView tvTagTitle3;

  @NonNull
  public final TextView tvTagTitle4;

  /**
   * mState and mProxy hold the values passed to the abstract setters; getState and getProxy return
   * them as they are, null until set.
   */
  @Bindable
  public CommentManagerState mState;

  @Bindable
  public CommentManagerActivity.ClickListener mProxy;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observables the binding may register
   * for change callbacks. The view arguments are stored as given, with no null checks.
   */
  public ActivityCommentManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartActionbarBinding actionBar, ShapeButton commentNextBtn, ShapeEditText contentEdit,
      FlowTagLayout flowTagLayout, RadioButton fourButton, RadioGroup radioGroup,
      RadioGroup radioGroup2, RadioButton radioSatisfied, RadioButton radioTired,
      RadioButton sevenButton, ShapeEditText spinogEdit, RadioButton threeButton,
      TextView tvTagTitle, TextView tvTagTitle2, TextView tvTagTitle3, TextView tvTagTitle4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.commentNextBtn = commentNextBtn;
    this.contentEdit = contentEdit;
    this.flowTagLayout = flowTagLayout;
    this.fourButton = fourButton;
    this.radioGroup = radioGroup;
    this.radioGroup2 = radioGroup2;
    this.radioSatisfied = radioSatisfied;
    this.radioTired = radioTired;
    this.sevenButton = sevenButton;
    this.spinogEdit = spinogEdit;
    this.threeButton = threeButton;
    this.tvTagTitle = tvTagTitle;
    this.tvTagTitle2 = tvTagTitle2;
    this.tvTagTitle3 = tvTagTitle3;
    this.tvTagTitle4 = tvTagTitle4;
  }

  public abstract void setState(@Nullable CommentManagerState state);

  @Nullable
  public CommentManagerState getState() {
    return mState;
  }

  public abstract void setProxy(@Nullable CommentManagerActivity.ClickListener proxy);

  @Nullable
  public CommentManagerActivity.ClickListener getProxy() {
    return mProxy;
  }

  @NonNull
  public static ActivityCommentManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, using DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it; the
    // cast fails if that binding is of another type.
    return (ActivityCommentManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_comment_manager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCommentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment. The component is passed on
    // to the library as it is.
    return (ActivityCommentManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_comment_manager, null, false, component);
  }

  /**
   * The view must come from the activity_comment_manager layout, since the library picks the
   * binding class by this layout id.
   */
  public static ActivityCommentManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for the given view and layout id using the supplied
    // component, and the result is cast to this type.
    return (ActivityCommentManagerBinding) ViewDataBinding.bind(component, view, R.layout.activity_comment_manager);
  }
}
