/*
 * Tests the SMS code step reached from login; the registration test reuses codeSent and check.
 * codeSent picks the link, types a phone and asks for a code. check types a code and submits it.
 * Each ends with a 300 ms wait so the reply can arrive before the next assertion.
 */
package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumCheckActivityTest {

    /** From login to the SMS check of this kind (注册新用户 or 忘记密码), the code sent to phone. */
    static AppHost codeSent(String link, String phone) {
        AppHost host = CommHost.atLogin();
        host.tap("serviceRb");
        host.tap(link);
        host.type("phoneNumEt", phone);
        host.tap("phoneCodeBtn");
        host.waitMillis(300);
        return host;
    }

    static void check(AppHost host, String code) {
        host.type("phoneCodeEt", code);
        host.tap("checkPhoneCodeBtn");
        host.waitMillis(300);
    }

    @Test
    public void codeButtonCountsDownAndAWrongCodeIsRefused() {
        // The ten-digit number fails the format check, so no code is sent and the check button
        // stays disabled.
        AppHost host = codeSent("注册新用户", "1390000000");
        assertEquals("手机号码格式不正确", CommHost.toast());
        assertFalse(host.find("checkPhoneCodeBtn").isEnabled());
        host.type("phoneNumEt", "13900000008");
        host.tap("phoneCodeBtn");
        host.waitMillis(1300);
        TextView send = (TextView) host.find("phoneCodeBtn");
        assertTrue(send.getText().toString().startsWith("重新发送("));
        assertFalse(send.isEnabled());
        // A leading "0" added to the code StandInServer recorded for this phone makes it one digit
        // too long, so it cannot match.
        check(host, "0" + StandInServer.lastSmsCode("13900000008"));
        assertEquals("验证码错误", CommHost.toast());
        assertEquals(PhoneNumCheckActivity.class, host.top().getClass());
        // Waiting 60000 ms runs the countdown out, so the button returns to its idle label and is
        // enabled again.
        host.waitMillis(60000);
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }
}
