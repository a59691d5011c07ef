package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SP a class change costs and which classes a member may change to, through the renderer's own methods
 * on a started game (the skill SP costs run through the skill screen in SkillsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCostTest {
    @Test
    public void classCostsBySlotAndTheClassesALevelOpens() {
        GameHost host = BaseStart.atTitle();
        MainRenderer r = host.renderer;
        MAIN_STRUCT app = host.app;
        r.Seq_GemeInit(app);
        r.MForce_RegistChara(app);
        r.MChara_SetJobAllRoot(app);           // as the class screen does on entry
        CHARA_DATA member = app.pGame.Player[0];
        app.pSeq.FInfo_Chara = 0;

        // Classes 0-2 cost 300 SP, 3 and 5 600, 4 and 6 900; one the member has held costs nothing.
        int[] cost = new int[7];
        for (int slot = 0; slot < 7; slot++) {
            cost[slot] = r._SeqForceJobUp_GetSp(app, slot);
        }
        assertArrayEquals(new int[] {0, 300, 300, 600, 900, 600, 900}, cost);
        member.JobNow[4] = true;
        assertEquals(0, r._SeqForceJobUp_GetSp(app, 4));

        // Open classes: the first only below level 10; 1 and 2 from level 10; at 20 the next step on a
        // branch held (3 after 1), and its second step only with the member's class tool (60 + 2*member).
        member.JobNow[4] = false;
        member.Lv = 9;
        r.MChara_SetJobRoot(app, member);
        assertArrayEquals(new boolean[] {true, false, false, false, false, false, false, false}, member.JobCheck);
        member.Lv = 10;
        r.MChara_SetJobRoot(app, member);
        assertArrayEquals(new boolean[] {true, true, true, false, false, false, false, false}, member.JobCheck);
        member.Lv = 20;
        member.JCsvID = 1;
        r.MChara_SetJobRoot(app, member);
        assertArrayEquals(new boolean[] {true, true, true, true, false, false, false, false}, member.JobCheck);
        app.pGame.Item.HaveTool[60].Num = 1;
        r.MChara_SetJobRoot(app, member);
        assertArrayEquals(new boolean[] {true, true, true, true, true, false, false, false}, member.JobCheck);
    }
}
