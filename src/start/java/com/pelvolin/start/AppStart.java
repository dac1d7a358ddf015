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

/**
 * The start command: runs the app from its launcher in Robolectric with the stand-in back end,
 * following the steps file named by -Dsteps, and prints the screen after each step.
 *
 * Steps, one a line ('#' starts a comment):
 *   tap ID_OR_TEXT | type ID TEXT | back | row [ID] INDEX | wait MILLIS
 *   answer FILE (the pending camera / video / picker request) | grant | deny
 *   png FILE | launch (start the app again from its icon)
 *   open CLASS [KEY=VALUE...] (start an activity of the app with extras, as another app would)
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
        AppHost host = new AppHost().launch();
        System.out.println("> launch\n" + host.screen());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "tap": host.tap(line.substring(4).trim()); break;
                case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
                case "back": host.back(); break;
                case "row":
                    if (words.length > 2) {
                        host.row(words[1], Integer.parseInt(words[2]));
                    } else {
                        host.row(null, Integer.parseInt(words[1]));
                    }
                    break;
                case "wait": host.waitMillis(Long.parseLong(words[1])); break;
                case "answer": host.answer(words[1]); break;
                case "grant": host.permission(true); break;
                case "deny": host.permission(false); break;
                case "png": host.png(words[1]); break;
                case "launch": host.launch(); break;
                case "open": host.open(words[1], words.length > 2 ? words[2] : ""); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println("> " + line + "\n" + host.screen());
        }
    }
}
