/*
 * Checks paging on the cash-out screen's two tabs. Extra rewards not yet cashed out are added
 * before login, and the first page is counted with its footer row. A scroll to the end must load
 * the second page and turn loading more off. The 已提现 tab is then opened and counted the same way.
 */
package com.pelvolin.snapshot.view.wallet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvolin.snapshot.view.wallet.CashOutActivity;
import com.pelvolin.start.AppHost;
import com.welnevan.widget.loadingRecyclerView.LoadingRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashOutUndoneFragmentTest {

    /**
     * 23 rewards not cashed out are two pages of 20: the second page is appended and loading more
     * stops there; the done tab's single page stops at once.
     */
    @Test
    public void pagedListsStopLoadingMoreAtTheirLastPage() {
        StandInServer.reset();
        // 23 rewards are counted below and 21 are added here, so the data after reset already
        // holds 2 such rewards for the logged-in user. That makes 20 on page one and 3 on page
        // two.
        for (int i = 0; i < 21; i++) {
            StandInServer.addReward("{\"userId\":\"u1001\",\"caseId\":\"p" + i + "\",\"caseNum\":\"P" + i
                    + "\",\"money\":\"1\",\"withdrawalState\":\"0\"}");
        }
        AppHost host = new AppHost();
        host.login("13800000001", "123456");
        host.open(CashOutActivity.class.getName());
        host.waitMillis(500);
        LoadingRecyclerView undone = (LoadingRecyclerView) host.find("loadingRecyclerView");
        // The list's own adapter adds its footer row.
        assertEquals(20 + 1, undone.getAdapter().getItemCount());
        assertTrue(undone.isLoadingMoreEnabled());

        // After 20 rows, position 20 is the footer; bringing it into view is expected to start
        // loading page two, which adds 3 rows (24 with the footer).
        undone.scrollToPosition(20);
        host.waitMillis(500);
        assertEquals(23 + 1, undone.getAdapter().getItemCount());
        assertFalse(undone.isLoadingMoreEnabled());
        assertTrue(undone.isNoMore());

        host.tap("已提现");
        host.waitMillis(500);
        LoadingRecyclerView done = (LoadingRecyclerView) host.find("loadingRecyclerView");
        // One reward plus the footer. A single row is less than a full page of 20, so loading more
        // is already off.
        assertEquals(1 + 1, done.getAdapter().getItemCount());
        assertFalse(done.isLoadingMoreEnabled());
        assertTrue(done.isNoMore());
    }
}
