package com.kwai.chat.components.utils;

import java.io.IOException;

/**
 * The video size of {@link VideoMetadataUtils}, with null instead of an exception.
 */
public class VideoUtils extends VideoMetadataUtils {

    /** The width and height of the video, or null when the file can't be read. */
    public static VideoSize getVideoSize(String path) {
        try {
            return extractVideoSize(path);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
