/*
 * Click listener that carries an activity, a dialog and four text values. On each click it passes
 * them, together with the clicked view, to ShareHelper.handleDialogClick, so that one listener
 * instance can serve every clickable view of the dialog.
 */
package net.tortenix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final Dialog dialog;

    public DialogClickListener(Activity activity, String firstText, String secondText, String thirdText,String fourthText, Dialog dialog) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ShareHelper.handleDialogClick(activity, firstText, secondText,thirdText,fourthText, dialog, v);
    }
}
