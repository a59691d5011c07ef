package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Save and load (701): a slot saved from the base loads back into a fresh start at the base
 * with that state, and the continue row resumes a battle suspended in 520 (703 -> 506).
 *
 * The static helpers start the saves, free-battle and ending tests: a save file written through the game's own
 * code, then a new start of the activity that continues from it, as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
    /** Tap points (640x960): soft keys, the 1-line Yes/No window, 402's bottom row and 520's bottom row. */
    static final int[] SK0 = {110, 915}, SK2 = {538, 915}, YES = {431, 541};
    static final int[] BASE_BATTLE = {52, 907}, BASE_FREE = {157, 907}, BASE_SAVE_MENU = {472, 907};
    static final int[] MENU_SAVE = {204, 510}, MENU_LOAD = {438, 510}, MENU_BACK = {321, 615};
    static final int[] SYS_SUSPEND = {262, 907}, SYS_END_TURN = {577, 907};
    /** 701's continue row (the suspend slot 26). */
    static final int[] CONTINUE_ROW = {320, 812};

    /** 701's list: slot n is the row 118 high at y 96 + 118n. */
    static int[] slotRow(int n) {
        return new int[] {320, 96 + 118 * n + 59};
    }

    /**
     * A save file written by the game's own code: on a first start that reached the title, a new game's state
     * (as 304 makes it: Seq_GemeInit, Seq_StageInit, MForce_RegistChara, MBattle_InitCharaBattleData), shaped by
     * setup, is saved to slot 0 as 701 saves a slot (MSaveLoad_SetSlotData, _Save_Process). The slot's random
     * table is a fixed one (the head keeps RndParam and RndNum), so runs from it repeat.
     */
    static void writeSave(Consumer<MAIN_STRUCT> setup) {
        GameHost writer = GameHost.start();
        writer.toTitle();
        MAIN_STRUCT app = writer.app;
        MainRenderer r = writer.renderer;
        app.pGame.EventSet = -1;
        r.Seq_GemeInit(app);
        r.Seq_StageInit(app);
        r.MForce_RegistChara(app);
        r.MBattle_InitCharaBattleData(app);
        r.rlEtc_CreateRandTbl(app.System, 1);
        setup.accept(app);
        r.MSaveLoad_SetSlotData(app, 0);
        r._Save_Process(app);
    }

    /** A new start with the save file, from the title to 701 in load mode (the title's Continue). */
    static GameHost continueScreen() {
        GameHost host = new GameHost(false);
        host.toTitle();
        // The first tap starts the title menu; Continue is the highlighted item, so the next tap picks it.
        for (int i = 0; i < 4 && host.app.SeqNow == 303; i++) {
            host.tap(320, 520);
            host.frames(2);
        }
        assertTrue("load screen", host.runUntil(701, 100));
        return host;
    }

    /** writeSave, then a new start that loads slot 0: the host stands at the base menu (402). */
    static GameHost atBase(Consumer<MAIN_STRUCT> setup) {
        writeSave(setup);
        GameHost host = continueScreen();
        pickRow(host, slotRow(0));
        tap(host, YES);
        assertTrue("base", host.runUntil(402, 300));
        return host;
    }

    /** A list row of 701/702: the first tap selects it, the second decides (a Yes/No window opens). */
    static void pickRow(GameHost host, int[] row) {
        tap(host, row);
        tap(host, row);
    }

    static void tap(GameHost host, int[] at) {
        host.tap(at[0], at[1]);
    }

    /** Taps at `at` until the game stands at seq (a tap skips a banner or a message); false after max taps. */
    static boolean tapUntil(GameHost host, int seq, int[] at, int max) {
        for (int i = 0; i < max; i++) {
            if (host.runUntil(seq, 10)) {
                return true;
            }
            tap(host, at);
        }
        return host.runUntil(seq, 10);
    }

    /** From 402: story battle (the next stage, here stage 2), Yes, then taps through its banner to 506. */
    static void storyBattleToPlayerTurn(GameHost host) {
        tap(host, BASE_BATTLE);
        tap(host, YES);
        assertTrue("stage start " + host.seqs, host.runUntil(503, 400));
        assertTrue("player's turn", tapUntil(host, 506, new int[] {320, 480}, 40));
    }

    @Test
    public void aSavedSlotLoadsBackAtTheBaseAndContinueResumesTheSuspendedBattle() {
        GameHost host = atBase(app -> {
            app.pGame.StageStory = 2;
            app.pGame.StageNow = 2;
            app.pGame.MMony = 4321;
            app.pGame.Player[1].SpNow = 77;
        });
        // Save to slot 3 from the base's save/load menu.
        tap(host, BASE_SAVE_MENU);
        tap(host, MENU_SAVE);
        assertTrue("save screen", host.runUntil(701, 100));
        assertEquals(0, host.app.pSeq.FSave_Type);
        pickRow(host, slotRow(3));
        tap(host, YES);
        assertTrue("back to base", host.runUntil(402, 100));
        assertEquals(1, host.app.pGame.Save.SlotHead[3].Save);
        assertEquals(2, host.app.pGame.Save.SlotHead[3].StageStory);
        tap(host, MENU_BACK);    // the save menu stays open after the save

        // Stage 2's battle, suspended from the battle menu (520): the continue slot is written.
        storyBattleToPlayerTurn(host);
        tap(host, SK0);
        assertTrue("battle menu", host.runUntil(520, 50));
        tap(host, SYS_SUSPEND);
        tap(host, YES);
        assertTrue(host.runUntil(506, 50));
        assertEquals(1, host.app.pGame.Save.SlotHead[26].Save);

        // A fresh start: Continue, slot 3 -> the base with slot 3's state, read back from the file.
        host = continueScreen();
        assertEquals(0, host.app.pGame.MMony);
        pickRow(host, slotRow(3));
        tap(host, YES);
        assertTrue("base", host.runUntil(402, 300));
        assertEquals(4321, host.app.pGame.MMony);
        assertEquals(2, host.app.pGame.StageStory);
        assertEquals(77, host.app.pGame.Player[1].SpNow);

        // The base's load screen, the continue row -> 703 -> the suspended battle's player turn.
        tap(host, BASE_SAVE_MENU);
        tap(host, MENU_LOAD);
        assertTrue("load screen", host.runUntil(701, 100));
        pickRow(host, CONTINUE_ROW);
        tap(host, YES);
        assertTrue("resumed battle", host.runUntil(506, 400));
        assertTrue(host.seqs.contains(703));
        assertEquals(2, host.app.pGame.StageNow);
        assertEquals(0, host.app.pGame.Turn);
        // The party stands where stage 2's rules placed it (Rur 17: (1,1), (2,1), (1,2)).
        assertEquals(3, host.app.pGame.BtlCharaNum);
        int[][] at = {{1, 1}, {2, 1}, {1, 2}};
        for (int i = 0; i < 3; i++) {
            CHARA_DATA c = host.app.pGame.Player[i];
            assertEquals(2, c.BattleFlag);
            assertEquals(at[i][0], c.PosX);
            assertEquals(at[i][1], c.PosY);
        }
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
