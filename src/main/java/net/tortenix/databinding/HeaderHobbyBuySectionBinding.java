/*
 * Gives typed access to the header_hobby_buy_section layout, whose root is a LinearLayout. The
 * inflate overloads create the tree and pass it to bind. bind resolves ten IDs in order and
 * constructs the holder, or throws naming the first missing one. Nested containers such as
 * recommend_layout and title_root are bound alongside their own children, because each lookup
 * searches the whole tree below the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;

public final class HeaderHobbyBuySectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Comes from the com.hjq.shape library; the view with ID btn_resale_publish must be that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView btnResalePublish;

  @NonNull
  public final TextView btnTextPublish;

  /**
   * firstLine and secondLine are filled from IDs line1 and line2.
   */
  @NonNull
  public final View firstLine;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TextView more;

  @NonNull
  public final ConstraintLayout recommendLayout;

  @NonNull
  public final TextView recommendTitle;

  /**
   * Looked up by the camelCase ID sectionContainer, as is sectionTitle, unlike the snake_case IDs
   * of the other views.
   */
  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout titleRoot;

  public HeaderHobbyBuySectionBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView btnResalePublish, @NonNull TextView btnTextPublish,
      @NonNull View firstLine, @NonNull View secondLine, @NonNull TextView more,
      @NonNull ConstraintLayout recommendLayout, @NonNull TextView recommendTitle,
      @NonNull LinearLayout sectionContainer, @NonNull TextView sectionTitle,
      @NonNull LinearLayout titleRoot) {
    this.rootView = rootView;
    this.btnResalePublish = btnResalePublish;
    this.btnTextPublish = btnTextPublish;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.more = more;
    this.recommendLayout = recommendLayout;
    this.recommendTitle = recommendTitle;
    this.sectionContainer = sectionContainer;
    this.sectionTitle = sectionTitle;
    this.titleRoot = titleRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHobbyBuySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHobbyBuySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the add below is the only place the root joins parent;
    // attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.header_hobby_buy_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHobbyBuySectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first absent ID, and later IDs are not looked up. If more is
    // missing, for instance, recommend_layout and the IDs after it are never checked.
    missingId: {
      id = R.id.btn_resale_publish;
      ShapeTextView btnResalePublish = ViewBindings.findChildViewById(rootView, id);
      if (btnResalePublish == null) {
        break missingId;
      }

      id = R.id.btn_text_publish;
      TextView btnTextPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnTextPublish == null) {
        break missingId;
      }

      id = R.id.line1;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.line2;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recommend_layout;
      ConstraintLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.sectionContainer;
      LinearLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.title_root;
      LinearLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      // The root must be a LinearLayout; with any other root type, this cast throws after all ten
      // views were found.
      return new HeaderHobbyBuySectionBinding((LinearLayout) rootView, btnResalePublish,
          btnTextPublish, firstLine, secondLine, more, recommendLayout, recommendTitle,
          sectionContainer, sectionTitle, titleRoot);
    }
    // Reached only through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
