/*
 * Binds the discovery tab layout, holding two com.tencent.smtt.sdk WebView instances and a
 * LinearLayout under a ConstraintLayout root. Both inflate overloads inflate
 * R.layout.fragment_tab_discovery and delegate to bind. bind requires all three ids and throws,
 * naming the first absent one.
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

public final class FragmentTabDiscoveryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so the layout must declare
   * that class under agreement_view and web_view, or the assignments in bind throw
   * ClassCastException.
   */
  @NonNull
  public final WebView agreementView;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final WebView webView;

  public FragmentTabDiscoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView agreementView, @NonNull LinearLayout statusBar, @NonNull WebView webView) {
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
  public static FragmentTabDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root view itself, not the parent, reaches bind;
    // attaching follows only when requested.
    View root = inflater.inflate(R.layout.fragment_tab_discovery, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    // If agreement_view and web_view are both absent, the error names agreement_view because it is
    // checked first.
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

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentTabDiscoveryBinding((ConstraintLayout) rootView, agreementView, statusBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
