/*
 * Drives the class change screen (412) from the base menu on a saved and reloaded new game. Member
 * 0 gets level 10, 500 SP and two equipped items before the save. The test picks class 1 with two
 * taps and Yes, waits out the flash, then checks the new class, the SP charged, the emptied
 * equipment slots, the bag counts and the class record.
 */
package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.BaseStart.YES;
import static com.valdalin.merce_saga2eng.BaseStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The class change screen (412), from the base menu. */
@RunWith(RobolectricTestRunner.class)
public class ClassChangeTest {
    @Test
    public void changesClassForSpAndClearsTheEquipment() {
        // The setup runs before the game saves slot 0 and loads it, so these values go through the
        // save file.
        GameHost host = BaseStart.atBase(app -> {
            CHARA_DATA member = app.pGame.Player[0];
            member.Lv = 10;                                            // opens classes 1 and 2
            member.SpNow = 500;
            app.pGame.Item.HaveEqip[1].Num = 1;
            app.pGame.Item.HaveEqip[2].Num = 1;
            // Each equipped slot points at a bag entry with Num 1, so the bag checks below show
            // unequipping returns nothing and takes nothing.
            member.pEquip5[0] = app.pGame.Item.HaveEqip[1];
            member.pEquip5[1] = app.pGame.Item.HaveEqip[2];
        });
        GAME_DATA g = host.app.pGame;
        CHARA_DATA member = g.Player[0];
        host.tap(525, 585);                    // class change
        assertTrue(host.runUntil(412, 100));
        assertEquals(0, member.JCsvID);

        host.tap(255, 370);                    // class 1: selected
        assertEquals(1, host.app.pSeq.FJobUp_JobPos);
        host.tap(255, 370);                    // again: the Yes/No window
        assertTrue(host.app.pSeq.FJobUp_DrawYesNo);
        tap(host, YES);
        host.frames(10);                       // the white flash, the change half-way through it
        assertEquals(-1, host.app.pSeq.FJobUp_Alpha);

        assertEquals(1, member.JCsvID);
        // Class 1 costs 300 SP (as ClassCostTest shows), so 500 leaves 200.
        assertEquals(500 - 300, member.SpNow);
        for (int part = 0; part < 6; part++) {
            assertNull(member.pEquip5[part]);
        }
        assertEquals(1, g.Item.HaveEqip[1].Num);  // the items stay in the bag
        assertEquals(1, g.Item.HaveEqip[2].Num);
        assertTrue(member.JobNow[1]);
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
