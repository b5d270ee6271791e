/*
 * Packs files and directory trees into zip archives and extracts archives into a directory. There
 * are two packing paths. addFileToZip writes into a stream the caller supplies, adds explicit
 * directory entries and applies an optional file filter. zipFiles opens the destination itself and
 * uses addEntryToZip to recurse, adding only file entries named by their path below each top-level
 * item. unzipFile reads entries in order and checks that each resolved path stays inside the
 * canonical target directory before writing it. The helpers leave the zip stream open, while
 * zipFiles and unzipFile close their own streams and report failure as false instead of throwing.
 */
package com.kwai.chat.components.utils;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 该类提供了一些和File Zip和UnZip有关的工具方法
 */
public class ZipUtils {
    /**
     * Size of the one copy buffer zipFiles allocates and passes down to addEntryToZip for every
     * file it adds.
     */
    public static final int BUFFER_SIZE = 4096;

    /**
     * 将所有选中的文件添加进 Zip output stream
     * @param zos zip file output streams
     * @param srcFile source File, which can be a file or directory
     * @param entryName name of the zip entry
     * @param filter filter
     */
    public static void addFileToZip(ZipOutputStream zos, File srcFile, String entryName, FileFilter filter) throws IOException {
        FileInputStream is = null;
        // A null name is treated like an empty one, so a top-level directory's children get bare
        // names and a top-level plain file gets a time-based name.
        if (entryName == null) {
            entryName = "";
        }
        try {
            if (srcFile.isDirectory())  // 目录文件
            {
                File[] files = null;
                if (filter != null) {
                    files = srcFile.listFiles(filter);
                } else {
                    files = srcFile.listFiles();
                }
                // Directory entries end with the separator; with an empty entryName the entry is
                // just the separator.
                ZipEntry entry = new ZipEntry(entryName + java.io.File.separator);
                zos.putNextEntry(entry);
                // Example: entryName "logs" gives a child path "logs" + separator + "a.txt", while
                // an empty entryName gives plain "a.txt".
                String childName = TextUtils.isEmpty(entryName) ? "" : (entryName + File.separator);
                // listFiles returns null when the directory cannot be read; the IOException goes
                // through the catch below and aborts the whole call.
                if (files == null) {
                    throw new IOException("Cannot list directory: " + srcFile.getAbsolutePath());
                }
                for (int i = 0; i < files.length; i++) {
                    if (TraceFlagRegistry.isTraceEnabled("log_control_utils")) {
                        Logger.debug(" zip file : " + files[i].getAbsolutePath() + " file.length == " + files[i].length());
                    }
                    // Subdirectories are skipped here so that all plain files of this directory
                    // are written before any subfolder.
                    if (files[i].isDirectory()) {
                        continue;
                    }
                    addFileToZip(zos, files[i], childName + files[i].getName(), filter);
                }
                // 循环处理该目录下的子文件夹
                File[] childDirs = srcFile.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory();
                    }
                });
                // Subdirectories come from a second listing that ignores the caller's filter, so
                // the filter never prunes a directory; it is still applied to files inside them
                // through the recursive call.
                if (childDirs != null) {
                    for (File childDir : childDirs) {
                        addFileToZip(zos, childDir, childName + childDir.getName(), filter);
                    }
                }
            } else  // 单个文件
            {
                // With no name, the entry is named after the current time in milliseconds followed
                // by ".txt".
                if (!TextUtils.isEmpty(entryName)) {
                    ZipEntry entry = new ZipEntry(entryName);
                    zos.putNextEntry(entry);
                } else {
                    Date now = new Date();
                    ZipEntry entry = new ZipEntry(String.valueOf(now.getTime()) + ".txt");
                    zos.putNextEntry(entry);
                }
                is = new FileInputStream(srcFile);
                int count;
                byte[] buf = new byte[1024];
                while ((count = is.read(buf)) != -1) {
                    zos.write(buf, 0, count);
                }
            }
        } catch (IOException e) {
            // The failure is logged only when file logging is enabled and is then rethrown; the
            // finally block closes the input stream, which is still null for directories.
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.error("zipFiction failed with exception:" + e.toString());
            }
            throw e;
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * 将多个文件压缩为单个zip文件。
     */
    public static boolean zipFiles(File[] files, File destZip) {
        // Null or empty input or a null destination returns false before any file is created.
        if (files == null || files.length < 1 || destZip == null) {
            return false;
        }

        boolean bRet = false;
        byte[] buf;
        ZipOutputStream zipOut = null;
        try {
            buf = new byte[BUFFER_SIZE];
            // Passing false to FileOutputStream truncates an existing destination instead of
            // appending to it.
            zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destZip, false)));
            //循环添加文件入压缩包
            for (File file : files) {
                // A null dirName makes each item's entry path start at that item's own name.
                addEntryToZip(zipOut, file, null, buf);
            }
            zipOut.flush();
            zipOut.closeEntry();
            // Reached only if every item was added without an IOException; closing the stream in
            // finally completes the archive.
            bRet = true;
        } catch (IOException e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.printException(e);
            }
        } finally {
            IoUtils.closeQuietly(zipOut);
        }
        return bRet;
    }

    public static boolean zipFile(File file, File destZip) {
        return zipFiles(new File[] {file}, destZip);
    }

    /**
     * @param zipOut    打开的ZipOutputStream，不会在这个函数中关闭。
     */
    public static void addEntryToZip(ZipOutputStream zipOut, File srcFile, String dirName, byte[] buff)
            throws IOException {
        // Null arguments are reported as an IOException, so callers' IOException handling also
        // covers them.
        if ((zipOut == null) || (srcFile == null)) {
            throw new IOException("I/O Object got NullPointerException");
        }
        if (!srcFile.exists()) {
            throw new FileNotFoundException("Target File is missing");
        }
        // Example: dirName "a" and file "b.txt" give the entry "a" + separator + "b.txt".
        String entryFileName = TextUtils.isEmpty(dirName) ? srcFile.getName() : dirName + File.separator + srcFile.getName();
        //单个文件
        if (srcFile.isFile()) {
            BufferedInputStream fileIn = null;
            try {
                //读取待压缩的文件并写进压缩包里
                fileIn = new BufferedInputStream(new FileInputStream(srcFile));
                //将文件路径作为zip文件entry
                ZipEntry entry = new ZipEntry(entryFileName);
                zipOut.putNextEntry(entry);
                int buffLen = 0;
                // Each chunk is bounded by the caller's buffer length; sharing one buffer through
                // the recursion works because each file is fully copied before the next one
                // starts.
                while (-1 != (buffLen = fileIn.read(buff, 0, buff.length))) {
                    zipOut.write(buff, 0, buffLen);
                }
                // The input is closed here on success and in the catch on failure; zipOut is left
                // open for the caller.
                IoUtils.closeQuietly(fileIn);
            } catch (IOException e) {
                if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                    Logger.printException(e);
                }
                IoUtils.closeQuietly(fileIn);
                throw e;
            }
        } else if (srcFile.isDirectory()) //目录文件
        {
            // Directories get no entry of their own, so an empty directory leaves nothing in the
            // archive, and a path that is neither file nor directory adds nothing.
            File[] files = srcFile.listFiles();
            if (files == null) {
                throw new IOException("Cannot list directory: " + srcFile.getAbsolutePath());
            }
            for (File file : files) {
                addEntryToZip(zipOut, file, entryFileName, buff);
            }
        }
    }

    public static boolean unzipFile(File f, File targetDirectory) {
        // Null, empty or unreadable archives return false before the target directory is touched.
        if ((f == null) || (f.length() < 1) || !f.canRead()) {
            return false;
        }
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }
        byte[] buff = new byte[8192];
        boolean result = false;
        ZipInputStream zis = null;
        BufferedOutputStream os = null;
        try {
            zis = new ZipInputStream(new FileInputStream(f));
            // The canonical target is resolved once and compared against every entry.
            String targetPath = targetDirectory.getCanonicalPath();
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    File dir = new File(targetDirectory, ze.getName());
                    // The check runs before mkdirs, so a name such as "../x" creates nothing
                    // outside the target.
                    ensureInsideDirectory(dir, targetPath);
                    dir.mkdirs();
                } else {
                    File file = new File(targetDirectory, ze.getName());
                    ensureInsideDirectory(file, targetPath);
                    file.getParentFile().mkdirs();
                    // The previous entry's output is closed before the next one opens, so at most
                    // one is open; the last is closed in finally.
                    IoUtils.closeQuietly(os);
                    os = new BufferedOutputStream(new FileOutputStream(file));
                    int buffLen = 0;
                    // zis.read returns -1 at the end of the current entry, not at the end of the
                    // whole archive.
                    while (-1 != (buffLen = zis.read(buff, 0, buff.length))) {
                        os.write(buff, 0, buffLen);
                    }
                    os.flush();
                }
            }
            zis.closeEntry();
            result = true;
        } catch (IOException ex) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.printException(ex);
            }
        } finally {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(zis);
        }
        return result;
    }

    // 防止条目名称通过 "../" 等写到目标目录之外
    private static void ensureInsideDirectory(File file, String targetPath) throws IOException {
        // Canonical paths resolve ".." and symbolic links. Example: with target /data/out, entry
        // "../x" resolves to /data/x and is rejected, while "sub/f" resolves to /data/out/sub/f
        // and passes. The appended separator stops a sibling such as /data/outside from matching
        // the prefix.
        String path = file.getCanonicalPath();
        if (!path.equals(targetPath) && !path.startsWith(targetPath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + file.getName());
        }
    }

    /**
     * Same behavior as unzipFile, including returning false on failure.
     */
    public static boolean unzip(File zipFile, File targetDirectory) {
        return unzipFile(zipFile, targetDirectory);
    }
}
