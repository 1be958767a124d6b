package net.tortenix.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import net.tortenix.R;
import net.tortenix.ui.home.CaptchaJsBridge;
import org.robolectric.shadows.ShadowDialog;

/** The captcha web page of DialogUtils.showVerifyDialog, answering through its window.android bridge. */
final class CaptchaPage {
    private CaptchaPage() {
    }

    /** The page in the latest dialog reports a solved captcha with the given verify parameter. */
    static void pass(String captchaVerifyParam) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.web_view);
        ((CaptchaJsBridge) shadowOf(page).getJavascriptInterface("android")).onSuccess(captchaVerifyParam);
    }
}
