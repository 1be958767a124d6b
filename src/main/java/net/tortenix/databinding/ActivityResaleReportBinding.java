/*
 * Wraps the inflated activity_resale_report layout: a nested action bar binding, a submit button,
 * a set of text views, and an edit field with its own label and icon text views. inflate creates
 * the tree and passes it to bind, which looks up all thirteen required children in a fixed order.
 * The constructor only stores the results. A missing child makes bind throw, so a returned binding
 * never holds a null field.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;

public final class ActivityResaleReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view; its inner views are resolved by
   * PartActionbarBinding.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ShapeTextView btnSubmit;

  @NonNull
  public final TextView reportAdvertisement;

  @NonNull
  public final TextView reportIrrelevant;

  @NonNull
  public final TextView reportNotResale;

  @NonNull
  public final TextView reportOther;

  @NonNull
  public final TextView reportPirate;

  @NonNull
  public final TextView reportReason;

  @NonNull
  public final EditText reportReasonEdit;

  @NonNull
  public final TextView reportReasonIcon;

  @NonNull
  public final TextView reportViolation;

  @NonNull
  public final TextView titleReportIcon;

  @NonNull
  public final TextView titleReportTitle;

  public ActivityResaleReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ShapeTextView btnSubmit,
      @NonNull TextView reportAdvertisement, @NonNull TextView reportIrrelevant,
      @NonNull TextView reportNotResale, @NonNull TextView reportOther,
      @NonNull TextView reportPirate, @NonNull TextView reportReason,
      @NonNull EditText reportReasonEdit, @NonNull TextView reportReasonIcon,
      @NonNull TextView reportViolation, @NonNull TextView titleReportIcon,
      @NonNull TextView titleReportTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.reportAdvertisement = reportAdvertisement;
    this.reportIrrelevant = reportIrrelevant;
    this.reportNotResale = reportNotResale;
    this.reportOther = reportOther;
    this.reportPirate = reportPirate;
    this.reportReason = reportReason;
    this.reportReasonEdit = reportReasonEdit;
    this.reportReasonIcon = reportReasonIcon;
    this.reportViolation = reportViolation;
    this.titleReportIcon = titleReportIcon;
    this.titleReportTitle = titleReportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResaleReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResaleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout parameters here. Attaching happens on the next
    // line, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_resale_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResaleReportBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so the failure path can report which view was missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If report_pirate were absent,
      // action_bar, btn_submit, report_advertisement, report_irrelevant, report_not_resale and
      // report_other would all be found first, and the seventh lookup would break out with id
      // equal to R.id.report_pirate.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the action bar view is found, before the remaining
      // checks. If a later view is missing, this object is simply dropped when the exception is
      // thrown.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.btn_submit;
      ShapeTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.report_advertisement;
      TextView reportAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (reportAdvertisement == null) {
        break missingId;
      }

      id = R.id.report_irrelevant;
      TextView reportIrrelevant = ViewBindings.findChildViewById(rootView, id);
      if (reportIrrelevant == null) {
        break missingId;
      }

      id = R.id.report_not_resale;
      TextView reportNotResale = ViewBindings.findChildViewById(rootView, id);
      if (reportNotResale == null) {
        break missingId;
      }

      id = R.id.report_other;
      TextView reportOther = ViewBindings.findChildViewById(rootView, id);
      if (reportOther == null) {
        break missingId;
      }

      id = R.id.report_pirate;
      TextView reportPirate = ViewBindings.findChildViewById(rootView, id);
      if (reportPirate == null) {
        break missingId;
      }

      id = R.id.report_reason;
      TextView reportReason = ViewBindings.findChildViewById(rootView, id);
      if (reportReason == null) {
        break missingId;
      }

      id = R.id.report_reason_edit;
      EditText reportReasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonEdit == null) {
        break missingId;
      }

      id = R.id.report_reason_icon;
      TextView reportReasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonIcon == null) {
        break missingId;
      }

      id = R.id.report_violation;
      TextView reportViolation = ViewBindings.findChildViewById(rootView, id);
      if (reportViolation == null) {
        break missingId;
      }

      id = R.id.title_report_icon;
      TextView titleReportIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleReportIcon == null) {
        break missingId;
      }

      id = R.id.title_report_title;
      TextView titleReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleReportTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; any other root type fails
      // with a ClassCastException.
      return new ActivityResaleReportBinding((ConstraintLayout) rootView, binding_actionBar,
          btnSubmit, reportAdvertisement, reportIrrelevant, reportNotResale, reportOther,
          reportPirate, reportReason, reportReasonEdit, reportReasonIcon, reportViolation,
          titleReportIcon, titleReportTitle);
    }
    // Reached only by a break from the block above; getResourceName converts the stored numeric id
    // into the name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
