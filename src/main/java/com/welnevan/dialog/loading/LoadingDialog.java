package com.welnevan.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.welnevan.dialog.R;

/**
 * A small window with a spinning progress indicator and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_loading_dialog);
        messageTv = findViewById(R.id.lib_loading_message);
    }

    /**
     * @param cancelable whether back and a touch outside close it
     * @param msg        the text under the indicator
     */
    public void show(boolean cancelable, String msg) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        messageTv.setText(msg);
        show();
    }
}
