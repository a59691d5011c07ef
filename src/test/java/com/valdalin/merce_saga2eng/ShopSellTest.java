/*
 * Drives the sell screen (406) from the base menu on a save with three short swords, one of them
 * equipped by member 0. It checks that the quantity window stops at the copies not equipped, that
 * each is sold for half its price, and that the equipped copy stays in place.
 */
package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.BaseStart.SK2;
import static com.valdalin.merce_saga2eng.BaseStart.YES;
import static com.valdalin.merce_saga2eng.BaseStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop's sell screen (406), from the base menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopSellTest {
    @Test
    public void sellsTheCopiesNotEquippedForHalfTheirPrice() {
        GameHost host = BaseStart.atBase(app -> {
            app.pGame.MMony = 1000;
            app.pGame.Item.HaveEqip[1].Num = 3;                       // short sword, price 100
            // Member 0's weapon slot points at this stack, so one of the three counts as equipped
            // and may not be sold.
            app.pGame.Player[0].pEquip5[0] = app.pGame.Item.HaveEqip[1];
        });
        GAME_DATA g = host.app.pGame;
        host.tap(262, 907);                    // shop
        host.tap(322, 480);                    // sell
        assertTrue(host.runUntil(406, 100));

        assertEquals(0, host.app.pSeq.FItem_Type);
        tap(host, SK2);                        // sell the selected row: quantity window
        assertEquals(4, host.app.pSeq.FItem_Seq);
        assertEquals(2, host.app.pSeq.FItem_MaxNum);   // 3 held, 1 equipped
        host.tap(432, 361);                    // +10, held to the 2 that may be sold
        assertEquals(2, host.app.pSeq.FItem_NowNum);
        tap(host, YES);
        assertEquals(0, host.app.pSeq.FItem_Seq);

        // The sale pays half the price of 100, so 50 per sword: 1000 + 2 × 50 = 1100.
        assertEquals(1000 + 2 * 50, g.MMony);
        assertEquals(1, g.Item.HaveEqip[1].Num);
        // The slot still points at the same stack object, which now holds 1.
        assertSame(g.Item.HaveEqip[1], g.Player[0].pEquip5[0]);
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
