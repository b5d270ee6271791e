/*
 * Maps brush size codes to pixel sizes, converting dp values through the application context:
 * getBrushWidth gives the stroke width and getBrushDiameter the preview dot size.
 */
package com.kwai.sogame.subbus.drawgame.grafiiti;

import android.support.annotation.IntRange;

import com.kwai.chat.components.base.env.NetworkState;
import com.kwai.chat.components.utils.DisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述: 真人你画我猜笔刷Size
 * <p>
 */
public class GraffitiBrushEnum {

    @IntRange(from = 0, to = 4)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GBE {
    }

    /**
     * 画笔宽度
     *
     * @param brushSize 画笔大小
     * @return 画笔宽度
     */
    public static int getBrushWidth(@GBE int brushSize) {
        // Sizes 4, 3 and 2 give 26, 12 and 6dp; 1, 0 and any other value fall through to 3dp.
        if (4 == brushSize) {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 26f);
        } else if (3 == brushSize) {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 12f);
        } else if (2 == brushSize) {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 6f);
        } else {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 3f);
        }
    }

    /**
     * 画笔直径
     *
     * @param brushSize 画笔大小
     * @return 画笔直径
     */
    public static int getBrushDiameter(@GBE int brushSize) {
        // Sizes 4, 3 and 2 give 16, 12 and 7dp; any other value, including 0 and 1, gives 4dp. The
        // brush picker halves these with integer division for its dot radii.
        if (4 == brushSize) {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 16f);
        } else if (3 == brushSize) {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 12f);
        } else if (2 == brushSize) {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 7f);
        } else {
            return DisplayUtils.dip2px(NetworkState.getAppContext(), 4f);
        }
    }
}
