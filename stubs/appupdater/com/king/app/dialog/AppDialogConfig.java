/*
 * Stand-in for AppUpdater's AppDialogConfig (com.king.app.dialog), written for this project.
 * Holds the texts and listeners of the update dialog that AppDialog shows; every setter returns
 * the config, as the callers chain them.
 */
package com.king.app.dialog;

import android.view.View;

public class AppDialogConfig {
    private CharSequence title;
    private CharSequence content;
    private CharSequence ok = "升级";
    private boolean hideCancel;
    private View.OnClickListener onClickOk;

    public AppDialogConfig setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AppDialogConfig setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public AppDialogConfig setOk(CharSequence ok) {
        this.ok = ok;
        return this;
    }


    public AppDialogConfig setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }

    public AppDialogConfig setOnClickOk(View.OnClickListener listener) {
        this.onClickOk = listener;
        return this;
    }


    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }

    public CharSequence getOk() {
        return ok;
    }


    public boolean isHideCancel() {
        return hideCancel;
    }

    public View.OnClickListener getOnClickOk() {
        return onClickOk;
    }

}
