package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void activityStartsAndItsFirstFramesRunSystemInit() {
        GameHost host = GameHost.start();
        host.frames(10);
        assertEquals(Integer.valueOf(101), host.seqs.get(1));
        // SystemInit's main step read the file index and wrote a new save file.
        assertTrue(host.app.System.m_FleData != null);
        assertTrue(GameHost.SAVE.exists());
    }
}
