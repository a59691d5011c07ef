package com.valdalin.merce_saga2eng;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game under Robolectric with the taps of the file named by -Dtaps ("x y" taps at game
 * coordinates, "wait MS" waits), printing each screen change and each exception a frame printed, and stops a
 * few seconds after the last line. README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        GameHost host = new GameHost(true);
        String taps = System.getProperty("taps");
        if (taps != null && !taps.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(taps))) {
                String[] word = line.trim().split("\\s+");
                if (word[0].equals("wait")) {
                    host.waitMs(Long.parseLong(word[1]));
                } else if (word.length == 2) {
                    System.out.println("tap " + word[0] + " " + word[1]);
                    host.tap(Integer.parseInt(word[0]), Integer.parseInt(word[1]));
                }
            }
        }
        host.waitMs(3000);
    }
}
