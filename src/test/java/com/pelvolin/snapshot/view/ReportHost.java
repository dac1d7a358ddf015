package com.pelvolin.snapshot.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.start.AppHost;

import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Starts the app logged in (as the login leaves the cache) for the report and my-reports tests. */
public final class ReportHost {
    private ReportHost() {
    }

    /** The seeded citizen u1001 on the main page, the location granted, the Report tab shown. */
    public static AppHost reportTab() {
        return reportTab(true);
    }

    /** As reportTab, the location refused. */
    public static AppHost reportTabDenied() {
        return reportTab(false);
    }

    private static AppHost reportTab(boolean grant) {
        StandInServer.reset();
        UserEntity user = new UserEntity();
        user.setId("u1001");
        user.setMobilePhone("13800000001");
        user.setRealName("张三");
        user.setOrgCode("");
        LocalCache.setFirstLogin(false);
        LocalCache.setLoginUser(user);
        LocalCache.setAutoLogin(true);
        AppHost host = new AppHost().launch();
        host.tap("btn_skip");
        host.permission(grant);
        host.tap("tabSnapshot");
        return host;
    }

    /** Adds an attachment: kind "图片" (the camera) or "视频", answered with this file. */
    public static void attach(AppHost host, String kind, String file) throws Exception {
        host.tap("image_selected_add");
        if (host.find(kind) == null) {
            host.permission(true); // the first time: camera and storage
        }
        host.tap(kind);
        host.answer(file);
        host.waitMillis(1000);
    }

    public static SnapshotFragment fragment(AppHost host) {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof SnapshotFragment) {
                return (SnapshotFragment) f;
            }
        }
        throw new IllegalStateException("no Report tab");
    }

    public static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
