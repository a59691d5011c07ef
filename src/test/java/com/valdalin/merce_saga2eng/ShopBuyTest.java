package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.BaseStart.SK0;
import static com.valdalin.merce_saga2eng.BaseStart.SK2;
import static com.valdalin.merce_saga2eng.BaseStart.YES;
import static com.valdalin.merce_saga2eng.BaseStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's buy screen (405), from the base menu: categories (arrows), items (list rows), quantity, the three
 * price kinds, trying an item on a member and "buy one and equip"; and the purchases the code refuses.
 * Items (data/csv/c2.csv): 1 short sword (100), 4 vest (120), 5 boots (50), 7 coin sword (3 coins),
 * 8 jewel ring (1 jewel), 9 plate armour (9000).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyTest {
    static final int[] LEFT = {20, 493}, RIGHT = {600, 493};

    /** 402 -> shop submenu -> buy. */
    static void openBuy(GameHost host) {
        host.tap(262, 907);
        host.tap(118, 480);
        assertTrue(host.runUntil(405, 100));
    }

    static void row(GameHost host, int i) {
        host.tap(313, 118 + 93 * i);
    }

    @Test
    public void buysForMoneyJewelsAndCoinsAndBuysOneToEquip() {
        GameHost host = BaseStart.atBase(app -> {
            app.pGame.MMony = 5000;
            app.pGame.Item.HaveTool[80].Num = 5;
        });
        GAME_DATA g = host.app.pGame;
        openBuy(host);

        // Weapons (category 0): the short sword, two of them for money.
        assertEquals(0, host.app.pSeq.FItem_Type);
        row(host, 0);                          // the selected row again: decide -> quantity
        assertEquals(4, host.app.pSeq.FItem_Seq);
        host.tap(528, 361);                    // +1
        assertEquals(2, host.app.pSeq.FItem_NowNum);
        tap(host, YES);
        assertEquals(0, host.app.pSeq.FItem_Seq);
        assertEquals(5000 - 2 * 100, g.MMony);
        assertEquals(2, g.Item.HaveEqip[1].Num);

        // Left arrow: category 9, jewel items; the jewel ring costs one of the 3 jewels a new save has.
        tap(host, LEFT);
        assertEquals(9, host.app.pSeq.FItem_Type);
        row(host, 0);
        tap(host, YES);
        assertEquals(1L, g.UsedJewelNum);
        assertEquals(1, g.Item.HaveEqip[8].Num);
        assertEquals(4800, g.MMony);

        // Left again: category 8, coin items. Try the coin sword on member 0, then buy one and equip it.
        tap(host, LEFT);
        assertEquals(8, host.app.pSeq.FItem_Type);
        tap(host, SK0);                        // try on
        assertEquals(1, host.app.pSeq.FItem_Seq);
        host.tap(30, 585);                     // member 0 (the cursor's member: picked at once)
        assertEquals(2, host.app.pSeq.FItem_Seq);
        tap(host, SK2);
        assertEquals(3, host.app.pSeq.FItem_Seq);
        host.tap(438, 510);                    // buy one and equip
        assertEquals(0, host.app.pSeq.FItem_Seq);
        assertEquals(5 - 3, g.Item.HaveTool[80].Num);
        assertEquals(1, g.Item.HaveEqip[7].Num);
        assertSame(g.Item.HaveEqip[7], g.Player[0].pEquip5[0]);
        assertEquals(4800, g.MMony);
        assertEquals(1L, g.UsedJewelNum);
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }

    /**
     * A purchase the check refuses (_SeqForceShopBuy_CheckItemMony): the list offers no quantity for it, and
     * the try-on path's OK shows the warning, bag full (FItem_Seq 6) or money short (5), instead of the
     * confirm window; a tap dismisses it and nothing was bought.
     */
    @Test
    public void refusedPurchasesShowTheirWarning() {
        GameHost host = BaseStart.atBase(app -> {
            app.pGame.MMony = 5000;
            app.pGame.Item.HaveEqip[5].Num = 99;
        });
        GAME_DATA g = host.app.pGame;
        openBuy(host);

        for (int i = 0; i < 4; i++) {
            tap(host, RIGHT);                  // categories 1..4: shields, heads, bodies, feet
        }
        assertEquals(4, host.app.pSeq.FItem_Type);
        row(host, 0);                          // boots, 99 held: no quantity window
        assertEquals(0, host.app.pSeq.FItem_Seq);
        tap(host, SK0);
        host.tap(30, 585);
        tap(host, SK2);
        assertEquals(6, host.app.pSeq.FItem_Seq);   // bag full
        host.tap(320, 300);
        assertEquals(0, host.app.pSeq.FItem_Seq);

        tap(host, LEFT);                       // bodies: vest, plate armour
        assertEquals(3, host.app.pSeq.FItem_Type);
        row(host, 1);
        row(host, 1);                          // decided, but 9000 > 5000: no quantity window
        assertEquals(0, host.app.pSeq.FItem_Seq);
        tap(host, SK0);
        host.tap(30, 585);
        tap(host, SK2);
        assertEquals(5, host.app.pSeq.FItem_Seq);   // money short
        host.tap(320, 300);
        assertEquals(0, host.app.pSeq.FItem_Seq);

        assertEquals(5000, g.MMony);
        assertEquals(99, g.Item.HaveEqip[5].Num);
        assertEquals(0, g.Item.HaveEqip[9].Num);
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
