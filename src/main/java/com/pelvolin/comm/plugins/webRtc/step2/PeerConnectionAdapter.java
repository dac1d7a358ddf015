/*
 * Gives every callback of PeerConnection.Observer a debug log line, so a subclass only overrides
 * the ones it needs. Each instance logs under the given name prefixed with "webRtc ", so passing
 * "caller" logs under "webRtc caller" and all connections can be filtered together.
 */
package com.pelvolin.comm.plugins.webRtc.step2;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * PeerConnection.Observer whose methods only log under the given tag; subclasses override the
 * events they act on.
 */
public class PeerConnectionAdapter implements PeerConnection.Observer {

    private final String tag;

    public PeerConnectionAdapter(String tag) {
        this.tag = "webRtc " + tag;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d(tag, "onSignalingChange " + signalingState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(tag, "onIceConnectionChange " + iceConnectionState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Log.d(tag, "onIceConnectionReceivingChange " + receiving);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d(tag, "onIceGatheringChange " + iceGatheringState);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // Without an override, a gathered candidate is only logged and never sent anywhere.
        Log.d(tag, "onIceCandidate " + iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // Logs only how many candidates were removed, not which ones.
        Log.d(tag, "onIceCandidatesRemoved " + iceCandidates.length);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Only logs. Remote media reaches a view only where a subclass overrides this method or
        // onAddTrack.
        Log.d(tag, "onAddStream " + mediaStream);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Log.d(tag, "onRemoveStream " + mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(tag, "onDataChannel " + dataChannel);
    }

    @Override
    public void onRenegotiationNeeded() {
        // No new offer is made here; a subclass has to act on this event itself.
        Log.d(tag, "onRenegotiationNeeded");
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        // Logs the receiver only; the streams array is not written out.
        Log.d(tag, "onAddTrack " + rtpReceiver);
    }
}
