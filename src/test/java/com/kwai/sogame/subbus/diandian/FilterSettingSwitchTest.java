package com.kwai.sogame.subbus.diandian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeSeekBar;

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

    /** diandian "Who I see": the user drags the upper age down onto the lower one at the start, then drags it up again: it follows */
    @Test
    public void theUpperAgeMovesAgainAfterMeetingTheLowerOne() {
        FilterSettingActivity activity = Robolectric.buildActivity(FilterSettingActivity.class).setup().get();
        RangeSeekBar ageBar = activity.findViewById(R.id.age_seek_bar);
        ageBar.setRange(18, 40);
        ageBar.setRangeValues(18, 40);
        ageBar.layout(0, 0, 600, 40);
        drag(ageBar, 590, 0);
        assertEquals(18, activity.maxAge);
        drag(ageBar, 300, 590);
        assertEquals(18, activity.minAge);
        assertEquals(40, activity.maxAge);
    }

    private static void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 20, 0));
    }
}
