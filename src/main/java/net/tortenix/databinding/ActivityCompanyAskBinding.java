/*
 * Holds typed references to the company ask layout: an action bar sub-binding, an add ImageView, a
 * SmartRefreshLayout and a RecyclerView under a LinearLayout root. Callers obtain it from inflate,
 * which inflates detached, optionally adds the root to a parent and then calls bind. bind checks
 * the ids in the order action bar, img_add, refreshLayout, resale_list and throws on the first
 * that is missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class ActivityCompanyAskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resaleList;

  public ActivityCompanyAskBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageView imgAdd,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView resaleList) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgAdd = imgAdd;
    this.refreshLayout = refreshLayout;
    this.resaleList = resaleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off lets bind work from the bare root. Passing attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_company_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyAskBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it pointing at the view that could
    // not be found.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested action bar binding is made as soon as that view is found, ahead of the other
      // checks.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.resale_list;
      // The list field is named resaleList and is found under the resale_list id.
      RecyclerView resaleList = ViewBindings.findChildViewById(rootView, id);
      if (resaleList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityCompanyAskBinding((LinearLayout) rootView, binding_actionBar, imgAdd,
          refreshLayout, resaleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error text carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
