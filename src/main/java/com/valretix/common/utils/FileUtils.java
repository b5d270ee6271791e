package com.valretix.common.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder helpers of the ad caches.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The files in dir, and in its sub-folders when recursive. */
    public static List<File> listFiles(File dir, boolean recursive) {
        List<File> result = new ArrayList<>();
        collect(dir, recursive, result);
        return result;
    }

    private static void collect(File dir, boolean recursive, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    collect(child, true, out);
                }
            } else {
                out.add(child);
            }
        }
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
