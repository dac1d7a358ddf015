/*
 * Tests the settings page, which CommHost opens for a seeded logged-in user. Tapping a switch
 * shows the restart dialog and stores the new state in LocalCache right away. The restart
 * relaunches to the main page, where settings come up in the saved state without the dialog.
 * Logging out clears auto login and the cached user. The update check compares against the version
 * StandInServer reports.
 */
package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.snapshot.view.MainActivity;
import com.pelvolin.start.AppHost;
import com.welnevan.widget.switchButton.style1.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * True only while the latest dialog that Robolectric tracked exists and is still showing, so a
     * dismissed dialog counts as not shown.
     */
    static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** A switch asks for the restart and keeps its state, shown without the dialog on opening. */
    @Test
    public void switchAsksForTheRestartAndKeepsItsState() {
        AppHost host = CommHost.loggedIn("u1002", "13800000002", "d01");
        CommHost.openSettings(host);
        assertFalse(((SwitchButton) host.find("locationSwitch")).isChecked());
        host.tap("imSwitch");
        assertTrue(host.texts().contains("修改配置后，需要重启应用！"));
        // The new state is saved when the switch is tapped, before the restart is chosen.
        assertTrue(LocalCache.getImSwitch());
        host.tap("立即重启");
        host.waitMillis(3100);
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
        CommHost.openSettings(host);
        // After the restart the switch comes up checked from the cache, and setting it that way
        // must not raise the restart dialog again.
        assertFalse(dialogShown());
        assertTrue(((SwitchButton) host.find("imSwitch")).isChecked());
        assertFalse(((SwitchButton) host.find("locationSwitch")).isChecked());
    }

    @Test
    public void exitLogsOutToLogin() {
        AppHost host = CommHost.loggedIn("u1001", "13800000001", null);
        CommHost.openSettings(host);
        assertNull(host.find("workerFunView"));
        host.tap("退出登录");
        host.tap("确认");
        assertEquals(LoginActivity.class, host.top().getClass());
        // Logging out clears both auto login and the cached user, so the next launch cannot skip
        // login.
        assertFalse(LocalCache.getAutoLogin());
        assertNull(LocalCache.getLoginUser());
    }

    /** The same version says so; a newer one offers the update, here with its cancel button. */
    @Test
    public void checkUpdate() {
        AppHost host = CommHost.loggedIn("u1001", "13800000001", null);
        CommHost.openSettings(host);
        host.tap("appUpdateItem");
        host.waitMillis(300);
        assertEquals("当前已是最新版本", CommHost.toast());
        // With the server's version raised to 50, the second check offers the update dialog
        // instead of the latest-version toast given at the default.
        StandInServer.setServerVersion(50);
        host.tap("appUpdateItem");
        host.waitMillis(300);
        assertTrue(host.texts().contains("发现新版本"));
        host.tap("取消");
        // Cancelling dismisses the update dialog, which dialogShown sees as no longer showing.
        assertFalse(dialogShown());
    }
}
