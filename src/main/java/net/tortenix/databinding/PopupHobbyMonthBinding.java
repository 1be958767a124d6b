/*
 * Binds popup_hobby_month: a LinearLayout root with one FlowTagLayout, layout_month. bind finds
 * that child and throws a NullPointerException naming the id if it is absent. Otherwise it stores
 * the root in both rootView and section.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class PopupHobbyMonthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout layoutMonth;

  /**
   * Same LinearLayout as rootView; bind fills it from the root and not by an id lookup.
   */
  @NonNull
  public final LinearLayout section;

  public PopupHobbyMonthBinding(@NonNull LinearLayout rootView,
      @NonNull FlowTagLayout layoutMonth, @NonNull LinearLayout section) {
    this.rootView = rootView;
    this.layoutMonth = layoutMonth;
    this.section = section;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHobbyMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the layout params during inflation. Attaching is done by hand, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static PopupHobbyMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_hobby_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHobbyMonthBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.layout_month;
      FlowTagLayout layoutMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonth == null) {
        break missingId;
      }

      // The root itself serves as section; a root of another type throws ClassCastException here.
      LinearLayout section = (LinearLayout) rootView;

      return new PopupHobbyMonthBinding((LinearLayout) rootView, layoutMonth, section);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
