package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Plays story stage 1 as a player does, from the activity's start: the taps of each screen and waits on what the
 * screen shows. The battle tests share these steps.
 */
final class StagePlay {
    // Soft keys, the Yes button of a one-line dialog, and the battle command ring (508).
    static final int[] SK0 = {110, 915}, SK1 = {336, 915}, SK2 = {538, 915}, YES = {431, 541};
    static final int[] MOVE = {319, 337}, ATTACK = {187, 403}, SKILL = {154, 541}, ITEM = {247, 658},
            EQUIP = {391, 658}, EXAMINE = {484, 541}, WAIT = {451, 403};
    // The battle pad (centre 321,741): a finger up-left of it steps X-1, up-right Y+1, down-right X+1,
    // down-left Y-1; while a unit's facing is chosen the same fingers give the facings 3, 0, 1 and 2.
    static final int[][] PAD = {{-60, -60}, {60, -60}, {60, 60}, {-60, 60}};

    final GameHost host;
    final MAIN_STRUCT app;
    CHARA_DATA selected;

    StagePlay(GameHost host) {
        this.host = host;
        this.app = host.app;
    }

    /** The activity's start, with no save file, up to the title. */
    static StagePlay start() {
        StagePlay play = new StagePlay(GameHost.start());
        play.host.toTitle();
        return play;
    }

    void tap(int[] p) {
        host.tap(p[0], p[1]);
    }

