/*
 * Compares two url arrays element by element with TextUtils.equals, so two nulls match, a single
 * null does not, and arrays of different lengths always differ.
 */
package com.kwai.sogame.subbus.linkmic.mgr.liveplayer;

import android.text.TextUtils;

public class UrlUtils {

  public static boolean isSameUrls(String[] urls, String[] uris) {

    if (uris == null && urls == null) {
      return true;
    }
    if (uris == null || urls == null) {
      return false;
    }
    if (uris.length != urls.length) {
      return false;
    }
    int length = uris.length;
    for (int i = 0; i < length; i++) {
      if (!TextUtils.equals(uris[i], urls[i])) {
        return false;
      }
    }
    return true;
  }
}
