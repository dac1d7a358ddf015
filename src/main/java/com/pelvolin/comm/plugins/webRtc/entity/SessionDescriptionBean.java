package com.pelvolin.comm.plugins.webRtc.entity;

/**
 * A received offer or answer. An android peer sends the SDP text in description ("OFFER" /
 * "ANSWER" types), a pc peer in sdp ("offer" / "answer").
 */
public class SessionDescriptionBean {

    private String type;
    private String description;
    private String sdp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }
}
