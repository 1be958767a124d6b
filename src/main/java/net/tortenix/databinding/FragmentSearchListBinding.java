/*
 * Binds the search list layout, holding final references to a RecyclerView, a SmartRefreshLayout,
 * three FlowTagLayout widgets with three TextViews, a ConstraintLayout and an ImageView under a
 * ConstraintLayout root. Both inflate overloads inflate R.layout.fragment_search_list and pass the
 * root to bind. bind looks up ten required ids in a fixed order and constructs the binding only
 * when all of them are present; otherwise it throws, naming the first absent id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names here do not always match the layout ids: this field comes from
   * img_del_history_search and emptyLayout from layout_empty, so search the layout for those ids,
   * not for the field names.
   */
  @NonNull
  public final ImageView deleteHistoryImage;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FlowTagLayout tagHistorySearch;

  @NonNull
  public final FlowTagLayout tagHotRecommend;

  @NonNull
  public final FlowTagLayout tagHotSearch;

  @NonNull
  public final TextView txtHistorySearch;

  @NonNull
  public final TextView txtHotRecommend;

  @NonNull
  public final TextView txtHotSearch;

  /**
   * Assigns each argument to the field of the same name; bind passes them in this parameter order,
   * so a reordered signature must be matched at the call in bind.
   */
  public FragmentSearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteHistoryImage, @NonNull ConstraintLayout emptyLayout,
      @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FlowTagLayout tagHistorySearch, @NonNull FlowTagLayout tagHotRecommend,
      @NonNull FlowTagLayout tagHotSearch, @NonNull TextView txtHistorySearch,
      @NonNull TextView txtHotRecommend, @NonNull TextView txtHotSearch) {
    this.rootView = rootView;
    this.deleteHistoryImage = deleteHistoryImage;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.tagHistorySearch = tagHistorySearch;
    this.tagHotRecommend = tagHotRecommend;
    this.tagHotSearch = tagHotSearch;
    this.txtHistorySearch = txtHistorySearch;
    this.txtHotRecommend = txtHotRecommend;
    this.txtHotSearch = txtHotSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand afterwards instead of through inflate, so the value bound is the inflated
    // root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after an early exit it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.img_del_history_search;
      ImageView deleteHistoryImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistoryImage == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The id is camel case here, unlike the snake_case ids around it; R.id.refreshLayout must
      // match the layout's id exactly.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tag_history_search;
      FlowTagLayout tagHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (tagHistorySearch == null) {
        break missingId;
      }

      id = R.id.tag_hot_recommend;
      FlowTagLayout tagHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tagHotRecommend == null) {
        break missingId;
      }

      id = R.id.tag_hot_search;
      FlowTagLayout tagHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (tagHotSearch == null) {
        break missingId;
      }

      id = R.id.txt_history_search;
      TextView txtHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (txtHistorySearch == null) {
        break missingId;
      }

      id = R.id.txt_hot_recommend;
      TextView txtHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (txtHotRecommend == null) {
        break missingId;
      }

      id = R.id.txt_hot_search;
      TextView txtHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtHotSearch == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new FragmentSearchListBinding((ConstraintLayout) rootView, deleteHistoryImage,
          emptyLayout, list, refreshLayout, tagHistorySearch, tagHotRecommend, tagHotSearch,
          txtHistorySearch, txtHotRecommend, txtHotSearch);
    }
    // Resolves the recorded id to its resource name for the message; if the id is not a known
    // resource, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
