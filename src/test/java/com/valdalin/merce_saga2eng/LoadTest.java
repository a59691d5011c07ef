package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data loads from the activity's start to the title. */
@RunWith(RobolectricTestRunner.class)
public class LoadTest {

    @Test
    public void startReachesTheTitleWithEveryLoadStepDone() throws Exception {
        GameHost host = GameHost.start();
        assertTrue(host.runUntil(301, 200));
        host.tap(320, 300);                         // a tap skips the logos; 302 loads the rest
        assertTrue(host.runUntil(303, 500));
        assertEquals(Arrays.asList(0, 101, 301, 302, 303), host.seqs);
        assertEquals("frames printed: " + host.errors, 0, host.errors.size());

        MAIN_STRUCT app = host.app;
        RlibMain sys = app.System;
        assertEquals("load error " + sys.ErrorCode[0] + "/" + sys.ErrorCode[1] + " " + sys.ErrorMSG, 0, sys.ErrorCode[0]);
        assertEquals(14, app.LoadPos[0]);           // the last load step
        for (int se = 12; se < 87; se++) {          // each sound effect went to the SoundPool
            assertTrue("se " + se, sys.SESoundID[se] != -1);
        }
        for (int t = 0; t <= 14; t++) {             // CSV tables 0..13 and the chip table
            assertTrue("csv " + t, host.renderer.MCsv_IsLoad(app, t));
        }
        for (int p : new int[] {0, 1, 2, 3, 4, 5, 10, 11}) {   // BAB, scripts, maps, map objects
            assertTrue("pack " + p, sys.Mpk[p].FileNum > 0);
        }
        for (int slot : new int[] {3, 4, 5, 6, 7, 18, 25, 28, 33, 250, 254}) {
            assertTrue("image " + slot, host.renderer.rlImg_IsLoad(sys, slot));
        }
        // Every text table holds its lines, and the font has a glyph for every character in them.
        assertTrue(sys.StrImg_DataNum > 0);
        for (int t = 0; t <= 37; t++) {
            assertTrue("text " + t, sys.TxtData[t].LineMax > 0);
            for (int i = 0; i < sys.TxtData[t].LineMax; i++) {
                for (char c : host.renderer.rlTxt_GetText(sys, t, i).toCharArray()) {
                    int id = ((c & 0xff) << 8) | (c >> 8);   // the font's byte-swapped UTF-16 id
                    assertTrue("no glyph for '" + c + "' (text " + t + " line " + i + ")", sys.StrImg_IDTable[id] != 0);
                }
            }
        }
    }

    /** A text table read from the text pack (tables 0..36) or its own file (37): line i is the source's line i. */
    @Test
    public void textTablesGiveEachLineAsWrittenAndNothingOutside() throws Exception {
        GameHost host = GameHost.start();
        host.frames(10);                            // SystemInit has read the file index
        MainRenderer r = host.renderer;
        RlibMain sys = host.app.System;
        r.rlMpk_FileSet(sys, 9, 753);
        for (int t = 0; t <= 37; t++) {
            assertTrue(t == 37 ? r.rlTxt_LoadText(sys, 37, 754) : r.Load_Txt(host.app, t, t));
            String all = new String(Files.readAllBytes(Paths.get(String.format("data/text/t%02d.txt", t))), StandardCharsets.UTF_8);
            if (all.endsWith("\n")) {
                all = all.substring(0, all.length() - 1);
            }
            String[] lines = all.split("\r?\n", -1);
            String[] read = new String[r.rlTxt_GetTextLineMax(sys, t)];
            for (int i = 0; i < read.length; i++) {
                read[i] = r.rlTxt_GetText(sys, t, i);
            }
            assertArrayEquals("text " + t, lines, read);
            assertNull(r.rlTxt_GetText(sys, t, -1));
            assertNull(r.rlTxt_GetText(sys, t, read.length));
        }
        assertEquals(6, r.rlTxt_GetTextLineMax(sys, 35));   // five jewel packs and the full-game unlock
        assertEquals(0, sys.ErrorCode[0]);
    }
}
