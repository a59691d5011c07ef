package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.BaseStart.SK1;
import static com.valdalin.merce_saga2eng.BaseStart.YES;
import static com.valdalin.merce_saga2eng.BaseStart.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Synthesis (413), from the base menu's shop submenu: two magic vests, one with "Guard +5" (param 21), one
 * with "Magic guard +3" (param 90), become one vest with both, for rank*price/2 of each ability
 * (data/csv/c3.csv: 48*10/2 + 48*10/2 = 480).
 */
@RunWith(RobolectricTestRunner.class)
public class SynthesisTest {
    static void magic(MAIN_STRUCT app, int slot, int param) {
        ITEM_INFO m = app.pGame.Item.HaveMagi[slot];
        m.CsvID = 4;                          // vest
        m.Type = 3;
        m.Num = 1;
        m.Magic[0] = param;
    }

    @Test
    public void combinesTwoMagicItemsIntoOneWithChosenAbilities() {
        GameHost host = BaseStart.atBase(app -> {
            app.pGame.MMony = 5000;
            magic(app, 0, 21);
            magic(app, 1, 90);
        });
        GAME_DATA g = host.app.pGame;
        host.tap(262, 907);                    // shop
        host.tap(526, 480);                    // synthesis
        assertTrue(host.runUntil(413, 100));

        host.tap(144, 280);                    // base slot: its list
        assertEquals(1, host.app.pSeq.FPlay_Seq);
        host.tap(313, 280);                    // first magic item (Guard +5), selected: take it
        assertEquals(0, host.app.pSeq.FPlay_Seq);
        host.frames(2);                        // the slot buttons come back on the list's next frame
        host.tap(144, 388);                    // add slot: select it
        host.tap(144, 388);                    // and open its list
        assertEquals(1, host.app.pSeq.FPlay_Seq);
        host.tap(313, 280);                    // the other one (Magic guard +3)
        assertEquals(0, host.app.pSeq.FPlay_Seq);
        host.frames(2);
        host.tap(144, 496);                    // result slot: select it
        host.tap(144, 496);                    // and open the ability list
        assertEquals(2, host.app.pSeq.FPlay_Seq);
        assertEquals(2, host.app.pSeq.FPlay_MagicListMax);
        host.tap(317, 274);                    // check both abilities
        host.tap(317, 367);
        tap(host, SK1);                        // keep them
        assertArrayEquals(new int[] {21, 90, -1}, host.app.pSeq.FPlay_CreateItem.Magic);
        host.tap(144, 591);                    // combine
        assertEquals(3, host.app.pSeq.FPlay_Seq);
        tap(host, YES);
        assertEquals(4, host.app.pSeq.FPlay_Seq);

        assertEquals(5000 - 480, g.MMony);
        int made = -1;
        for (int i = 0; i < 64; i++) {
            ITEM_INFO m = g.Item.HaveMagi[i];
            if (m.Num > 0) {
                assertEquals("one magic item left", -1, made);
                made = i;
            }
        }
        ITEM_INFO vest = g.Item.HaveMagi[made];
        assertEquals(4, vest.CsvID);
        assertEquals(3, vest.Type);
        assertEquals(1, vest.Num);
        assertArrayEquals(new int[] {21, 90, -1}, vest.Magic);
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
