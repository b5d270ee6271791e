package com.kwai.sogame.combus.setting.config;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.appbiz.data.AppBizRecord;

/**
 * Sound and vibrate switches, stored as app biz data of type 8 (sound) and 9 (vibrate).
 */
public class SettingSwitch {
    /**
     * Any string is stored. On read, only the exact value "noSound" turns sound off. Returns true
     * only when save reports a positive result.
     */
    public static boolean setSound(String newSound) {
        return AppBizDataManager.save(new AppBizRecord("settingSound", newSound, 8));
    }

    // on unless explicitly stored as "noSound"
    public static boolean isSoundOn() {
        String sound = AppBizDataManager.getValue(8, "settingSound");
        // A null or empty value counts as on, so sound stays on until it is explicitly switched
        // off.
        return TextUtils.isEmpty(sound) || !"noSound".equals(sound);
    }

    /**
     * Any string is stored. On read, only the exact value "noVibrate" turns vibration off.
     */
    public static boolean setVibrate(String newVibrate) {
        return AppBizDataManager.save(new AppBizRecord("settingVibrate", newVibrate, 9));
    }

    // on unless explicitly stored as "noVibrate"
    public static boolean isVibrateOn() {
        String vibrate = AppBizDataManager.getValue(9, "settingVibrate");
        return TextUtils.isEmpty(vibrate) || !"noVibrate".equals(vibrate);
    }
}
