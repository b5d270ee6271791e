package com.kwai.sogame.subbus.diandian;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterSettingSwitchTest {

    /** diandian "Who I see": a user with a real photo turns "Only show people with a real photo" on, then off again: it is off, as Save reads it */
    @Test
    public void theRealPhotoSwitchTurnsOffAgain() {
        DiandianManager.getInstance().setFilterSettings(DianDianAlbumData.fromJson(
                "{\"user\":7,\"profile\":\"{\\\"userId\\\":7}\",\"isPhotoCoverReal\":true}"));

        FilterSettingActivity activity = Robolectric.buildActivity(FilterSettingActivity.class).setup().get();
        activity.realSwitchButton.performClick();
        assertTrue(activity.realSwitchButton.isChecked());
        activity.realSwitchButton.performClick();
        assertFalse(activity.realSwitchButton.isChecked());
    }
}
