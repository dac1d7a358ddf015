/*
 * Tests the About Us page reached through Settings for a user with no department. Granting the
 * phone permission dials the service number, a denial shows toasts and keeps the page, and the
 * chat row shows a toast when no app takes its link.
 */
package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * Leaves the host with the phone permission prompt from the doPhoneItem tap still waiting for
     * an answer.
     */
    static AppHost aboutUs() {
        AppHost host = CommHost.loggedIn("u1001", "13800000001", null);
        CommHost.openSettings(host);
        host.tap("关于我们");
        host.screen();
        host.tap("doPhoneItem");
        return host;
    }

    @Test
    public void dialsTheServiceNumberOnceAllowed() {
        AppHost host = aboutUs();
        host.permission(true);
        // The dial intent leaves the app, so the host shows it as a line on the screen.
        assertTrue(host.screen().contains("(outside the app: android.intent.action.DIAL tel:01012345678)"));
    }

    /** A denial says so; within the next 48 hours a tap only says where to allow it. */
    @Test
    public void denialSaysSoAndIsNotAskedAgainSoon() {
        AppHost host = aboutUs();
        host.permission(false);
        assertEquals("获取拨打电话相关权限被拒绝", CommHost.toast());
        host.tap("doPhoneItem");
        assertEquals("权限不够，需要使用此功能请到系统设置的应用管理中授权", CommHost.toast());
        assertEquals(AboutUsActivity.class, host.top().getClass());
    }

    /** With no app for the chat link on the phone, its tap says so and stays. */
    @Test
    public void chatWithNoAppForItSaysSo() {
        AppHost host = CommHost.loggedIn("u1001", "13800000001", null);
        CommHost.openSettings(host);
        host.tap("关于我们");
        // With checkActivities on, Robolectric fails a start whose intent no activity resolves, so
        // the chat link finds no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        host.tap("doQQItem");
        assertEquals("请先安装QQ", CommHost.toast());
        assertEquals(AboutUsActivity.class, host.top().getClass());
    }
}
