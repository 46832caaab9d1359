package com.galdavan.funny.comedy.video.clip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in once for the test JVM, and waits for its answers. */
final class Backends {
    private static Backend backend;

    static synchronized Backend start() throws Exception {
        if (backend == null) {
            backend = new Backend(new File("stubs/backend/data"));
            backend.start(new File("target/backend/keystore.p12"));
        }
        return backend;
    }

    static synchronized void stop() {
        backend.stop();
        backend = null;
    }

    /** Opens the home screen as the launcher would and waits until its config has filled the grid. */
    static SplashActivity home() throws Exception {
        start();
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gvMoreapps);
        until(() -> grid.getAdapter().getCount() > 0);
        return home;
    }

    /** Runs the main looper until done holds, for 20 seconds at most. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
