/*
 * Stand-in for SVProgressHUD (com.bigkoo.svprogresshud), written for this project.
 * Does: showWithStatus shows (or updates) a non-cancelable framework ProgressDialog with the
 * spinner and the status text; dismiss() closes it. Does not: success/error icons, masks, timers.
 */
package com.bigkoo.svprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

@SuppressWarnings("deprecation")
public class SVProgressHUD {
    private final Context context;
    private ProgressDialog dialog;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithStatus(String status) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
        dialog.setMessage(status);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
