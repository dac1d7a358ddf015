/*
 * Toggles the soft keyboard of one activity from a single boolean. When a view has focus, it shows
 * or hides against that view. Without focus, it forces the keyboard open or hides it through the
 * decor view's window token. The InputMethodManager is resolved once at construction and shared by
 * all calls.
 */
package cn.welnevan.hussars.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 外部包含EditText的面板，例如使用RecyclerView嵌套EditText
 * 在键盘显示后：
 * 没有输入内容（焦点），点击没有隐藏键盘的按钮，需要二次模态键盘
 * 不触及输入框时（焦点），点击需要键盘的按钮，需要2次模态键盘
 */
public class KeyboardSoftManager {

    private Activity activity;
    InputMethodManager imm;

    public KeyboardSoftManager(Activity activity) {
        this.activity = activity;
        this.imm = (InputMethodManager) activity
                .getSystemService(activity.INPUT_METHOD_SERVICE);
    }

    /**
     * 下面实例是输入法随点击控制键盘的显示与隐藏。
     *
     * toggleSoftInput( InputMethodManager.SHOW_FORCED = 2,0)：强制显示键盘
     */
    public void showKeyboard(boolean isShow) {
        View focusView = activity.getCurrentFocus();
        // A null manager from getSystemService turns the call into a no-op.
        if (this.imm == null) return;

        if (isShow) {
            // A focused view is required by showSoftInput; without one the forced toggle is the
            // only way to open the keyboard.
            if (focusView != null) {
                this.imm.showSoftInput(focusView, 0);
            } else {
                this.imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (focusView != null) {
                // Because HIDE_NOT_ALWAYS leaves a SHOW_FORCED keyboard open, a keyboard opened by
                // the toggle branch may stay visible here.
                this.imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // A toggle would show a hidden keyboard, so the window's own token hides it.
                this.imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

}
