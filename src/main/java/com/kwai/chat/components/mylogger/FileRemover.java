package com.kwai.chat.components.mylogger;

import java.io.File;

/**
 * Removes a log file or a folder of log files with everything in it.
 */
public class FileRemover {

    /** True when nothing of the file or folder is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
