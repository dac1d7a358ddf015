package com.pelvolin.comm.plugins.webRtc.entity;

/**
 * A received ICE candidate. An android peer sends the candidate line in sdp, a pc peer in
 * candidate; sdpMid and sdpMLineIndex are named alike by both.
 */
public class IceCandidateBean {

    private String sdpMid;
    private int sdpMLineIndex;
    private String sdp;
    private String candidate;

    public String getSdpMid() {
        return sdpMid;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public void setSdpMLineIndex(int sdpMLineIndex) {
        this.sdpMLineIndex = sdpMLineIndex;
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public String getCandidate() {
        return candidate;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }
}
