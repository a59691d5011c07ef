package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the battle jobs rest on (hit and damage, experience and levels, the end conditions of CSV 8), on stage 1's
 * units as they stand at the unit placement (504).
 */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
    @Test
    public void hitDamageExperienceLevelAndEndConditionRules() {
        StagePlay play = StagePlay.toDeploy();
        MainRenderer r = play.host.renderer;
        MAIN_STRUCT app = play.app;
        CHARA_DATA dana = play.dana(), alan = play.alan(), cid = play.cid(), bandit = play.bandit(), wolf = play.wolf();

        // Hit: equal aim and evasion hit for sure; a player unit under 25% HP is harder to hit (25 - 10 = 15), less
        // so from a side (+10, CSV 11 row 1) and not at all from behind (+25, row 3). The Bandit is south of Dana.
        assertEquals(100, r.MBattle_GetHit(app, dana, bandit, null));
        dana.Direct = 0;
        assertEquals(100, r.MBattle_GetHit(app, bandit, dana, null));
        dana.HpNow = 3;
        assertEquals(85, r.MBattle_GetHit(app, bandit, dana, null));
        dana.Direct = 1;
        assertEquals(95, r.MBattle_GetHit(app, bandit, dana, null));
        dana.Direct = 2;
        assertEquals(100, r.MBattle_GetHit(app, bandit, dana, null));
        dana.HpNow = 30;

        // Damage (no random spread): attack 10 against defence 5 gives 10*10/(2*5) = 10, doubled by a resistance
        // of 0; the skill strength scales the attack (50: 5*5/10 = 2, doubled 4). The Bandit (attack 5) hits Dana
        // (defence 4) facing him for 25/8 = 3, doubled 6.
        r.MBattle_DamegeSet(app, dana, bandit, null, 100, -1, false);
        assertEquals(20, app.pSeq.Btl_Damge);
        r.MBattle_DamegeSet(app, dana, bandit, null, 50, -1, false);
        assertEquals(4, app.pSeq.Btl_Damge);
        dana.Direct = 0;
        r.MBattle_DamegeSet(app, bandit, dana, null, 100, -1, false);
        assertEquals(6, app.pSeq.Btl_Damge);
        // From behind the attack gains 25% (CSV 11 row 2): 5*125/100 = 6, 6*6/8 = 4, doubled 8.
        dana.Direct = 2;
        r.MBattle_DamegeSet(app, bandit, dana, null, 100, -1, false);
        assertEquals(8, app.pSeq.Btl_Damge);
        // Flame deals its fixed 15 and always hits, whoever casts it on whom.
        CHARA_SKILL flame = r.MJob_GetSkillData(app, alan, 3);
        r.MBattle_DamegeSet(app, alan, wolf, flame, 100, -1, false);
        assertEquals(15, app.pSeq.Btl_Damge);
        assertEquals(100, app.pSeq.Btl_Hit);

        // EXP by the level gap (enemy Lv 5 against Lv 1: gap 4 or more); a defeated foe gives more; enemies and
        // level-99 units get none.
        assertEquals(30, r.MBattle_GetExp(app, dana, bandit, 14));
        assertEquals(70, r.MBattle_GetExp(app, dana, bandit, 0));
        bandit.Lv = 2;
        assertEquals(15, r.MBattle_GetExp(app, dana, bandit, 14));
        bandit.Lv = 1;
        assertEquals(10, r.MBattle_GetExp(app, dana, bandit, 14));
        assertEquals(0, r.MBattle_GetExp(app, bandit, dana, 30));
        bandit.Lv = 5;
        dana.Lv = 99;
        assertEquals(0, r.MBattle_GetExp(app, dana, bandit, 0));
        dana.Lv = 1;

        // Levels: every 100 EXP is a level; from the second level in one go the rest shrinks to 3/4.
        r.MChara_AddExp(app, cid, 250, true);
        assertEquals(3, cid.Lv);
        assertEquals(37, cid.Exp);
        assertTrue(r.MChara_GetParam(app, cid, 0) > 30);

        // Row 0 of CSV 8: won when every enemy is down (win1 = 2); lost at the start of turn 3 (lose1 = 3, no 2)
        // or when every unit is down (lose2 = 2).
        assertFalse(r.MBattle_EndCheck(app));

        bandit.BattleFlag = 3;
        assertFalse(r.MBattle_EndCheck(app));
        wolf.BattleFlag = 3;
        assertTrue(r.MBattle_EndCheck(app));
        assertEquals(521, app.SeqNew);

        dana.BattleFlag = 3;
        assertTrue(r.MBattle_EndCheck(app));
        assertEquals("a win is checked before a loss", 521, app.SeqNew);
        bandit.BattleFlag = 2;
        assertTrue(r.MBattle_EndCheck(app));
        assertEquals(522, app.SeqNew);
        dana.BattleFlag = 2;

        // The turn limit counts only as the player's phase begins (505, phase 0), from Turn 1 (the third turn).
        app.pGame.Phase = 0;
        app.pGame.Turn = 5;
        app.SeqNew = 0;
        assertFalse("not outside 505", r.MBattle_EndCheck(app));
        int seq = app.SeqNow;
        app.SeqNow = 505;
        app.pGame.Turn = 0;
        assertFalse(r.MBattle_EndCheck(app));
        app.pGame.Turn = 1;
        assertTrue(r.MBattle_EndCheck(app));
        assertEquals(522, app.SeqNew);
        app.pGame.Phase = 1;
        app.SeqNew = 0;
        assertFalse("not in the enemies' phase", r.MBattle_EndCheck(app));
        app.SeqNow = seq;
    }
}
