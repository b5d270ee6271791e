package com.kwai.logger.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs log folders into one zip file, paths kept relative to each folder's parent.
 */
public final class ZipLog {
  private ZipLog() {
  }

  public static boolean zipLogFile(String[] folders, String zipPath) {
    if (folders == null || folders.length == 0 || zipPath == null) {
      return false;
    }
    File zipFile = new File(zipPath);
    File parent = zipFile.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    if (zipFile.exists()) {
      zipFile.delete();
    }
    int count = 0;
    ZipOutputStream out = null;
    try {
      out = new ZipOutputStream(new FileOutputStream(zipFile));
      for (String folder : folders) {
        if (folder == null) {
          continue;
        }
        File dir = new File(folder);
        if (dir.exists()) {
          count += add(out, dir, dir.getName());
        }
      }
    } catch (IOException e) {
      return false;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          // a failed close leaves a broken zip: handled below
          count = 0;
        }
      }
    }
    if (count == 0) {
      zipFile.delete();
      return false;
    }
    return true;
  }

  private static int add(ZipOutputStream out, File file, String name) throws IOException {
    if (file.isDirectory()) {
      int count = 0;
      File[] children = file.listFiles();
      if (children != null) {
        for (File child : children) {
          count += add(out, child, name + "/" + child.getName());
        }
      }
      return count;
    }
    out.putNextEntry(new ZipEntry(name));
    InputStream in = new BufferedInputStream(new FileInputStream(file));
    try {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) {
        out.write(buf, 0, n);
      }
    } finally {
      in.close();
    }
    out.closeEntry();
    return 1;
  }
}
