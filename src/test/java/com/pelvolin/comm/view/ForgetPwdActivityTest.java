/*
 * Runs the forgotten password flow for 13800000001, reading the SMS code from StandInServer. A
 * too-long password is refused with a toast, a matching pair is accepted, and the new password
 * then logs in to the main page.
 */
package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;

import com.pelvolin.snapshot.view.MainActivity;
import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void newPasswordThenLogsIn() {
        AppHost host = PhoneNumCheckActivityTest.codeSent("忘记密码", "13800000001");
        PhoneNumCheckActivityTest.check(host, StandInServer.lastSmsCode("13800000001"));
        assertEquals("张三", CommHost.text(host, "nameEt"));
        host.type("pwdEt", "1234567890123456789"); // login takes 18 at most
        host.tap("eventBtn");
        // The 19 characters go past 18, so the page refuses with the length toast.
        assertEquals("密码长度应为6至18个字符", CommHost.toast());
        host.type("pwdEt", "654321");
        host.type("pwd2Et", "654321");
        host.tap("eventBtn");
        // The 300 ms lets the reset reply arrive before the toast is read.
        host.waitMillis(300);
        assertEquals("重置成功", CommHost.toast());
        LoginActivityTest.login(host, "13800000001", "654321");
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
