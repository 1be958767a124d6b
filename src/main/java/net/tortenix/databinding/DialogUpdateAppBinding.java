/*
 * Binds the dialog_update_app layout to a holder whose root is a ShapeConstraintLayout. The holder
 * covers eleven children looked up by id: a CheckBox, a ShapeView, two ShapeButtons, two plain
 * Views, an ImageView and four TextViews. It also has a container field that is the root itself.
 * inflate creates the tree and calls bind. bind walks the ids in a fixed order and throws at the
 * first absent one. rootView and container always refer to the same object, so code may use
 * either.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeView;

import net.tortenix.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  /**
   * Typed as ShapeConstraintLayout rather than a plain ConstraintLayout, so getRoot returns that
   * type to callers.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeBox;

  @NonNull
  public final ShapeView background;

  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final ShapeButton btnSubmit;

  /**
   * checkBg and line are held as plain Views, so only base View methods are reachable on them
   * without a cast.
   */
  @NonNull
  public final View checkBg;

  @NonNull
  public final View line;

  /**
   * Not a separate child: bind sets it from the root, so it is identical to rootView.
   */
  @NonNull
  public final ShapeConstraintLayout container;

  @NonNull
  public final TextView radio;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView updateBg;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final TextView version;

  public DialogUpdateAppBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull CheckBox agreeBox, @NonNull ShapeView background, @NonNull ShapeButton btnCancel,
      @NonNull ShapeButton btnSubmit, @NonNull View checkBg, @NonNull View line,
      @NonNull ShapeConstraintLayout container, @NonNull TextView radio, @NonNull TextView title,
      @NonNull ImageView updateBg, @NonNull TextView updateContent, @NonNull TextView version) {
    this.rootView = rootView;
    this.agreeBox = agreeBox;
    this.background = background;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.checkBg = checkBg;
    this.line = line;
    this.container = container;
    this.radio = radio;
    this.title = title;
    this.updateBg = updateBg;
    this.updateContent = updateContent;
    this.version = version;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the root passed to bind is the layout's top view
    // rather than parent. If attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in this order, and a null result breaks out with id naming the failed view. For
    // example, if the first five are found but line is not, id equals R.id.line and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.agree_box;
      CheckBox agreeBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeBox == null) {
        break missingId;
      }

      id = R.id.background;
      ShapeView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ShapeButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.check_bg;
      View checkBg = ViewBindings.findChildViewById(rootView, id);
      if (checkBg == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The container is taken from the root by cast instead of a lookup, because
      // findChildViewById searches only inside the root's children and would not return the root.
      // If the root is not a ShapeConstraintLayout, ClassCastException is thrown here, before
      // radio and the later ids are checked.
      ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

      id = R.id.radio;
      TextView radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_bg;
      ImageView updateBg = ViewBindings.findChildViewById(rootView, id);
      if (updateBg == null) {
        break missingId;
      }

      id = R.id.update_content;
      TextView updateContent = ViewBindings.findChildViewById(rootView, id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root was already cast successfully above, so this cast yields the same object that
      // container holds.
      return new DialogUpdateAppBinding((ShapeConstraintLayout) rootView, agreeBox, background,
          btnCancel, btnSubmit, checkBg, line, container, radio, title, updateBg, updateContent,
              version);
    }
    // The message names the first missing id in full "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
