package com.kwai.chat.components.myshare.base.util;

import java.io.File;

/**
 * Writes the bytes of a share image to a file; see {@link ShareBitmapUtils#writeBytesToDir}.
 */
public class ImageFileUtils {

    /** The file written, or null when it could not be written. */
    public static File saveBytes(byte[] data, String dir, String fileName) {
        return ShareBitmapUtils.writeBytesToDir(data, dir, fileName);
    }
}
