package com.kwai.chat.components.appbiz.data;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * The size an image is shown at after scaling, and how it is scaled into that size.
 */
public class ImageScaledResult {
    public int scaledW;
    public int scaledH;
    public ScalingUtils.ScaleType scaleType;
}
