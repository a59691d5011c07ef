/*
 * Runs the game under Robolectric to check that a pause and resume keep the game going, and that
 * finish() asks before closing. Both tests start from the title screen that
 * PurchaseJobsTest.atTitle reaches. The first pauses, checks that the music player is released and
 * each loaded image is flagged for reloading, then resumes and runs frames until the reload ends.
 * The second opens the close dialog, answers No, and checks that the title still takes taps.
 */
package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Pause and resume, and the close confirmation of finish(). */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    @Test
    public void pauseStopsSoundAndResumeReloadsTheImages() {
        GameHost host = PurchaseJobsTest.atTitle();
        RlibMain system = host.app.System;
        // The count must be above zero, or the per-image checks below would pass with nothing to
        // check.
        int images = 0;
        for (int i = 0; i < system.ImgDataMax; i++) {
            images += system.ImgUseFlag[i] != 0 ? 1 : 0;
        }
        assertTrue(images > 0);

        host.controller.pause();
        assertNull(system.pBGM);
        assertEquals(1, host.app.ResumeFlag);
        for (int i = 0; i < system.ImgDataMax; i++) {
            if (system.ImgUseFlag[i] != 0) {
                // The image's texture was deleted and marked to be reloaded from its file id.
                assertTrue("image " + i + " marked", system.ImgData[i].ResumeFlag);
            }
        }

        host.controller.resume();
        // Images reload over several frames; the 200-frame cap keeps the loop from running forever
        // if ResumeFlag never clears.
        for (int i = 0; i < 200 && host.app.ResumeFlag != 0; i++) {
            host.frame();
        }
        assertEquals(0, host.app.ResumeFlag);
        for (int i = 0; i < system.ImgDataMax; i++) {
            if (system.ImgUseFlag[i] != 0) {
                assertFalse("image " + i + " reloaded", system.ImgData[i].ResumeFlag);
            }
        }
        // One more frame runs after the reload before the music's number and player state are
        // read.
        host.frame();
        assertEquals(7, system.BGMSoundPlayNo);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(system.pBGM).getState());
        // The game goes on where it was: the title menu takes the full-game item's tap.
        assertEquals(303, host.app.SeqNow);
        host.tap(304, 790);
        assertEquals(809, host.app.SeqNow);
    }

    @Test
    public void finishAsksToCloseAndNoKeepsTheGameRunning() {
        GameHost host = PurchaseJobsTest.atTitle();
        host.activity.finish();
        AlertDialog close = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(close.isShowing());
        assertEquals("Close confirmation", shadowOf(close).getTitle().toString());
        assertEquals("Are you sure you want to close?", shadowOf(close).getMessage().toString());
        assertEquals("Yes", close.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", close.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(close).isCancelable());

        // After No, a frame runs so the dismissal takes effect; the tap then shows the title menu
        // still answers (303 to 809).
        close.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.frame();
        assertFalse(close.isShowing());
        assertFalse(host.activity.isFinishing());
        host.tap(304, 790);
        assertEquals(809, host.app.SeqNow);
    }
}
