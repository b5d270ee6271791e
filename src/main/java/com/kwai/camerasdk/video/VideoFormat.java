/*
 * Integer codes for four raw pixel layouts, plus a source-only IntDef annotation that lets lint
 * restrict int parameters to those codes; nothing checks them at runtime.
 */
package com.kwai.camerasdk.video;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoFormat {
    public static final int RAW_VIDEO_I420 = 0;
    public static final int RAW_VIDEO_NV12 = 1;
    public static final int RAW_VIDEO_NV21 = 2;
    public static final int RAW_VIDEO_RGBA = 3;

    @IntDef({
            RAW_VIDEO_I420,
            RAW_VIDEO_NV12,
            RAW_VIDEO_NV21,
            RAW_VIDEO_RGBA
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RawVideoFormat {
    }

}
