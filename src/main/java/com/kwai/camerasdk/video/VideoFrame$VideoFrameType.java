package com.kwai.camerasdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so it is dropped after compilation and never checked at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoFrame$VideoFrameType {
}
