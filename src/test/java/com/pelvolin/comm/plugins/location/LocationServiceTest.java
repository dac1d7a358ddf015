/*
 * Checks the location service in Robolectric by counting the positions StandInServer records for
 * u1002 while the main looper's clock is moved on. The first test opens the main page for the
 * department user and sees one post at once, none more after nine minutes, and a second one at ten
 * minutes. The second test opens and closes the service with no settle in between and checks that
 * none is left running. The amap.latitude and amap.longitude properties set the position the tests
 * expect to see posted.
 */
package com.pelvolin.comm.plugins.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.pelvolin.comm.MainBaseActivity;
import com.pelvolin.start.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.server.StandInServer;

/** Job 18: the location service posts the device's position every ten minutes. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a host of its own.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
        // Clearing the position properties keeps them from reaching later tests run in the same
        // JVM.
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    @Test
    public void postsThePositionOnItsInterval() throws Exception {
        // The reset lets the counts below cover only this test's posts.
        StandInServer.reset();
        // As the Report tab leaves it: the permission granted.
        host.allow(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.latitude", "30.25");
        System.setProperty("amap.longitude", "120.15");
        host.loggedIn("13800000002").open("com.pelvolin.snapshot.view.MainActivity").waitMillis(500);
        assertEquals(1, StandInServer.positions("u1002").size());

        // The latitude changes before the clock moves. So the second post is known to be a new
        // reading: 30.26 with the longitude still 120.15.
        System.setProperty("amap.latitude", "30.26");
        // Nine minutes is short of the interval, so the count must stay at one. The waitMillis
        // after each idle lets any post it set off finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        host.waitMillis(500);
        assertEquals(1, StandInServer.positions("u1002").size());
        // This minute brings the total to ten and so to the interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        host.waitMillis(500);
        List<double[]> positions = StandInServer.positions("u1002");
        assertArrayEquals(new double[]{30.26, 120.15}, positions.get(positions.size() - 1), 1e-9);
        assertEquals(2, positions.size());
    }

    /** Closed before its binding lands (the switch turned off at once), the service still stops. */
    @Test
    public void closedBeforeItsBindingLandsTheServiceStops() {
        StandInServer.reset();
        host.allow(Manifest.permission.ACCESS_FINE_LOCATION);
        host.loggedIn("13800000002").open("com.pelvolin.snapshot.view.MainActivity");
        // Closing the service and settling first leaves no running instance from the main page.
        LocationService.closeService();
        host.settle();
        LocationService.openService(MainBaseActivity.Companion.getMainBaseActivity());
        // The close comes right after the open, before any settle, so it lands while the binding
        // is still pending.
        LocationService.closeService();
        host.settle();
        assertTrue(host.services().stream().noneMatch(service -> service instanceof LocationService));
    }
}
