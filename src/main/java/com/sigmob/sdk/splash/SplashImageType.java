/*
 * Numeric image-type codes compared with material.image_type by SplashAdView.displayImage; 0 marks
 * an unknown type.
 */
package com.sigmob.sdk.splash;

public enum SplashImageType {
    ImageTypeUnknow(0),// unknow type 未知类型
    ImageTypeJPEG(1),  // jpg
    ImageTypePNG(2),   // png
    ImageTypeGIF(3),
    SMImageTypeWEBP(4);

    private int value;

    SplashImageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
