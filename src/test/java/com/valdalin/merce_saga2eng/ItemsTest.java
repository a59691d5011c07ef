/*
 * Drives the items screen (407) from the base under the Robolectric host, owning one short sword
 * and one buckler. It steps from the first category to shields, tries the buckler on member 0,
 * confirms with SK2 and Yes, and checks that the buckler is worn and magic defence rose by 2.
 */
package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.BaseStart.SK0;
import static com.valdalin.merce_saga2eng.BaseStart.SK2;
import static com.valdalin.merce_saga2eng.BaseStart.YES;
import static com.valdalin.merce_saga2eng.BaseStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The items screen (407), from the base menu: browse the categories, try an item on a member, equip it. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    @Test
    public void browsesTriesOnAndEquips() {
        GameHost host = BaseStart.atBase(app -> {
            app.pGame.Item.HaveEqip[1].Num = 1;                       // short sword
            app.pGame.Item.HaveEqip[2].Num = 1;                       // buckler, magic defence 2
        });
        GAME_DATA g = host.app.pGame;
        // Param 11 is magic defence; this reading is the baseline for the +2 checked at the end.
        int before = BaseStart.param(host, 0, 11);
        host.tap(367, 907);                    // items
        assertTrue(host.runUntil(407, 100));

        assertEquals(0, host.app.pSeq.FItem_Type);
        // One item of each kind is owned, so list_max is 1 in both categories shown.
        assertEquals(1, host.app.pSeq.FShop_ItemList.list_max);
        host.tap(600, 493);                    // next category: shields
        assertEquals(1, host.app.pSeq.FItem_Type);
        assertEquals(1, host.app.pSeq.FShop_ItemList.list_max);

        tap(host, SK0);                        // try on
        host.tap(30, 585);                     // member 0
        // FItem_Seq goes from 2 (member picked) to 3 after SK2, and back to 0 after Yes.
        assertEquals(2, host.app.pSeq.FItem_Seq);
        assertSame(g.Player[0], host.app.pSeq.FItem_pChara);
        assertNull(g.Player[0].pEquip5[1]);    // trying changes nothing
        tap(host, SK2);
        assertEquals(3, host.app.pSeq.FItem_Seq);
        tap(host, YES);
        assertEquals(0, host.app.pSeq.FItem_Seq);

        // The buckler from HaveEqip[2] fills slot 1 of pEquip5.
        assertSame(g.Item.HaveEqip[2], g.Player[0].pEquip5[1]);
        assertEquals(before + 2, BaseStart.param(host, 0, 11));
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
