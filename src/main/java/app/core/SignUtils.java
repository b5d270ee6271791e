/*
 * Request-signing helpers. extractPath returns the path part of a URL. generateSign builds the
 * signature string from a method, a path, sorted parameters and a secret. Both return "" when they
 * cannot produce a result.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DigestUtils2;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

public class SignUtils {
  public static String extractPath(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }

    URI baseURI = null;
    try {
      baseURI = new URI(url);
    } catch (Exception e) {
      Logger.logThrowable(e);
    }

    if (baseURI != null) {

      return baseURI.getPath();
    }

    return "";
  }

  // 签名内容 = 方法、路径（大写）及按 key 排序的 key=value 参数，以 & 连接；
  // HMAC-SHA256 后转小写十六进制，再 Base64 编码
  public static String generateSign(String method, String path,
                                    TreeMap<String, String> parameters, String secret){

    List<String> signParams = new ArrayList<>();
    // method and path must not be null; for example, "get" and "/a/b" become "GET" and "/A/B".
    signParams.add(method.toUpperCase().trim());
    signParams.add(path.toUpperCase().trim());

    if (parameters != null) {
      // TreeMap iterates keys in ascending order, so insertion order does not matter; {b=2, a=1}
      // gives "GET&/A/B&a=1&b=2". A null value is written as "null".
      Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        signParams.add(entry.getKey() + "=" + entry.getValue());
      }
    }

    String message = StringUtils.join(signParams, "&");

    String byteString = "";
    try {
      byte[] bytes = null;
      if (secret != null) {
        // A null secret skips signing and returns "". The secret uses the platform default
        // charset, while the message is encoded as UTF-8.
        bytes = DigestUtils2.hmacSha256(secret.getBytes(), message.getBytes("UTF-8"));
        String hexString = ByteConvertUtils.bytesToHexStr(bytes).toLowerCase();
        if (hexString != null) {
          try {
            // The 32-byte digest becomes 64 hex characters, and Base64 of those 64 bytes is 88
            // characters; NO_WRAP keeps it on one line.
            byteString = new String(Base64.encode(hexString.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
          } catch (Exception e) {
            Logger.logThrowable(e);
          }
        }
      }

      return byteString ;
    } catch (UnsupportedEncodingException e) {
      Logger.logThrowable(e);
    }

    return "";
  }
}
