/*
 * Reacts to taps on the real-photo switch. Turning it on is refused when filter settings exist but
 * isPhotoCoverReal is false; the switch is reset and an upload-photo dialog is shown. Otherwise
 * the switch is checked. Turning it off always unchecks it.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

class ShowCardSwitchListener implements SwitchButton.OnSwitchListener {
    final FilterSettingActivity activity;

    ShowCardSwitchListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckClick(SwitchButton view) {
        DianDianAlbumData filterSettings = DiandianManager.getInstance().getFilterSettings();
        if (filterSettings != null && !filterSettings.isPhotoCoverReal()) {
            activity.realSwitchButton.setChecked(false);
            activity.showUploadPhotoDialog();
        } else {
            view.setChecked(true);
        }
    }

    @Override
    public void onUncheckClick(SwitchButton view) {
        view.setChecked(false);
    }
}
