/*
 * Handles drags on the age range seek bar of a FilterSettingActivity. It copies the chosen bounds
 * into the activity's minAge and maxAge fields and rebuilds the age label from the age_range
 * string resource.
 */
package com.kwai.sogame.subbus.diandian;

import android.text.Html;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.diandian.ui.seekbar.OnRangeChangedListener;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeSeekBar;

class AgeRangeListener implements OnRangeChangedListener {
    final FilterSettingActivity activity;

    AgeRangeListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Only user drags are applied, so setting the bar from code does not overwrite the stored
        // ages.
        if (isFromUser) {
            activity.minAge = (int) leftValue;
            activity.maxAge = (int) rightValue;
            Object maxAgeObj;
            // At or above rangeMaxAge the upper label is capped. It shows "+" appended unless
            // filterData reports isUpperLimit, so with rangeMaxAge 40 a drag to 40 shows "40+".
            if (activity.maxAge >= activity.rangeMaxAge) {
                if (activity.filterData != null && activity.filterData.isUpperLimit()) {
                    maxAgeObj = activity.rangeMaxAge;
                } else {
                    maxAgeObj = activity.rangeMaxAge + "+";
                }
            } else {
                maxAgeObj = activity.maxAge;
            }
            String maxAge = String.valueOf(maxAgeObj);
            String age = String.valueOf(activity.minAge);
            String str = activity.getResources().getString(R.string.age_range, age, maxAge);
            // The formatted resource text is parsed as HTML before display.
            activity.ageRangeText.setText(Html.fromHtml(str));
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }
}
