/*
 * Builds a request signature. The uppercased method and path, then each parameter as key=value in
 * the TreeMap's sorted key order, are joined with "&" and passed to HmacUtils.hmac with the
 * secret. The lowercase hex of that MAC is Base64-encoded to form the result. getPath extracts the
 * path part from a full URL for use as uriPath.
 */
package com.kwai.sogame.combus.http;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.HmacUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.utils.HexUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UrlSignUtil {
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
        return uri != null ? uri.getPath() : "";
    }

    public static String sign(String method, String uriPath, TreeMap<String, String> params, String secret) {
        List<String> signList = new ArrayList<>();
        // method and uriPath must be non-null; both are uppercased, so their case does not change
        // the signature.
        signList.add(method.toUpperCase().trim());
        signList.add(uriPath.toUpperCase().trim());
        if (params != null) {
            for (Map.Entry<String, String> stringProp : params.entrySet()) {
                signList.add(stringProp.getKey() + "=" + stringProp.getValue());
            }
        }
        // Example: POST, /api/x and {a=1, b=2} give "POST&/API/X&a=1&b=2".
        String signStr = StringUtils.join(signList, "&");
        String mac = "";
        // A null secret yields an empty signature instead of an exception.
        if (secret != null) {
            try {
                String hex = HexUtils.bytesToHex(HmacUtils.hmac(secret.getBytes(), signStr.getBytes("UTF-8"))).toLowerCase();
                if (hex != null) {
                    try {
                        // Flag 2 is Base64.NO_WRAP, which keeps the output on one line with no
                        // trailing newline.
                        mac = new String(Base64.encode(hex.getBytes("UTF-8"), 2), "UTF-8");
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger.exception(e);
            }
        }
        return mac;
    }
}
