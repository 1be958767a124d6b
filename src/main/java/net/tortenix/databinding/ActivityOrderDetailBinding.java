/*
 * Binds the order-detail layout to typed, final view references. Both inflate overloads pass the
 * inflated tree to bind. bind resolves the action bar as a nested PartActionbarBinding and then
 * finds each text, divider and list widget by ID. If any ID is absent, it reports that ID in a
 * NullPointerException. getRoot returns the LinearLayout at the top, which is the view a caller
 * shows or attaches.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView downCount;

  @NonNull
  public final TextView downTop;

  @NonNull
  public final TextView initPrice;

  @NonNull
  public final View line1;

  /**
   * The view with ID list must really be a RecyclerView in the layout. The typed lookup in bind
   * casts it on assignment, so another widget type there fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView nowPrice;

  @NonNull
  public final TextView titleDown;

  @NonNull
  public final TextView titleInitPrice;

  @NonNull
  public final TextView titleNowPrice;

  @NonNull
  public final TextView titleUp;

  @NonNull
  public final TextView upCount;

  @NonNull
  public final TextView upTop;

  public ActivityOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView downCount,
      @NonNull TextView downTop, @NonNull TextView initPrice, @NonNull View line1,
      @NonNull RecyclerView list, @NonNull TextView nowPrice, @NonNull TextView titleDown,
      @NonNull TextView titleInitPrice, @NonNull TextView titleNowPrice, @NonNull TextView titleUp,
      @NonNull TextView upCount, @NonNull TextView upTop) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.downCount = downCount;
    this.downTop = downTop;
    this.initPrice = initPrice;
    this.line1 = line1;
    this.list = list;
    this.nowPrice = nowPrice;
    this.titleDown = titleDown;
    this.titleInitPrice = titleInitPrice;
    this.titleNowPrice = titleNowPrice;
    this.titleUp = titleUp;
    this.upCount = upCount;
    this.upTop = upTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for callers with no container. The root is inflated without parent layout
    // params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and is not attached during inflation, so inflate
    // returns this layout's own root. If attachToParent is true with a null parent, the addView
    // call below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first. A null result breaks to the code after this block
    // with id still naming the view that was missing.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is wrapped right after it is found. Any failure inside
      // PartActionbarBinding.bind happens before the remaining IDs are examined.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.down_count;
      TextView downCount = ViewBindings.findChildViewById(rootView, id);
      if (downCount == null) {
        break missingId;
      }

      id = R.id.down_top;
      TextView downTop = ViewBindings.findChildViewById(rootView, id);
      if (downTop == null) {
        break missingId;
      }

      id = R.id.init_price;
      TextView initPrice = ViewBindings.findChildViewById(rootView, id);
      if (initPrice == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      // findChildViewById returns the requested subtype through an unchecked cast. A mismatch
      // between the layout's widget class and the declared type surfaces here as
      // ClassCastException, not as the missing-view error.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.now_price;
      TextView nowPrice = ViewBindings.findChildViewById(rootView, id);
      if (nowPrice == null) {
        break missingId;
      }

      id = R.id.title_down;
      TextView titleDown = ViewBindings.findChildViewById(rootView, id);
      if (titleDown == null) {
        break missingId;
      }

      id = R.id.title_init_price;
      TextView titleInitPrice = ViewBindings.findChildViewById(rootView, id);
      if (titleInitPrice == null) {
        break missingId;
      }

      id = R.id.title_now_price;
      TextView titleNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (titleNowPrice == null) {
        break missingId;
      }

      id = R.id.title_up;
      TextView titleUp = ViewBindings.findChildViewById(rootView, id);
      if (titleUp == null) {
        break missingId;
      }

      id = R.id.up_count;
      TextView upCount = ViewBindings.findChildViewById(rootView, id);
      if (upCount == null) {
        break missingId;
      }

      id = R.id.up_top;
      TextView upTop = ViewBindings.findChildViewById(rootView, id);
      if (upTop == null) {
        break missingId;
      }

      // This line is reached only when all of the lookups above returned non-null. The cast then
      // requires the layout root to be a LinearLayout.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, binding_actionBar, downCount,
          downTop, initPrice, line1, list, nowPrice, titleDown, titleInitPrice, titleNowPrice,
          titleUp, upCount, upTop);
    }
    // Example: if the layout lacks up_top, every earlier lookup succeeds, id holds R.id.up_top,
    // and the message ends with a name of the form package:id/up_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
