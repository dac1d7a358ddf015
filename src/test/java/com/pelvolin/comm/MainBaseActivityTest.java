package com.pelvolin.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.os.Environment;

import com.pelvolin.comm.model.UserEntity;
import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.comm.plugins.webRtc.JWebSocketClient;
import com.pelvolin.comm.plugins.webRtc.WebSocketPlusService;
import com.pelvolin.comm.plugins.webRtc.WebSocketService;
import com.pelvolin.start.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Job 8's version check and job 9's services (location reporting and the IM socket for users with a department). */
@RunWith(RobolectricTestRunner.class)
public class MainBaseActivityTest {


    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** Opens the main page the way WelcomeActivity does after an auto login, and names the services running. */
    private List<String> servicesOfMainPage() {
        host.open("com.pelvolin.snapshot.view.MainActivity").waitMillis(500);
        List<String> names = new ArrayList<>();
        for (Service service : host.services()) {
            names.add(service.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void departmentUserWithSwitchesOnReportsLocationAndJoinsTheSocket() throws Exception {
        host.loggedIn("13800000002");
        assertEquals(List.of("LocationService", "WebSocketPlusService"), servicesOfMainPage());
        assertTrue(StandInServer.onlineUsers().contains("u1002"));
    }

    /** Once the system destroys the socket's service, its heartbeat opens no socket again. */
    @Test
    public void destroyedSocketServiceStaysOffline() throws Exception {
        host.loggedIn("13800000002");
        servicesOfMainPage();
        host.services().stream().filter(s -> s instanceof WebSocketPlusService).findFirst().get().onDestroy();
        host.waitMillis(12000);
        assertFalse(StandInServer.onlineUsers().contains("u1002"));
    }

    /** Starting the socket's service again closes the socket it had. */
    @Test
    public void repeatedStartClosesTheEarlierSocket() throws Exception {
        host.loggedIn("13800000002");
        servicesOfMainPage();
        JWebSocketClient first = WebSocketService.client;
        WebSocketPlusService.openService(host.top());
        host.settle();
        assertFalse(first.isOpen());
    }

    @Test
    public void eachSwitchStartsOnlyItsService() throws Exception {
        host.loggedIn("13800000002");
        LocalCache.setLocationSwitch(false);
        assertEquals(List.of("WebSocketPlusService"), servicesOfMainPage());
    }

    @Test
    public void userWithoutDepartmentStartsNothing() throws Exception {
        host.loggedIn("13800000001");
        assertEquals(List.of(), servicesOfMainPage());
    }

    /** A server version above the app's 49 offers the update, whose button downloads it; 49 shows nothing. */
    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() {
        StandInServer.reset();
        UserEntity user = new UserEntity();
        user.setId("u1001");
        user.setMobilePhone("13800000001");
        LocalCache.setFirstLogin(false);
        LocalCache.setLoginUser(user);
        LocalCache.setAutoLogin(true);
        StandInServer.setServerVersion(50);
        // Allowed before: a location prompt over the main page would pause it before the reply lands.
        host.allow("android.permission.ACCESS_FINE_LOCATION");
        host.allow("android.permission.ACCESS_COARSE_LOCATION");
        host.launch();
        host.tap("btn_skip");
        host.waitMillis(1000);
        assertTrue(host.texts().contains("发现新版本"));
        assertNull(host.find("取消"));
        host.tap("升级");
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "snapshot-50.apk");
        for (int i = 0; i < 50 && !apk.exists(); i++) {
            host.waitMillis(100);
        }
        assertTrue(apk.exists());
        assertFalse(host.texts().contains("发现新版本"));

        StandInServer.setServerVersion(49);
        host.launch();
        host.tap("btn_skip");
        host.waitMillis(300);
        assertEquals(com.pelvolin.snapshot.view.MainActivity.class, host.top().getClass());
        assertFalse(host.texts().contains("发现新版本"));
    }
}
