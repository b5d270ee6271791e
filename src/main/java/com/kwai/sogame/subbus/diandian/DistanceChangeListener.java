/*
 * Copies user drags on the distance seek bar into the activity's max distance and updates the
 * distance label; touch start and stop are ignored.
 */
package com.kwai.sogame.subbus.diandian;

import android.text.Html;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeChangeListener;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeSeekBar;

class DistanceChangeListener implements RangeChangeListener {
    final FilterSettingActivity activity;

    DistanceChangeListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTouch(RangeSeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onStopTouch(RangeSeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean fromUser) {
        if(fromUser) {
            // This bar's min thumb value is what gets stored as the maximum distance.
            activity.maxDistance = (int) min;
            // Low values show as "1" and the top end gets "+"; e.g. bar max 100: 0.4 gives "1",
            // 37.8 gives "37", 100 gives "100+".
            String distanceVolume = min <= 1 ? "1" : min < activity.distanceSeekBar.getMaxValue() ? String.valueOf((int) min) : (int) activity.distanceSeekBar.getMaxValue() + "+";
            activity.distanceTv.setText(Html.fromHtml(activity.getResources().getString(R.string.distance_volume, distanceVolume)));
        }
    }
}
