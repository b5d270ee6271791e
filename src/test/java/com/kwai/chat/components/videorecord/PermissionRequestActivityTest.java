package com.kwai.chat.components.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asking the recorder for screen-capture consent opens this screen, which asks the system; the
 * system's no or yes reaches the recorder's listener and the screen closes; after a yes, a later ask
 * is answered at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestActivityTest {

    @Test
    public void consentAnswerReachesTheListenerAndOnlyAYesIsKept() {
        final List<Boolean> states = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PermissionRequestActivity refused = ask(host, states, Activity.RESULT_CANCELED);
        assertTrue(refused.isFinishing());
        PermissionRequestActivity granted = ask(host, states, Activity.RESULT_OK);
        assertTrue(granted.isFinishing());
        assertEquals("[false, true]", states.toString());

        VideoRecorder.getInstance().requestPermission(host, states::add);
        assertEquals("[false, true, true]", states.toString());
    }

    private static PermissionRequestActivity ask(Activity host, List<Boolean> states, int answer) {
        VideoRecorder.getInstance().requestPermission(host, states::add);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, started).create().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(1000, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, answer, new Intent());
        return activity;
    }
}
