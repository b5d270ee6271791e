/*
 * Parses the certification object from the login reply; the manager reads only certificate and
 * inverts it into its verified flag.
 */
package com.kwai.sogame.combus.antiaddiction.response;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import org.json.JSONObject;

/**
 * 防沉迷 实名数据类
 */

public class CertificateData {
    /**
     * 是否完成实名 true未完成
     */
    public boolean certificate;
    public String message;
    /**
     * 能否关闭
     */
    public boolean canClose;

    public CertificateData(String certification) {
        // Empty input, as when the key is absent, leaves certificate false, so login records the
        // user as verified.
        if (TextUtils.isEmpty(certification)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(certification);
            certificate = object.optBoolean("certificate");
            message = object.optString("message");
            canClose = object.optBoolean("canClose");
        } catch (Exception e) {
            Logger.e("CertificateData", e.getMessage());
        }
    }
}
