package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title and system screens, from the activity's start, tapped as a player does. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreensTest {
    // Tap points (640x960): title items, soft keys, the 1-line Yes/No dialog.
    static final int[] CONTINUE = {320, 520}, NEW_GAME = {320, 610}, SYSTEM = {325, 700};
    static final int[] SK1 = {336, 915}, SK2 = {538, 915}, YES = {431, 541}, NO = {224, 541};
    static final int[] LEFT_704 = {369, 310}, RIGHT_704 = {563, 310};
    static final int[] HELP_L = {27, 435}, HELP_R = {615, 435};

    /** Runs to the title with its menu shown: a tap skips the logos, the first tap on the title shows the items. */
    static GameHost title(GameHost host) {
        host.toTitle();
        host.tap(320, 300);
        assertEquals(1, host.app.pSeq.Title_Seq);
        return host;
    }

    static void tap(GameHost host, int[] at) {
        host.tap(at[0], at[1]);
    }

    /** Taps, then lets the screen change to seq finish. */
    static void tapTo(GameHost host, int[] at, int seq) {
        tap(host, at);
        assertTrue("screen " + seq + " not reached: " + host.seqs, host.runUntil(seq, 100));
    }

    /** Frames until seq has been seen (screens that pass on by themselves). */
    static void reach(GameHost host, int seq) {
        for (int i = 0; i < 300 && !host.seqs.contains(seq); i++) {
            host.frame();
        }
        assertTrue("screen " + seq + " not reached: " + host.seqs, host.seqs.contains(seq));
    }

    /** The title to the system menu: System is not the highlighted item, so it takes two taps. */
    static GameHost systemMenu() {
        GameHost host = title(GameHost.start());
        tap(host, SYSTEM);
        tapTo(host, SYSTEM, 805);
        return host;
    }

    static int[] row805(int i) {
        return new int[] {313, 142 + 120 * i};
    }

    static int[] helpTopic(int i) {
        return new int[] {313, 142 + 93 * i};
    }

    /** A horizontal drag across the help page, a frame a step. */
    static void swipe(GameHost host, int fromX, int toX) {
        host.touch(MotionEvent.ACTION_DOWN, fromX, 450);
        host.frame();
        for (int k = 1; k <= 4; k++) {
            host.touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * k / 4, 450);
            host.frame();
        }
        host.touch(MotionEvent.ACTION_UP, toX, 450);
        host.frames(2);
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void newGameOnEasyStartsTheFirstStage() {
        GameHost host = title(GameHost.start());
        tapTo(host, NEW_GAME, 704);                 // highlighted without save data: one tap
        tap(host, RIGHT_704);                       // NORMAL -> EASY
        assertEquals(1, host.app.pSeq.CLoad_Select);
        tap(host, SK2);
        tap(host, YES);
        reach(host, 501);

        assertTrue(host.seqs.indexOf(304) > host.seqs.indexOf(704));
        GAME_DATA game = host.app.pGame;
        assertEquals(-1, game.GameMode);            // EASY
        assertEquals(1000, game.MMony);
        assertEquals(1, game.Item.HaveTool[92].Num);
        assertEquals(1, game.StageStory);
        assertEquals(1, game.StageNow);
        assertEquals(1, game.Player[0].PartyFlag);
        assertEquals(1, game.Player[2].PartyFlag);
        assertEquals(0, game.Player[3].PartyFlag);
        assertEquals(0, host.errors.size());
    }

    @Test
    public void continueLoadsTheSavedSlot() {
        // A new game, saved to slot 2 by the save screen's own steps.
        GameHost first = title(GameHost.start());
        tapTo(first, NEW_GAME, 704);
        tap(first, SK2);
        tap(first, YES);
        reach(first, 501);
        first.app.pGame.MMony = 4321;               // a sum no new game gives
        first.renderer.MSaveLoad_SetSlotData(first.app, 2);
        assertTrue(first.renderer._Save_Process(first.app));

        GameHost host = title(new GameHost(false));
        assertEquals(0, host.app.pSeq.Title_Select);   // with save data Continue is highlighted
        tapTo(host, CONTINUE, 701);
        assertEquals(1, host.app.pSeq.FSave_Type);
        // Slot 0 is empty: tapping it opens no dialog.
        tap(host, new int[] {320, 155});
        tap(host, new int[] {320, 155});
        assertFalse(host.app.pSeq.FSave_DrawYesNo);
        tapTo(host, SK1, 303);
        host.tap(320, 300);                         // the title shows its items again
        tapTo(host, CONTINUE, 701);
        tap(host, new int[] {320, 391});            // slot 2: select, then decide
        tap(host, new int[] {320, 391});
        assertTrue(host.app.pSeq.FSave_DrawYesNo);
        tap(host, YES);
        reach(host, 401);
        assertTrue(host.runUntil(402, 300));

        GAME_DATA game = host.app.pGame;
        assertEquals(4321, game.MMony);
        assertEquals(1, game.Item.HaveTool[92].Num);
        assertEquals(1, game.StageNow);
        assertEquals(1, game.Player[0].PartyFlag);
        assertEquals(1, game.Player[1].PartyFlag);
        assertEquals(1, game.Player[2].PartyFlag);
        assertEquals(0, game.Player[3].PartyFlag);
        assertEquals(0, host.errors.size());
    }

    @Test
    public void systemMenuOpensTheSupportPageAndGoesBack() {
        GameHost host = systemMenu();
        tap(host, row805(2));                       // highlight, then decide
        tap(host, row805(2));
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.support.example/smartphone/merce2eng/inquiry.html", intent.getDataString());
        assertEquals(805, host.app.SeqNow);
        tapTo(host, SK1, 303);
    }

    @Test
    public void optionsToggleEveryRowAndANewStartReadsThemBack() {
        GameHost host = systemMenu();
        tapTo(host, row805(0), 801);                // row 0 is highlighted: one tap
        for (int i = 0; i < 5; i++) {
            host.tap(i % 2 == 0 ? 369 : 564, 142 + 120 * i);   // left or right button: both toggle
        }
        SAVE_CONFIG_DATA config = host.app.pGame.Save.Config;
        int[] toggled = {config.BgmFlag, config.SeFlag, config.MesSpeed, config.TurnEnd, config.RingerCheck};
        assertEquals("[0, 0, 1, 0, 0]", java.util.Arrays.toString(toggled));   // from the defaults 1 1 0 1 1
        tapTo(host, SK1, 805);

        GameHost again = new GameHost(false);
        assertTrue(again.runUntil(301, 200));       // SystemInit read the save file
        config = again.app.pGame.Save.Config;
        int[] read = {config.BgmFlag, config.SeFlag, config.MesSpeed, config.TurnEnd, config.RingerCheck};
        assertEquals(java.util.Arrays.toString(toggled), java.util.Arrays.toString(read));
    }

    @Test
    public void helpShowsATopicsPagesWithTheirMarkup() {
        GameHost host = systemMenu();
        tap(host, row805(1));
        tapTo(host, row805(1), 802);
        SEQ_DATA seq = host.app.pSeq;
        assertEquals(10, seq.Help_TopicMax);        // the lines of text 33
        tap(host, helpTopic(0));                    // topic 0 is highlighted: one tap opens it
        assertEquals(1, seq.Help_Seq);
        assertEquals(0, seq.Help_SelectPage);
        // Page 1's last line: "[#BPC,0,480,560][#COLOR,RED,1,4]Back returns one step."
        assertEquals(2, seq.Help_CommandNum);
        HELP_COMMAND bpc = seq.Help_Command[0], color = seq.Help_Command[1];
        assertEquals("2 0 480 560", bpc.Type + " " + bpc.Param + " " + bpc.x + " " + bpc.y);
        assertEquals("1 16711680 0 3", color.Type + " " + color.Param + " " + color.x + " " + color.y);

        tap(host, HELP_R);
        assertEquals(1, seq.Help_SelectPage);
        swipe(host, 450, 200);                      // the finger moves left: next page
        assertEquals(2, seq.Help_SelectPage);
        tap(host, HELP_L);
        assertEquals(1, seq.Help_SelectPage);
        swipe(host, 200, 450);                      // the finger moves right: previous page
        assertEquals(0, seq.Help_SelectPage);
        assertEquals(1, seq.Help_Seq);

        tap(host, SK1);
        assertEquals(0, seq.Help_Seq);              // back to the list
        tapTo(host, SK1, 805);
        assertEquals(0, host.errors.size());
    }

    // ------------------------------------------------------------------ the rules they rest on

    /** 704's choice wraps over NORMAL/EASY from the title, over three modes for clear data once cleared. */
    @Test
    public void difficultyChoiceWrapsWithinItsBoundsAndNoKeepsTheScreen() {
        GameHost host = title(GameHost.start());
        tapTo(host, NEW_GAME, 704);
        SEQ_DATA seq = host.app.pSeq;
        tap(host, LEFT_704);
        assertEquals(1, seq.CLoad_Select);
        tap(host, RIGHT_704);
        tap(host, RIGHT_704);
        assertEquals(1, seq.CLoad_Select);          // 0 -> 1, 1 -> 0 -> 1: two choices

        seq.CLoad_BackSeq = 701;                    // clear data, before any clear: still two
        tap(host, RIGHT_704);
        tap(host, RIGHT_704);
        assertEquals(1, seq.CLoad_Select);
        host.app.pGame.Save.Config.CrearFlag = 1;   // once cleared: three
        tap(host, RIGHT_704);
        assertEquals(2, seq.CLoad_Select);
        tap(host, RIGHT_704);
        assertEquals(0, seq.CLoad_Select);
        tap(host, LEFT_704);
        assertEquals(2, seq.CLoad_Select);

        seq.CLoad_BackSeq = 303;
        host.app.pGame.Save.Config.CrearFlag = 0;
        tap(host, LEFT_704);
        assertEquals(1, seq.CLoad_Select);
        tap(host, SK2);                             // the dialog; No returns to the choice
        assertEquals(1, seq.CLoad_Seq);
        tap(host, NO);
        assertEquals(0, seq.CLoad_Seq);
        assertEquals(704, host.app.SeqNow);
        tapTo(host, SK1, 303);
    }

    /** Paging before the first page or past the last one returns to the topic list. */
    @Test
    public void helpPagingPastEitherEndReturnsToTheList() {
        GameHost host = systemMenu();
        tap(host, row805(1));
        tapTo(host, row805(1), 802);
        SEQ_DATA seq = host.app.pSeq;
        tap(host, helpTopic(3));                    // "Moving on the map", 2 pages
        tap(host, helpTopic(3));
        assertEquals(1, seq.Help_Seq);
        assertEquals(3, seq.Help_SelectTopic);
        tap(host, HELP_L);                          // before page 1
        assertEquals(0, seq.Help_Seq);

        tap(host, helpTopic(3));                    // still highlighted: one tap
        assertEquals(1, seq.Help_Seq);
        assertEquals(0, seq.Help_SelectPage);
        tap(host, HELP_R);
        assertEquals(1, seq.Help_SelectPage);
        assertEquals(1, seq.Help_Seq);
        tap(host, HELP_R);                          // past page 2
        assertEquals(0, seq.Help_Seq);
        assertEquals(802, host.app.SeqNow);
    }
}
