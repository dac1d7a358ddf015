package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.snapshot.view.MainActivity;
import com.pelvolin.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static void login(AppHost host, String phone, String password) {
        ShadowToast.reset();
        host.type("phoneNumEt", phone);
        host.type("passwordEt", password);
        host.tap("btn_login");
        host.waitMillis(300);
    }

    @Test
    public void wrongPasswordShowsItsMessageThenTheRightOneOpensTheMainPage() {
        AppHost host = CommHost.atLogin();
        host.tap("serviceRb");
        login(host, "13800000001", "000000");
        assertEquals("密码错误", CommHost.toast());
        assertEquals(LoginActivity.class, host.top().getClass());
        login(host, "13800000001", "123456");
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(LocalCache.getAutoLogin());
        assertEquals("u1001", LocalCache.getLoginUserId());
    }

    /** Each case stops on the login page with its message, before any request. */
    @Test
    public void termsAndFieldsAreCheckedFirst() {
        AppHost host = CommHost.atLogin();
        String[][] cases = {
                {"13800000001", "123456", "请先同意服务条款"},
                {"", "123456", "请输入手机号码"},
                {"13800000001", "", "请输入密码"},
                {"13800000001", "12345", "密码长度为6至18个字符"},
                {"13800000001", "1234567890123456789", "密码长度为6至18个字符"},
        };
        for (String[] c : cases) {
            login(host, c[0], c[1]);
            assertEquals(c[2], CommHost.toast());
            assertEquals(LoginActivity.class, host.top().getClass());
            if (c[2].startsWith("请先同意")) {
                host.tap("serviceRb");
            }
        }
    }

    @Test
    public void code2AsksForTheNewPasswordTwice() {
        AppHost host = CommHost.atLogin();
        host.tap("serviceRb");
        login(host, "13800000003", "888888");
        assertEquals("请输入确认密码", CommHost.toast());
        host.type("password2Et", "135791");
        login(host, "13800000003", "135790");
        assertEquals("两次输入的密码不一致", CommHost.toast());
        host.type("password2Et", "135790");
        host.tap("btn_login");
        host.waitMillis(300);
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void termsLinksOpenThePolicyPages() {
        AppHost host = CommHost.atLogin();
        host.tap("《服务协议》");
        assertEquals(ServiceProtocolMainActivity.class, host.top().getClass());
        host.back();
        host.tap("《隐私政策》");
        assertEquals(PrivacyMainActivity.class, host.top().getClass());
    }
}
