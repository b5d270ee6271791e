/*
 * Codes 0 to 3 for the region of a photo ad (picture, button or bar), with 0 for unknown.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Module {
    int UNKNOWN_MODULE = 0;

    // 图片区域
    int PHOTO_PICTURE = 1;
    // 按钮区域
    int PHOTO_BUTTON = 2;
    // 条区域
    int PHOTO_BAR = 3;
}
