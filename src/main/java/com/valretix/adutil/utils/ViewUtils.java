package com.valretix.adutil.utils;

import android.view.ViewGroup;

/**
 * 平台对外提供的视图工具类
 */
public class ViewUtils {

    /**
     * 空实现，不对广告容器做任何处理。
     */
    public static void resetLayout(ViewGroup adContainer) {
    }

}
