/*
 * Drives the first-run permission notice through AppHost, which launches the app and lets each
 * test wait out the 3100 ms splash before tapping views by id or by shown text. Agreeing passes
 * through the banner page to login and is remembered for later launches. Cancelling leaves no
 * activity with the first-login flag still set. The notice's paragraph leads to the agreements
 * page, whose two rows each load a page into its web view.
 */
package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionTipActivityTest {

    @Test
    public void agreeShowsTheBannerThenLoginAndLaterStartsSkipTheNotice() {
        AppHost host = new AppHost().launch();
        host.waitMillis(3100);
        host.tap("gotoBtn");
        assertEquals(AdBannerActivity.class, host.top().getClass());
        host.tap("enterBtn");
        assertEquals(LoginActivity.class, host.top().getClass());
        // Launching again in the same host checks that the agreement was kept: after the same
        // wait, login is on top instead of the notice.
        host.launch();
        host.waitMillis(3100);
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void cancelClosesTheAppAndTheNoticeStays() {
        AppHost host = new AppHost().launch();
        host.waitMillis(3100);
        host.tap("cancelBtn");
        assertNull(host.top());
        // The first-login flag in LocalCache stays true, so the next start shows the notice again.
        assertTrue(LocalCache.getFirstLogin());
    }

    /** The paragraph opens the agreements page, whose privacy and protocol rows load their pages. */
    @Test
    public void paragraphOpensTheAgreementsPage() {
        AppHost host = new AppHost().launch();
        host.waitMillis(3100);
        host.tap("content2Tv");
        assertTrue(host.texts().contains("协议及政策"));
        // Reached from the notice, the agreements page has no unregister row.
        assertNull(host.find("unregisterItem"));
        host.tap("隐私政策");
        assertEquals("https://app.example:5443/privacy.html", url(host));
        // Back returns to the agreements page so its second row can be tapped.
        host.back();
        host.tap("服务协议");
        assertEquals("https://app.example:5443/serviceProtocol.html", url(host));
    }

    /**
     * Reads the URL that Robolectric's shadow recorded as last loaded into the view with id
     * webView; the cast fails if that view is missing or is not a WebView.
     */
    static String url(AppHost host) {
        View webView = host.find("webView");
        return shadowOf((android.webkit.WebView) webView).getLastLoadedUrl();
    }
}
