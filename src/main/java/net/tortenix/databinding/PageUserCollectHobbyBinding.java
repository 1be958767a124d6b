/*
 * Binds page_user_collect_hobby, whose ConstraintLayout root holds the TextViews all_select,
 * cancel and cancel_collect, a LinearLayout cancel_layout, a RecyclerView list and a
 * SmartRefreshLayout. The two inflate methods create the tree and pass it to bind. bind resolves
 * each ID under the root in turn and builds the binding, or throws naming the first ID it could
 * not find. The fields are final and public, so callers read them directly.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class PageUserCollectHobbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView allSelect;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cancelCollect;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private PageUserCollectHobbyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allSelect, @NonNull TextView cancel, @NonNull TextView cancelCollect, @NonNull LinearLayout cancelLayout, @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.allSelect = allSelect;
    this.cancel = cancel;
    this.cancelCollect = cancelCollect;
    this.cancelLayout = cancelLayout;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUserCollectHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_width and layout_height are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUserCollectHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_user_collect_hobby, parent, false);
    // parent is dereferenced only here, so a null parent is accepted as long as attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUserCollectHobbyBinding bind(@NonNull View rootView) {
    int id;
    // No lookup is optional. Any null breaks to the throw below, and no partially filled binding
    // is returned.
    missingId: {
      id = R.id.all_select;
      TextView allSelect = ViewBindings.findChildViewById(rootView, id);
      if (allSelect == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_collect;
      TextView cancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (cancelCollect == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new PageUserCollectHobbyBinding((ConstraintLayout) rootView, allSelect, cancel, cancelCollect, cancelLayout, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the full resource name, such as
    // one ending in ":id/cancel_layout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
