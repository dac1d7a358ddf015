/*
 * Registers each instance with the XUtils page stack on creation and sets up ImmersionBar so the
 * window resizes for the soft keyboard instead of covering input fields. Subclasses also get a
 * toast helper, a loading-dialog helper and a keyboard helper. One LoadingDialog is kept in a
 * field: showLoadingDialog replaces it, while hideLoadingDialog and onDestroy dismiss it and clear
 * it, so a dialog left open is closed when the activity is destroyed.
 */
package cn.welnevan.hussars.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.welnevan.android.utils.XUtils;
import com.welnevan.dialog.loading.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null whenever no dialog is showing, which the null checks below rely on.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        XUtils.page().addActivity(this); // 添加Activity到堆栈

        //解决状态栏下显示软键盘遮挡输入框的问题
        ImmersionBar.with(this).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    public void tip(String msg) {
        XUtils.toast().show(msg);
    }

    public void showLoadingDialog(String msg) {
        // A dialog still shown is closed first, so the one in the field, which hideLoadingDialog
        // and onDestroy act on, is the only one open.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false, msg);
    }

    public void hideLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closing the dialog here stops it from outliving the activity window, and clearing the
        // field turns a later hideLoadingDialog into a no-op.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /*****
     * @description 弹出键盘
     **/
    public void softInputFocusable(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        // The view is made focusable and given focus first, because the input method is shown for
        // the focused view; a flags value of 0 requests no extra show options.
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
