/*
 * Wraps the inflated activity_resale_detail layout and holds its ten required child views as typed
 * final fields. Creation runs inflate, then bind, then the constructor. inflate builds the view
 * tree, bind finds each required child by id in a fixed order, and the constructor only stores
 * what bind found. If any child is absent, bind throws instead of returning a partial binding, so
 * every field of an object it returns refers to a view inside the root.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityResaleDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ShapeTextView btnBuy;

  @NonNull
  public final ShapeTextView btnMessage;

  @NonNull
  public final ImageView goofish;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final MyDraweeView userHeader;

  public ActivityResaleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull ConstraintLayout bottomBar,
      @NonNull ImageView btnBack, @NonNull ShapeTextView btnBuy, @NonNull ShapeTextView btnMessage,
      @NonNull ImageView goofish, @NonNull ImageView imgLevel, @NonNull RecyclerView list,
      @NonNull TextView nickname, @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnBuy = btnBuy;
    this.btnMessage = btnMessage;
    this.goofish = goofish;
    this.imgLevel = imgLevel;
    this.list = list;
    this.nickname = nickname;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResaleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the inflated root without layout parameters
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent supply the root's layout
    // parameters, and this method decides separately whether to add the root. If attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_resale_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResaleDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the identifier that failed and
    // the error message can name it.
    int id;
    // Each lookup searches the children of rootView, and the first view not found ends the block.
    // For example, if btn_buy were absent, action_layout, bottom_bar and btn_back would be found,
    // id would equal R.id.btn_buy, and the later views would never be searched.
    missingId: {
      id = R.id.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      ShapeTextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_message;
      ShapeTextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.goofish;
      ImageView goofish = ViewBindings.findChildViewById(rootView, id);
      if (goofish == null) {
        break missingId;
      }

      id = R.id.img_level;
      ImageView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityResaleDetailBinding((ConstraintLayout) rootView, actionLayout, bottomBar,
          btnBack, btnBuy, btnMessage, goofish, imgLevel, list, nickname, userHeader);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
