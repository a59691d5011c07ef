package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new game starts story stage 1 (501, 502) through its join event, then shows its rules (503). */
@RunWith(RobolectricTestRunner.class)
public class StageStartTest {
    @Test
    public void theJoinEventPlaysThenTheStageLoadsAndItsRulesShow() {
        StagePlay play = StagePlay.start();
        MAIN_STRUCT app = play.app;
        play.newGame();

        // The join event: a message, a choice (its answer kept in flag 1), a new member and gifts (an Ether, three coins).
        assertEquals("Bandits block the road.", play.message());
        play.choose(1);
        assertEquals("Too late, here they come!", play.message());
        assertEquals(2, app.pGame.Scp_EventFlag[1]);
        assertEquals("I know these bandits.", play.message());
        assertEquals(1, play.dana().PartyFlag);
        assertEquals(90, play.dana().Exp);
        assertEquals(1, app.pGame.Item.HaveTool[4].Num);

        // The stage: map 0 (8 x 8), its two enemies and the chest, the rule script's start cells and forced unit.
        play.waitFor("the rules", () -> app.SeqNow == 503 && app.pSeq.BSRulu_Type == 6, 400);
        assertEquals(3, app.pGame.Item.HaveTool[80].Num);
        assertTrue(play.host.seqs.containsAll(Arrays.asList(501, 602, 601, 502, 503)));
        assertEquals(0, app.pGame.LoadMapC);
        assertEquals(8, app.pGame.Map.MapSizeX);
        assertEquals(2, app.pGame.EnemyNow);
        assertEquals(2, play.bandit().BattleFlag);
        assertEquals(1, play.bandit().PosX);
        assertEquals(4, play.bandit().PosY);
        assertEquals(2, play.wolf().PosX);
        MAP_OBJECT chest = play.host.renderer.Map_GetMapData(app, 3, 2).pObject[0];
        assertNotNull(chest);
        assertEquals(4, chest.ItemID);
        assertEquals(4, app.pGame.ScpRule.StartPosNum);
        assertEquals(4, app.pGame.ScpRule.ForceNo[0]);

        // A tap takes the rules away: the unit placement (504), with Dana on her cell.
        play.host.tap(320, 480);
        play.until(504);
        assertEquals(2, play.dana().BattleFlag);
        assertEquals(1, play.dana().PosX);
        assertEquals(1, play.dana().PosY);
        assertEquals(1, app.pGame.BtlCharaNum);
    }
}
