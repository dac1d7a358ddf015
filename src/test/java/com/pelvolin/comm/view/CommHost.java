package com.pelvolin.comm.view;

import android.widget.TextView;

import com.welnevan.android.utils.XUtils;
import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.start.AppHost;

import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Starts the app from its launcher for the tests of the start, account and settings screens. */
final class CommHost {
    private CommHost() {
    }

    /** A first start through the notice and the banner to the login page. */
    static AppHost atLogin() {
        StandInServer.reset();
        AppHost host = new AppHost().launch();
        host.tap("btn_skip");
        host.tap("gotoBtn");
        host.tap("enterBtn");
        return host;
    }

    /** A start as the login leaves it for this seeded user: the main page. */
    static AppHost loggedIn(String id, String phone, String departId) {
        StandInServer.reset();
        UserEntity user = new UserEntity();
        user.setId(id);
        user.setMobilePhone(phone);
        user.setDepartId(departId);
        LocalCache.setFirstLogin(false);
        LocalCache.setLoginUser(user);
        LocalCache.setAutoLogin(true);
        AppHost host = new AppHost().launch();
        host.tap("btn_skip");
        return host;
    }

    /** Opens Settings from the main page as the Mine tab's row does. */
    static void openSettings(AppHost host) {
        XUtils.intent().openActivity(host.top(), SettingActivity.class).putIntExtra("fromType", 0).start();
        host.settle();
    }

    static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
