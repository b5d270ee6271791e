package com.kwai.chat.components.utils;

import java.io.File;

/**
 * More file and screen helpers under the names these callers use; see {@link AppUtils}.
 */
public class FileUtilsExtra extends AppUtils {

    public static boolean isActivityOnTop(android.content.Context context, String className) {
        return isTopActivity(context, className);
    }

    /** Makes the folder of the file (or the folder itself) when missing. */
    public static boolean prepareFile(File dir) {
        return FileUtils.mkdirs(dir);
    }
}
