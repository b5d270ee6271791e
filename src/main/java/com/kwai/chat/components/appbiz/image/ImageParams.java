/*
 * Plain mutable holder with no logic; the sizes start at 0 and scaleType starts null.
 */
package com.kwai.chat.components.appbiz.image;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 图片的基本参数,例如重设大小,缩放类型
 */
public class ImageParams {
    public int targetWidth;
    public int targetHeight;
    public ScalingUtils.ScaleType scaleType;
}
