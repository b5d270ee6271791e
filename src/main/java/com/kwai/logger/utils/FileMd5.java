package com.kwai.logger.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a whole file, for the Content-MD5 header of an upload.
 */
public final class FileMd5 {
  private FileMd5() {
  }

  public static byte[] compute(String path) throws NoSuchAlgorithmException, IOException {
    MessageDigest digest = MessageDigest.getInstance("MD5");
    InputStream in = new FileInputStream(path);
    try {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) {
        digest.update(buf, 0, n);
      }
    } finally {
      IoUtils.close(in);
    }
    return digest.digest();
  }
}
