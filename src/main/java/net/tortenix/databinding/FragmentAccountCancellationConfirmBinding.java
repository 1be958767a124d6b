/*
 * Holds final, typed references to the fragment_account_cancellation_confirm layout: a
 * ConstraintLayout root and seventeen children of mixed types. inflate builds the tree from the
 * layout resource without attaching it, adds it to parent only on request, and passes it to bind.
 * bind resolves every child by id in a fixed order and constructs the binding only after all are
 * found. On the first missing id it throws NullPointerException naming that resource, so no
 * instance is created with a null view.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class FragmentAccountCancellationConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeBox;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView btnSubmit;

  /**
   * layoutAgree, layoutInformation and layoutSeason are nested ConstraintLayouts, separate from
   * rootView even though they share its type. bind finds them like any other descendant.
   */
  @NonNull
  public final ConstraintLayout layoutAgree;

  @NonNull
  public final ConstraintLayout layoutInformation;

  @NonNull
  public final ConstraintLayout layoutSeason;

  /**
   * reasonEdit is an EditText, the only editable view here. A view of another class under
   * reason_edit throws ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final TextView reasonHasAccount;

  @NonNull
  public final TextView reasonHasOtherApp;

  @NonNull
  public final TextView reasonOther;

  @NonNull
  public final TextView reasonPoorExperience;

  /**
   * This field is bound from the id scrollView, which, unlike the other ids here, has no
   * underscores.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView seasonTitle;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final MyDraweeView userHeader;

  public FragmentAccountCancellationConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeBox, @NonNull TextView agreement, @NonNull TextView btnSubmit,
      @NonNull ConstraintLayout layoutAgree, @NonNull ConstraintLayout layoutInformation,
      @NonNull ConstraintLayout layoutSeason, @NonNull EditText reasonEdit,
      @NonNull TextView reasonHasAccount, @NonNull TextView reasonHasOtherApp,
      @NonNull TextView reasonOther, @NonNull TextView reasonPoorExperience,
      @NonNull NestedScrollView scrollView, @NonNull TextView seasonTitle,
      @NonNull TextView txtName, @NonNull TextView txtPhone, @NonNull TextView txtTitle,
      @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.agreeBox = agreeBox;
    this.agreement = agreement;
    this.btnSubmit = btnSubmit;
    this.layoutAgree = layoutAgree;
    this.layoutInformation = layoutInformation;
    this.layoutSeason = layoutSeason;
    this.reasonEdit = reasonEdit;
    this.reasonHasAccount = reasonHasAccount;
    this.reasonHasOtherApp = reasonHasOtherApp;
    this.reasonOther = reasonOther;
    this.reasonPoorExperience = reasonPoorExperience;
    this.scrollView = scrollView;
    this.seasonTitle = seasonTitle;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
    this.txtTitle = txtTitle;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCancellationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCancellationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated layout root is returned rather than parent, as
    // bind requires.
    View root = inflater.inflate(R.layout.fragment_account_cancellation_confirm, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCancellationConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Seventeen lookups run in order, each searching only the root's descendants. For example, if
    // agree_box is missing, the chain stops immediately and the other sixteen ids are never looked
    // up.
    missingId: {
      id = R.id.agree_box;
      CheckBox agreeBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeBox == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      // A nested ConstraintLayout is located by the same descendant search as any leaf view.
      // Whatever views it contains are found through it as well.
      ConstraintLayout layoutAgree = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.layout_information;
      ConstraintLayout layoutInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutInformation == null) {
        break missingId;
      }

      id = R.id.layout_season;
      ConstraintLayout layoutSeason = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeason == null) {
        break missingId;
      }

      id = R.id.reason_edit;
      EditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }

      id = R.id.reason_has_account;
      TextView reasonHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (reasonHasAccount == null) {
        break missingId;
      }

      id = R.id.reason_has_other_app;
      TextView reasonHasOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (reasonHasOtherApp == null) {
        break missingId;
      }

      id = R.id.reason_other;
      TextView reasonOther = ViewBindings.findChildViewById(rootView, id);
      if (reasonOther == null) {
        break missingId;
      }

      id = R.id.reason_poor_experience;
      TextView reasonPoorExperience = ViewBindings.findChildViewById(rootView, id);
      if (reasonPoorExperience == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The lookup is typed as NestedScrollView, so a different scrolling container under this id
      // throws ClassCastException.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.season_title;
      TextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.user_header;
      // This is the last lookup. Reaching the constructor below means all seventeen children were
      // found.
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // The root cast runs after every lookup. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentAccountCancellationConfirmBinding((ConstraintLayout) rootView, agreeBox,
          agreement, btnSubmit, layoutAgree, layoutInformation, layoutSeason, reasonEdit,
          reasonHasAccount, reasonHasOtherApp, reasonOther, reasonPoorExperience, scrollView,
          seasonTitle, txtName, txtPhone, txtTitle, userHeader);
    }
    // id still holds the failed lookup. For example, if only user_header is absent, the message
    // ends with user_header's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
