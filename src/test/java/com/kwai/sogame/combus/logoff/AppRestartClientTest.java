package com.kwai.sogame.combus.logoff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kwai.chat.components.debug.Preconditions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log-off's last step: the restart data handed over from the main process. */
@RunWith(RobolectricTestRunner.class)
public class AppRestartClientTest {

    /**
     * a debug build (where a failed check throws), in the app's main process: with no bound service the
     * data goes out by the package's broadcast
     */
    @Test
    public void theMainProcessHandsTheRestartDataOverInADebugBuild() {
        boolean debug = Preconditions.isDebug();
        Preconditions.setDebug(true);
        try {
            AppRestartClient.getInstance().setRestartData("RESTART_LAUNCH");
        } finally {
            Preconditions.setDebug(debug);
        }
        boolean sent = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= AppRestartServerBinder.ACTION_SET_APP_RESTART_DATA.equals(i.getAction())
                    && "RESTART_LAUNCH".equals(i.getStringExtra(AppRestartServerBinder.EXTRA_DATA));
        }
        assertTrue(sent);
    }
}
