package com.kwai.sogame.combus.image.watcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation kept only in source; it has no runtime effect.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AttachmentWatcher$AttachmentWatcherCallback$SlideDirection {
}
