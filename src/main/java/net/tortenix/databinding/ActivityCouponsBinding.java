/*
 * Binds the activity_coupons layout: a ConstraintLayout root holding two WebViews of the imported
 * SDK type (not android.webkit.WebView) and a LinearLayout status bar. inflate creates the tree
 * and delegates to bind, which resolves the three children in a fixed order and returns a binding
 * only when all are found.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;

import net.tortenix.R;

public final class ActivityCouponsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView agreementView;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final WebView webView;

  public ActivityCouponsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView agreementView, @NonNull LinearLayout statusBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.statusBar = statusBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout params be generated for
    // that parent. Attachment, if asked for, is a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, and any miss breaks out of this labeled block.
    // The code after the block turns the id last written into the exception, so the first missing
    // view in the order agreement_view, status_bar, web_view is the one reported.
    missingId: {
      id = R.id.agreement_view;
      WebView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      LinearLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityCouponsBinding((ConstraintLayout) rootView, agreementView, statusBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
