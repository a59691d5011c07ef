package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the shop screens rest on, through the renderer's own methods on a started game with the shipped
 * data (data/csv/c1.csv, c2.csv, c3.csv): what an item costs and in which kind (magic items too), what a
 * purchase takes, how many of a thing may be held.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    static final int MONEY = 3, COINS = 2, JEWELS = 1;
    /** The magic abilities data/csv/c3.csv offers (rank below 255). */
    static final Set<Integer> OFFERED = Set.of(0, 14, 21, 28, 35, 42, 72, 90);

    /** A started game at the title with a new game's state (3 jewels, as a new save file has). */
    static GameHost newGame() {
        GameHost host = BaseStart.atTitle();
        host.renderer.Seq_GemeInit(host.app);
        return host;
    }

    static ITEM_INFO magicVest(int... params) {
        ITEM_INFO m = new ITEM_INFO();
        m.CsvID = 4;
        m.Type = 3;
        m.Num = 1;
        m.Magic[0] = m.Magic[1] = m.Magic[2] = -1;
        System.arraycopy(params, 0, m.Magic, 0, params.length);
        return m;
    }

    @Test
    public void priceKindsJewelsBeforeCoinsBeforeMoneyAndMagicPrices() {
        GameHost host = newGame();
        MainRenderer r = host.renderer;
        MAIN_STRUCT app = host.app;
        GAME_DATA g = app.pGame;
        g.MMony = 1000;
        g.Item.HaveTool[80].Num = 10;
        ITEM_INFO sword = g.Item.ShopEqip[1], coinSword = g.Item.ShopEqip[7], jewelRing = g.Item.ShopEqip[8];

        // The kind and amount a purchase asks; a sale is always paid in money, at half the price.
        assertEquals(MONEY, r._SeqForceShopBuy_GetItemMonyType(app, sword, false));
        assertEquals(COINS, r._SeqForceShopBuy_GetItemMonyType(app, coinSword, false));
        assertEquals(JEWELS, r._SeqForceShopBuy_GetItemMonyType(app, jewelRing, false));
        assertEquals(MONEY, r._SeqForceShopBuy_GetItemMonyType(app, jewelRing, true));
        assertEquals(100, r._SeqForceShopBuy_GetItemMonyParam(app, sword, false));
        assertEquals(3, r._SeqForceShopBuy_GetItemMonyParam(app, coinSword, false));
        assertEquals(1, r._SeqForceShopBuy_GetItemMonyParam(app, jewelRing, false));
        assertEquals(250, r._SeqForceShopBuy_GetItemMonyParam(app, jewelRing, true));

        // A magic item's price: each ability adds its percent (Guard +5: 10, Evade +5: 20) to the base 120.
        assertEquals(156, r.MItem_GetMony(app, magicVest(21, 72), false, false));
        assertEquals(78, r.MItem_GetMony(app, magicVest(21, 72), true, false));

        // The magic shop a stage clear stocks (MItemShop_SetMagicItem): 2 or 3 items of the shop's equipment,
        // each with 1-3 offered abilities of different categories, priced at the base price plus each
        // ability's percent.
        for (int round = 0; round < 5; round++) {
            r.MItemShop_SetMagicItem(app);
            int n = g.Item.ViewNum[7];
            assertTrue("stock " + n, n >= 2 && n <= 3);
            for (int i = 0; i < n; i++) {
                ITEM_INFO m = g.Item.pViewMagi[i];
                int percent = 100;
                Set<Integer> categories = new HashSet<>();
                for (int p : m.Magic) {
                    if (p != -1) {
                        assertTrue("offered " + p, OFFERED.contains(p));
                        assertTrue(categories.add(r.MCsv_GetData(app, 3, p, 1)));
                        percent += r.MCsv_GetData(app, 3, p, 2);
                    }
                }
                assertTrue(!categories.isEmpty());
                int base = r.MCsv_GetData(app, 2, m.CsvID, 49);
                assertEquals(base * percent / 100, r.MItem_GetMony(app, m, false, false));
            }
        }

        // What a purchase takes: coins from tool 80, jewels as used jewels, else money.
        r._SeqForceShopBuy_SubItemMony(app, coinSword, 2);
        assertEquals(4, g.Item.HaveTool[80].Num);
        r._SeqForceShopBuy_SubItemMony(app, jewelRing, 1);
        assertEquals(1L, g.UsedJewelNum);
        assertEquals(2, r.Seq_GetRemainderJewel(app));
        r._SeqForceShopBuy_SubItemMony(app, sword, 3);
        assertEquals(700, g.MMony);

        // The check compares each kind's own stock: 4 coins buy one coin sword, not two; 2 jewels buy two
        // rings, not three; 700 buys seven swords, not eight.
        assertEquals(0, r._SeqForceShopBuy_CheckItemMony(app, coinSword, 1));
        assertEquals(1, r._SeqForceShopBuy_CheckItemMony(app, coinSword, 2));
        assertEquals(0, r._SeqForceShopBuy_CheckItemMony(app, jewelRing, 2));
        assertEquals(1, r._SeqForceShopBuy_CheckItemMony(app, jewelRing, 3));
        assertEquals(0, r._SeqForceShopBuy_CheckItemMony(app, sword, 7));
        assertEquals(1, r._SeqForceShopBuy_CheckItemMony(app, sword, 8));

        // Used jewels never pass the jewels held.
        r._SeqForceShopBuy_SubItemMony(app, jewelRing, 5);
        assertEquals(3L, g.UsedJewelNum);
        assertEquals(0, r.Seq_GetRemainderJewel(app));
        assertEquals(700, g.MMony);
        assertEquals(4, g.Item.HaveTool[80].Num);
    }

    @Test
    public void holdingLimitsByKind() {
        GameHost host = newGame();
        MainRenderer r = host.renderer;
        MAIN_STRUCT app = host.app;
        GAME_DATA g = app.pGame;

        // Limits: coins and the reset stone 99, the class tools 60-79 one, tool 87 nine, other tools nine
        // plus ten for each tool 87 held; equipment 99.
        assertEquals(99, r.MItemHave_GetHaveMaxToID(app, 6, 80));
        assertEquals(99, r.MItemHave_GetHaveMaxToID(app, 6, 92));
        assertEquals(1, r.MItemHave_GetHaveMaxToID(app, 6, 60));
        assertEquals(1, r.MItemHave_GetHaveMaxToID(app, 6, 79));
        assertEquals(9, r.MItemHave_GetHaveMaxToID(app, 6, 87));
        assertEquals(9, r.MItemHave_GetHaveMaxToID(app, 6, 1));
        g.Item.HaveTool[87].Num = 2;
        assertEquals(29, r.MItemHave_GetHaveMaxToID(app, 6, 1));
        assertEquals(99, r.MItemHave_GetHaveMaxToID(app, 0, 1));
        assertEquals(99, r.MItemHave_GetHaveMaxToID(app, 3, 4));

        // Adding stops at the limit; the check refuses what would pass it.
        r.MItem_GetItemInfo(app, g.Item.HaveEqip[5], 150);
        assertEquals(99, g.Item.HaveEqip[5].Num);
        assertFalse(r.MItem_GetItemInfoCheck(app, g.Item.HaveEqip[5], 1));
        r.MItem_GetItemInfo(app, g.Item.HaveTool[60], 3);
        assertEquals(1, g.Item.HaveTool[60].Num);
        assertTrue(r.MItem_GetItemInfoCheck(app, g.Item.HaveTool[92], 98));
        assertFalse(r.MItem_GetItemInfoCheck(app, g.Item.HaveTool[92], 99));

        // The most a purchase offers: the room left or what the money buys, the smaller.
        g.Item.HaveEqip[1].Num = 95;
        g.MMony = 1000;
        assertEquals(4, r._SeqForceShopBuy_GetItemMonyMax(app, g.Item.ShopEqip[1]));
        g.MMony = 250;
        assertEquals(2, r._SeqForceShopBuy_GetItemMonyMax(app, g.Item.ShopEqip[1]));

        // Magic items: 64 different ones fill the bag; a 65th is refused, more of a held one is not.
        for (int i = 0; i < 64; i++) {
            assertNotNull(r.MItem_GetItemInfo(app, magicVest(i), 1));
        }
        assertEquals(64, r.MItemHave_GetMagicAllHave(app));
        assertFalse(r.MItem_GetItemInfoCheck(app, magicVest(64), 1));
        assertNull(r.MItem_GetItemInfo(app, magicVest(64), 1));
        assertTrue(r.MItem_GetItemInfoCheck(app, magicVest(0), 1));
        assertEquals(2, r.MItem_GetItemInfo(app, magicVest(0), 1).Num);
    }
}
