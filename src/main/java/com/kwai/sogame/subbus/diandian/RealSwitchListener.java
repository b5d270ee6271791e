/*
 * Guards the real-photo filter switch: it can be turned on only when no match profile is loaded or
 * the profile's cover photo is real.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.commonview.switchbutton.OnSwitchChangeListener;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.sogame.subbus.diandian.data.AlbumData;

class RealSwitchListener implements OnSwitchChangeListener {
    final FilterSettingActivity activity;

    RealSwitchListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(SwitchButton switchButton) {
        AlbumData data = DiandianManager.getInstance().getMatchInfo();
        if (data != null && !data.isPhotoCoverReal()) {
            // The silent setter reverts the switch without firing this listener again, then the
            // activity shows its real-photo dialog.
            activity.realSwitchBtn.setCheckedSilently(false);
            activity.showRealPhotoDialog();
        } else {
            switchButton.setCheckedSilently(true);
        }
    }

    @Override
    public void onUnchecked(SwitchButton switchButton) {
        switchButton.setCheckedSilently(false);
    }
}
