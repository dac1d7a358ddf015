package com.pelvolin.snapshot.view.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
public class BankCardListForMineActivityTest {

    /** Fills the open binding form and sends it; the form closes on success. */
    static void fillAndBind(AppHost host, String card) {
        host.type("userRealNameEt", "张三");
        host.type("bankCardEt", card);
        host.type("userIdCardEt", "330102199001011234");
        host.type("userPhoneEt", "13800000001");
        host.tap("todoBtn");
        host.waitMillis(1000);
    }

    /** Job 15: a card bound from the list shows there; unbinding it brings the add entry back. */
    @Test
    public void boundCardShowsAndUnbindingBringsBackTheAddEntry() {
        StandInServer.reset();
        AppHost host = new AppHost();
        host.login("13800000002", "123456");
        // Mine's bank-card row (MineFragment) opens this screen the same way, with no extras.
        host.open(BankCardListForMineActivity.class.getName());
        host.waitMillis(500);
        host.tap("cardAddView");
        fillAndBind(host, "6222020000000005678");

        assertTrue(host.top() instanceof BankCardListForMineActivity);
        assertEquals("6222020000000005678", ((TextView) host.find("bankNum")).getText().toString());
        assertNull(host.find("cardAddView"));

        host.tap("bankNum");
        host.tap("确认");
        host.waitMillis(1000);
        assertNotNull(host.find("cardAddView"));
    }
}
