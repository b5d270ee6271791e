package com.kwai.sogame.subbus.kssync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.kwai.sogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KsSyncSelectActivityTest {

    /** ks sync: the screen asks for the videos under their command and, with none to pick, offers no sync */
    @Test
    public void withNoVideosTheScreenSaysSoAndOffersNoSync() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        KsSyncSelectActivity activity = Robolectric.buildActivity(KsSyncSelectActivity.class).setup().get();
        // the list request runs off the main thread and ends, with no link, in an empty list: the loading
        // placeholder turns into the "no pictures" text
        TextView tip = activity.findViewById(R.id.tv_tip);
        for (int i = 0; i < 50 && !tip.isShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(tip.isShown());
        assertEquals(activity.getString(R.string.ks_sync_no_pic), tip.getText().toString());
        assertFalse(activity.findViewById(R.id.sync_bt).isEnabled());
    }
}
