package com.kwai.logger.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet close of streams.
 */
public final class IoUtils {
  private IoUtils() {
  }

  public static void close(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      // nothing to do
    }
  }
}
