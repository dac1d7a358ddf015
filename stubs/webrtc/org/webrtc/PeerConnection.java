/*
 * Stand-in for WebRTC's PeerConnection (org.webrtc), written for this project; no native code.
 * Does: the signalling side of a call, with every callback on the main looper, in order.
 * createOffer / createAnswer write an SDP text (session id, ICE ufrag and password, a random
 * DTLS fingerprint, one m-line per media kind with the msid lines of the added local streams; an
 * answer mirrors the remote offer's m-lines). Setting descriptions follows the signalling states.
 * After the local description, one host candidate per m-line (this machine's IPv4 address, a
 * random port) goes to onIceCandidate and gathering goes to COMPLETE. A remote description's
 * msid lines become remote streams with empty tracks (onAddStream). Once both
 * descriptions are set and signalling is stable, ICE goes CHECKING then CONNECTED.
 * Does not: send or receive media, check connectivity, use the ICE servers, renegotiate.
 */
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * addStream, the create calls and the set calls are posted through run to the main looper. Unlike
 * the library, which runs them on its own signalling thread, results and state changes therefore
 * reach their observers in posting order, after the call has returned. A task still queued when
 * close is called is dropped. sdp builds offers and answers from the local streams, and Sdp reads
 * the m-lines and msid tracks back out of an incoming text. Only OFFER and ANSWER descriptions can
 * be set; PRANSWER and ROLLBACK always fail here, though the library supports both.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        /**
         * Never called here, while the library calls it for each remote track it receives.
         */
        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        @Deprecated
        public IceServer(String uri, String username, String password) {
            this(Collections.singletonList(uri), username, password);
        }

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(Collections.singletonList(uri), username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final Handler SIGNALING = new Handler(Looper.getMainLooper());
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ICE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private final String ufrag = random(4);
    private final String pwd = random(24);
    private final String fingerprint = fingerprint();
    private int sessionVersion = 2;
    private SessionDescription local;
    private SessionDescription remote;
    private SignalingState signaling = SignalingState.STABLE;
    private IceGatheringState gathering = IceGatheringState.NEW;
    private IceConnectionState ice = IceConnectionState.NEW;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        if (closed) {
            return false;
        }
        run(() -> {
            localStreams.add(stream);
            observer.onRenegotiationNeeded();
        });
        return true;
    }

    /**
     * The constraints are ignored, so an offer made with no local tracks has no m-lines at all,
     * where the library would add receive-only ones for OfferToReceiveAudio or OfferToReceiveVideo
     * set to true.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> {
            List<String[]> media = new ArrayList<>();
            for (String kind : new String[]{MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND}) {
                if (!localTracks(kind).isEmpty()) {
                    media.add(new String[]{kind, kind});
                }
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(media, "actpass")));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> {
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    sdp(new Sdp(remote.description).media, "active")));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        run(() -> {
            SignalingState next = next(description.type, true);
            if (next == null) {
                sdpObserver.onSetFailure("Called in wrong state: " + signaling);
                return;
            }
            local = description;
            setSignaling(next);
            sdpObserver.onSetSuccess();
            gather(new Sdp(description.description).media);
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        run(() -> {
            SignalingState next = next(description.type, false);
            if (next == null) {
                sdpObserver.onSetFailure("Called in wrong state: " + signaling);
                return;
            }
            remote = description;
            setSignaling(next);
            for (Map.Entry<String, List<String[]>> entry : new Sdp(description.description).streams.entrySet()) {
                if (!remoteStreams.containsKey(entry.getKey())) {
                    addRemoteStream(entry.getKey(), entry.getValue());
                }
            }
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    /** Accepts the candidate once a remote description is set (connectivity is not checked). */
    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed && remote != null;
    }

    public SignalingState signalingState() {
        return signaling;
    }

    public IceConnectionState iceConnectionState() {
        return ice;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        // The CLOSED states are set in a task posted directly rather than through run, which would
        // drop it now that closed is true. So signalingState() and iceConnectionState() still give
        // the old states right after close returns, unlike the library, whose close has finished
        // by then.
        SIGNALING.post(() -> {
            setSignaling(SignalingState.CLOSED);
            setIce(IceConnectionState.CLOSED);
        });
    }

    /** Closes the connection, as the real one does before freeing its native side (none here). */
    public void dispose() {
        close();
    }

    private void run(Runnable task) {
        SIGNALING.post(() -> {
            if (!closed) {
                task.run();
            }
        });
    }

    /** The signalling state after setting a description, or null when it may not be set now. */
    private SignalingState next(SessionDescription.Type type, boolean isLocal) {
        if (type == SessionDescription.Type.OFFER) {
            SignalingState have = isLocal ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
            return signaling == SignalingState.STABLE || signaling == have ? have : null;
        }
        if (type == SessionDescription.Type.ANSWER) {
            SignalingState need = isLocal ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
            return signaling == need ? SignalingState.STABLE : null;
        }
        return null;
    }

    private void gather(List<String[]> media) {
        if (gathering != IceGatheringState.NEW) {
            return;
        }
        gathering = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(gathering);
        String address = hostAddress();
        for (int i = 0; i < media.size(); i++) {
            String line = "candidate:" + (RANDOM.nextInt(Integer.MAX_VALUE)) + " 1 udp 2122260223 " + address + " "
                    + (49152 + RANDOM.nextInt(16383)) + " typ host generation 0 ufrag " + ufrag + " network-id 1";
            IceCandidate candidate = new IceCandidate(media.get(i)[1], i, line);
            run(() -> observer.onIceCandidate(candidate));
        }
        run(() -> {
            gathering = IceGatheringState.COMPLETE;
            observer.onIceGatheringChange(gathering);
        });
    }

    private void connectIfReady() {
        if (local != null && remote != null && signaling == SignalingState.STABLE && ice == IceConnectionState.NEW) {
            setIce(IceConnectionState.CHECKING);
            run(() -> setIce(IceConnectionState.CONNECTED));
        }
    }

    private void addRemoteStream(String id, List<String[]> tracks) {
        MediaStream stream = new MediaStream(id);
        for (String[] track : tracks) {
            if (MediaStreamTrack.AUDIO_TRACK_KIND.equals(track[0])) {
                stream.addTrack(new AudioTrack(track[1]));
            } else if (MediaStreamTrack.VIDEO_TRACK_KIND.equals(track[0])) {
                stream.addTrack(new VideoTrack(track[1]));
            }
        }
        remoteStreams.put(id, stream);
        observer.onAddStream(stream);
    }

    private void setSignaling(SignalingState state) {
        if (signaling != state) {
            signaling = state;
            observer.onSignalingChange(state);
        }
    }

    private void setIce(IceConnectionState state) {
        if (ice != state) {
            ice = state;
            observer.onIceConnectionChange(state);
        }
    }

    private List<MediaStreamTrack> localTracks(String kind) {
        List<MediaStreamTrack> tracks = new ArrayList<>();
        for (MediaStream stream : localStreams) {
            tracks.addAll(MediaStreamTrack.AUDIO_TRACK_KIND.equals(kind) ? stream.audioTracks : stream.videoTracks);
        }
        return tracks;
    }

    /** Writes an SDP for the given m-lines ({kind, mid}) with this connection's ICE and DTLS values. */
    private String sdp(List<String[]> media, String setup) {
        StringBuilder b = new StringBuilder("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\nt=0 0\r\na=group:BUNDLE");
        for (String[] m : media) {
            b.append(' ').append(m[1]);
        }
        b.append("\r\na=msid-semantic: WMS");
        for (MediaStream stream : localStreams) {
            b.append(' ').append(stream.getId());
        }
        b.append("\r\n");
        for (String[] m : media) {
            boolean audio = MediaStreamTrack.AUDIO_TRACK_KIND.equals(m[0]);
            b.append("m=").append(m[0]).append(audio ? " 9 UDP/TLS/RTP/SAVPF 111\r\n" : " 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                    .append("a=setup:").append(setup).append("\r\n")
                    .append("a=mid:").append(m[1]).append("\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
            boolean sending = false;
            for (MediaStream stream : localStreams) {
                for (MediaStreamTrack track : audio ? stream.audioTracks : stream.videoTracks) {
                    // Taken from a hash of the stream id, track id and session id, masked to an
                    // unsigned 32-bit value, rather than picked at random as in the library, so a
                    // track keeps the same ssrc in every offer or answer of this connection.
                    long ssrc = ((long) (stream.getId() + track.id() + sessionId).hashCode()) & 0xFFFFFFFFL;
                    b.append("a=ssrc:").append(ssrc).append(" msid:").append(stream.getId()).append(' ')
                            .append(track.id()).append("\r\n");
                    sending = true;
                }
            }
            b.append(sending ? "a=sendrecv\r\n" : "a=recvonly\r\n");
        }
        return b.toString();
    }

    /** What the stand-in reads from an SDP: its m-lines ({kind, mid}) and the tracks ({kind, id}) of each stream id. */
    private static final class Sdp {
        final List<String[]> media = new ArrayList<>();
        final Map<String, List<String[]>> streams = new LinkedHashMap<>();

        Sdp(String text) {
            String kind = null;
            for (String line : text.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    kind = line.substring(2, line.indexOf(' ') > 2 ? line.indexOf(' ') : line.length());
                    media.add(new String[]{kind, kind});
                } else if (kind == null) {
                    continue;
                } else if (line.startsWith("a=mid:")) {
                    media.get(media.size() - 1)[1] = line.substring(6);
                } else if (line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                    addTrack(kind, line.substring(line.indexOf(" msid:") + 6));
                } else if (line.startsWith("a=msid:")) {
                    addTrack(kind, line.substring(7));
                }
            }
        }

        private void addTrack(String kind, String msid) {
            String[] ids = msid.trim().split(" ");
            if (ids.length >= 2 && !ids[0].equals("-")) {
                streams.computeIfAbsent(ids[0], k -> new ArrayList<>()).add(new String[]{kind, ids[1]});
            }
        }
    }

    /** This machine's first non-loopback IPv4 address, else 127.0.0.1. */
    private static String hostAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
            // no interfaces to list
        }
        return "127.0.0.1";
    }

    private static String random(int length) {
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            b.append(ICE_CHARS.charAt(RANDOM.nextInt(ICE_CHARS.length())));
        }
        return b.toString();
    }

    private static String fingerprint() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            b.append(i == 0 ? "" : ":").append(String.format("%02X", RANDOM.nextInt(256)));
        }
        return b.toString();
    }
}
