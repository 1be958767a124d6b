/*
 * Holds typed references to the views of the resale sell screen layout, so callers reach them
 * through fields instead of repeated id lookups. Either inflate method builds the view tree from
 * R.layout.activity_discovery_resale_sell and hands it to bind. bind finds each required view by
 * id under the root, stops at the first one that is absent, and otherwise passes them all to the
 * constructor. The action bar is wrapped in its own PartActionbarBinding rather than kept as a
 * plain view. Once built, the object only stores references, and every field is final and set
 * once.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.SoftInputConstraintLayout;

/**
 * Implements ViewBinding, so getRoot is the one view a caller places in a window or parent; bind
 * finds each view field here under that root.
 */
public final class ActivityDiscoveryResaleSellBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to this type, so binding a tree
   * whose root is another class fails with ClassCastException.
   */
  @NonNull
  public final SoftInputConstraintLayout rootView;

  /**
   * Binding of the included action bar layout, built by PartActionbarBinding.bind from the view
   * with id action_bar, not the raw view itself.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ConstraintLayout actionBarn;

  @NonNull
  public final TextView addressSelect;

  @NonNull
  public final TextView btnRelease;

  @NonNull
  public final View depositBackground;

  @NonNull
  public final TextView depositCurrency;

  @NonNull
  public final TextView depositTitle;

  @NonNull
  public final ConstraintLayout describeBox;

  @NonNull
  public final TextView describeTitle;

  /**
   * A spinner rather than a text view, so its value comes from the selected item instead of typed
   * text.
   */
  @NonNull
  public final AppCompatSpinner effectiveDate;

  @NonNull
  public final TextView effectiveDateTitle;

  @NonNull
  public final TextView externalLinkTitle;

  @NonNull
  public final View finalPaymentBackground;

  @NonNull
  public final TextView finalPaymentCurrency;

  @NonNull
  public final TextView finalPaymentTitle;

  @NonNull
  public final ConstraintLayout infoBox;

  /**
   * inputDeposit, inputDescribe, inputFinalPayment, inputLink and inputPrice are the five EditText
   * fields of this binding.
   */
  @NonNull
  public final EditText inputDeposit;

  @NonNull
  public final EditText inputDescribe;

  @NonNull
  public final EditText inputFinalPayment;

  @NonNull
  public final EditText inputLink;

  @NonNull
  public final EditText inputPrice;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  /**
   * Found here only as a RecyclerView; this class attaches no adapter, so the caller supplies one
   * before it shows items.
   */
  @NonNull
  public final RecyclerView picsList;

  @NonNull
  public final ConstraintLayout pictureBox;

  @NonNull
  public final TextView pictureTitle;

  @NonNull
  public final View priceBackground;

  @NonNull
  public final TextView priceCurrency;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView puritySelect;

  @NonNull
  public final TextView purityTitle;

  /**
   * Stores each argument unchanged in field order; bind is the normal caller and ensures every
   * argument is non-null, while a direct caller must keep that promise itself because no check is
   * made here.
   */
  public ActivityDiscoveryResaleSellBinding(@NonNull SoftInputConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ConstraintLayout actionBarn,
      @NonNull TextView addressSelect, @NonNull TextView btnRelease, @NonNull View depositBackground,
      @NonNull TextView depositCurrency, @NonNull TextView depositTitle,
      @NonNull ConstraintLayout describeBox, @NonNull TextView describeTitle,
      @NonNull AppCompatSpinner effectiveDate, @NonNull TextView effectiveDateTitle,
      @NonNull TextView externalLinkTitle, @NonNull View finalPaymentBackground,
      @NonNull TextView finalPaymentCurrency, @NonNull TextView finalPaymentTitle,
      @NonNull ConstraintLayout infoBox, @NonNull EditText inputDeposit,
      @NonNull EditText inputDescribe, @NonNull EditText inputFinalPayment,
      @NonNull EditText inputLink, @NonNull EditText inputPrice, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull RecyclerView picsList, @NonNull ConstraintLayout pictureBox,
      @NonNull TextView pictureTitle, @NonNull View priceBackground,
      @NonNull TextView priceCurrency, @NonNull TextView priceTitle,
      @NonNull TextView puritySelect, @NonNull TextView purityTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarn = actionBarn;
    this.addressSelect = addressSelect;
    this.btnRelease = btnRelease;
    this.depositBackground = depositBackground;
    this.depositCurrency = depositCurrency;
    this.depositTitle = depositTitle;
    this.describeBox = describeBox;
    this.describeTitle = describeTitle;
    this.effectiveDate = effectiveDate;
    this.effectiveDateTitle = effectiveDateTitle;
    this.externalLinkTitle = externalLinkTitle;
    this.finalPaymentBackground = finalPaymentBackground;
    this.finalPaymentCurrency = finalPaymentCurrency;
    this.finalPaymentTitle = finalPaymentTitle;
    this.infoBox = infoBox;
    this.inputDeposit = inputDeposit;
    this.inputDescribe = inputDescribe;
    this.inputFinalPayment = inputFinalPayment;
    this.inputLink = inputLink;
    this.inputPrice = inputPrice;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.picsList = picsList;
    this.pictureBox = pictureBox;
    this.pictureTitle = pictureTitle;
    this.priceBackground = priceBackground;
    this.priceCurrency = priceCurrency;
    this.priceTitle = priceTitle;
    this.puritySelect = puritySelect;
    this.purityTitle = purityTitle;
  }

  /**
   * Returns the root stored at construction, typed as SoftInputConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public SoftInputConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached, which suits passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityDiscoveryResaleSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it to parent only when attachToParent is true, then binds it;
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityDiscoveryResaleSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params for the root, so
    // attaching is left to the explicit addView below and happens once.
    View root = inflater.inflate(R.layout.activity_discovery_resale_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up 34 child views in a fixed order and builds the binding; if any is missing it throws
   * naming the first absent id, so a layout lacking both deposit_title and price_title reports
   * only deposit_title.
   */
  @NonNull
  public static ActivityDiscoveryResaleSellBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Every break missingId leaves this block and falls to the throw below; the only exit without
    // an exception is the return at the block's end.
    missingId: {
      // The action bar is checked first, so a layout without it fails before any other id is
      // tried.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the action bar view is found, ahead of the remaining
      // lookups.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.action_barn;
      ConstraintLayout actionBarn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarn == null) {
        break missingId;
      }

      id = R.id.address_select;
      TextView addressSelect = ViewBindings.findChildViewById(rootView, id);
      if (addressSelect == null) {
        break missingId;
      }

      id = R.id.btn_release;
      TextView btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.deposit_background;
      View depositBackground = ViewBindings.findChildViewById(rootView, id);
      if (depositBackground == null) {
        break missingId;
      }

      id = R.id.deposit_currency;
      TextView depositCurrency = ViewBindings.findChildViewById(rootView, id);
      if (depositCurrency == null) {
        break missingId;
      }

      id = R.id.deposit_title;
      TextView depositTitle = ViewBindings.findChildViewById(rootView, id);
      if (depositTitle == null) {
        break missingId;
      }

      id = R.id.describe_box;
      ConstraintLayout describeBox = ViewBindings.findChildViewById(rootView, id);
      if (describeBox == null) {
        break missingId;
      }

      id = R.id.describe_title;
      TextView describeTitle = ViewBindings.findChildViewById(rootView, id);
      if (describeTitle == null) {
        break missingId;
      }

      id = R.id.effective_date;
      // findChildViewById is generic, so assigning its result to AppCompatSpinner is itself the
      // cast; a view of another class under this id would fail here with ClassCastException.
      AppCompatSpinner effectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (effectiveDate == null) {
        break missingId;
      }

      id = R.id.effective_date_title;
      TextView effectiveDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectiveDateTitle == null) {
        break missingId;
      }

      id = R.id.external_link_title;
      TextView externalLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkTitle == null) {
        break missingId;
      }

      id = R.id.finalPayment_background;
      View finalPaymentBackground = ViewBindings.findChildViewById(rootView, id);
      if (finalPaymentBackground == null) {
        break missingId;
      }

      id = R.id.finalPayment_currency;
      TextView finalPaymentCurrency = ViewBindings.findChildViewById(rootView, id);
      if (finalPaymentCurrency == null) {
        break missingId;
      }

      id = R.id.finalPayment_title;
      TextView finalPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalPaymentTitle == null) {
        break missingId;
      }

      id = R.id.info_box;
      ConstraintLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.input_deposit;
      EditText inputDeposit = ViewBindings.findChildViewById(rootView, id);
      if (inputDeposit == null) {
        break missingId;
      }

      id = R.id.input_describe;
      EditText inputDescribe = ViewBindings.findChildViewById(rootView, id);
      if (inputDescribe == null) {
        break missingId;
      }

      id = R.id.input_finalPayment;
      EditText inputFinalPayment = ViewBindings.findChildViewById(rootView, id);
      if (inputFinalPayment == null) {
        break missingId;
      }

      id = R.id.input_link;
      EditText inputLink = ViewBindings.findChildViewById(rootView, id);
      if (inputLink == null) {
        break missingId;
      }

      id = R.id.input_price;
      EditText inputPrice = ViewBindings.findChildViewById(rootView, id);
      if (inputPrice == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.pics_list;
      RecyclerView picsList = ViewBindings.findChildViewById(rootView, id);
      if (picsList == null) {
        break missingId;
      }

      id = R.id.picture_box;
      ConstraintLayout pictureBox = ViewBindings.findChildViewById(rootView, id);
      if (pictureBox == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.price_background;
      View priceBackground = ViewBindings.findChildViewById(rootView, id);
      if (priceBackground == null) {
        break missingId;
      }

      id = R.id.price_currency;
      TextView priceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrency == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.purity_select;
      TextView puritySelect = ViewBindings.findChildViewById(rootView, id);
      if (puritySelect == null) {
        break missingId;
      }

      id = R.id.purity_title;
      TextView purityTitle = ViewBindings.findChildViewById(rootView, id);
      if (purityTitle == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded; arguments follow the constructor's parameter
      // order, so adding a view means inserting it at the same place in both lists.
      return new ActivityDiscoveryResaleSellBinding((SoftInputConstraintLayout) rootView,
          binding_actionBar, actionBarn, addressSelect, btnRelease, depositBackground,
          depositCurrency, depositTitle, describeBox, describeTitle, effectiveDate,
          effectiveDateTitle, externalLinkTitle, finalPaymentBackground, finalPaymentCurrency,
          finalPaymentTitle, infoBox, inputDeposit, inputDescribe, inputFinalPayment, inputLink,
          inputPrice, line1, line2, line3, line4, line5, picsList, pictureBox, pictureTitle,
          priceBackground, priceCurrency, priceTitle, puritySelect, purityTitle);
    }
    // id still holds the last value assigned, the one whose lookup returned null; getResourceName
    // turns it into a package:type/entry name such as net.tortenix:id/price_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same whichever view is missing, so only the message tells which id
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
