/*
 * Binds the fragment_resale_list_page layout to typed fields, including a nested binding for an
 * included filter bar. The inflate overloads build the hierarchy and hand its root to bind, which
 * looks up seven ids in order. For filterBar, bind passes the found view to
 * PartResaleFilterBarBinding.bind and stores the returned binding instead of the view. The first
 * missing id produces a NullPointerException naming it, and success casts the root to
 * ConstraintLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;

public final class FragmentResaleListPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding object, not the included View itself.
   */
  @NonNull
  public final PartResaleFilterBarBinding filterBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView keywordClear;

  @NonNull
  public final View line1;

  @NonNull
  public final MaterialEditText searchKeyword;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchSecondSell;

  public FragmentResaleListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartResaleFilterBarBinding filterBar, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView keywordClear, @NonNull View line1,
      @NonNull MaterialEditText searchKeyword, @NonNull LinearLayout searchLayout,
      @NonNull TextView searchSecondSell) {
    // Plain assignment; the nested binding is stored as received, with no check that it wraps a
    // view of this hierarchy.
    this.rootView = rootView;
    this.filterBar = filterBar;
    this.fragmentContainer = fragmentContainer;
    this.keywordClear = keywordClear;
    this.line1 = line1;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
    this.searchSecondSell = searchSecondSell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResaleListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResaleListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root and the parent only shapes its layout
    // params. A true attachToParent needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.fragment_resale_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResaleListPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.filterBar;
      // Looked up as a plain View because only the nested bind needs it, not this class.
      View filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      // Runs right after filterBar is found and before fragmentContainer and the later ids are
      // searched, so the nested bind happens first.
      PartResaleFilterBarBinding binding_filterBar = PartResaleFilterBarBinding.bind(filterBar);

      id = R.id.fragmentContainer;
      // Bound as a FrameLayout; bind only locates it and adds no children to it.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.keywordClear;
      ImageView keywordClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordClear == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.searchKeyword;
      MaterialEditText searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchSecondSell;
      TextView searchSecondSell = ViewBindings.findChildViewById(rootView, id);
      if (searchSecondSell == null) {
        break missingId;
      }

      // binding_filterBar goes where the constructor expects the nested binding. The cast throws
      // ClassCastException unless rootView is a ConstraintLayout.
      return new FragmentResaleListPageBinding((ConstraintLayout) rootView, binding_filterBar,
          fragmentContainer, keywordClear, line1, searchKeyword, searchLayout, searchSecondSell);
    }
    // Only on failure is the id named in package:id/name form. A missing searchKeyword, for
    // example, gives a message ending in id/searchKeyword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