    /** Runs frames until the condition holds; fails past maxFrames. */
    void waitFor(String what, BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
            host.frame();
        }
        assertTrue("waited for " + what + "; screens " + host.seqs + " errors " + host.errors, condition.getAsBoolean());
    }

    /** Runs frames until seq is the screen shown and no change is pending. */
    void until(int seq) {
        assertTrue("waited for screen " + seq + " (now " + app.SeqNow + ", next " + app.SeqNew + "); screens " + host.seqs
                + " errors " + host.errors, host.runUntil(seq, 900));
    }

    /** Title "New game", then the difficulty screen's OK and Yes: the game starts and its first stage loads. */
    void newGame() {
        host.frames(5);
        host.tap(320, 610);
        host.waitMs(1000);
        host.tap(320, 610);
        host.tap(320, 610);
        until(704);
        host.frames(3);
        tap(SK2);
        host.frames(2);
        tap(YES);
    }

    /** Waits for the event message to be shown whole, then taps it away; returns its first line. */
    String message() {
        waitFor("a message", () -> app.SeqNow == 602 && app.SeqNew == 0 && app.pGame.MesData[0] != null
                && app.pGame.MesData[0].Seq == 4, 300);
        MES_DATA mes = app.pGame.MesData[0];
        String line = mes.Data[0];
        host.tap(320, 300);
        waitFor("the message taken", () -> mes.Seq != 4, 30);
        return line;
    }

    /** Waits for the choice buttons, then taps choice i (0-based). */
    void choose(int i) {
        waitFor("a choice", () -> app.SeqNew == 0 && app.pGame.MesSelect != null && app.pGame.MesSelect.Seq == 4, 300);
        MES_SELECT sel = app.pGame.MesSelect;
        int h = 109 * sel.SelectNum;
        host.tap(320, (960 - h) / 2 + 109 * i + 46);
        waitFor("the choice taken", () -> sel.Seq != 4, 30);
    }

    /** The stage's rules window (503): waits until it asks for a tap, then taps it away. */
    void rules() {
        waitFor("the rules", () -> app.SeqNow == 503 && app.pSeq.BSRulu_Type == 6, 300);
        host.tap(320, 480);
        until(504);
    }

    /** One short push on the battle pad: direction d of PAD. */
    void pad(int d) {
        host.touch(MotionEvent.ACTION_DOWN, 321 + PAD[d][0], 741 + PAD[d][1]);
        host.frame();
        host.touch(MotionEvent.ACTION_UP, 321 + PAD[d][0], 741 + PAD[d][1]);
        host.frames(2);
    }

    /** Steps the map cursor with the pad to (x, y). */
    void cursorTo(int x, int y) {
        for (int n = 0; n < 20 && (app.pGame.CslPosX != x || app.pGame.CslPosY != y); n++) {
            if (app.pGame.CslPosX > x) {
                pad(0);
            } else if (app.pGame.CslPosX < x) {
                pad(2);
            } else if (app.pGame.CslPosY < y) {
                pad(1);
            } else {
                pad(3);
            }
        }
        assertTrue("cursor at " + x + "," + y, app.pGame.CslPosX == x && app.pGame.CslPosY == y);
    }

    /**
     * Deploy (504): Dana stands on (1,1) by the stage's rule; Alan goes on the start cell (2,2) facing +x and Cid
     * on (3,1) facing +y (both face the chest on (3,2)); then the battle starts, the pre-battle event's message is
     * tapped away and the player's turn begins (506). The game seeds its random table from the wall clock; here
     * the game's own call sets it to a known seed, so that hits, voice lines and drops repeat from run to run.
     */
    void deploy() {
        place(2, 2, 0, 2);
        place(3, 1, 1, 1);
        waitFor("the start question", () -> app.pSeq.BSelect_Type == 3, 30);
        tap(YES);
        until(602);
        message();
        until(506);
        host.renderer.rlEtc_CreateRandTbl(app.System, 1);
        app.System.RndNum = 0;
    }

    /** Places the unit on row `row` of the waiting list on (x, y), facing as pad direction d gives. */
    void place(int x, int y, int row, int d) {
        waitFor("the placement", () -> app.pSeq.BSelect_Type == 0, 30);
        cursorTo(x, y);
        tap(SK2);
        waitFor("the waiting list", () -> app.pSeq.BSelect_Type == 1, 30);
        host.tap(136, 388 + 93 * row);
        host.tap(136, 388 + 93 * row);
        waitFor("the facing", () -> app.pSeq.BSelect_Type == 2, 30);
        pad(d);
        tap(SK2);
        host.frames(2);
    }

    /** From the start to the unit placement (504): new game, the join event (choice "Fight"; Dana joins), the rules. */
    static StagePlay toDeploy() {
        StagePlay play = start();
        play.newGame();
        play.message();
        play.choose(0);
        play.message();
        play.rules();
        return play;
    }

    /** From the start to the first player turn (506). */
    static StagePlay toPlayerTurn() {
        StagePlay play = toDeploy();
        play.deploy();
        return play;
    }

    CHARA_DATA alan() {
        return app.pGame.Player[0];
    }

    CHARA_DATA beth() {
        return app.pGame.Player[1];
    }

    CHARA_DATA cid() {
        return app.pGame.Player[2];
    }

    CHARA_DATA dana() {
        return app.pGame.Player[3];
    }

    CHARA_DATA bandit() {
        return app.pGame.Enemy2[0];
    }

    CHARA_DATA wolf() {
        return app.pGame.Enemy2[1];
    }

    /** On the map (506): puts the cursor on the unit and opens its command ring (508). */
    void select(CHARA_DATA unit) {
        until(506);
        cursorTo(unit.PosX, unit.PosY);
        tap(SK2);
        until(508);
        selected = unit;
    }

    /** A command of the ring (508), then waits for its screen. */
    void command(int[] button, int seq) {
        until(508);
        tap(button);
        until(seq);
    }

    /** Move (509): cursor to (x, y), SK2; the unit walks there; SK2 keeps its facing; back to the ring. */
    void moveTo(int x, int y) {
        command(MOVE, 509);
        walkTo(x, y);
    }

    /** On the move screen (509): cursor to (x, y), SK2, the walk, SK2 keeps the facing; back to the ring. */
    void walkTo(int x, int y) {
        until(509);
        cursorTo(x, y);
        tap(SK2);
        CHARA_DATA unit = selected;
        waitFor("the walk", () -> unit.PosX == x && unit.PosY == y && unit.MoveListNum == 0 && unit.MoveCount == 0, 200);
        host.frames(3);
        tap(SK2);
        until(508);
    }

    /**
     * Runs the action out until the screen is one of seqs, tapping away each "you got an item" window
     * (MItemSeq: it waits for a press in its step 2) and each attack's voice line (511 step 5) on the way.
     */
    void finish(int... seqs) {
        for (int i = 0; i < 1500; i++) {
            if (app.SeqNew == 0) {
                for (int seq : seqs) {
                    if (app.SeqNow == seq) {
                        return;
                    }
                }
            }
            if (app.pGame.ItemGetSeq == 2
                    || app.SeqNow == 511 && app.pSeq.Btl_Type == 5 && app.pGame.MesData[1].Seq == 4) {
                host.tap(320, 300);
            } else {
                host.frame();
            }
        }
        throw new AssertionError("the action did not end on " + Arrays.toString(seqs) + "; screens " + host.seqs
                + " errors " + host.errors);
    }

    /** A list row of the skill and item lists (512, 514): a tap picks it, a second tap uses it. */
    void pickRow(int row) {
        host.tap(317, 232 + 93 * row);
        host.tap(317, 232 + 93 * row);
    }
}
