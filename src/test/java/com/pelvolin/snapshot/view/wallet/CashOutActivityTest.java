package com.pelvolin.snapshot.view.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashOutActivityTest {

    /**
     * Job 14 as a new user meets it: with no card the cash-out button leads to the card list;
     * once a card is bound the reward is cashed out and moves to the done tab; with the last one
     * cashed out too the tab shows none.
     */
    @Test
    public void rewardCashedOutToANewCardMovesToTheDoneTab() {
        StandInServer.reset();
        AppHost host = new AppHost();
        host.login("13800000001", "123456");
        // The Home tile (HomeFragment) opens this screen the same way, with no extras.
        host.open(CashOutActivity.class.getName());
        host.waitMillis(500);
        assertTrue(host.texts().contains("BXP202404200011"));

        host.tap("doBtn");
        host.waitMillis(500);
        assertEquals("未绑卡,去绑卡", ((TextView) host.find("todoTv")).getText().toString());
        host.tap("todoBtn");
        assertTrue(host.top() instanceof BankCardListForMineActivity);
        host.tap("cardAddView");
        BankCardListForMineActivityTest.fillAndBind(host, "6222020000000009999");
        host.back();
        host.back();
        host.waitMillis(500);

        host.tap("doBtn");
        host.waitMillis(500);
        assertEquals("提  现", ((TextView) host.find("todoTv")).getText().toString());
        host.tap("todoBtn");
        host.waitMillis(1000);
        assertTrue(host.top() instanceof CashOutActivity);
        assertFalse(host.texts().contains("BXP202404200011"));
        host.tap("已提现");
        host.waitMillis(500);
        assertTrue(host.texts().contains("BXP202404200011"));

        host.tap("未提现");
        host.tap("doBtn");
        host.waitMillis(500);
        host.tap("todoBtn");
        host.waitMillis(1000);
        assertFalse(host.texts().contains("BXP202404100007"));
        assertTrue(host.texts().contains("暂无数据"));
    }
}
