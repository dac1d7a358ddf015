/*
 * Tests the Home tab of the main page, reached through MainActivityTest.loggedIn. Loopers are
 * paused, so posted work runs only in AppHost's waits, and the screen size is fixed. The banner
 * opens the reward rules, and news rows open a detail page showing either a drawable or a web
 * page. The two tiles switch to the Report tab or open cash out, and the list pages through the
 * news StandInServer seeds. Two tests check that a recreated view and a reused row holder keep
 * what they already show.
 */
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvolin.snapshot.R;
import com.pelvolin.snapshot.model.NewsEntity;
import com.pelvolin.snapshot.news.NewsInfoActivity;
import com.pelvolin.snapshot.view.home.adapter.NewsListForHomePageAdapter;
import com.pelvolin.snapshot.view.mine.RewardRulesActivity;
import com.pelvolin.start.AppHost;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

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
        // The Report tab replaces Home, so Home's list is no longer found, and the Report tab
        // label takes the primary colour that marks the chosen tab.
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
        // The adapter counts two rows besides the news, so subtracting 2 leaves the news count:
        // ten after the first load.
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        host.scroll(null);
        // One scroll brings the news count to 16 and the list then reports no more; a second
        // scroll adds nothing and shows the all-loaded text.
        assertEquals(16, list.getAdapter().getItemCount() - 2);
        assertTrue(list.isNoMore());
        host.scroll(null);
        assertEquals(16, list.getAdapter().getItemCount() - 2);
        assertTrue(host.texts().contains("已全部加载"));

        // The list is scrolled to the top and given 100 ms first, so refresh starts where a pull
        // would. Refresh reloads only the first 10 items and clears the no-more state.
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
        // Robolectric's shadow records the resource id the picture was made from, which must be
        // the home_top_banner01 drawable; an image item has no web view.
        assertEquals(R.drawable.home_top_banner01, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull(host.find("contentUrlView"));
        host.back();

        host.row(null, 2);
        WebView web = (WebView) host.find("contentUrlView");
        // The second row is a web item: its page loads in contentUrlView and there is no image
        // view.
        assertEquals("https://app.example:5443/news/2.html", shadowOf(web).getLastLoadedUrl());
        assertNull(host.find("contentImgView"));
    }

    /** Detached and attached again, Home shows its cached view with the one header it had. */
    @Test
    public void aRecreatedViewKeepsItsOneHeader() {
        AppHost host = loggedIn();
        FragmentManager manager = ((MainActivity) host.top()).getSupportFragmentManager();
        // Home is the manager's first fragment; detaching and attaching it makes it build its view
        // again.
        HomeFragment home = (HomeFragment) manager.getFragments().get(0);
        manager.beginTransaction().detach(home).attach(home).commit();
        host.waitMillis(300);
        LoadingRecyclerView list = (LoadingRecyclerView) host.find("loadingRecyclerView");
        // Still ten news items after the recreation; a second header row would leave 11 after
        // subtracting 2.
        assertEquals(10, list.getAdapter().getItemCount() - 2);
    }

    /** A picture row bound into a holder whose cover is still loading keeps its picture. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPictureRowInARecycledHolderKeepsItsPicture() throws Exception {
        AppHost host = loggedIn();
        NewsEntity web = new NewsEntity();
        // The first entity has content type 1 and a cover URL that must be fetched, while the
        // second has only a drawable.
        web.setContentType(1);
        web.setCoverUrl("https://server.example:5443/seed/news11.png");
        NewsEntity picture = new NewsEntity();
        picture.setImg(R.drawable.home_top_banner02);
        NewsListForHomePageAdapter adapter = new NewsListForHomePageAdapter(host.top());
        adapter.setData(Arrays.asList(web, picture));
        // The raw cast lets the test call the adapter's create and bind methods with plain
        // ViewHolder types.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) adapter;
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder((RecyclerView) host.find("loadingRecyclerView"), 0);
        // Binding row 0 and then row 1 into one holder works as recycling does: the cover fetch
        // started for row 0 is still pending when row 1 takes the holder.
        rows.onBindViewHolder(holder, 0);
        rows.onBindViewHolder(holder, 1);
        Thread.sleep(2000); // the cover's fetch, on Glide's own thread, ends meanwhile
        // settle runs the main-thread work that the finished fetch posted, and the image must
        // still show row 1's drawable instead of the late cover.
        host.settle();
        ImageView image = holder.itemView.findViewById(R.id.imageView);
        assertEquals(R.drawable.home_top_banner02, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
