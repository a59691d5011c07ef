package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.SaveLoadTest.SK0;
import static com.valdalin.merce_saga2eng.SaveLoadTest.SK2;
import static com.valdalin.merce_saga2eng.SaveLoadTest.SYS_END_TURN;
import static com.valdalin.merce_saga2eng.SaveLoadTest.YES;
import static com.valdalin.merce_saga2eng.SaveLoadTest.atBase;
import static com.valdalin.merce_saga2eng.SaveLoadTest.continueScreen;
import static com.valdalin.merce_saga2eng.SaveLoadTest.pickRow;
import static com.valdalin.merce_saga2eng.SaveLoadTest.slotRow;
import static com.valdalin.merce_saga2eng.SaveLoadTest.tap;
import static com.valdalin.merce_saga2eng.SaveLoadTest.tapUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ending: the last story stage's end script leads to the staff roll (803), the last save
 * (702) writes the clear data and the clear level (CrearFlag), the game resets (804) to the title; loading the
 * clear data asks for the difficulty (704) and starts a new game plus (304) with the money, SP and items kept.
 * The game played is a second round on Hard (GameMode 2), so its clear opens the third difficulty.
 */
@RunWith(RobolectricTestRunner.class)
public class EndingTest {
    /** The 3-line window after the first clear (rate the game?): its No button. */
    static final int[] NO_3LINE = {224, 569};
    /** 704's left arrow. */
    static final int[] LEFT = {369, 310};

    /** A finger held down (the fast roll) until the game leaves 803. */
    static void holdThroughStaffRoll(GameHost host) {
        host.touch(MotionEvent.ACTION_DOWN, 320, 480);
        // The roll's end pause is timed by rlSys_GetTime (System.currentTimeMillis), which the host's looper
        // clock does not move: frames run until the game itself leaves 803 (about a second).
        for (int i = 0; i < 1000000 && host.app.SeqNow == 803; i++) {
            host.frame();
        }
        host.touch(MotionEvent.ACTION_UP, 320, 480);
    }

    @Test
    public void theLastStagesEndLeadsThroughTheStaffRollAndLastSaveToANewGamePlus() {
        GameHost host = atBase(app -> {
            app.pGame.StageStory = 2;     // stage 1 is cleared: the next battle is stage 2, the last
            app.pGame.StageNow = 2;
            app.pGame.GameMode = 2;       // a second round, on Hard
            app.pGame.ClearNum = 1;
            app.pGame.MMony = 4321;
            app.pGame.Player[1].SpNow = 77;
            app.pGame.Player[1].SpUse = 20;
            app.pGame.Item.HaveTool[80].Num = 5;    // coins: no money price, so they are kept
            app.pGame.Item.HaveTool[4].Num = 2;     // a shop tool (price 10): not kept
        });
        // Stage 2: hold out to turn 2. End turn 1 from the battle menu; the enemies' phase passes.
        SaveLoadTest.storyBattleToPlayerTurn(host);
        tap(host, SK0);
        assertTrue(host.runUntil(520, 50));
        tap(host, SYS_END_TURN);
        assertTrue("stage clear", host.runUntil(521, 300));
        // Taps through the results, the end script's scene and message: the staff roll.
        assertTrue("staff roll", tapUntil(host, 803, new int[] {320, 480}, 40));
        assertEquals(1, host.app.pGame.Scp_EventFlag[37]);
        assertEquals(3, host.app.pGame.StageStory);
        holdThroughStaffRoll(host);
        assertTrue("last save", host.runUntil(702, 100));

        // The last save to slot 1, Yes; the first clear asks to rate the game: No -> 804 -> the title.
        pickRow(host, slotRow(1));
        tap(host, YES);
        tap(host, NO_3LINE);
        assertTrue("title", host.runUntil(303, 200));
        assertTrue(host.seqs.contains(804));
        SAVE_SLOT_HEAD head = host.app.pGame.Save.SlotHead[1];
        assertEquals(1, head.Save);
        assertEquals(1, head.ClearNow);
        assertEquals(2, head.ClearNum);
        assertEquals(0, host.app.pGame.Save.Config.ClearDlg);
        assertEquals(1, host.app.pGame.Save.Config.CrearFlag);    // Hard cleared: the third difficulty opens

        // A new start: Continue, the clear data -> the difficulty (704) -> a new game plus.
        host = continueScreen();
        pickRow(host, slotRow(1));
        tap(host, YES);
        assertTrue("difficulty", host.runUntil(704, 200));
        assertEquals(701, host.app.pSeq.CLoad_BackSeq);
        SAVE_SLOT_DATA clear = host.app.pGame.Save.Slot[1];
        tap(host, LEFT);                                  // from the first of three difficulties to the third
        assertEquals(2, host.app.pSeq.CLoad_Select);
        tap(host, SK2);
        tap(host, YES);
        assertTrue("new game plus", host.runUntil(501, 200));
        assertTrue(host.seqs.contains(304));
        GAME_DATA g = host.app.pGame;
        assertEquals(3, g.GameMode);
        assertEquals(1, g.StageStory);
        assertEquals(2, g.ClearNum);
        assertEquals(0, g.ClearNow);
        assertEquals(1000 + clear.SlotUnion.Mony, g.MMony);
        for (int i = 0; i < 3; i++) {
            assertEquals(clear.Chara[i].SpNow + clear.Chara[i].SpUse, g.Player[i].SpNow);
            assertEquals(0, g.Player[i].SpUse);
        }
        assertTrue(clear.Chara[1].SpNow + clear.Chara[1].SpUse >= 97);
        assertEquals(5, g.Item.HaveTool[80].Num);
        assertEquals(0, g.Item.HaveTool[4].Num);
        assertEquals(1, g.Item.HaveTool[92].Num);    // a new game's reset ball, not one more
        assertEquals(1, g.Scp_EventFlag[37]);          // free battle 1 stays open
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
