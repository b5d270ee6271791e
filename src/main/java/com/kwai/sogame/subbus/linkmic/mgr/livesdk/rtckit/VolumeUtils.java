package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.chat.components.log.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VolumeUtils {


    /**
     * 把 Arya 的音量转为通用音量，保留两位小数
     */
    public static float convertAryaVolume(int volume) {
        // Values of 30 and below map to 0.
        if (volume <= 30) {
            return 0.0f;
        }

        // Linear over 30 to 100: 65 gives 35/70 = 0.5 and 100 gives 1.0. Values above 100 exceed
        // 1.0 and are not clamped.
        float newVolume = (volume - 30) / 70.0f;
        try {
            // Rounds to two decimals, so 31 gives 1/70 ≈ 0.0143, which becomes 0.01. The point is
            // the decimal separator whatever the locale, so the text parses back.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            String strNum = df.format(newVolume);
            newVolume = Float.valueOf(strNum);

        } catch (Exception e) {
            Logger.error("AryaUtils", "convertAryaVolumeToCommon error:" + e.getMessage());
        }
        return newVolume;
    }

}
