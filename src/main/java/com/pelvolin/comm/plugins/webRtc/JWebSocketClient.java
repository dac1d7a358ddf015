/*
 * Fills in the four callbacks that WebSocketClient requires, and each one only writes a single log
 * line under the tag JWebSocketClient.
 */
package com.pelvolin.comm.plugins.webRtc;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The signalling socket client: the callbacks only log; users override the ones they act on.
 */
public class JWebSocketClient extends WebSocketClient {

    private static final String TAG = "JWebSocketClient";

    /**
     * Only stores the URI. The socket opens when connect is called on the client.
     */
    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i(TAG, "onOpen " + getURI());
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "onMessage " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // remote tells whether the other end closed the socket, as opposed to this client.
        Log.i(TAG, "onClose " + code + " " + reason + " remote=" + remote);
    }

    @Override
    public void onError(Exception ex) {
        // Passes the exception itself to Log.e, so its stack trace ends up in the log.
        Log.e(TAG, "onError", ex);
    }
}
