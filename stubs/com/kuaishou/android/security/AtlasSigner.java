package com.kuaishou.android.security;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the security SDK's native signer: HMAC-SHA256 of the data under the wb key, as
 * lower-case hex.
 */
final class AtlasSigner {
    private static AtlasSigner instance;

    static synchronized AtlasSigner getInstance(Context context) {
        if (instance == null) {
            instance = new AtlasSigner();
        }
        return instance;
    }

    /** The SDK-internal variant; the flag of the native call is accepted and not used. */
    String signInner(String data, boolean flag) {
        return sign(data);
    }

    String sign(String data) {
        if (data == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SecurityCiphers.deriveKey(KSecurity.getWBKEY()), "HmacSHA256"));
            byte[] digest = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
