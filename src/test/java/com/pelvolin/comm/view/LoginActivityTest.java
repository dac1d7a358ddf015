/*
 * Drives the login page, reached through the first-start path. It covers a wrong then a right
 * password, the field checks, an account that needs a confirm password, overlapping loading
 * dialogs, and the terms links. The shared login helper clears the toasts, fills both fields, taps
 * login and waits, so each check reads the toast from that one attempt. The last test builds its
 * own Retrofit client whose interceptor records each request and answers it, so nothing goes over
 * the network.
 */
package com.pelvolin.comm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pelvolin.comm.CommApi;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.snapshot.view.MainActivity;
import com.pelvolin.start.AppHost;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static void login(AppHost host, String phone, String password) {
        // After the reset, a step that shows no toast leaves the latest toast text null instead of
        // an older message.
        ShadowToast.reset();
        host.type("phoneNumEt", phone);
        host.type("passwordEt", password);
        host.tap("btn_login");
        // The 300 ms of looper time lets the login reply land before the caller checks the page.
        host.waitMillis(300);
    }

    @Test
    public void wrongPasswordShowsItsMessageThenTheRightOneOpensTheMainPage() {
        AppHost host = CommHost.atLogin();
        // Tapping serviceRb agrees to the terms. Without it, the attempt stops at the terms toast.
        host.tap("serviceRb");
        login(host, "13800000001", "000000");
        assertEquals("密码错误", CommHost.toast());
        assertEquals(LoginActivity.class, host.top().getClass());
        login(host, "13800000001", "123456");
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
        // A successful login leaves auto login on and u1001 as the cached user.
        assertTrue(LocalCache.getAutoLogin());
        assertEquals("u1001", LocalCache.getLoginUserId());
    }

    /** Each case stops on the login page with its message, before any request. */
    @Test
    public void termsAndFieldsAreCheckedFirst() {
        AppHost host = CommHost.atLogin();
        // The cases run in order on one page. The first has the terms unchecked and gets the terms
        // toast. The loop then taps serviceRb once, so the rest reach the field checks. Lengths 5
        // and 19 fall just outside the 6 to 18 range.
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
            // Only the terms case is followed by the tap, so the agreement is given once and stays
            // on.
            if (c[2].startsWith("请先同意")) {
                host.tap("serviceRb");
            }
        }
    }

    @Test
    public void code2AsksForTheNewPasswordTwice() {
        AppHost host = CommHost.atLogin();
        host.tap("serviceRb");
        // For 13800000003 the page wants password2Et filled. Left empty it shows the confirm
        // toast, and 135791 against 135790 shows the mismatch toast.
        login(host, "13800000003", "888888");
        assertEquals("请输入确认密码", CommHost.toast());
        host.type("password2Et", "135791");
        login(host, "13800000003", "135790");
        assertEquals("两次输入的密码不一致", CommHost.toast());
        // With both fields now matching, the button is tapped directly so the filled fields stay
        // as they are.
        host.type("password2Et", "135790");
        host.tap("btn_login");
        host.waitMillis(300);
        host.permission(true); // the Report tab asks for the location
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** Two loading dialogs at once (two requests in flight): one hide leaves none open. */
    @Test
    public void oneHideClosesOverlappingLoadingDialogs() {
        LoginActivity page = (LoginActivity) CommHost.atLogin().top();
        page.showLoadingDialog("正在登录");
        page.showLoadingDialog("正在登录");
        page.hideLoadingDialog();
        // Every dialog shown during the test is checked, not just the last one, so a second dialog
        // left open would fail it.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void termsLinksOpenThePolicyPages() {
        AppHost host = CommHost.atLogin();
        host.tap("《服务协议》");
        assertEquals(ServiceProtocolMainActivity.class, host.top().getClass());
        // Going back returns to the login page, where the second link is tapped.
        host.back();
        host.tap("《隐私政策》");
        assertEquals(PrivacyMainActivity.class, host.top().getClass());
    }

    /** Login and register send the password in a form body, never in the URL; the single-file upload is multipart. */
    @Test
    public void passwordsGoInTheBodyAndTheSingleUploadIsMultipart() throws Exception {
        List<Request> sent = new ArrayList<>();
        // The base URL is never contacted, because the interceptor answers every call itself.
        CommApi api = new Retrofit.Builder().baseUrl("https://api.example:5443/rest/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    sent.add(chain.request());
                    // The interceptor returns without calling chain.proceed, so each call ends
                    // with a 200 and an empty JSON object.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                }).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(CommApi.class);
        // Each toBlocking().first() waits for its call to finish, so the list holds login,
        // register and upload at indexes 0, 1 and 2.
        api.login("13800000001", "123456", "").toBlocking().first();
        api.doRegister("李四", "13800000009", "654321").toBlocking().first();
        api.uploadFile("c1", "report", MultipartBody.Part.createFormData("file", "a.png",
                okhttp3.RequestBody.create(new byte[]{1}, MediaType.get("image/png")))).toBlocking().first();
        // The form body of each of the first two requests is written into a Buffer to read its
        // text. The check requires POST, a URL without "password", and the body carrying that
        // request's password.
        for (int i = 0; i < 2; i++) {
            Buffer body = new Buffer();
            sent.get(i).body().writeTo(body);
            assertEquals("POST", sent.get(i).method());
            assertTrue(!sent.get(i).url().toString().contains("password") && body.readUtf8().contains(i == 0 ? "password=123456" : "password=654321"));
        }
        // The upload, at index 2, must go out as a multipart body.
        assertTrue(sent.get(2).body() instanceof MultipartBody);
    }
}
