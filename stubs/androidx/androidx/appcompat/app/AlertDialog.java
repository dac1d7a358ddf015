/*
 * Stand-in for androidx.appcompat (AlertDialog), written for this project.
 * Does: a framework android.app.AlertDialog made by a Builder with title, message, view,
 * positive and negative buttons. Does not: item lists, AppCompat styling.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The Builder stores its settings and create() applies only those set to a framework AlertDialog;
 * it always lets an outside touch cancel, which androidx does only while the dialog is cancelable,
 * and there is no setCancelable.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle, mMessage, mPositive, mNegative;
        private DialogInterface.OnClickListener mOnPositive, mOnNegative;
        private View mView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositive = text;
            mOnPositive = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegative = text;
            mOnNegative = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mView != null) dialog.setView(mView);
            if (mPositive != null) dialog.setButton(BUTTON_POSITIVE, mPositive, mOnPositive);
            if (mNegative != null) dialog.setButton(BUTTON_NEGATIVE, mNegative, mOnNegative);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
