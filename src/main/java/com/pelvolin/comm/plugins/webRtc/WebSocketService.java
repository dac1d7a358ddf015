/*
 * Holds one static WebSocket client for the process and gives subclasses the steps to create,
 * connect, reconnect and close it. initSocketClient stores the uri, closes any previous client,
 * builds a new one and starts a background connect; each received text frame is parsed with
 * fastjson into an RtcMessage and posted on the default EventBus. Sending goes through the static
 * socketSend, which serializes with Gson and drops the message with a log line when the socket is
 * not open. Connect and reconnect run on new threads and read the static field once, so a client
 * cleared meanwhile by closeConnect is skipped.
 */
package com.pelvolin.comm.plugins.webRtc;

import android.app.Service;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pelvolin.comm.plugins.webRtc.entity.RtcMessage;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 将WebSocket传递给子类
 */
public abstract class WebSocketService extends Service {

    protected static final String TAG = WebSocketService.class.getSimpleName();

    // websocket
    public static JWebSocketClient client;
    protected URI uri;

    protected void initSocketClient(URI uriPath) {

        uri = uriPath;
        // socketSend relies on this assignment, so sending needs some earlier initSocketClient
        // call.
        gson = new Gson();

        // A repeated start replaces the socket, so the earlier one is closed.
        if (client != null) {
            client.close();
        }

        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e(TAG, "收到的消息：" + message);
                onMessageComing(message);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e(TAG, "RtcWebSocketService 连接成功");
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log.e(TAG, "RtcWebSocketService onClose");
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Log.e(TAG, "RtcWebSocketService onError");
            }
        };
        // Returns at once; the connection opens on a worker thread, so client.isOpen may still be
        // false right after this call.
        connect();
    }

    /**
     * 连接websocket
     */
    protected void connect() {
        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    // closeConnect may have closed and cleared the client since.
                    JWebSocketClient connecting = client;
                    if (connecting != null) {
                        connecting.connectBlocking();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 断开连接
     */
    public static void closeConnect() {
        try {
            if (null != client) {
                client.close();
                Log.e("断开连接", "开启重连");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even if close throws, so the next heartbeat or reconnect sees a null client
            // and builds a new one.
            client = null;
        }
    }

    /**
     * 开启重连
     */
    protected void reconnectWs() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "开启重连");
                    // closeConnect may have closed and cleared the client since.
                    JWebSocketClient reconnecting = client;
                    if (reconnecting != null) {
                        // Reuses the same client object and uri, blocking only this worker thread
                        // until the new handshake ends.
                        reconnecting.reconnectBlocking();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Shared by all instances and set only in initSocketClient.
     */
    private static Gson gson;

    private void onMessageComing(String message) {
        EventBus.getDefault().post(JSON.parseObject(message, RtcMessage.class));
    }

    public static void socketSend(RtcMessage rtcMessage) {
        if (client != null && client.isOpen()) {
            client.send(gson.toJson(rtcMessage));
        } else {
            Log.e(TAG, "socketSend：socket已断开");
        }
    }
}
