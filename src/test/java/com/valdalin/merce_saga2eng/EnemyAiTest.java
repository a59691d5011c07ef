package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The enemy AI's target choice and its A* route, on stage 1 as the player's first turn begins. */
@RunWith(RobolectricTestRunner.class)
public class EnemyAiTest {
    @Test
    public void theAiAimsAtWhatItCanDefeatOrHitMostAndRoutesAroundTheBlock() {
        StagePlay play = StagePlay.toPlayerTurn();
        MainRenderer r = play.host.renderer;
        MAIN_STRUCT app = play.app;
        CHARA_DATA bandit = play.bandit(), wolf = play.wolf(), alan = play.alan();
        CHARA_DATA[] units = {play.dana(), alan, play.cid()};

        // A blow that defeats: none while every unit has 30 HP (the Bandit deals 6); Alan at 5 HP is the target,
        // struck from a cell next to him.
        AI_POINT_DATA plan = new AI_POINT_DATA();
        assertEquals(0, plan(r, app, bandit, () -> r.MAi_GetAtkDedChara(app, plan)));
        alan.HpNow = 5;
        assertEquals(1, plan(r, app, bandit, () -> r.MAi_GetAtkDedChara(app, plan)));
        assertEquals(1, plan.Func2);
        assertEquals(alan.PosX, plan.Func2x);
        assertEquals(alan.PosY, plan.Func2y);
        assertEquals(1, Math.abs(plan.Func1x - alan.PosX) + Math.abs(plan.Func1y - alan.PosY));
        alan.HpNow = 30;

        // Flame: the Wolf aims where its burn catches the most units; (2,1) borders all three.
        wolf.MpNow = 5;
        AI_POINT_DATA cast = new AI_POINT_DATA();
        assertEquals(1, plan(r, app, wolf, () -> r.MAi_UseSkillTarget(app, cast, 3, false)));
        assertEquals(2, cast.Func2);
        for (CHARA_DATA unit : units) {
            assertTrue("Flame at " + cast.Func2x + "," + cast.Func2y + " misses a unit",
                    Math.abs(cast.Func2x - unit.PosX) + Math.abs(cast.Func2y - unit.PosY) <= 1);
        }

        // A*: the Bandit (jump 1) can't climb the block on (3..4, 3..4), so its way from (1,4) to (5,4) goes round it,
        // through its own side's Wolf on (2,4): 6 steps, each to a neighbouring cell.
        r.MBattleMove_SetRange(app, bandit, bandit.PosX, bandit.PosY, 8);
        r.MAstar_Search(app, bandit, 1, 4, 5, 4);
        List<int[]> path = route(r, app);
        assertEquals(6, path.size());
        int[] at = {1, 4};
        for (int[] step : path) {
            assertEquals(1, Math.abs(step[0] - at[0]) + Math.abs(step[1] - at[1]));
            assertTrue("the route climbs the block at " + step[0] + "," + step[1],
                    step[0] < 3 || step[0] > 4 || step[1] < 3 || step[1] > 4);
            at = step;
        }
        assertEquals(5, at[0]);
        assertEquals(4, at[1]);
        // No route ends on a cell another side's unit stands on (list 1 is left empty, as 517 clears it first).
        r.rlLst_AllDelList(app.System, 1);
        r.MAstar_Search(app, bandit, 1, 4, alan.PosX, alan.PosY);
        assertEquals(0, route(r, app).size());
    }

    /** Runs one AI search for the enemy as 507 and 516 set it up, resuming it while it runs out of time (2). */
    static int plan(MainRenderer r, MAIN_STRUCT app, CHARA_DATA enemy, IntSupplier search) {
        app.pSeq.BMEnemy_pChara = enemy;
        r._BattleEnemyAi_Init(app);
        r.Map_ParamReset(app, 0);
        r.MBattleMove_SetRange(app, enemy, enemy.PosX, enemy.PosY, -1);
        r._SeqBattleEnemyAi_InitTmpData(app);
        int result;
        do {
            result = search.getAsInt();
        } while (result == 2);
        return result;
    }

    /** The route A* left in list 1, from the first step to the target. */
    static List<int[]> route(MainRenderer r, MAIN_STRUCT app) {
        List<int[]> path = new ArrayList<>();
        int n = r.rlLst_GetListNum(app.System, 1);
        for (int i = n - 1; i >= 0; i--) {
            int id = r.rlLst_GetListID(app.System, 1, i);
            path.add(new int[] {app.pGame.ListAstarPos[id][0], app.pGame.ListAstarPos[id][1]});
        }
        return path;
    }
}
