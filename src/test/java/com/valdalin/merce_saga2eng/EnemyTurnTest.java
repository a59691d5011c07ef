package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The enemies' turn (505, 507, 516, 517): each enemy plans, moves, and attacks (through 511) or
 * casts (through 513); then the player's phase comes back with the turn counted and the turn event plays.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyTurnTest {
    @Test
    public void afterThePlayersWaitEachEnemyActsAndTheNextTurnBeginsWithItsEvent() {
        StagePlay play = StagePlay.toPlayerTurn();
        MAIN_STRUCT app = play.app;
        CHARA_DATA bandit = play.bandit(), wolf = play.wolf();
        CHARA_DATA[] units = {play.dana(), play.alan(), play.cid()};

        // Every unit waits (508 "wait"); the last one ends the player's phase by itself.
        for (CHARA_DATA unit : units) {
            play.select(unit);
            play.tap(StagePlay.WAIT);
            play.finish(506, 505);
            if (unit != units[2]) {
                assertEquals(506, app.SeqNow);
                assertEquals(0, unit.FuncNum);
            }
        }
        assertEquals(505, app.SeqNow);
        assertEquals(1, app.pGame.Phase);

        // The enemies' phase ends at the turn event (script pack 5 entry 0, turn 2 of map objects 0).
        play.finish(602);
        List<Integer> seqs = play.host.seqs;
        int from = seqs.lastIndexOf(505) - 1;
        while (seqs.get(from) != 505) {
            from--;
        }
        // The Bandit plans (507, 516), walks and attacks through 511; the Wolf casts Flame through 513.
        assertEquals(List.of(505, 507, 516, 517, 511, 507, 516, 517, 513, 505, 602), seqs.subList(from, seqs.size()));
        assertEquals(1, bandit.PosX);
        assertEquals(2, bandit.PosY);
        assertEquals(5 - 3, wolf.MpNow);
        int lost = 0;
        for (CHARA_DATA unit : units) {
            lost += 30 - unit.HpNow;
        }
        assertTrue("HP lost " + lost, lost > 15 * 2);
        assertEquals(0, app.pGame.Phase);
        assertEquals(1, app.pGame.Turn);
        assertEquals(1, app.pGame.EventFlag[0]);
        assertEquals("Keep at them!", play.message());
        play.until(506);
        for (CHARA_DATA unit : units) {
            assertEquals(1, unit.FuncNum);
        }
        // The unit picked first after the event keeps its turn: its command ring stays open.
        play.select(units[0]);
        play.host.frames(5);
        assertEquals(508, app.SeqNow);
        assertEquals(0, app.SeqNew);
        assertEquals(1, units[0].FuncNum);
    }
}
