/*
 * Builds signalling messages through static factories. Each factory starts from one private helper
 * that fills in the type, sender, receiver and device tag, then adds at most one extra field. The
 * getters and setters let received messages, whose device may be a different one, be read field by
 * field.
 */
package com.pelvolin.comm.plugins.webRtc.entity;

import java.io.Serializable;

/**
 * One signalling message on the rtc socket, sent as JSON and relayed by the server to toUser.
 * Types: "incall", "incall_response", "offer", "offer_response" (the answer), "candidate",
 * "hangup". device is the sender's device, "android" for messages built here; sdp and candidate
 * carry JSON text in that device's format.
 */
public class RtcMessage implements Serializable {

    /**
     * Every message built by the factories carries this value; only setDevice can change it
     * afterwards.
     */
    public static final String DEVICE = "android";

    private String type;
    private String fromUser;
    private String toUser;
    private String fromName;
    private String device;
    private String sdp;
    private String candidate;

    /**
     * Private, so every message is built through a factory. fromName, sdp and candidate stay null
     * unless a factory sets one.
     */
    private static RtcMessage create(String type, String fromUser, String toUser) {
        RtcMessage msg = new RtcMessage();
        msg.type = type;
        msg.fromUser = fromUser;
        msg.toUser = toUser;
        msg.device = DEVICE;
        return msg;
    }

    // 主叫：呼叫对方
    public static RtcMessage outCallMsg(String fromUser, String fromName, String toUser) {
        // Only the call request carries the caller's display name.
        RtcMessage msg = create("incall", fromUser, toUser);
        msg.fromName = fromName;
        return msg;
    }

    // 被叫：应答呼叫，对方收到后发送offer
    public static RtcMessage inCallResponseMsg(String fromUser, String toUser) {
        return create("incall_response", fromUser, toUser);
    }

    public static RtcMessage createOfferMsg(String fromUser, String toUser, String sdp) {
        // The sdp text is stored exactly as given, with no check.
        RtcMessage msg = create("offer", fromUser, toUser);
        msg.sdp = sdp;
        return msg;
    }

    public static RtcMessage createAnswerMsg(String fromUser, String toUser, String sdp) {
        RtcMessage msg = create("offer_response", fromUser, toUser);
        msg.sdp = sdp;
        return msg;
    }

    public static RtcMessage createCandidateMsg(String fromUser, String toUser, String candidate) {
        // The candidate goes into the candidate field, and sdp is left null.
        RtcMessage msg = create("candidate", fromUser, toUser);
        msg.candidate = candidate;
        return msg;
    }

    public static RtcMessage createHangupMsg(String fromUser, String toUser) {
        // Carries only the routing fields and no payload.
        return create("hangup", fromUser, toUser);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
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
