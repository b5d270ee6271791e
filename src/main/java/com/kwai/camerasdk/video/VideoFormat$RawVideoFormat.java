package com.kwai.camerasdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only: this is discarded after compilation, so nothing checks the values at
 * runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoFormat$RawVideoFormat {
}
