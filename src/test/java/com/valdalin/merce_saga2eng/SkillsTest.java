package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.BaseStart.SK0;
import static com.valdalin.merce_saga2eng.BaseStart.SK1;
import static com.valdalin.merce_saga2eng.BaseStart.SK2;
import static com.valdalin.merce_saga2eng.BaseStart.YES;
import static com.valdalin.merce_saga2eng.BaseStart.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The skill screen (411) and the skill order screen (414), from the base menu. Member 0's first class has
 * skills 1 and 2 in its first two rows (data/csv/c0.csv), action skills of 3 levels whose levels cost 10, 20
 * and 40 SP (table 5 row 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SkillsTest {
    static void levelUp(GameHost host, int row) {
        host.tap(549, 234 + 93 * row);
    }

    @Test
    public void learnsAndRaisesSkillsWithSpOrdersThemAndResets() {
        GameHost host = BaseStart.atBase(app -> app.pGame.Player[0].SpNow = 80);
        GAME_DATA g = host.app.pGame;
        CHARA_DATA member = g.Player[0];
        host.tap(321, 585);                    // skill
        assertTrue(host.runUntil(411, 100));
        assertEquals(1, member.Skill[0].SkillID);
        assertEquals(2, member.Skill[1].SkillID);

        // Skill 1: learned (10 SP), raised twice (20, 40); a fourth tap finds it at its top level.
        for (int i = 0; i < 4; i++) {
            levelUp(host, 0);
        }
        assertEquals(2, member.Skill[0].SLv);
        assertEquals(10, member.SpNow);
        // Skill 2: learned with the last 10 SP; raising it (20) is refused.
        levelUp(host, 1);
        levelUp(host, 1);
        assertEquals(0, member.Skill[1].SLv);
        assertEquals(0, member.SpNow);
        assertEquals(80, member.SpUse);

        // The order screen lists the learned action skills (Skill slots; both new ones among them): pick the
        // first, move it down, confirm, back.
        tap(host, SK0);
        assertTrue(host.runUntil(414, 100));
        int n = member.BtlActSortSkillNum;
        int[] order = Arrays.copyOf(member.BtlActSkill, n);
        assertTrue(Arrays.toString(order), n >= 2 && Arrays.stream(order).filter(s -> s == 0 || s == 1).count() == 2);
        host.tap(292, 142);                    // the selected row: pick it
        assertTrue(host.app.pSeq.FSkllSort_ButtonMode);
        host.tap(574, 623);                    // down
        tap(host, SK2);
        tap(host, SK1);
        assertTrue(host.runUntil(411, 100));
        int[] moved = order.clone();
        moved[0] = order[1];
        moved[1] = order[0];
        assertEquals(n, member.BtlActSortSkillNum);
        assertArrayEquals(moved, Arrays.copyOf(member.BtlActSortSkill, n));

        // Reset with the reset stone (tool 92, one from the new game): SP back, skills unlearned.
        tap(host, SK2);
        tap(host, YES);
        assertEquals(0, g.Item.HaveTool[92].Num);
        assertEquals(80, member.SpNow);
        assertEquals(0, member.SpUse);
        assertEquals(-1, member.Skill[0].SLv);
        assertEquals(-1, member.Skill[1].SLv);
        assertEquals(n - 2, member.BtlActSortSkillNum);   // only the class's starting skills stay
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
