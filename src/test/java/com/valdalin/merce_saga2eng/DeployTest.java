package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Units are placed on the start cells (504), face a way, and the battle starts. */
@RunWith(RobolectricTestRunner.class)
public class DeployTest {
    @Test
    public void unitsArePlacedAndFacedThenThePreBattleEventLeadsToThePlayersTurn() {
        StagePlay play = StagePlay.toDeploy();
        MAIN_STRUCT app = play.app;

        // A start cell takes Alan (the waiting list's first row), facing +x.
        play.place(2, 2, 0, 2);
        assertEquals(2, play.alan().BattleFlag);
        assertEquals(2, play.alan().PosX);
        assertEquals(2, play.alan().PosY);
        assertEquals(1, play.alan().Direct);
        assertSame(play.alan(), play.host.renderer.MBattle_GetCharaMap(play.host.renderer.Map_GetMapData(app, 2, 2)));
        assertEquals(2, app.pGame.BtlCharaNum);

        // The stage takes three units: the third placed (Cid, now row 1) ends the placement with its question.
        play.place(3, 1, 1, 1);
        assertEquals(0, play.cid().Direct);
        assertEquals(3, app.pSeq.BSelect_Type);
        assertEquals(0, play.beth().BattleFlag);
        play.tap(StagePlay.YES);

        // The pre-battle event, then the first phase: the player's, turn 0.
        play.until(602);
        assertEquals(505, app.pSeq.BMEvent_EndFunc);
        assertEquals("Stay close to me.", play.message());
        play.until(506);
        assertEquals(0, app.pGame.Phase);
        assertEquals(0, app.pGame.Turn);
        assertEquals(5, play.alan().MpNow);
    }
}
