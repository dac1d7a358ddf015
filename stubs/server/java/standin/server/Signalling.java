/*
 * The stand-in back end for this app (a small replacement; not the real server): the signalling
 * socket ws://rtc.example:5443/rtcWebsocket/{userId}/{device}. It tracks who is online and hands
 * each message to the user named in its toUser field, stamped with the sender's fromUser and device.
 * Heartbeats are WebSocket ping frames, which the socket answers with pong by itself.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class Signalling extends WebSocketServer {

    /** userId -> {socket, device}; the newest connection of a user wins. */
    private final Map<String, Object[]> online = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    Signalling(InetSocketAddress address) {
        super(address);
    }

    void awaitStart() throws Exception {
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("signalling socket did not start");
        if (failure != null) throw failure;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] path = handshake.getResourceDescriptor().split("\\?")[0].split("/");
        if (path.length != 4 || !"rtcWebsocket".equals(path[1]) || path[2].isEmpty()) {
            conn.close(1008, "expected /rtcWebsocket/{userId}/{device}");
            return;
        }
        conn.setAttachment(path[2]);
        online.put(path[2], new Object[]{conn, path[3]});
        Backend.log("online: " + path[2] + " (" + path[3] + ")");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String userId = conn.getAttachment();
        if (userId != null && online.computeIfPresent(userId, (k, v) -> v[0] == conn ? null : v) == null) {
            Backend.log("offline: " + userId);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String from = conn.getAttachment();
        JsonObject msg;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            Backend.log("signalling: not a JSON object from " + from);
            return;
        }
        Object[] sender = online.get(from);
        if (!msg.has("fromUser")) msg.addProperty("fromUser", from);
        if (!msg.has("device") && sender != null) msg.addProperty("device", (String) sender[1]);
        String to = Routes.s(msg, "toUser");
        if (!send(to, msg.toString())) Backend.log("signalling: " + Routes.s(msg, "type") + " for " + to + " dropped (not online)");
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
        Backend.log("signalling error: " + ex);
    }

    boolean send(String userId, String json) {
        Object[] target = userId == null ? null : online.get(userId);
        if (target == null || !((WebSocket) target[0]).isOpen()) return false;
        ((WebSocket) target[0]).send(json);
        return true;
    }

    /** {userId, device} of every connected user. */
    List<String[]> onlineUsers() {
        List<String[]> list = new ArrayList<>();
        online.forEach((id, v) -> list.add(new String[]{id, (String) v[1]}));
        return list;
    }
}
