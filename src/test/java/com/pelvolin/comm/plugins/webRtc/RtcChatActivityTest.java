package com.pelvolin.comm.plugins.webRtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;

import com.pelvolin.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** Calls: 李四 (u1002) on the main page with the IM switch on; a second client, u1001, plays the other side. */
@RunWith(RobolectricTestRunner.class)
public class RtcChatActivityTest {

    private static final String INCALL = "{\"type\":\"incall\",\"toUser\":\"u1002\",\"fromName\":\"张三\"}";
    private static final String RESPONSE = "{\"type\":\"incall_response\",\"toUser\":\"u1002\"}";

    private final AppHost host = new AppHost();

    @Before
    public void mainPage() throws Exception {
        host.allow(Manifest.permission.ACCESS_FINE_LOCATION);
        host.allow(Manifest.permission.ACCESS_COARSE_LOCATION);
        host.loggedIn("13800000002").open("com.pelvolin.snapshot.view.MainActivity");
        host.peer("u1001");
    }

    @After
    public void close() {
        host.close();
    }

    private void callOut() {
        host.open(RtcChatActivity.class.getName(), "currUserId=u1002", "fromWhere=CALL_ONT", "toUserId=u1001");
        host.screen();
    }

    /** A callee that answers after more than a second still gets an offer it can answer. */
    @Test
    public void offerWaitsForTheCalleesResponse() {
        callOut();
        host.waitMillis(1500);
        host.send(RESPONSE);
        host.waitMillis(1000);
        assertTrue(host.screen().contains("\"type\":\"offer\",\"fromUser\":\"u1002\",\"toUser\":\"u1001\",\"device\":\"android\",\"sdp\":\"{"));
    }

    /** Hanging up before the offer goes out ends the call and frees the screen. */
    @Test
    public void hangupBeforeTheOfferEndsTheCall() {
        callOut();
        Activity call = host.top();
        host.send(RESPONSE);
        host.tap("hangupBtn");
        host.tap("挂断");
        host.waitMillis(1500);
        assertEquals("com.pelvolin.snapshot.view.MainActivity", host.top().getClass().getName());
        assertNotSame(call, RtcChatBaseActivity.floatRemoteView.getContext());
    }

    /** A callee hanging up before the offer arrives tells the caller. */
    @Test
    public void calleeHangupBeforeTheOfferReachesTheCaller() {
        host.send(INCALL);
        host.tap("hangupBtn");
        host.tap("挂断");
        String screen = host.screen();
        assertTrue(screen, screen.contains("\"type\":\"hangup\",\"fromUser\":\"u1002\",\"toUser\":\"u1001\""));
    }

    /** A caller without a camera (audio only) is answered. */
    @Test
    public void audioOnlyOfferIsAnswered() {
        host.send(INCALL);
        host.send("{\"type\":\"offer\",\"toUser\":\"u1002\",\"sdp\":\"{\\\"type\\\":\\\"OFFER\\\",\\\"description\\\":"
                + "\\\"v=0\\\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\\\na=mid:audio\\\\na=msid:caller-stream caller-audio\\\\n\\\"}\"}");
        assertTrue(host.screen().contains("\"type\":\"offer_response\""));
    }

    /** A device with only a back camera opens the call screen with it. */
    @Test
    public void backCameraOnlyDeviceTakesTheCall() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        host.send(INCALL);
        assertEquals(RtcChatActivity.class, host.top().getClass());
    }
}
