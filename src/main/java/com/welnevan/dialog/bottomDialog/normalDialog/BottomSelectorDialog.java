/*
 * A Builder collects the title, cancel text, choice texts, outside-touch flag and listener; show()
 * then builds a new dialog from a layout resource and displays it in one step. Choice rows are
 * inflated one per title and added in order, so index i matches otherTitles.get(i). The dialog's
 * isCancel flag is what the dismiss listener reports. It starts true and only a choice clears it,
 * so every way of closing ends in one onDismiss call that tells whether a choice was made.
 */
package com.welnevan.dialog.bottomDialog.normalDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.welnevan.dialog.R;

import java.util.ArrayList;

/**
 * A sheet at the bottom of the screen: an optional title, one row per choice and a cancel row.
 * A choice reports its index, then the sheet closes; the cancel row, back or a touch outside
 * close it as cancelled.
 */
public class BottomSelectorDialog extends Dialog {

    public interface SelectorDialogListener {
        void onOtherButtonClick(BottomSelectorDialog selectorDialog, int index);

        void onDismiss(BottomSelectorDialog selectorDialog, boolean isCancel);
    }

    /**
     * Starts true, so any close not caused by a choice counts as a cancel.
     */
    private boolean isCancel = true;

    /**
     * Private: instances come only from Builder.show.
     */
    private BottomSelectorDialog(Context context) {
        super(context);
    }

    /**
     * The fragment manager is accepted for the callers' sake; the sheet is a plain window of the
     * given context.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String cancelTitle = "取消";
        private ArrayList<String> otherTitles = new ArrayList<>();
        private boolean cancelableOnTouchOutside = true;
        private SelectorDialogListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelButtonTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder setOtherButtonTitles(ArrayList<String> titles) {
            // Kept by reference, not copied; show() calls size() on it, so it must not be null.
            this.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(SelectorDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSelectorDialog show() {
            final BottomSelectorDialog dialog = new BottomSelectorDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.lib_bottom_selector_dialog);
            // Affects only touches outside; the back key still cancels, since a Dialog is
            // cancelable by default.
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);

            TextView titleTv = dialog.findViewById(R.id.lib_bottom_selector_title);
            // A null or empty title hides the title view instead of showing a blank line.
            if (title == null || title.isEmpty()) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
            }

            LinearLayout rows = dialog.findViewById(R.id.lib_bottom_selector_rows);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < otherTitles.size(); i++) {
                final int index = i;
                // Inflated against rows for its layout params but not attached (false), then added
                // by hand in index order.
                TextView row = (TextView) inflater.inflate(R.layout.lib_bottom_selector_row, rows, false);
                row.setText(otherTitles.get(i));
                row.setOnClickListener(v -> {
                    // Cleared before dismiss so that onDismiss, which runs after, reports false.
                    dialog.isCancel = false;
                    if (listener != null) {
                        listener.onOtherButtonClick(dialog, index);
                    }
                    // The choice callback runs before dismiss, so onOtherButtonClick always comes
                    // before onDismiss.
                    dialog.dismiss();
                });
                rows.addView(row);
            }

            TextView cancelTv = dialog.findViewById(R.id.lib_bottom_selector_cancel);
            cancelTv.setText(cancelTitle);
            // cancel() goes on to dismiss, so onDismiss runs with isCancel still true.
            cancelTv.setOnClickListener(v -> dialog.cancel());

            dialog.setOnDismissListener(d -> {
                if (listener != null) {
                    listener.onDismiss(dialog, dialog.isCancel);
                }
            });

            Window window = dialog.getWindow();
            // A transparent window background lets the layout's own background show alone.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            // Full screen width and its own height, anchored to the bottom edge by the gravity
            // above.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}
