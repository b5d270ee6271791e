package com.kwai.sogame.subbus.multigame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Server;

/** The app's user of a room game test: signed in on the stand-in server through the login screen's presenter, its link connected. */
public final class RoomGameSignIn {
    private RoomGameSignIn() {
    }

    public static void signIn(Server server, String phone) throws Exception {
        com.kwai.sogame.StandInServerSetup.signIn(server, phone);
        // the user allows the microphone that the room's voice asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    }

    /** Waits with the main looper running (real time) until the condition holds, at most the seconds given. */
    public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
