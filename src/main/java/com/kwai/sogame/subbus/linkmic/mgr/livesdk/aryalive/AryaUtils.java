/*
 * Maps a raw volume onto the range 0 to 1. Anything at or below 30 counts as silence. The rest is
 * scaled as (v-30)/70 and rounded to two decimals: 65 gives 0.5, and 100 gives 1.0.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AryaUtils {
    public static float convertAryaVolumeToCommon(int volume) {
        if (volume <= 30) {
            return 0;
        } else {
            volume = volume - 30;
            // The US symbols force a dot decimal separator, so Float.valueOf can parse the
            // formatted text in any device locale. For example, 50 gives 20/70 ≈ 0.2857, formatted
            // as "0.29".
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
            return Float.valueOf(decimalFormat.format(volume / 70.0f));
        }
    }
}
