/*
 * Produces a request signature: an HMAC-SHA256 over the upper-cased method and path plus
 * key-sorted key=value pairs, returned as Base64 of the lowercase hex digest. getPath extracts the
 * path part of a URL for use as the path argument.
 */
package com.kwai.sogame.combus.net;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.DigestUtils2;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

    public static String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            Logger.exception(e);
        }
        if (uri != null) {
            return uri.getPath();
        }
        return "";
    }

    /**
     * kvs is a TreeMap, so pairs enter in key order whatever the insertion order: for method
     * "post", path "/a/b" and {b=2, a=1} the joined parts are "POST", "/A/B", "a=1", "b=2". method
     * and path must be non-null, and a null kvs signs only those two parts.
     */
    public static String sign(String method, String path, TreeMap<String, String> kvs, String signKey) {
        List<String> stringValues = new ArrayList<>();

        stringValues.add(method.toUpperCase().trim());
        stringValues.add(path.toUpperCase().trim());

        if (kvs != null) {
            for (Map.Entry<String, String> entry : kvs.entrySet()) {
                stringValues.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        String stringToSign = Base64Utils.join(stringValues, "&");
        byte[] bs = null;
        if (signKey != null) {
            try {
                // The key is encoded with the platform default charset, while the message uses
                // UTF-8.
                bs = DigestUtils2.hmacSha256(signKey.getBytes(), stringToSign.getBytes("UTF-8"));
                String sign = ByteConvertUtils.bytesToHexStr(bs).toLowerCase();

                String ret = "";
                if (sign != null) {
                    try {
                        // Base64 is applied to the hex text, not the raw digest: a 32-byte digest
                        // gives 64 hex characters and 88 Base64 characters, with NO_WRAP keeping
                        // them on one line.
                        ret = new String(Base64.encode(sign.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
                return ret;
            } catch (UnsupportedEncodingException e) {
                Logger.exception(e);
            }
        }
        // A null signKey or an encoding failure yields "".
        return "";
    }
}
