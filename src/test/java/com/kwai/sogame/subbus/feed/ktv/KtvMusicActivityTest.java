package com.kwai.sogame.subbus.feed.ktv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.sogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KtvMusicActivityTest {

    /** ktv: the hot tab asks for its songs as it opens and, with no link to answer, says the request failed */
    @Test
    public void theHotTabAsksForItsSongsAsItOpens() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        KtvMusicActivity activity = Robolectric.buildActivity(KtvMusicActivity.class).setup().get();
        String failed = activity.getString(R.string.request_failed);
        boolean shown = false;
        for (int i = 0; i < 150 && !shown; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = hasText(activity.findViewById(R.id.view_pager), failed);
        }
        assertTrue(shown);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
