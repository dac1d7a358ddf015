/*
 * Stand-in for AppUpdater's AppDialog (com.king.app.dialog), written for this project.
 * Does: shows one framework AlertDialog at a time with the config's title, content, OK and (unless
 * hidden) 取消 buttons. OK runs the config's listener, or dismisses when there is none; 取消
 * dismisses. dismissDialog() closes the dialog shown last.
 * Does not: custom layouts or styles.
 */
package com.king.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class AppDialog {
    private static AlertDialog dialog;

    private AppDialog() {
    }

    public static void showDialog(Context context, AppDialogConfig config) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setMessage(config.getContent())
                .setPositiveButton(config.getOk(), null);
        if (!config.isHideCancel()) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog shown = builder.show();
        dialog = shown;
        View.OnClickListener listener = config.getOnClickOk();
        shown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                shown.dismiss();
            }
        });
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
