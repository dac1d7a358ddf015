/*
 * Stand-in for EasyDialog's CommonDialog (com.jiangyy.easydialog), written for this project.
 * Does: Builder collects a title (optionally coloured from a colour resource), a message and two
 * buttons; show() opens a framework AlertDialog. A button runs its View.OnClickListener with the
 * button view, then closes the dialog. Does not: custom layouts, animations or styles.
 */
package com.jiangyy.easydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class CommonDialog {
    private final AlertDialog dialog;

    private CommonDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(String title, int colorRes) {
            SpannableString text = new SpannableString(title);
            text.setSpan(new ForegroundColorSpan(context.getColor(colorRes)), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.title = text;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CommonDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, null);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            AlertDialog dialog = builder.show();
            wire(dialog, DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            wire(dialog, DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            return new CommonDialog(dialog);
        }

        private static void wire(AlertDialog dialog, int which, CharSequence text, View.OnClickListener listener) {
            if (text == null) {
                return;
            }
            dialog.getButton(which).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            });
        }
    }
}
