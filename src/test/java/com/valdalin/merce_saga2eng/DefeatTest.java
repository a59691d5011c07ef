package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stage is lost (522 -> 804 -> 303): stage 1 is lost when its third turn begins. */
@RunWith(RobolectricTestRunner.class)
public class DefeatTest {
    @Test
    public void theTurnLimitLosesTheBattleAndTheGameGoesBackToTheTitle() {
        StagePlay play = StagePlay.toPlayerTurn();
        MAIN_STRUCT app = play.app;

        // Two turns pass (end turn in the system menu, the enemies act; the second turn opens with its event).
        // The Bandit, down to 1 HP (10 % or less), takes its boost plan in its first action (516 -> 517).
        play.bandit().HpNow = 1;
        endTurn(play);
        play.finish(602);
        assertEquals(1, play.bandit().Boost);
        play.message();
        play.until(506);
        endTurn(play);

        // The third turn does not begin: the battle is lost.
        play.finish(522);
        play.waitFor("the defeat shown", () -> app.pSeq.BFalse_Type == 2, 200);
        play.host.tap(320, 480);
        play.until(303);
        List<Integer> seqs = play.host.seqs;
        assertEquals(List.of(522, 804, 303), seqs.subList(seqs.size() - 3, seqs.size()));
        assertEquals(0, app.pGame.PlayerNum);
    }

    static void endTurn(StagePlay play) {
        play.tap(StagePlay.SK0);
        play.until(520);
        play.tap(BattleMenuTest.END_TURN);
        play.until(505);
    }
}
