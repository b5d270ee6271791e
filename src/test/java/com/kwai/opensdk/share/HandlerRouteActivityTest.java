package com.kwai.opensdk.share;

import static org.junit.Assert.assertEquals;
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

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The Kwai app's answer to a share comes back to this screen: an error reaches the listener that
 * waits under the request id and ends the screen cancelled; a success ends it with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandlerRouteActivityTest {

    @Test
    public void answerReachesTheWaitingListenerAndSetsTheResult() {
        final List<String> errors = new ArrayList<>();
        IShareListener listener = new IShareListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                errors.add(errorCode + ":" + errorMessage);
            }
        };
        ShareListenerRegistry.putListener("r1", new SoftReference<>(listener));
        Intent failed = new Intent().putExtra(ShareUtils.EXTRA_REQUEST_ID, "r1")
                .putExtra(ShareUtils.EXTRA_ERROR_CODE, 1003).putExtra(ShareUtils.EXTRA_ERROR_MSG, "cancelled");

        HandlerRouteActivity activity = Robolectric.buildActivity(HandlerRouteActivity.class, failed).create().get();

        assertEquals(1, errors.size());
        assertEquals("1003:cancelled", errors.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        Intent ok = new Intent().putExtra(ShareUtils.EXTRA_REQUEST_ID, "r2");
        HandlerRouteActivity done = Robolectric.buildActivity(HandlerRouteActivity.class, ok).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
        assertEquals(1, errors.size());
    }
}
