/*
 * Gives typed access to the views of the fragment_ranking_list layout. The inflate overloads
 * create that hierarchy and pass its root to bind. bind looks up nine required descendants by id,
 * stopping at the first one it cannot find and throwing a NullPointerException that names it. When
 * all nine are found, bind casts the root to ConstraintLayout and the constructor stores each
 * reference. The binding owns no state beyond these references into the live view tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.AlbumTopLayout;

public final class FragmentRankingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AlbumTopLayout datePraise;

  @NonNull
  public final RecyclerView errorList;

  @NonNull
  public final Group group;

  @NonNull
  public final AlbumTopLayout monthPraise;

  @NonNull
  public final AlbumTopLayout monthTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AlbumTopLayout weekPraise;

  @NonNull
  public final AlbumTopLayout weekTop;

  @NonNull
  public final AlbumTopLayout yearTop;

  public FragmentRankingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumTopLayout datePraise, @NonNull RecyclerView errorList, @NonNull Group group,
      @NonNull AlbumTopLayout monthPraise, @NonNull AlbumTopLayout monthTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AlbumTopLayout weekPraise,
      @NonNull AlbumTopLayout weekTop, @NonNull AlbumTopLayout yearTop) {
    // Plain assignment with no null or type checks, so values passed straight to the constructor
    // are not validated the way bind validates them.
    this.rootView = rootView;
    this.datePraise = datePraise;
    this.errorList = errorList;
    this.group = group;
    this.monthPraise = monthPraise;
    this.monthTop = monthTop;
    this.refreshLayout = refreshLayout;
    this.weekPraise = weekPraise;
    this.weekTop = weekTop;
    this.yearTop = yearTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the addView below is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself. The parent,
    // when given, only supplies the layout params the root gets.
    View root = inflater.inflate(R.layout.fragment_ranking_list, parent, false);
    // Attaching after inflation keeps bind's input the layout root. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // Lookup order follows the field order, date_praise first and year_top last. A hierarchy
    // missing both month_top and week_top fails on month_top.
    missingId: {
      id = R.id.date_praise;
      AlbumTopLayout datePraise = ViewBindings.findChildViewById(rootView, id);
      if (datePraise == null) {
        break missingId;
      }

      id = R.id.error_list;
      RecyclerView errorList = ViewBindings.findChildViewById(rootView, id);
      if (errorList == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.month_praise;
      AlbumTopLayout monthPraise = ViewBindings.findChildViewById(rootView, id);
      if (monthPraise == null) {
        break missingId;
      }

      id = R.id.month_top;
      AlbumTopLayout monthTop = ViewBindings.findChildViewById(rootView, id);
      if (monthTop == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // This id is camel case unlike its neighbours, so the R.id constant used here must match the
      // layout's spelling exactly.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.week_praise;
      AlbumTopLayout weekPraise = ViewBindings.findChildViewById(rootView, id);
      if (weekPraise == null) {
        break missingId;
      }

      id = R.id.week_top;
      AlbumTopLayout weekTop = ViewBindings.findChildViewById(rootView, id);
      if (weekTop == null) {
        break missingId;
      }

      id = R.id.year_top;
      AlbumTopLayout yearTop = ViewBindings.findChildViewById(rootView, id);
      if (yearTop == null) {
        break missingId;
      }

      // Runs only after all nine lookups returned non-null. A root of any class other than
      // ConstraintLayout fails this cast with ClassCastException.
      return new FragmentRankingListBinding((ConstraintLayout) rootView, datePraise, errorList,
          group, monthPraise, monthTop, refreshLayout, weekPraise, weekTop, yearTop);
    }
    // Resolved only on failure, turning the numeric id into package:id/name form, so a missing
    // error_list gives a message ending in id/error_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
