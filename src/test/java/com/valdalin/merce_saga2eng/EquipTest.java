package com.valdalin.merce_saga2eng;

import static com.valdalin.merce_saga2eng.BaseStart.SK0;
import static com.valdalin.merce_saga2eng.BaseStart.SK2;
import static com.valdalin.merce_saga2eng.BaseStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The equip screen (410), from the base menu's equip button. */
@RunWith(RobolectricTestRunner.class)
public class EquipTest {
    @Test
    public void putsOnAndTakesOffEachPart() {
        // Items 1..6 (data/csv/c2.csv) are a weapon, shield, head, body, feet and accessory with magic
        // defence (param 11) 1..6.
        GameHost host = BaseStart.atBase(app -> {
            for (int i = 1; i <= 6; i++) {
                app.pGame.Item.HaveEqip[i].Num = 1;
            }
        });
        GAME_DATA g = host.app.pGame;
        CHARA_DATA member = g.Player[0];
        int bare = BaseStart.param(host, 0, 11);
        host.tap(117, 585);                    // equip
        assertTrue(host.runUntil(410, 100));

        for (int part = 0; part < 6; part++) {
            host.tap(158, 118 + 93 * part);    // the part's row
            if (host.app.pSeq.FEqip_Target == 0) {
                tap(host, SK2);                // open its item list
            }
            assertEquals("part " + part, 1, host.app.pSeq.FEqip_Target);
            host.tap(158, 118);                // the list's one item, selected: equip
            assertEquals(0, host.app.pSeq.FEqip_Target);
            assertSame(g.Item.HaveEqip[part + 1], member.pEquip5[part]);
            assertEquals(bare + part + 1, BaseStart.param(host, 0, 11));

            tap(host, SK0);                    // take it off
            assertNull(member.pEquip5[part]);
            assertEquals(bare, BaseStart.param(host, 0, 11));
        }
        assertTrue(host.errors.toString(), host.errors.isEmpty());
    }
}
