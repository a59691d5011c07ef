package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * BGM through MediaPlayer from the assets' file descriptors, looping; SE through
 * SoundPool; the options turn them off; the volume keys make the game apply the ringer setting again.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundJobsTest {
    @Before
    public void nameFileDescriptorsByTheirOffset() {
        // A media player's data source reads as the offset of the asset in the APK, which names the asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    @After
    public void resetDataSources() {
        DataSource.reset();
    }

    @Test
    public void bgmPlaysFromTheAssetsAndLoops() {
        GameHost base = PurchaseJobsTest.titleWithSave();
        assertPlaying(base, 7, "bgm7.wav");
        // Media info gives every sound 1 s. The player doesn't loop by itself: the game's completion listener
        // starts it again from the top.
        assertFalse(base.app.System.pBGM.isLooping());
        base.waitMs(1500);
        assertPlaying(base, 7, "bgm7.wav");

        PurchaseJobsTest.continueSlot(base, 0);
        assertPlaying(base, 6, "bgm6.wav");
        base.tap(PurchaseJobsTest.STORY_BATTLE[0], PurchaseJobsTest.STORY_BATTLE[1]);
        base.tap(431, 541);                       // Yes: the next story battle
        assertTrue(base.runUntil(502, 100));
        // The battle's start (502) plays the stage's BGM: CSV 8's bgm column (music + 1) is the BGM number.
        assertEquals(2, base.app.pGame.StageNow);
        int bgm = base.renderer.MCsv_GetData(base.app, 8, base.app.pGame.StageNow - 1, 12);
        assertTrue(bgm > 0);
        assertPlaying(base, bgm, "bgm" + bgm + ".wav");
    }

    @Test
    public void optionsTurnSoundOffAndVolumeKeysApplyTheRingerAgain() {
        GameHost host = PurchaseJobsTest.atTitle();
        RlibMain system = host.app.System;
        // SE are loaded into the SoundPool at the start; tapping an option plays SE 17.
        assertNotEquals(-1, system.SESoundID[17]);
        host.tap(325, 700);                       // System: highlight, then decide
        host.tap(325, 700);
        assertTrue(host.runUntil(805, 100));
        host.tap(313, 142);                       // Options
        host.tap(313, 142);
        assertTrue(host.runUntil(801, 100));
        MediaPlayer bgm = system.pBGM;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(bgm).getState());

        int played = sePlayed(host).size();
        host.tap(369, 142);                       // BGM off
        assertEquals(0, host.app.pGame.Save.Config.BgmFlag);
        assertNull(system.pBGM);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(bgm).getState());
        assertEquals(played + 1, sePlayed(host).size());

        host.tap(369, 262);                       // SE off: its own confirm sound is already muted
        assertEquals(0, host.app.pGame.Save.Config.SeFlag);
        assertEquals(played + 1, sePlayed(host).size());
        host.tap(369, 262);                       // SE on
        assertEquals(played + 2, sePlayed(host).size());

        host.tap(369, 142);                       // BGM on: the title's BGM starts again
        assertPlaying(host, 7, "bgm7.wav");

        // A volume key sets SoundCheck; the next frame applies the ringer mode (RingerCheck is on) again.
        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(1, host.app.pGame.Save.Config.RingerCheck);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, host.app.SoundCheck);
        host.frame();
        assertEquals(0, host.app.SoundCheck);
        assertNull(system.pBGM);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        host.frame();
        assertPlaying(host, 7, "bgm7.wav");
    }

    /** BGM number no plays, started, from asset's file descriptor. */
    static void assertPlaying(GameHost host, int no, String asset) {
        RlibMain system = host.app.System;
        assertEquals(no, system.BGMSoundPlayNo);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(system.pBGM).getState());
        try (AssetFileDescriptor fd = host.activity.getAssets().openFd(asset)) {
            assertEquals(DataSource.toDataSource("asset@" + fd.getStartOffset()), shadowOf(system.pBGM).getDataSource());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the SoundPool played (Robolectric records each play). */
    static List<?> sePlayed(GameHost host) {
        return ReflectionHelpers.getField(shadowOf(host.app.System.SESound), "playedSounds");
    }
}
