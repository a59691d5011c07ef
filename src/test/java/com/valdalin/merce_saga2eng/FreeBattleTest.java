package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.SaveLoadTest.BASE_FREE;
import static com.valdalin.merce_saga2eng.SaveLoadTest.SK2;
import static com.valdalin.merce_saga2eng.SaveLoadTest.YES;
import static com.valdalin.merce_saga2eng.SaveLoadTest.atBase;
import static com.valdalin.merce_saga2eng.SaveLoadTest.pickRow;
import static com.valdalin.merce_saga2eng.SaveLoadTest.tap;
import static com.valdalin.merce_saga2eng.SaveLoadTest.tapUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Free battle (408): an open free battle starts; a locked one can't be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeBattleTest {
    /** 408's list: entry i is the row 93 high at y 96 + 93i. */
    static int[] entry(int i) {
        return new int[] {313, 96 + 93 * i + 46};
    }

    @Test
    public void anOpenFreeBattleStartsAndALockedOneCannotBeChosen() {
        GameHost host = atBase(app -> {
            app.pGame.StageStory = 2;
            app.pGame.StageNow = 2;
            app.pGame.Scp_EventFlag[37] = 1;    // set by the last stage's end script: free battle 1 is open
        });
        tap(host, BASE_FREE);
        assertTrue("free battles", host.runUntil(408, 100));

        // Entry 1 (stage 36) is locked: picking it twice opens no Yes/No, its decide key is disabled.
        pickRow(host, entry(1));
        assertEquals(1, host.app.pSeq.FFree_List.select_pos);
        assertEquals(0, host.app.pSeq.FFree_Seq);
        assertEquals(2, host.app.SoftKey[2].State);
        tap(host, SK2);
        assertEquals(0, host.app.pSeq.FFree_Seq);

        // Entry 0 (stage 35) is open: picked twice, Yes -> the battle starts on its map with its enemies.
        pickRow(host, entry(0));
        assertEquals(1, host.app.pSeq.FFree_Seq);
        tap(host, YES);
        assertTrue("battle start", host.runUntil(501, 100));
        assertEquals(35, host.app.pGame.StageNow);
        assertTrue("placement", tapUntil(host, 504, new int[] {320, 480}, 40));
        assertEquals(0, host.app.pGame.LoadMapC);
        assertEquals(1, host.app.pGame.LoadMapO);
        assertEquals(2, host.app.pGame.EnemyNow);
        assertFalse(host.seqs.contains(602));    // no story event in a free battle
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
