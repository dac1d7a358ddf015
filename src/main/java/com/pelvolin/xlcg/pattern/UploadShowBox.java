/*
 * A bottom-sheet dialog offering two upload actions plus cancel, where concrete subclasses supply
 * what each action does. The constructor only stores the activity and two labels. onCreate
 * inflates the layout, writes the labels into two text views, wires the three rows to this
 * listener and pins the window to the screen's bottom edge at full width. A tap on either action
 * row runs the subclass hook and then cancels the dialog.
 */
package com.pelvolin.xlcg.pattern;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolin.snapshot.R;

/**
 * 底部弹出的上传方式选择框：选择、拍摄、取消
 */
public abstract class UploadShowBox extends Dialog implements View.OnClickListener {
    /**
     * Kept apart from the dialog's own context so setViewLocation can read the screen height
     * through the activity's window manager.
     */
    private Activity activity;
    private String mTitle1;
    private String mTitle2;

    /**
     * The labels are only stored here; onCreate copies them into text3 and text4 when the dialog
     * is first created.
     */
    public UploadShowBox(Activity context, String title1, String title2) {
        super(context, R.style.ActionSheetDialogStyle);
        activity = context;
        mTitle1 = title1;
        mTitle2 = title2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_show_box);
        RelativeLayout btnPickBySelect = findViewById(R.id.btnPickBySelect);
        RelativeLayout btnPickByTake = findViewById(R.id.btnPickByTake);
        RelativeLayout btnPickByCancle = findViewById(R.id.btnPickByCancle);
        TextView show_text3 = findViewById(R.id.text3);
        TextView show_text4 = findViewById(R.id.text4);
        show_text3.setText(mTitle1);
        show_text4.setText(mTitle2);
        btnPickBySelect.setOnClickListener(this);
        btnPickByTake.setOnClickListener(this);
        btnPickByCancle.setOnClickListener(this);
        // Runs after setContentView, once the dialog has its window, whose attributes it then
        // rewrites.
        setViewLocation();
        // Tapping outside cancels the dialog without calling either hook.
        setCanceledOnTouchOutside(true);
    }

    private void setViewLocation() {
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        int screenHeight = d.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        // y is set to the full screen height, for example 1920 on a 1920-pixel-high display, to
        // push the sheet to the bottom edge. x of 0 and a MATCH_PARENT width make it span the
        // screen.
        params.y = screenHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Hands the modified params back so the dialog's window layout is updated.
        onWindowAttributesChanged(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPickBySelect:
                btnPickBySelect();
                // cancel comes after the hook, so the hook runs while the dialog is still showing.
                cancel();
                break;
            case R.id.btnPickByTake:
                btnPickByTake();
                cancel();
                break;
            // The cancel row only closes the dialog; neither hook runs.
            case R.id.btnPickByCancle:
                cancel();
                break;
            default:
                break;
        }
    }

    public abstract void btnPickByTake();

    public abstract void btnPickBySelect();
}
