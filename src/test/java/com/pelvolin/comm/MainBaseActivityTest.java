package com.pelvolin.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;

import com.pelvolin.comm.model.cache.LocalCache;
import com.pelvolin.start.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Job 9's services: the main page starts location reporting and the IM socket for users with a department. */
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
}
