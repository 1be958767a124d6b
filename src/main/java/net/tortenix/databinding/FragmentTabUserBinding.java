/*
 * Holds typed references to the views of the fragment_tab_user layout, plus three bindable
 * variable slots: a TabUserFragment.Proxy, an AppViewModel and a TabUserState. Callers get an
 * instance through the static inflate and bind factories, which pass the layout resource id to
 * ViewDataBinding. A subclass supplies every view to the constructor and implements the three
 * abstract setters. Each getter only returns its field, so it reads null until something has
 * written that field.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.frame.AppViewModel;
import net.tortenix.ui.part.ScrollListPart;
import net.tortenix.ui.user.tab.TabUserFragment;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;
import net.tortenix.viewmodel.state.TabUserState;

/**
 * Abstract because setProxy, setViewModel and setState have no body here. A subclass must provide
 * them, while this class fixes only the view fields and the variable slots.
 */
public abstract class FragmentTabUserBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ScrollListPart listPart1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Barrier sideBarrier;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageButton btnHistory;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final ScrollListPart listPart2;

  @NonNull
  public final View view1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final WrapContentDraweeView draweeView1;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ShapeImageView shapeImageView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final ConstraintLayout layout4;

  @NonNull
  public final ConstraintLayout layout5;

  @NonNull
  public final ConstraintLayout layout6;

  @NonNull
  public final ConstraintLayout layout7;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final View view3;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final MaterialHeader header;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ScrollListPart listPart3;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final ScrollListPart listPart4;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final Space tvEmptyViewHeightfix;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final ShapeTextView shapeTextView1;

  @NonNull
  public final ShapeTextView shapeTextView2;

  @NonNull
  public final WrapContentDraweeView draweeView2;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final MyDraweeView myDraweeView;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final ShapeTextView shapeTextView3;

  @NonNull
  public final TextView textView34;

  @Bindable
  public TabUserFragment.Proxy mProxy;

  @Bindable
  public AppViewModel mViewModel;

  @Bindable
  public TabUserState mState;

  public FragmentTabUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout1, ConstraintLayout layout2, ScrollListPart listPart1,
      TextView textView1, Barrier bottomBarrier, Barrier sideBarrier, ImageView imageView1,
      ImageView imageView2, ImageButton btnHistory, ImageButton btnSetting,
      ScrollListPart listPart2, View view1, TextView textView2, TextView textView3,
      WrapContentDraweeView draweeView1, TextView textView4, View view2, TextView textView5,
      TextView textView6, ShapeImageView shapeImageView, ImageView imageView3,
      ImageView imageView4, ImageView imageView5, TextView textView7, ImageView imageView6,
      ConstraintLayout layout3, ConstraintLayout layout4, ConstraintLayout layout5,
      ConstraintLayout layout6, ConstraintLayout layout7, ImageView imageView7,
      TextView textView8, TextView textView9, TextView textView10, TextView textView11,
      TextView textView12, TextView textView13, TextView textView14, TextView textView15,
      View view3, TextView textView16, TextView textView17, TextView textView18,
      ImageView imageView8, MaterialHeader header, SmartRefreshLayout refreshLayout,
      ScrollListPart listPart3, TextView textView19, ScrollListPart listPart4,
      TextView textView20, Space tvEmptyViewHeightfix, TextView textView21, TextView textView22,
      TextView textView23, TextView textView24, TextView textView25, TextView textView26,
      TextView textView27, TextView textView28, TextView textView29, TextView textView30,
      ShapeTextView shapeTextView1, ShapeTextView shapeTextView2,
      WrapContentDraweeView draweeView2, TextView textView31, MyDraweeView myDraweeView,
      TextView textView32, TextView textView33, ShapeTextView shapeTextView3,
      TextView textView34) {
    // Java requires the superclass constructor to run before any field below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.listPart1 = listPart1;
    this.textView1 = textView1;
    this.bottomBarrier = bottomBarrier;
    this.sideBarrier = sideBarrier;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.btnHistory = btnHistory;
    this.btnSetting = btnSetting;
    this.listPart2 = listPart2;
    this.view1 = view1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.draweeView1 = draweeView1;
    this.textView4 = textView4;
    this.view2 = view2;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.shapeImageView = shapeImageView;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.textView7 = textView7;
    this.imageView6 = imageView6;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.imageView7 = imageView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.view3 = view3;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.imageView8 = imageView8;
    this.header = header;
    this.refreshLayout = refreshLayout;
    this.listPart3 = listPart3;
    this.textView19 = textView19;
    this.listPart4 = listPart4;
    this.textView20 = textView20;
    this.tvEmptyViewHeightfix = tvEmptyViewHeightfix;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.shapeTextView1 = shapeTextView1;
    this.shapeTextView2 = shapeTextView2;
    this.draweeView2 = draweeView2;
    this.textView31 = textView31;
    this.myDraweeView = myDraweeView;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.shapeTextView3 = shapeTextView3;
    this.textView34 = textView34;
  }

  /**
   * Has no body here. getProxy reads mProxy directly, so it reflects a proxy passed to this method
   * only if the subclass implementation writes it into mProxy.
   */
  public abstract void setProxy(@Nullable TabUserFragment.Proxy proxy);

  /**
   * Returns the field as it stands, which is null before any proxy has been stored.
   */
  @Nullable
  public TabUserFragment.Proxy getProxy() {
    return mProxy;
  }

  /**
   * Left to the subclass like setProxy; getViewModel sees the value only once mViewModel has been
   * written.
   */
  public abstract void setViewModel(@Nullable AppViewModel viewModel);

  /**
   * Returns mViewModel as is, which is null if no view model has been set.
   */
  @Nullable
  public AppViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left to the subclass like the other setters; getState depends on mState being written.
   */
  public abstract void setState(@Nullable TabUserState state);

  /**
   * Returns mState as is, which is null if no state has been set.
   */
  @Nullable
  public TabUserState getState() {
    return mState;
  }

  /**
   * Inflates fragment_tab_user, optionally under a parent. As with LayoutInflater, a non-null root
   * with attachToRoot false only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentTabUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the globally configured default component, so the deprecated four-argument overload
    // below does the actual work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument overload ends here. Passing the layout id lets ViewDataBinding inflate
    // the layout and return the binding typed as this class.
    return ViewDataBinding.<FragmentTabUserBinding>inflateInternal(inflater, R.layout.fragment_tab_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false yields a detached tree whose root gets no layout params from any
    // parent until it is added somewhere.
    return ViewDataBinding.<FragmentTabUserBinding>inflateInternal(inflater, R.layout.fragment_tab_user, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from fragment_tab_user, so nothing is inflated
   * again.
   */
  public static FragmentTabUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind is keyed by the fragment_tab_user layout id, and its result is cast to
    // this class. The view passed in is expected to have come from that layout.
    return (FragmentTabUserBinding)bind(component, view, R.layout.fragment_tab_user);
  }
}
