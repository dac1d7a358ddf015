/*
 * Tests the splash countdown after StandInServer.reset. On a first run the permission notice
 * follows after about three seconds. Back on the splash stops the count, and a cached auto login
 * leads to the main page.
 */
package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pelvolin.snapshot.view.MainActivity;
import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstRunCountsDownToThePermissionNotice() {
        StandInServer.reset();
        AppHost host = new AppHost().launch();
        host.waitMillis(1000);
        // One second in, the skip button shows one second left; by 3100 ms the count has passed
        // zero and the next page is on top.
        assertEquals("跳过 (1)", ((TextView) host.find("btn_skip")).getText().toString());
        host.waitMillis(2100);
        assertEquals(PermissionTipActivity.class, host.top().getClass());
    }

    /** Back on the splash leaves the app; the count stops there and does not move on later. */
    @Test
    public void backOnTheSplashStopsTheCount() {
        StandInServer.reset();
        AppHost host = new AppHost().launch();
        // The splash is kept before back so its skip label can still be read once it has left the
        // top.
        Activity splash = host.top();
        host.back();
        host.waitMillis(3100);
        // The label must not reach zero, which it would do if the countdown kept running after
        // back.
        assertNotEquals("跳过 (0)", ((TextView) splash.findViewById(com.pelvolin.snapshot.R.id.btn_skip)).getText().toString());
    }

    @Test
    public void autoLoginSkipsToTheMainPage() {
        AppHost host = CommHost.loggedIn("u1001", "13800000001", null);
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
