package com.kwai.sogame.subbus.game.downloadrecord;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation is discarded at compile time and never visible at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GameDownloadRecordTypeEnum$GDRT {
}
