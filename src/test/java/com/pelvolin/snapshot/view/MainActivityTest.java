/*
 * Tests the main page and supplies loggedIn to the other main-page tests. loggedIn resets
 * StandInServer and puts the user into LocalCache with first login off and auto login on, as a
 * login leaves them. It then launches, waits 3500 ms past the splash and grants the location.
 * Switching tabs keeps each tab's page. Back on Home sends the app to the home screen without
 * finishing the main page.
 */
package com.pelvolin.snapshot.view;

import static com.pelvolin.snapshot.view.ReportHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.server.StandInServer;

/** Job 9: the main page and its tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /** Starts the app from its launcher with the cache as a login of this seeded user leaves it. */
    static AppHost loggedIn(String id, String phone, String name, String departId, String departName) {
        StandInServer.reset();
        UserEntity user = new UserEntity();
        user.setId(id);
        user.setMobilePhone(phone);
        user.setUserPhone(phone);
        user.setUserName(name);
        user.setRealName(name);
        user.setDepartId(departId);
        user.setDepartName(departName);
        // With the first-login flag cleared, the notice is skipped; together with auto login and a
        // cached user, the splash leads straight to the main page.
        LocalCache.setFirstLogin(false);
        LocalCache.setLoginUser(user);
        LocalCache.setAutoLogin(true);
        AppHost host = new AppHost().launch();
        host.waitMillis(3500);
        host.permission(true); // the Report tab asks for the location
        return host;
    }

    static AppHost loggedIn() {
        // The default user u1001 has no department id or name.
        return loggedIn("u1001", "13800000001", "张三", null, null);
    }

    @Test
    public void tabsKeepTheirPagesAndBackSendsTheAppHome() {
        AppHost host = loggedIn();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("百姓拍奖励规则", text(host, "titleTv"));
        // Mine's points view is not found while Home is the shown tab.
        assertNull(host.find("pointsTv"));

        host.tap("tabMine");
        assertNull(host.find("loadingRecyclerView"));
        // Its reply came while the tab was hidden.
        assertEquals("120", text(host, "pointsTv"));

        host.tap("tabHome");
        assertEquals("百姓拍奖励规则", text(host, "titleTv"));

        host.back();
        // Back sends a MAIN intent that AppHost's screen reports as outside the app, while the
        // main page stays on top and is not finishing.
        assertTrue(host.screen().contains("outside the app: android.intent.action.MAIN"));
        assertTrue(host.top() instanceof MainActivity);
        assertFalse(host.top().isFinishing());
    }
}
