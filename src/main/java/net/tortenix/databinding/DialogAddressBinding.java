/*
 * Gives typed access to the address dialog layout. The inflate overloads load
 * R.layout.dialog_address and forward the root to bind, which finds five required children by ID.
 * bind wraps them with the LinearLayout root in a binding. Either every view is found and a
 * binding is returned, or a NullPointerException names the first missing ID.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import net.tortenix.R;

public final class DialogAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addressCloser;

  @NonNull
  public final RecyclerView addressPager;

  @NonNull
  public final TabLayout addressTab;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatTextView tvAddressTitle;

  /**
   * Stores the five child views and the root as given, without lookup or runtime null checks.
   */
  public DialogAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addressCloser, @NonNull RecyclerView addressPager,
      @NonNull TabLayout addressTab, @NonNull TextView btnConfirm,
      @NonNull AppCompatTextView tvAddressTitle) {
    this.rootView = rootView;
    this.addressCloser = addressCloser;
    this.addressPager = addressPager;
    this.addressTab = addressTab;
    this.btnConfirm = btnConfirm;
    this.tvAddressTitle = tvAddressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams, since inflation always passes false for attaching. A
   * true attachToParent then adds the root by hand and requires a non-null parent.
   */
  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in constructor order and stops at the first null. Because the declared types
   * are the AppCompat and Material classes, a plain ImageView or TextView under address_closer or
   * tv_address_title would fail with ClassCastException rather than with the missing-view
   * exception.
   */
  @NonNull
  public static DialogAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_closer;
      AppCompatImageView addressCloser = ViewBindings.findChildViewById(rootView, id);
      if (addressCloser == null) {
        break missingId;
      }

      id = R.id.address_pager;
      RecyclerView addressPager = ViewBindings.findChildViewById(rootView, id);
      if (addressPager == null) {
        break missingId;
      }

      id = R.id.address_tab;
      TabLayout addressTab = ViewBindings.findChildViewById(rootView, id);
      if (addressTab == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_address_title;
      AppCompatTextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all five lookups succeed; a root of another
      // type throws ClassCastException here.
      return new DialogAddressBinding((LinearLayout) rootView, addressCloser, addressPager,
          addressTab, btnConfirm, tvAddressTitle);
    }
    // id still holds the ID that broke out of the block, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
