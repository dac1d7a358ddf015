package com.pelvolin.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * The start command: runs the app from its launcher in Robolectric with the stand-in back end,
 * following the steps file named by -Dsteps, and prints the screen after each step.
 *
 * Steps, one a line ('#' starts a comment):
 *   tap ID_OR_TEXT | type ID TEXT | back | row [ID] INDEX | scroll [ID] | wait MILLIS
 *   answer FILE (the pending camera / video / picker request) | grant | deny
 *   png FILE | launch (start the app again from its icon)
 *   as PHONE (before launch: logged in before, IM and location switched on) | open CLASS [KEY=VALUE ...]
 *   login PHONE PASSWORD (before launch: the cache as a login through the back end leaves it)
 *   peer USERID (a second client on the signalling socket) | send JSON (from that client)
 *   version N (the stand-in back end reports versionCode N) | grant PERMISSION (granted beforehand, as in Settings)
 * The app is launched before the first step unless the steps hold an "as", "login" or "open" step.
 * In a typed text, {sms:PHONE} stands for the last SMS code the back end sent to PHONE (its log).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null) {
            throw new IllegalArgumentException("give the steps file with -Dsteps=FILE");
        }
        List<String> lines = Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        AppHost host = new AppHost();
        if (lines.stream().map(String::trim).noneMatch(l -> l.startsWith("as ") || l.startsWith("open ") || l.startsWith("login "))) {
            host.launch();
            System.out.println("> launch\n" + host.screen());
        }
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "tap": host.tap(line.substring(4).trim()); break;
                case "type": host.type(words[1], words.length > 2 ? sms(words[2]) : ""); break;
                case "back": host.back(); break;
                case "row":
                    if (words.length > 2) {
                        host.row(words[1], Integer.parseInt(words[2]));
                    } else {
                        host.row(null, Integer.parseInt(words[1]));
                    }
                    break;
                case "scroll": host.scroll(words.length > 1 ? words[1] : null); break;
                case "wait": host.waitMillis(Long.parseLong(words[1])); break;
                case "answer": host.answer(words[1]); break;
                case "grant":
                    if (words.length > 1) {
                        host.allow(words[1]);
                    } else {
                        host.permission(true);
                    }
                    break;
                case "deny": host.permission(false); break;
                case "png": host.png(words[1]); break;
                case "launch": host.launch(); break;
                case "as": host.loggedIn(words[1]); break;
                case "login": host.login(words[1], words[2]); break;
                case "open": host.open(words[1], words.length > 2 ? words[2].split("\\s+") : new String[0]); break;
                case "peer": host.peer(words[1]); break;
                case "send": host.send(line.substring(4).trim()); break;
                case "version": StandInServer.setServerVersion(Integer.parseInt(words[1])); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println("> " + line + "\n" + host.screen());
        }
    }

    /** The text with each {sms:PHONE} replaced by the code the back end sent to PHONE. */
    private static String sms(String text) {
        Matcher m = Pattern.compile("\\{sms:(\\d+)}").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, String.valueOf(StandInServer.lastSmsCode(m.group(1))));
        }
        return m.appendTail(out).toString();
    }
}
