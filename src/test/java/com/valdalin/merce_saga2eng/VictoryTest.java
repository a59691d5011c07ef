package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stage is won (521): score, SP and EXP shared, the story goes on, the end event, the base,
 * where the coins found in play buy the coin sword.
 */
@RunWith(RobolectricTestRunner.class)
public class VictoryTest {
    @Test
    public void defeatingAllEnemiesClearsTheStageThenTheEndEventLeadsToTheBase() {
        StagePlay play = StagePlay.toPlayerTurn();
        MAIN_STRUCT app = play.app;

        // Alan's Flame on the Bandit also burns the Wolf next to it: the Bandit falls, the Wolf keeps 15 HP.
        play.select(play.alan());
        play.command(StagePlay.SKILL, 512);
        play.pickRow(0);
        play.until(513);
        play.waitFor("the aim", () -> app.pSeq.Btl_Type == 1, 30);
        play.cursorTo(1, 4);
        play.tap(StagePlay.SK2);
        play.tap(StagePlay.SK2);
        play.finish(506);
        assertEquals(3, play.bandit().BattleFlag);
        assertEquals(15, play.wolf().HpNow);

        // Dana walks next to the Wolf and strikes it down: every enemy is gone, the stage is cleared.
        play.select(play.dana());
        play.moveTo(2, 3);
        play.command(StagePlay.ATTACK, 511);
        play.tap(StagePlay.SK2);
        play.finish(521);
        assertEquals(3, play.wolf().BattleFlag);
        // SP is shared among the units on the map; the member who stayed back (Beth) gets 20-60 EXP.
        assertTrue(play.alan().SpNow > 0);
        assertEquals(play.alan().SpNow, play.dana().SpNow);
        assertTrue("Beth's EXP " + play.beth().Exp, play.beth().Exp >= 20 && play.beth().Exp <= 60);

        // A tap shows the whole score, the next goes on: the story advances, the end event, then the base.
        play.waitFor("the score", () -> app.pSeq.BCrear_Type == 6 || app.pSeq.BCrear_Type == 7, 400);
        play.host.tap(320, 480);
        play.waitFor("the whole score", () -> app.pSeq.BCrear_Type == 8, 30);
        play.host.tap(320, 480);
        play.until(602);
        assertEquals(2, app.pGame.StageStory);
        assertEquals("The road is clear.", play.message());
        play.until(402);
        assertTrue(play.host.seqs.containsAll(Arrays.asList(521, 602, 401, 402)));
        assertEquals(2, app.pGame.StageNow);

        // At the base the three coins of the join event buy the coin sword (the shop's coin items, category 8).
        ShopBuyTest.openBuy(play.host);
        BaseStart.tap(play.host, ShopBuyTest.LEFT);
        BaseStart.tap(play.host, ShopBuyTest.LEFT);
        assertEquals(8, app.pSeq.FItem_Type);
        ShopBuyTest.row(play.host, 0);
        BaseStart.tap(play.host, BaseStart.YES);
        assertEquals(0, app.pGame.Item.HaveTool[80].Num);
        assertEquals(1, app.pGame.Item.HaveEqip[7].Num);
    }
}
