package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import opengles.DeviceGL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a phone, under Robolectric: builds MerceSaga2EngActivity as Robolectric builds activities,
 * gives its renderer a 640x960 surface through the GL stand-in, runs onDrawFrame once a frame with the main
 * looper advanced so the activity's own DrawHandler ticks, gives MediaPlayer media info for the assets, and
 * taps through the activity. It records each screen change (SeqNow) and each exception a frame printed.
 */
class GameHost {
    static final int WIDTH = 640;
    static final int HEIGHT = 960;

    final ActivityController<MerceSaga2EngActivity> controller;
    final MerceSaga2EngActivity activity;
    final MainRenderer renderer;
    final MAIN_STRUCT app;
    final GL10 gl = DeviceGL.create();
    final List<Integer> seqs = new ArrayList<>();
    final List<String> errors = new ArrayList<>();
    boolean echo;

    /** The save file: the game writes it under /data/data, which on this host is the machine's own. */
    static final File SAVE = new File("/data/data/com.valdalin.merce_saga2eng/Merce2Save.txt");

    GameHost(boolean echo) {
        this.echo = echo;
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MerceSaga2EngActivity.class).setup();
        activity = controller.get();
        renderer = activity.m_Renderer;
        app = activity.m_MainStruct;
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
        renderer.onDrawFrame(gl);
        frame();
    }

    /** A start on a phone with no save file. */
    static GameHost start() {
        SAVE.delete();
        return new GameHost(false);
    }

    /** One frame: the renderer draws it, then the main looper runs for the frame's time (SetFpsTime). */
    void frame() {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            renderer.onDrawFrame(gl);
        } finally {
            System.setErr(err);
        }
        if (printed.size() > 0) {
            errors.add(printed.toString());
            if (echo) {
                err.print(printed);
            }
        }
        int seq = app.SeqNow;
        if (seqs.isEmpty() || seqs.get(seqs.size() - 1) != seq) {
            seqs.add(seq);
            if (echo) {
                System.out.println("seq " + seq);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(app.SetFpsTime));
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Frames for at least ms of game time. */
    void waitMs(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        do {
            frame();
        } while (SystemClock.uptimeMillis() < end);
    }

    /** Runs frames until SeqNow is seq and no screen change is pending; false if that takes over maxFrames. */
    boolean runUntil(int seq, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (app.SeqNow == seq && app.SeqNew == 0) {
                return true;
            }
            frame();
        }
        return app.SeqNow == seq && app.SeqNew == 0;
    }

    /**
     * Runs a start to the title (303). The logos (301) wait two seconds each on the wall clock (rlSys_GetTime),
     * which the host's frames may run through in less; a tap skips them, as a player may.
     */
    void toTitle() {
        for (int i = 0; i < 1500 && !(app.SeqNow == 303 && app.SeqNew == 0); i++) {
            if (app.SeqNow == 301 && app.SeqNew == 0) {
                tap(320, 480);
            } else {
                frame();
            }
        }
        assertTrue("title " + seqs, app.SeqNow == 303 && app.SeqNew == 0);
    }

    /** A tap at (x, y) in 640x960 game coordinates: a down and an up on separate frames. */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
        frame();
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }
}
