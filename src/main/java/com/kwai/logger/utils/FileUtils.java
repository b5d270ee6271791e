/*
 * Small file helpers for recursive delete, byte-by-byte copy and directory creation.
 */
package com.kwai.logger.utils;

import com.kwai.base.LogSwitch;
import com.kwai.base.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
  /**
   * Returns true only if the target itself is gone. A file that won't delete is queued with
   * deleteOnExit, and a directory's children are deleted best effort before the directory. Null or
   * a missing path returns false.
   */
  public static boolean deleteRecursively(File f) {

    if (f == null) {
      return false;
    }

    if (f.isFile()) {
      boolean result = f.delete();
      if (!result) {
        f.deleteOnExit();
        return false;
      } else {
        return true;
      }
    }

    if (f.isDirectory()) {
      File[] files = f.listFiles();
      if (files != null) {
        for (File file : files) {
          deleteRecursively(file);
        }
      }
      return f.delete();
    }
    return false;
  }

  public static void copyFile(File src, File dest) {
    // Copying a file onto itself is skipped, since opening the output would truncate the shared
    // file before it is read.
    if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
      return;
    }
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {
      fis = new FileInputStream(src);
      fos = new FileOutputStream(dest);
      byte[] buf = new byte[1024];
      int len;
      while ((len = fis.read(buf)) >= 0) {
        fos.write(buf, 0, len);
      }
    } catch (IOException e) {
      // An IO error ends the copy early and is logged only when the log_control_utils switch is
      // on; the partly written destination stays.
      if (LogSwitch.isEnabled("log_control_utils")) {
        LogUtils.logThrowable(e);
      }
    } finally {
      IoUtils.close(fis);
      IoUtils.close(fos);
    }
  }

  /**
   * Returns the path unchanged whether or not mkdirs succeeds.
   */
  public static String ensureDirectory(String path) {
    File f = new File(path);
    if (f != null && !f.exists()) {
      f.mkdirs();
    }
    return path;
  }
}
