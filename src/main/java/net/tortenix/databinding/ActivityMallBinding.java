/*
 * Binds the mall screen layout, which holds two WebView instances from the com.tencent.smtt.sdk
 * package and a LinearLayout status bar. bind looks up each view by id under a ConstraintLayout
 * root. If any is missing, it throws NullPointerException naming the first id not found.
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

public final class ActivityMallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the com.tencent.smtt.sdk WebView rather than android.webkit.WebView, so the layout
   * must use that class at this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final WebView agreementView;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final WebView webView;

  public ActivityMallBinding(@NonNull ConstraintLayout rootView, @NonNull WebView agreementView,
      @NonNull LinearLayout statusBar, @NonNull WebView webView) {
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
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_mall, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order agreement_view, status_bar, web_view, and only the first absent
      // one is reported.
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

      // The root cast happens only after all three views were found.
      return new ActivityMallBinding((ConstraintLayout) rootView, agreementView, statusBar, webView);
    }
    // id holds the failing lookup, for example R.id.status_bar when agreement_view exists but
    // status_bar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
