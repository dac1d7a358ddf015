/*
 * Tests the Mine tab for two users seeded by MainActivityTest.loggedIn. The default user, who has
 * no department, sees name, phone, points and bonus but no task row. For that user a refresh ends
 * within 300 ms and the update check leaves no dialog. A user with a department gets the task row,
 * and each row opens its page and returns. Exit then clears auto login and leaves no activity.
 */
package com.pelvolin.snapshot.view;

import static com.pelvolin.snapshot.view.MainActivityTest.loggedIn;
import static com.pelvolin.snapshot.view.ReportHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.start.AppHost;
import com.welnevan.view.xrefresh.XRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: Mine's points and bonus and its rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineFragmentTest {

    @Test
    public void mineShowsPointsAndBonusWithoutTaskRowAndChecksUpdate() {
        AppHost host = loggedIn();
        host.tap("tabMine");
        assertEquals("张三", text(host, "userNameTv"));
        // Without a department name, the departName view shows the phone number.
        assertEquals("13800000001", text(host, "departName"));
        assertEquals("120", text(host, "pointsTv"));
        assertEquals("￥ 30", text(host, "bonusTv"));
        assertNull(host.find("myTaskItem"));
        XRefreshView refresh = (XRefreshView) host.find("xRefreshView");
        // autoRefresh starts a refresh as a pull would; 300 ms later it must have stopped.
        refresh.autoRefresh();
        host.waitMillis(300);
        assertFalse(refresh.isRefreshing());

        host.tap("appUpdateItem");
        host.waitMillis(500);
        // With the server's default version, the update check leaves its latest dialog not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowsOpenTheirPagesAndTheTaskRowShowsForADepartment() {
        AppHost host = loggedIn("u1002", "13800000002", "李四", "d01", "城管一中队");
        host.tap("tabMine");
        assertEquals("城管一中队", text(host, "departName"));
        // Each pair is a row id and the name of the activity class it must open; the classes are
        // compared by name.
        String[][] rows = {
                {"myReportItem", "com.pelvolin.snapshot.view.snapshot.CaseListByMeActivity"},
                {"rewardRulesItem", "com.pelvolin.snapshot.view.mine.RewardRulesActivity"},
                {"myBankItem", "com.pelvolin.snapshot.view.wallet.BankCardListForMineActivity"},
                {"myTaskItem", "com.pelvolin.xlcg.activity.TaskListForMeActivity"},
                {"settingItem", "com.pelvolin.comm.view.SettingActivity"},
        };
        for (String[] row : rows) {
            host.tap(row[0]);
            assertEquals(row[1], host.top().getClass().getName());
            if (row[0].equals("settingItem")) {
                // Settings opened from Mine carry a fromType extra of 0; -1 is the default and
                // would mean the extra is missing.
                assertEquals(0, host.top().getIntent().getIntExtra("fromType", -1));
            }
            host.back();
            // Back from each page must return to the main page before the next row is tapped.
            assertTrue(host.top() instanceof MainActivity);
        }

        host.tap("exitItem");
        host.tap("确认");
        assertFalse(LocalCache.getAutoLogin());
        // Confirming exit clears auto login and leaves no activity on top.
        assertNull(host.top());
    }
}
