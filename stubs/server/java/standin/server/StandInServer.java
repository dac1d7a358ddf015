/*
 * The stand-in back end for this app: a small working replacement of its server, not the real one.
 * HTTPS on 127.0.0.1:5443 answers every https host name of the app (stubs/server/hosts maps them
 * there); the signalling socket is plain ws on 127.0.0.2:5443 (rtc.example). State is in memory,
 * seeded from stubs/server/data.json. Tests and the start command call start(); main() runs it alone.
 * Started once per JVM and registered as a platform MBean, so every class loader (Robolectric makes
 * one per sandbox) reaches the same instance through the static methods.
 */
package standin.server;

import java.lang.management.ManagementFactory;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public final class StandInServer {

    /** What the static methods reach across class loaders (JDK types only). */
    public interface Control {
        String lastSmsCode(String phone);

        void versionCode(int code);

        List<double[]> positions(String userId);

        void addReward(String json);

        List<String> onlineUsers();

        void reset();
    }

    private StandInServer() {
    }

    /** Starts both servers once per JVM (daemon threads). */
    public static void start() {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        synchronized (mbs) {
            try {
                if (!mbs.isRegistered(name())) {
                    Backend backend = new Backend();
                    backend.start();
                    mbs.registerMBean(new StandardMBean(backend.routes, Control.class), name());
                }
            } catch (Exception e) {
                throw new IllegalStateException("stand-in back end did not start", e);
            }
        }
    }

    /** The last SMS code the server sent to this phone (the "log" of the SMS gateway), or null. */
    public static String lastSmsCode(String phone) {
        return (String) call("lastSmsCode", new Object[]{phone}, String.class.getName());
    }

    /** The versionCode that versionForLast reports (the app's own is 49). */
    public static void setServerVersion(int versionCode) {
        call("versionCode", new Object[]{versionCode}, "int");
    }

    /** Positions uploaded by this user, oldest first, each {latitude, longitude}. */
    @SuppressWarnings("unchecked")
    public static List<double[]> positions(String userId) {
        return (List<double[]>) call("positions", new Object[]{userId}, String.class.getName());
    }

    /** Adds one reward (JSON text with the fields of data.json's rewards) until the next reset. */
    public static void addReward(String json) {
        call("addReward", new Object[]{json}, String.class.getName());
    }

    /** Ids of the users connected to the signalling socket. */
    @SuppressWarnings("unchecked")
    public static List<String> onlineUsers() {
        return (List<String>) call("onlineUsers", new Object[0]);
    }

    /** Forgets everything the app sent and seeds the state again from data.json. */
    public static void reset() {
        call("reset", new Object[0]);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Backend.log("running: https://*.example:5443 on 127.0.0.1, ws://rtc.example:5443 on 127.0.0.2");
        Thread.currentThread().join();
    }

    private static Object call(String op, Object[] args, String... signature) {
        start();
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(name(), op, args, signature);
        } catch (Exception e) {
            throw new IllegalStateException(op, e);
        }
    }

    private static ObjectName name() {
        try {
            return new ObjectName("standin.server:type=StandInServer");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
