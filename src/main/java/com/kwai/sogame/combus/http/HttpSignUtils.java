/*
 * Builds request signatures by joining the upper-cased method, the upper-cased path and the
 * key-sorted query parameters with "&". That string is run through HMAC-SHA256 with a key and
 * returned as Base64 of the lower-case hex digest. getPathFromUri extracts the path part of a URL
 * to use as that path.
 */
package com.kwai.sogame.combus.http;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.SHA1Utils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名工具
 */
public class HttpSignUtils {

  public static String getPathFromUri(String uri) {
    if (TextUtils.isEmpty(uri)) {
      return "";
    }
    URI uri2 = null;
    try {
      uri2 = new URI(uri);
    } catch (Exception e) {
      MyLog.e(e);
    }
    if (uri2 != null) {
      return uri2.getPath();
    }
    return "";
  }

  /**
   * HTTP method 大写
   * &
   * URL大写
   * &
   * QUERY字符串，key升序排列，格式：key=value&key=value
   */
  public static String genSignature(String httpMethod, String requesturi, TreeMap<String, String> params,
      String signKey) {
    // Example: method "post", path "/v1/x" and params {b=2, a=1} give POST&/V1/X&a=1&b=2, since
    // the TreeMap iterates keys in ascending order and values go in as given; httpMethod and
    // requesturi must not be null.
    List<String> tokens = new ArrayList<>();

    tokens.add(httpMethod.toUpperCase().trim());
    tokens.add(requesturi.toUpperCase().trim());

    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        tokens.add(entry.getKey() + "=" + entry.getValue());
      }
    }

    String preSignStr = StringUtils.join(tokens, "&");

    String result = "";
    try {
      // A null key gives "" instead of a signature.
      if (signKey != null) {
        byte[] hmacBytes = SHA1Utils
            .getHmacSHA256Bytes(signKey.getBytes(), preSignStr.getBytes("UTF-8"));
        String hexStr = ByteConvertUtils.bytesToHexStr(hmacBytes);
        hexStr = hexStr.toLowerCase();
        if (hexStr != null) {
          try {
            result = new String(Base64.encode(hexStr.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
          } catch (Exception e) {
            MyLog.e(e);
          }
        }
      }
    } catch (UnsupportedEncodingException e) {
      MyLog.e(e);
    }
    return result;
  }
}
