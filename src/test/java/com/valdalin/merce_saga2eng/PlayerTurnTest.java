package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's turn (506, 508): move with undo (509), attack with a critical (511), skill list,
 * order and skill (512, 414, 513), a chest (523), equip and back (410); then, on the next turn, item list and item
 * (514, 515).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTurnTest {
    @Test
    public void unitsMoveAttackCastOpenTheChestAndUseAnItem() {
        StagePlay play = StagePlay.toPlayerTurn();
        MAIN_STRUCT app = play.app;
        CHARA_DATA dana = play.dana(), alan = play.alan(), bandit = play.bandit(), wolf = play.wolf();

        // Dana walks to (1,3); back undoes the walk; she walks again and attacks the Bandit next to her.
        play.select(dana);
        play.moveTo(1, 3);
        assertEquals(3, dana.PosY);
        play.tap(StagePlay.SK1);
        play.until(509);
        assertEquals(1, dana.PosX);
        assertEquals(1, dana.PosY);
        play.walkTo(1, 3);
        play.command(StagePlay.ATTACK, 511);
        assertSame(bandit, play.host.renderer.MBattle_GetCharaMap(app.pSeq.BPAtk_pEnemy));
        // Her blow comes with her voice line (MChara_CheckAtkVoice, 8 % for her: a table entry under 80, drawn after
        // the damage's four spread draws): the random table is read on from the first place that gives it. A
        // voice-line blow is a critical, which kills the Bandit (14 HP) as a plain blow does; at 0 damage it would not.
        while (app.System.pRandTbl[app.System.RndNum + 4] >= 80) {
            app.System.RndNum++;
        }
        play.tap(StagePlay.SK2);
        play.waitFor("her voice line", () -> app.pSeq.Btl_Type == 5, 100);
        play.finish(506);
        assertTrue("damage " + app.pSeq.Btl_Damge, app.pSeq.Btl_Damge >= 14);
        // The blow kills (14 HP); 30 EXP on her 90 makes level 2; money and the Bandit's Ether drop.
        assertEquals(0, bandit.HpNow);
        assertEquals(3, bandit.BattleFlag);
        assertEquals(2, dana.Lv);
        assertEquals(20, dana.Exp);
        assertTrue("money " + app.pGame.MMony, app.pGame.MMony >= 1000 + 5 * 15 + 20);
        assertEquals(2, app.pGame.Item.HaveTool[4].Num);
        assertEquals(0, dana.FuncNum);

        // Alan: equip (410) and back, the skill list (512), its order screen (414) and back, then Flame on the Wolf.
        play.select(alan);
        play.command(StagePlay.EQUIP, 410);
        play.tap(StagePlay.SK1);
        play.until(508);
        play.command(StagePlay.SKILL, 512);
        play.tap(StagePlay.SK0);
        play.until(414);
        play.tap(StagePlay.SK1);
        play.until(512);
        play.pickRow(0);
        play.until(513);
        play.waitFor("the aim", () -> app.pSeq.Btl_Type == 1, 30);
        assertEquals(2, app.pGame.CslPosX);
        assertEquals(4, app.pGame.CslPosY);
        play.tap(StagePlay.SK2);
        play.tap(StagePlay.SK2);
        play.finish(506);
        assertEquals(5 - 3, alan.MpNow);
        assertEquals(30 - 15, wolf.HpNow);
        assertEquals(30, alan.Exp);

        // Cid examines the chest in front of him; his action ends the turn (the enemies' phase follows).
        play.select(play.cid());
        play.command(StagePlay.EXAMINE, 523);
        play.finish(505);
        assertEquals(3, app.pGame.Item.HaveTool[4].Num);
        assertEquals(0, play.host.renderer.Map_GetMapData(app, 3, 2).pObject[0].Enable);

        // Next turn: Alan drinks an Ether from the item list; 5 MP back.
        play.finish(602);
        play.message();
        play.select(alan);
        int mp = alan.MpNow;
        play.command(StagePlay.ITEM, 514);
        play.pickRow(0);
        play.until(515);
        play.cursorTo(alan.PosX, alan.PosY);
        play.tap(StagePlay.SK2);
        play.tap(StagePlay.SK2);
        play.finish(506);
        assertEquals(mp + 5, alan.MpNow);
        assertEquals(2, app.pGame.Item.HaveTool[4].Num);
    }
}
