package com.pelvolin.snapshot.view;

import static com.pelvolin.snapshot.view.MainActivityTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.news.NewsInfoActivity;
import com.pelvolin.snapshot.view.mine.RewardRulesActivity;
import com.pelvolin.start.AppHost;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Job 10: Home's banner, tiles and news. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    @Test
    public void bannerOpensRewardRulesAndANewsRowItsPage() {
        AppHost host = loggedIn();
        host.tap("bannerView");
        assertTrue(host.top() instanceof RewardRulesActivity);
        assertTrue(host.texts().contains("奖励规则"));
        host.back();

        host.row(null, 1);
        assertTrue(host.top() instanceof NewsInfoActivity);
        assertTrue(host.texts().contains("动态详情"));
    }

    @Test
    public void firstTileOpensTheReportTabAndSecondCashOut() {
        AppHost host = loggedIn();
        host.tap("ta01Btn");
        assertNull(host.find("loadingRecyclerView"));
        int chosen = host.top().getColor(R.color.colorPrimary);
        assertEquals(chosen, ((TextView) host.find("tabSnapshot")).getCurrentTextColor());

        host.tap("tabHome");
        host.tap("ta02Btn");
        assertEquals("com.pelvolin.snapshot.view.wallet.CashOutActivity", host.top().getClass().getName());
    }

    @Test
    public void scrollingLoadsPagesUpToTheLastAndRefreshStartsOver() {
        AppHost host = loggedIn();
        LoadingRecyclerView list = (LoadingRecyclerView) host.find("loadingRecyclerView");
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        host.scroll(null);
        assertEquals(16, list.getAdapter().getItemCount() - 2);
        assertTrue(list.isNoMore());
        host.scroll(null);
        assertEquals(16, list.getAdapter().getItemCount() - 2);
        assertTrue(host.texts().contains("已全部加载"));

        list.scrollToPosition(0);
        host.waitMillis(100);
        list.refresh(); // as a pull down at the top does
        host.waitMillis(300);
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        assertFalse(list.isNoMore());
    }

    @Test
    public void anImageItemShowsItsPictureAndAWebItemLoadsItsPage() {
        AppHost host = loggedIn();
        host.row(null, 1);
        ImageView image = (ImageView) host.find("imgIv");
        assertEquals(R.drawable.home_top_banner01, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull(host.find("contentUrlView"));
        host.back();

        host.row(null, 2);
        WebView web = (WebView) host.find("contentUrlView");
        assertEquals("https://app.example:5443/news/2.html", shadowOf(web).getLastLoadedUrl());
        assertNull(host.find("contentImgView"));
    }
}
