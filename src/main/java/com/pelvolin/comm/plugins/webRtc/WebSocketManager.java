/*
 * Wraps a single WebSocket client in a lazily created process-wide instance: doConnect builds the
 * endpoint from host, port and user id, closes any open client, and connects synchronously. Each
 * received text frame is parsed as an RtcMessage and posted on the default EventBus, while
 * socketSend serializes an RtcMessage with Gson and sends it only when the socket is open.
 * Failures come back as return values or log lines rather than exceptions.
 */
package com.pelvolin.comm.plugins.webRtc;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.welnevan.android.utils.XUtils;
import com.pelvolin.comm.plugins.webRtc.entity.RtcMessage;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;

/**
 * 对WebSocket的一层封装
 */
@Deprecated
public class WebSocketManager {

    private JWebSocketClient socketClient = null;

    private static WebSocketManager webSocketManager;

    /**
     * Creates the instance and the shared Gson on the first call only; socketSend depends on this
     * having run, since gson is assigned nowhere else.
     */
    public static WebSocketManager getInstance() {
        if (webSocketManager == null) {
            webSocketManager = new WebSocketManager();
            gson = new Gson();
        }
        return webSocketManager;
    }

    private static Gson gson;

    /**
     * @param serverHostAndPort 服务器地址
     * @param userId            用户ＩＤ
     */
    public String doConnect(String serverHostAndPort, String userId) {

        // Returns an empty string on success and the exception message otherwise, e.g. an empty
        // userId returns the userId error text before the current connection is touched.
        try {

            if (XUtils.string().isEmpty(userId)) {
                throw new Exception("userId不能为空");
            }

            URI uri = URI.create("ws://" + serverHostAndPort + "/rtcWebsocket/" + userId + "/android");

            // 关闭之前的连接
            doClose();

            socketClient = new JWebSocketClient(uri) {
                @Override
                public void onMessage(String message) {
                    super.onMessage(message);
                    onMessageComing(message);
                }
            };

            // Blocks the calling thread until the handshake ends; on failure the new client stays
            // in socketClient.
            if (!socketClient.connectBlocking()) {
                throw new Exception("连接失败");
            }

            return "";

        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private void onMessageComing(String message) {
        Log.e("webRtc", "onMessageComing = " + message);
        EventBus.getDefault().post(JSON.parseObject(message, RtcMessage.class));
    }

    public void socketSend(RtcMessage rtcMessage) {
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(gson.toJson(rtcMessage));
        } else {
            Log.e("WebRtcBaseActivity", "socketSend信息：socket已断开");
        }
    }

    public boolean isConnected() {
        return socketClient != null && !socketClient.isClosing() && socketClient.isOpen();
    }

    public void doClose() {
        // Only an open, not-closing client is closed and cleared; a client that is closing or
        // never opened stays in socketClient.
        if (socketClient != null && !socketClient.isClosing() && socketClient.isOpen()) {
            socketClient.close();
            socketClient = null;
        }
    }

}
