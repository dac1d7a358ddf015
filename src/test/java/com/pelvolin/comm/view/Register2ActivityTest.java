/*
 * Registers a new phone end to end. codeSent and check from PhoneNumCheckActivityTest pass the SMS
 * step with the code StandInServer recorded. The form's length rule and its match rule are then
 * tried before a valid pair lets LoginActivityTest.login reach the main page.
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
public class Register2ActivityTest {

    /** A new phone passes its SMS check, registers (the two passwords must match) and logs in. */
    @Test
    public void registerANewPhoneThenLogIn() {
        AppHost host = PhoneNumCheckActivityTest.codeSent("注册新用户", "13900000009");
        PhoneNumCheckActivityTest.check(host, StandInServer.lastSmsCode("13900000009"));
        assertEquals(Register2Activity.class, host.top().getClass());
        host.type("nameEt", "赵六");
        // Nineteen digits are outside the 6 to 18 range that the toast names, so the length check
        // fires before the two passwords are compared.
        host.type("pwdEt", "1234567890123456789"); // login takes 18 at most
        host.tap("toRegisterBtn");
        assertEquals("密码长度应为6至18个字符", CommHost.toast());
        host.type("pwdEt", "246810");
        host.type("pwd2Et", "246811");
        host.tap("toRegisterBtn");
        assertEquals("两次输入的密码不一致", CommHost.toast());
        host.type("pwd2Et", "246810");
        host.tap("toRegisterBtn");
        host.waitMillis(300);
        assertEquals("注册成功", CommHost.toast());
        LoginActivityTest.login(host, "13900000009", "246810");
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
