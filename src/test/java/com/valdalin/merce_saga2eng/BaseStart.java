package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

/**
 * The way the base-screen tests reach the base menu (402): the activity starts with no save file and runs to
 * the title (a tap skips the logos); there the game's own code makes a new game's state (Seq_GemeInit,
 * MForce_RegistChara), the test shapes it (money, items, SP, equipment) and the game's own save code writes
 * it to slot 0 (MSaveLoad_SetSlotData, _Save_Process). Then the player taps Continue, loads slot 0 (the game
 * reads the file back) and the game goes 701 -> 401 -> 402.
 */
final class BaseStart {
    /** Tap points (640x960). */
    static final int[] SK0 = {110, 915}, SK1 = {336, 915}, SK2 = {538, 915};
    /** Yes of every Yes/No window the base screens draw (1-line, 300-high and quantity windows). */
    static final int[] YES = {431, 560};

    private BaseStart() {
    }

    /** The activity's start with no save file, on to the title. */
    static GameHost atTitle() {
        GameHost host = GameHost.start();
        host.toTitle();
        return host;
    }

    /** A new game's state, shaped by setup, saved to slot 0 and loaded from the title: the host stands at 402. */
    static GameHost atBase(Consumer<MAIN_STRUCT> setup) {
        GameHost host = atTitle();
        MAIN_STRUCT app = host.app;
        host.renderer.Seq_GemeInit(app);
        host.renderer.MForce_RegistChara(app);
        setup.accept(app);
        host.renderer.MSaveLoad_SetSlotData(app, 0);
        host.renderer._Save_Process(app);
        // The first tap starts the title menu; Continue is picked by a tap, confirmed by the next.
        for (int i = 0; i < 4 && app.SeqNow == 303; i++) {
            host.tap(320, 520);
            host.frames(2);
        }
        assertTrue("load screen", host.runUntil(701, 100));
        tap(host, SK2);    // slot 0 is selected: load
        tap(host, YES);
        assertTrue("base", host.runUntil(402, 300));
        return host;
    }

    static void tap(GameHost host, int[] at) {
        host.tap(at[0], at[1]);
    }

    /** The renderer's MChara_GetParam for party member n. */
    static int param(GameHost host, int member, int id) {
        return host.renderer.MChara_GetParam(host.app, host.app.pGame.Player[member], id);
    }
}
