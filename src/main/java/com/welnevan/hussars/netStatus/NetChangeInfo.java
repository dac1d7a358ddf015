package com.welnevan.hussars.netStatus;

/**
 * EventBus event of a network change: code 0 when a network is connected, 1 when none is.
 */
public class NetChangeInfo {

    private final int code;

    public NetChangeInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
