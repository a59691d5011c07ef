package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The battle's system menu (520): the unit list, the suspend-save (slot 26), end turn. */
@RunWith(RobolectricTestRunner.class)
public class BattleMenuTest {
    // The menu's bottom row: (105*i, 855, 105, 105).
    static final int[] UNITS = {157, 907}, SUSPEND = {262, 907}, END_TURN = {577, 907};

    @Test
    public void theUnitListFindsAUnitTheSuspendSaveWritesSlot26AndEndTurnHandsOver() throws IOException {
        StagePlay play = StagePlay.toPlayerTurn();
        MAIN_STRUCT app = play.app;

        // The unit list: its second row is Alan; picking him puts the map cursor on him.
        play.tap(StagePlay.SK0);
        play.until(520);
        play.tap(UNITS);
        play.waitFor("the unit list", () -> app.pSeq.BSMenu_Type == 2, 30);
        play.host.tap(136, 388 + 93);
        play.host.tap(136, 388 + 93);
        play.until(506);
        assertEquals(2, app.pGame.CslPosX);
        assertEquals(2, app.pGame.CslPosY);

        // The suspend-save: Yes writes the battle into slot 26 of the save file.
        play.tap(StagePlay.SK0);
        play.until(520);
        play.tap(SUSPEND);
        play.waitFor("the question", () -> app.pSeq.BSMenu_Type == 1, 30);
        play.host.tap(431, 555);
        play.until(506);
        int[] head = slotHead(26);
        assertTrue(head[0] != 0);
        assertEquals(1, head[3]);
        assertEquals(app.pGame.Save.SlotHead[26].Save, head[0]);

        // End turn: the enemies' phase (505, then 507 for the first enemy).
        play.tap(StagePlay.SK0);
        play.until(520);
        play.tap(END_TURN);
        play.until(505);
        assertEquals(1, app.pGame.Phase);
        play.waitFor("the first enemy's turn (507)", () -> play.host.seqs.contains(507), 200);
    }

    /** The first ints of slot head n, as the save file's layout puts them: Save, ClearNum, ClearNow, StageNow, .. */
    static int[] slotHead(int n) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(GameHost.SAVE))) {
            in.skipBytes((28 + 24 * n) * 4);
            int[] v = new int[6];
            for (int i = 0; i < v.length; i++) {
                v[i] = Integer.reverseBytes(in.readInt());
            }
            return v;
        }
    }
}
