package com.pelvolin.snapshot.view.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BankCardBindingActivityTest {

    /** Each empty field, in form order, is refused with its own message and nothing is bound. */
    @Test
    public void emptyFieldsAreRefusedInOrder() {
        StandInServer.reset();
        AppHost host = new AppHost();
        host.login("13800000002", "123456");
        host.open(BankCardListForMineActivity.class.getName());
        host.tap("cardAddView");

        String[][] fields = {{"userRealNameEt", "李四", "请输入持卡人姓名"},
                {"bankCardEt", "6222020000000005678", "请输入持卡人本人银行账号"},
                {"userIdCardEt", "330102198805051234", "请输入本人身份证号码"},
                {"userPhoneEt", "13800000002", "请输入银行预留手机号"}};
        for (String[] field : fields) {
            host.tap("todoBtn");
            assertEquals(field[2], ShadowToast.getTextOfLatestToast());
            host.type(field[0], field[1]);
        }
        // A refused form sends nothing, so it is still open once any reply would have landed.
        host.waitMillis(1000);
        assertTrue(host.top() instanceof BankCardBindingActivity);
    }
}
