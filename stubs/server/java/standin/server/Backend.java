/*
 * The stand-in back end for this app (a small replacement; not the real server): the HTTPS side.
 * Routes /rest/<path>?<first query key> to Routes; serves the web pages, news pages, uploaded
 * files, generated seed images and the update download (a few bytes, not an installable app).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Backend {

    static final Path DIR = Path.of(System.getProperty("standin.dir", "stubs/server"));
    private static final char[] PASSWORD = "standin".toCharArray();

    private final Signalling signalling = new Signalling(new InetSocketAddress("127.0.0.2", 5443));
    final Routes routes = new Routes(signalling);

    /** One request: the route key, the query with the form fields, and the multipart parts. */
    static final class Req {
        String key;
        final Map<String, String> q = new HashMap<>();
        final List<Part> parts = new ArrayList<>();

        String p(String name) {
            String v = q.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        Part file() {
            for (Part part : parts) {
                if (part.filename != null) return part;
            }
            return null;
        }
    }

    static final class Part {
        String filename, contentType;
        byte[] data;
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    void start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("server.p12").toFile())) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 5443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in http");
            t.setDaemon(true);
            return t;
        }));
        signalling.setDaemon(true);
        signalling.setReuseAddr(true);
        signalling.setConnectionLostTimeout(0);
        // Threads inherit daemon status, so the server's own threads are daemons too.
        Thread starter = new Thread(() -> {
            https.start();
            signalling.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        signalling.awaitStart();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/rest/")) {
                Req req = request(ex, path.substring("/rest/".length()));
                String json = routes.handle(req);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                file(ex, path.substring(1));
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"code\":500,\"msg\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Req request(HttpExchange ex, String path) throws IOException {
        Req req = new Req();
        String raw = ex.getRequestURI().getRawQuery();
        String first = "";
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String k = field(pair, req.q);
                if (first.isEmpty()) first = k;
            }
        }
        req.key = path + "?" + first;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("multipart/")) multipart(type, body, req.parts);
        // Form fields (login and register send the password in the body) join the query's.
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                field(pair, req.q);
            }
        }
        return req;
    }

    /** Puts one "key=value" pair (a bare key puts nothing) and gives back its decoded key. */
    private static String field(String pair, Map<String, String> into) {
        int eq = pair.indexOf('=');
        String k = decode(eq < 0 ? pair : pair.substring(0, eq));
        if (eq >= 0) into.put(k, decode(pair.substring(eq + 1)));
        return k;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void multipart(String type, byte[] body, List<Part> parts) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(part);
            pos = next;
        }
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void file(HttpExchange ex, String path) throws IOException {
        Path page = DIR.resolve("pages").resolve(path).normalize();
        if (path.endsWith(".html") && page.startsWith(DIR.resolve("pages")) && Files.isRegularFile(page)) {
            send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
        } else if (path.startsWith("news/") && path.endsWith(".html")) {
            String html = routes.newsPage(path.substring(5, path.length() - 5));
            if (html == null) notFound(ex);
            else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("upload/")) {
            Routes.FileRec rec = routes.upload(path.substring(7));
            if (rec == null) notFound(ex);
            else send(ex, 200, rec.contentType, rec.data);
        } else if (path.startsWith("seed/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", image(path));
        } else if (path.startsWith("download/") && path.endsWith(".apk")) {
            log(path + " -> 200");
            send(ex, 200, "application/vnd.android.package-archive", ("update package from the stand-in back end: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            notFound(ex);
        }
    }

    /** A picture for seeded image URLs, its colour following the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color a = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        g.setPaint(new GradientPaint(0, 0, a, 320, 240, a.darker().darker()));
        g.fillRect(0, 0, 320, 240);
        g.setColor(new Color(255, 255, 255, 120));
        g.fillOval(110, 70, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
