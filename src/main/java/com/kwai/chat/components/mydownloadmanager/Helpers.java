package com.kwai.chat.components.mydownloadmanager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.utils.FileUtils;

import java.io.File;
import java.util.Random;

/**
 * File helpers of the download tasks: where a download without a given path is saved, whether a
 * path may be written, and how much room its file system has left.
 */
final class Helpers {

    /** Spreads retries and rescans of several downloads apart. */
    static final Random RANDOM = new Random(SystemClock.uptimeMillis());
    static final Random random = RANDOM;

    private static final String DOWNLOAD_DIR = "download";
    private static final String DEFAULT_NAME = "downloadfile";

    private Helpers() {
    }

    /** Why no file could be chosen: a MyDetailReasonEnum reason and a message. */
    static class GenerateSaveFileError extends Exception {
        final int mReason;
        final String mMessage;

        GenerateSaveFileError(int reason, String message) {
            super(message);
            mReason = reason;
            mMessage = message;
        }
    }

    /** The folder of downloads that name no path: the app's external "download" folder, else its internal one. */
    static File getDownloadDir() {
        Context context = MyDownloadManager.getContext();
        if (context == null) {
            return null;
        }
        File dir = isExternalMediaMounted() ? context.getExternalFilesDir(DOWNLOAD_DIR) : null;
        if (dir == null) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
        }
        return FileUtils.ensureDirectory(dir);
    }

    /**
     * The file that a download is written to, on a file system with room for contentLength bytes
     * (0: unknown): the path that the request names (the task passes MyDownloadItem.getUrl, which
     * is the request's file path), its folder made; else a new file in the download folder, named
     * after the last segment (made unique).
     */
    static String generateSaveFile(String url, long contentLength) throws GenerateSaveFileError {
        if (isFilePathValid(url)) {
            File folder = FileUtils.ensureDirectory(new File(url).getParentFile());
            if (folder == null || !folder.isDirectory()) {
                throw new GenerateSaveFileError(4103, "no folder to download to: " + url);
            }
            if (contentLength > 0 && getAvailableBytes(folder) < contentLength) {
                throw new GenerateSaveFileError(4106, "insufficient space for " + contentLength + " bytes");
            }
            return url;
        }
        File dir = getDownloadDir();
        if (dir == null || !dir.isDirectory()) {
            throw new GenerateSaveFileError(4103, "no folder to download to");
        }
        if (contentLength > 0 && getAvailableBytes(dir) < contentLength) {
            throw new GenerateSaveFileError(4106, "insufficient space for " + contentLength + " bytes");
        }
        String name = null;
        if (!TextUtils.isEmpty(url)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_NAME;
        }
        // no folder parts or odd characters in the file name
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return FileUtils.getUniqueFilePath(dir, name);
    }

    /** A path may be written when it is absolute and climbs out of no folder. */
    static boolean isFilePathValid(String filePath) {
        if (TextUtils.isEmpty(filePath) || !filePath.startsWith("/")) {
            return false;
        }
        for (String part : filePath.split("/")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    static boolean isExternalMediaMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The nearest existing folder of the path: StatFs reads its file system. */
    static File getFilesystemRoot(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file != null ? file : Environment.getDataDirectory();
    }

    /** Free bytes of the file system that holds root; 0 when it can't be read. */
    static long getAvailableBytes(File root) {
        try {
            StatFs stat = new StatFs(root.getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
