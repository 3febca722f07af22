package com.user.leadit.customDialogs;

import android.content.Context;

import com.user.leadit.R;

/**
 * One shared loading indicator: the PROGRESS CustomDialog on R.layout.custom_dialog.
 */
public class DialogLoadingIndicator {

    private static DialogLoadingIndicator instance;

    private CustomDialog dialog;

    public static DialogLoadingIndicator getInstance() {
        if (instance == null) {
            instance = new DialogLoadingIndicator();
        }
        return instance;
    }

    /**
     * A dialog still showing from an earlier call is closed first, so only one is ever on screen.
     */
    public void showProgress(Context context) {
        hideProgress();
        dialog = new CustomDialog(context, CustomDialog.Type.PROGRESS, R.layout.custom_dialog);
        dialog.createDialog();
        dialog.show();
    }

    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
