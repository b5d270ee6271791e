/*
 * Stores three user toggles as strings in KeyValueQueries under types 8, 9 and 29. Sound and
 * vibration count as on unless the exact off string is stored, so an unset or unknown value means
 * on. Sync counts as on only when ALLOW_SYNC is stored, so unset means off.
 */
package app.core;

import android.text.TextUtils;

public class SoundSettings {

    public static final String SOUND_SETTING_KEY = "settingSound";
    public static final String VIBRATE_SETTING_KEY = "settingVibrate";
    public static final String KS_SYNC_SETTING_KEY = "settingKsSync";

    public static final String ALLOW_SOUND = "allowSound";
    public static final String NO_SOUND = "noSound";
    public static final String ALLOW_VIBRATE = "allowVibrate";
    public static final String NO_VIBRATE = "noVibrate";
    public static final String ALLOW_SYNC = "allowSync";
    public static final String NO_SYNC = "noSync";


    /**
     * Stores the raw string, and any value other than NO_SOUND later reads as enabled; returns
     * true when save reports a positive result.
     */
    public static boolean saveSoundSetting(String value) {
        return KeyValueQueries.save(new KvtItem(SOUND_SETTING_KEY, value, 8)) > 0;
    }

    public static boolean isSoundEnabled() {
        String value = KeyValueQueries.getValueByKey(8, SOUND_SETTING_KEY);
        return TextUtils.isEmpty(value) || !NO_SOUND.equals(value);
    }


    public static boolean saveVibrateSetting(String value) {
        return KeyValueQueries.save(new KvtItem(VIBRATE_SETTING_KEY, value, 9)) > 0;
    }

    public static boolean isVibrateEnabled() {
        String value = KeyValueQueries.getValueByKey(9, VIBRATE_SETTING_KEY);
        return TextUtils.isEmpty(value) || !NO_VIBRATE.equals(value);
    }


    /**
     * Takes a boolean, so only ALLOW_SYNC or NO_SYNC is ever written.
     */
    public static boolean saveKsSyncSetting(boolean value) {
        return KeyValueQueries.save(new KvtItem(KS_SYNC_SETTING_KEY, (value ? ALLOW_SYNC : NO_SYNC), 29)) > 0;
    }

    public static boolean isKsSyncEnabled() {
        String value = KeyValueQueries.getValueByKey(29, KS_SYNC_SETTING_KEY);
        return !TextUtils.isEmpty(value) && ALLOW_SYNC.equals(value);
    }

}
