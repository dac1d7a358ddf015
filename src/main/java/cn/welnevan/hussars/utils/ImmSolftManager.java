/*
 * Shows or hides the soft keyboard for an activity. It targets the currently focused view when
 * there is one; otherwise it falls back to a forced toggle for showing, or to the decor view's
 * window token for hiding. The input method service is fetched once in the constructor and reused
 * by every call.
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
public class ImmSolftManager {

    private Activity activity;
    InputMethodManager imm;

    public ImmSolftManager(Activity activity) {
        this.activity = activity;
        this.imm = (InputMethodManager) activity
                .getSystemService(activity.INPUT_METHOD_SERVICE);
    }

    /**
     * 下面实例是输入法随点击控制软键盘的显示与隐藏。
     *
     * toggleSoftInput( InputMethodManager.SHOW_FORCED = 2,0)：强制显示键盘
     */
    public void showKeyboard(boolean isShow) {
        View focusView = activity.getCurrentFocus();
        // getSystemService can yield null, in which case the call does nothing.
        if (this.imm == null) return;

        if (isShow) {
            // showSoftInput needs a target view, so with no focus the keyboard is forced open by
            // toggling instead.
            if (focusView != null) {
                this.imm.showSoftInput(focusView, 0);
            } else {
                this.imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (focusView != null) {
                // HIDE_NOT_ALWAYS does not close a keyboard opened with SHOW_FORCED, as the toggle
                // above does.
                this.imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // A toggle would show a hidden keyboard, so the window's own token hides it.
                this.imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

}
