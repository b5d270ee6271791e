/*
 * Static helpers for files and paths: parsing paths on '/', existence and size checks, creating
 * folders, copying, moving, renaming and recursive deletion, plus name sanitising and
 * collision-free naming. moveFile and renameFile share one sequence: clear the destination with
 * deleteByRename, then create its parent with ensureDirectory. moveFile then copies and deletes
 * the source only when the lengths agree, while renameFile hands off to File.renameTo. Deletion
 * helpers funnel into deleteRecursively, and copy errors are logged under the "log_control_utils"
 * trace flag rather than thrown. Nothing holds state; only getUniqueFilePath is synchronized.
 */
package com.kwai.chat.components.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Chunk size for both copy loops; each chunk is written out before the next read.
     */
    private static final int BUFFER_SIZE = 1024;

    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        // Directories give false, since isFile is also required.
        return file.exists() && file.isFile();
    }

    public static boolean isFileExists(File dir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = new File(dir, fileName);
        return file.exists() && file.isFile();
    }

    public static String getDirectoryPath(String filePath) {
        String path = "";
        if (!TextUtils.isEmpty(filePath)) {
            int i = filePath.lastIndexOf('/');
            // i > 0 means a path whose only slash is at the start gets "", as with "/a.txt".
            // "a/b/c.txt" gives "a/b".
            if (i > 0) {
                path = filePath.substring(0, i);
            }
        }
        return path;
    }

    public static String getFileName(String filePath) {
        // With no slash, lastIndexOf gives -1, so the substring starts at 0 and the whole string
        // is returned. A trailing slash gives "".
        return TextUtils.isEmpty(filePath) ? "" : filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public static String getFileNameWithoutExtension(String filePath) {
        String fileName = "";
        if (!TextUtils.isEmpty(filePath)) {
            int dot, sep;
            dot = filePath.lastIndexOf('.');
            sep = filePath.lastIndexOf('/');
            // The name ends at the last dot only when that dot lies after the last slash, so
            // "/x/a.tar.gz" yields "a.tar" and "dir.d/file" yields "file". Without any slash, sep
            // + 1 is 0.
            fileName = filePath.substring((sep > dot) ? sep + 1 : sep + 1, dot > sep ? dot : filePath.length());
        }

        return fileName;
    }

    /** The path of the file of that name in that folder. */
    public static String getFilePath(File dir, String fileName) {
        return new File(dir, fileName).getAbsolutePath();
    }

    /** The file's MD5 as lower-case hex, or null when it can't be read. */
    public static String computeMd5(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        byte[] digest = MD5Utils.getFileMD5Digest(filePath);
        return digest == null ? null : StringUtils.toHex(digest);
    }

    public static String getFileExtension(String filePath) {
        String fileExtension = "";
        if (!TextUtils.isEmpty(filePath)) {
            int dot, sep;
            sep = filePath.lastIndexOf('/');
            dot = filePath.lastIndexOf('.');

            // Same rule as the name helpers: a dot before the last slash belongs to a folder, so
            // "a.b/c" has no extension. "a/b.tar.gz" gives "gz" and "a/b." gives "".
            if (dot > sep) {
                fileExtension = filePath.substring(dot + 1);
            }
        }

        return fileExtension;
    }

    /**
     * 删除文件
     *
     * @return 删除结果，成功为true
     */
    public static boolean deleteFile(Context context, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return deleteFile(context, file);
        }
        return false;
    }

    public static boolean deleteFile(Context context, File file) {
        if (file != null) {
            // Only after the file is really gone is the media database asked to drop external
            // video rows whose DATA column equals its absolute path; context must be non-null
            // here. A failed delete returns false and leaves those rows alone.
            if (file.delete()) {
                String selection = MediaStore.Video.Media.DATA + " = ?";
                String[] selectionArgs = new String[] { file.getAbsolutePath() };
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection,
                        selectionArgs);
                return true;
            }
        }
        return false;
    }

    /**
     * 递归删除文件夹或文件
     */
    public static boolean deleteRecursively(File fileOrDir) {
        if (fileOrDir != null) {
            if (fileOrDir.isFile()) {
                // A file that can't be removed now is marked for removal when the JVM exits, and
                // false is reported.
                if (fileOrDir.delete()) {
                    return true;
                } else {
                    fileOrDir.deleteOnExit();
                    return false;
                }
            } else if (fileOrDir.isDirectory()) {
                File[] childFileList = fileOrDir.listFiles();
                if (childFileList != null) {
                    // Children are removed depth first and their results ignored. The folder's own
                    // delete then fails if any child survived, and that result is what the caller
                    // sees.
                    for (File childFile : childFileList) {
                        deleteRecursively(childFile);
                    }
                }
                return fileOrDir.delete();
            }
        }
        // Anything that is neither a file nor a folder, such as a missing path, gives false.
        return false;
    }

    public static boolean deleteByRename(File fileOrDir) {
        if (fileOrDir != null) {
            // Renaming to the path plus the current millis frees the original name at once, even
            // if the recursive delete of the renamed item only partly succeeds. If the rename
            // fails, the item is deleted in place.
            File target = new File(fileOrDir.getAbsolutePath() + System.currentTimeMillis());
            if (fileOrDir.renameTo(target)) {
                return deleteRecursively(target);
            } else {
                return deleteRecursively(fileOrDir);
            }
        }
        return false;
    }

    public static void copyDirectory(String srcDir, String dstDir) {
        // dstDir is concatenated directly with child names, so it must end with a separator; the
        // recursive call below appends one for subfolders. srcDir must be non-null.
        if (srcDir.equals(dstDir))
            return;

        File fromdir = new File(srcDir);
        File[] filelist = fromdir.listFiles();
        File destdir = new File(dstDir);
        if (!destdir.exists()) {
            destdir.mkdirs();
        }

        // A missing or unreadable source still leaves the destination folder created.
        if (filelist == null)
            return;

        for (File file : filelist) {
            if (file.isFile()) {
                copyFile(file.getAbsolutePath(), dstDir + file.getName());

            } else if (file.isDirectory()) {
                copyDirectory(file.getPath(), dstDir + file.getName() + File.separator);

            }
        }
    }

    public static void moveFile(String srcFilePath, String desFilePath) {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(desFilePath))
            return;
        if (srcFilePath.equals(desFilePath))
            return;

        moveFile(new File(srcFilePath), new File(desFilePath));
    }

    public static void moveFile(File srcFile, File desFile) {
        if (srcFile == null || desFile == null)
            return;
        if (srcFile.getAbsolutePath().equals(desFile.getAbsolutePath()))
            return;

        /**
         * 尽量删除文件
         */
        FileUtils.deleteByRename(desFile);

        /**
         * 如果文件所在的文件夹不存在就创建文件夹
         */
        FileUtils.ensureDirectory(desFile.getParentFile());

        // copyFile logs and swallows I/O errors, so this length comparison is the only check that
        // the copy completed. When the lengths differ, the source is kept and the partial
        // destination stays.
        FileUtils.copyFile(srcFile, desFile);
        if (desFile.length() != srcFile.length())
            return;

        /**
         * 删除原文件
         */
        FileUtils.deleteRecursively(srcFile);

    }

    public static boolean renameFile(String srcFilePath, String desFilePath) {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(desFilePath)) {
            return false;
        }
        // Identical strings count as success without touching the disk; the File overload compares
        // absolute paths the same way.
        if (srcFilePath.equals(desFilePath))
            return true;

        return renameFile(new File(srcFilePath), new File(desFilePath));
    }

    public static boolean renameFile(File srcFile, File desFile) {
        if (srcFile == null || desFile == null)
            return false;
        if (srcFile.getAbsolutePath().equals(desFile.getAbsolutePath()))
            return true;

        /**
         * 尽量删除文件
         */
        FileUtils.deleteByRename(desFile);

        /**
         * 如果文件所在的文件夹不存在就创建文件夹
         */
        FileUtils.ensureDirectory(desFile.getParentFile());

        // The result of renameTo is the result of the whole call. The old destination is already
        // gone at this point, whatever renameTo returns.
        return srcFile.renameTo(desFile);
    }

    /**
     * 复制文件
     */
    public static void copyFile(String srcFilePath, String dstFilePath) {
        // Both paths must be non-null. Equal strings return before anything is opened, because
        // opening the output would truncate the input before it is read.
        if (srcFilePath.equals(dstFilePath))
            return;

        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcFilePath);
            outputStream = new FileOutputStream(dstFilePath);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            // read returns -1 only at the end of the stream, so the loop copies until then.
            // FileOutputStream truncates an existing destination when it is opened.
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.logException(e);
            }
        } finally {
            // Both streams are closed on every path, including after a logged IOException, which
            // can leave a partly written destination.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);

        }
    }

    public static void copyFile(File srcFile, File dstFile) {
        // Compares absolute paths so the same file is never opened for output, which would
        // truncate it before it is read.
        if (srcFile.getAbsolutePath().equals(dstFile.getAbsolutePath()))
            return;

        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            outputStream = new FileOutputStream(dstFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.logException(e);
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    public static String sanitizeFileName(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            // Strips the listed ASCII and non-ASCII punctuation, then turns each run of whitespace
            // into one underscore. For example, "my file?.txt" becomes "my_file.txt" and "a  b:c"
            // becomes "a_bc"; dots are kept.
            return filename.replaceAll(
                    "[\\\\/:*?~!@#$%^&\"'<>,;|\u2018\uff1b\uff01\uffe5\u2026\u2026\uff1a\u201c\u201d\u2018\u2019\u3002\uff0c\u3001\uff1f]",
                    "") // del <>:/\*?|"
                    .replaceAll("\\s+", "_"); // replace blank with underscore
        }
        // Null or empty input comes back unchanged.
        return filename;
    }

    /**
     * Return same filename if not exist, otherwise return filename_n.ext with n >= 1.
     * 
     * @param filename e.g abc.jpg
     */
    public synchronized static String getUniqueFilePath(File dir, String filename) {
        // Only checks whether the file exists and creates nothing, so the returned name is free
        // only until something writes there. The lock is on the class.
        File f = new File(dir, filename);
        if (!f.exists()) {
            return f.getAbsolutePath();
        }

        String basename = filename;
        String extension = "";

        int dotIndex = filename.lastIndexOf('.');
        // dotIndex > 0 keeps a leading dot in the base name, so ".nomedia" becomes ".nomedia_1".
        // "abc.jpg" becomes "abc_1.jpg", then "abc_2.jpg".
        if (dotIndex > 0) {
            basename = filename.substring(0, dotIndex);
            extension = filename.substring(dotIndex + 1);
        }

        // Counts up from 1 until a name is free, with no upper bound.
        for (int i = 1;; i++) {
            String newFileName = String.format(dotIndex > 0 ? "%s_%d.%s" : "%s_%d", basename, i, extension);
            f = new File(dir, newFileName);
            if (!f.exists()) {
                return f.getAbsolutePath();
            }
        }
    }

    public static File ensureDirectory(File dir) {
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is ignored, and the same File is returned, null included.
            dir.mkdirs();
        }

        return dir;
    }

    public static String ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 获取文件大小
     *
     * @return 文件大小,如果路径为空，返回0
     */
    public static long getFileSize(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return getFileSize(file);
        }
        return 0;
    }

    /**
     * 获取文件大小
     *
     * @return 文件大小,出错时返回已统计的部分
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file != null) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // listFiles can return null for an unreadable folder. The exception that
                    // follows is caught inside this call, so an unreadable subfolder adds 0 while
                    // its siblings are still counted. Example: files of 100 and 250 bytes give
                    // 350.
                    for (int i = 0; i < files.length; i++) {
                        File fileChild = files[i];
                        size += getFileSize(fileChild);
                    }
                } else {
                    // A missing path has length 0.
                    size += file.length();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }

    public static boolean deleteDirectory(File dir) {
        return deleteRecursively(dir);
    }

    /** Deletes the file, or the folder with all in it. */
    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    /** Makes the folder and the folders above it; true when it is there afterwards. */
    public static boolean mkdirs(File dir) {
        // Checking isDirectory first makes an existing folder succeed, even though mkdirs would
        // return false for it.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createDirectory(File dir) {
        return mkdirs(dir);
    }

    /** Makes the file's folders and removes an old file of that name, so that a new one can be written. */
    public static void prepareFile(File file) {
        if (file == null) {
            return;
        }
        mkdirs(file.getParentFile());
        if (file.exists()) {
            // The delete result is ignored, and a non-empty folder at that path stays.
            file.delete();
        }
    }
}
