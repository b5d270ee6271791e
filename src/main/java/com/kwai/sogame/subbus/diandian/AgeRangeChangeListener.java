/*
 * Copies user drags on the age seek bar into the filter activity's min and max age and refreshes
 * the age label; touch start and stop are ignored.
 */
package com.kwai.sogame.subbus.diandian;

import android.text.Html;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeChangeListener;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeSeekBar;

class AgeRangeChangeListener implements RangeChangeListener {
    final FilterSettingActivity activity;

    AgeRangeChangeListener(FilterSettingActivity activity) {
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
        // Only user drags are handled, so range changes made in code leave the stored ages and the
        // label untouched.
        if(fromUser) {
            activity.minAge = (int) min;
            activity.maxAge = (int) max;
            // At or above the upper limit the label shows the limit, with "+" when there is no
            // filter data or it has no upper limit; e.g. limit 40, max 45, no limit gives "40+".
            Object ageTo = activity.maxAge >= activity.ageUpperLimit ? ((activity.filterData == null || !activity.filterData.hasUpperLimit()) ?  activity.ageUpperLimit + "+" : activity.ageUpperLimit) : activity.maxAge;
            String ageRange = activity.getResources().getString(R.string.age_range, String.valueOf(activity.minAge), String.valueOf(ageTo));
            activity.ageRangeTv.setText(Html.fromHtml(ageRange));
        }
    }
}
