package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that free battle, saves and the ending rest on, through the renderer's own methods on a started game: the
 * new-game-plus carry-over, the free-battle unlock conditions, and the save file's layout.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest {
    static GameHost titleGame() {
        GameHost host = GameHost.start();
        host.toTitle();
        return host;
    }

    /**
     * 704 snapshots the cleared game (Seq_2ndGemeInit) and 304 restores it into a new game (Seq_2ndGemeAdd):
     * money is added to a new game's 1000, each member's SP comes back whole (used + unused) with nothing used,
     * items without a money price and magic items are kept, items with one are not, the clear count is kept;
     * of the script flags only 25 (set for a round of GameMode 2 or more), 37, 38 and 39 survive.
     */
    @Test
    public void aNewGamePlusKeepsMoneySpUnpricedItemsMagicItemsAndFourFlags() {
        GameHost host = titleGame();
        MAIN_STRUCT app = host.app;
        MainRenderer r = host.renderer;
        GAME_DATA g = app.pGame;
        r.Seq_GemeInit(app);
        r.MForce_RegistChara(app);
        g.MMony = 2500;
        g.Player[0].SpNow = 30;
        g.Player[0].SpUse = 45;
        g.Item.HaveTool[80].Num = 7;       // coins: no money price
        g.Item.HaveTool[92].Num = 3;       // the reset ball: price 50
        g.Item.HaveEqip[1].Num = 2;        // a weapon: price 100
        ITEM_INFO magic = g.Item.HaveMagi[5];
        magic.CsvID = 1;
        magic.Type = 0;
        magic.Num = 1;
        magic.Magic[0] = 21;
        magic.Magic[1] = -1;
        magic.Magic[2] = -1;
        for (int f : new int[] {1, 25, 37, 38, 39}) {
            g.Scp_EventFlag[f] = f;
        }
        g.ClearNum = 2;
        g.ClearNow = 1;                     // a clear slot was loaded (701 -> 704)

        for (int mode : new int[] {1, 2}) {
            g.GameMode = mode;              // 704's choice: 1 + CLoad_Select
            r.Seq_2ndGemeInit(app);
            assertEquals(mode >= 2 ? 1 : 0, g.Scp_BackFlag[25]);
        }
        r.Seq_03_GameInit_Func(app, 3);     // 304: a new game, then the snapshot added

        assertEquals(501, app.SeqNew);
        assertEquals(1000 + 2500, g.MMony);
        assertEquals(75, g.Player[0].SpNow);
        assertEquals(0, g.Player[0].SpUse);
        assertEquals(7, g.Item.HaveTool[80].Num);
        assertEquals(1, g.Item.HaveTool[92].Num);    // only the new game's own
        assertEquals(0, g.Item.HaveEqip[1].Num);
        assertEquals(1, g.Item.HaveMagi[5].Num);
        assertEquals(1, g.Item.HaveMagi[5].CsvID);
        assertEquals(21, g.Item.HaveMagi[5].Magic[0]);
        assertEquals(0, g.Scp_EventFlag[1]);
        assertEquals(1, g.Scp_EventFlag[25]);
        assertEquals(37, g.Scp_EventFlag[37]);
        assertEquals(38, g.Scp_EventFlag[38]);
        assertEquals(39, g.Scp_EventFlag[39]);
        assertEquals(2, g.ClearNum);
        assertEquals(0, g.ClearNow);
        assertEquals(1, g.StageStory);
    }

    /**
     * Entry i of the free-battle list is stage-table row 34 + i; it can be chosen when the row's condition on a
     * script flag holds (MSave_GetFreeCheck -> SYS_CheckFlagSet: flag + 1, operator 1..6, value). Row 34 opens
     * with flag 37 >= 1; rows 35-64 wait on flag 38. The operators: 1 ==, 2 >, 3 >=, 4 <, 5 <=, 6 !=; no flag
     * (a stored 0) or an unknown operator is no condition.
     */
    @Test
    public void aFreeStageOpensOnlyWhenItsFlagConditionHolds() {
        GameHost host = titleGame();
        MAIN_STRUCT app = host.app;
        MainRenderer r = host.renderer;
        int[] flags = app.pGame.Scp_EventFlag;

        assertFalse(r.MSave_GetFreeCheck(app, 34));
        flags[37] = 1;
        assertTrue(r.MSave_GetFreeCheck(app, 34));
        flags[37] = 2;
        assertTrue(r.MSave_GetFreeCheck(app, 34));
        for (int row = 35; row <= 64; row++) {
            assertFalse("row " + row, r.MSave_GetFreeCheck(app, row));
        }
        flags[38] = 1;
        assertTrue(r.MSave_GetFreeCheck(app, 64));

        flags[5] = 3;
        int[][] cases = {  // operator, value, holds
            {1, 3, 1}, {1, 2, 0}, {2, 2, 1}, {2, 3, 0}, {3, 3, 1}, {3, 4, 0},
            {4, 4, 1}, {4, 3, 0}, {5, 3, 1}, {5, 2, 0}, {6, 2, 1}, {6, 3, 0}, {7, 9, 1}};
        for (int[] c : cases) {
            assertEquals("op " + c[0] + " value " + c[1], c[2] == 1, r.SYS_CheckFlag(app, 5, c[0], c[1]));
        }
        assertTrue(r.SYS_CheckFlag(app, -1, 1, 9));
    }

    /**
     * The save file (_Save_Process, _Load_Process) keeps every field of the config, the 27 slot heads, the 26
     * slots and the suspended battle: each field filled with its own value comes back from the file after the
     * save data is reset. Not kept, as written: the purchase token (memory only) and a unit's defence stance.
     */
    @Test
    public void everyFieldOfTheSaveDataComesBackFromTheFile() throws Exception {
        GameHost host = titleGame();
        MAIN_STRUCT app = host.app;
        MainRenderer r = host.renderer;
        Set<String> notSaved = Set.of("JewelToken", "JewelTokenSize", "isDeffence");

        List<Long> written = new ArrayList<>();
        walk(app.pGame.Save, notSaved, written, true);
        assertTrue(r._Save_Process(app));
        r.MSave_InitDataAll(app);
        List<Long> reset = new ArrayList<>();
        walk(app.pGame.Save, notSaved, reset, false);
        assertFalse(reset.equals(written));
        assertTrue(r._Load_Process(app));
        List<Long> read = new ArrayList<>();
        walk(app.pGame.Save, notSaved, read, false);
        assertEquals(written.size(), read.size());
        for (int i = 0; i < written.size(); i++) {
            assertEquals("value " + i, written.get(i), read.get(i));
        }
    }

    /** Visits every int and long of a save object in field order; fills each with the next value, or reads it. */
    static void walk(Object o, Set<String> skip, List<Long> out, boolean fill) throws Exception {
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || skip.contains(f.getName())) {
                continue;
            }
            f.setAccessible(true);
            Class<?> t = f.getType();
            if (t == int.class || t == long.class) {
                long v = fill ? out.size() + 1 : ((Number) f.get(o)).longValue();
                if (fill) {
                    if (t == int.class) {
                        f.setInt(o, (int) v);
                    } else {
                        f.setLong(o, v);
                    }
                }
                out.add(v);
            } else if (t == int[].class) {
                int[] a = (int[]) f.get(o);
                for (int i = 0; i < a.length; i++) {
                    if (fill) {
                        a[i] = out.size() + 1;
                    }
                    out.add((long) a[i]);
                }
            } else if (t.isArray() && !t.getComponentType().isPrimitive()) {
                Object a = f.get(o);
                for (int i = 0; i < Array.getLength(a); i++) {
                    walk(Array.get(a, i), skip, out, fill);
                }
            } else if (!t.isPrimitive() && t != String.class) {
                walk(f.get(o), skip, out, fill);
            } else {
                throw new AssertionError("a save field of another type: " + f);
            }
        }
    }
}
