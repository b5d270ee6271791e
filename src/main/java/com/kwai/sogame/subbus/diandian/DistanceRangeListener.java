/*
 * Handles user drags on the distance seek bar. It stores the left thumb value, truncated to int,
 * as the activity's maxDistance and rebuilds the distance label from the distance_volume resource.
 */
package com.kwai.sogame.subbus.diandian;

import android.text.Html;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.diandian.ui.seekbar.OnRangeChangedListener;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeSeekBar;

class DistanceRangeListener implements OnRangeChangedListener {
    final FilterSettingActivity activity;

    DistanceRangeListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        if (isFromUser) {
            activity.maxDistance = (int) leftValue;
            String maxDistance;
            // The label is clamped to "1" at or below 1 and shows the truncated value below the
            // bar's max. At the max it shows the max with "+" appended. For example, 5.7 shows "5"
            // and stores 5.
            if (leftValue <= 1) {
                maxDistance = "1";
            } else if (leftValue < activity.distanceSeekBar.getMaxValue()) {
                maxDistance = String.valueOf((int) leftValue);
            } else {
                maxDistance = String.valueOf((int) activity.distanceSeekBar.getMaxValue() + "+");
            }
            String str = activity.getResources().getString(R.string.distance_volume, maxDistance);
            activity.distanceText.setText(Html.fromHtml(str));
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }
}
