package com.pelvolin.comm.plugins.webRtc.step2;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SdpObserver whose methods only log under the given tag; subclasses override onCreateSuccess to
 * use the created offer or answer.
 */
public class SdpAdapter implements SdpObserver {

    private final String tag;

    public SdpAdapter(String tag) {
        this.tag = "webRtc " + tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(tag, "onCreateSuccess " + sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e(tag, "onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(tag, "onSetFailure " + error);
    }
}
