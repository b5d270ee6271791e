/*
 * Holds the cipher and its accompanying texts from the get request, filled in place by parsePb
 * from a SecretSignalGetResponse.
 */
package com.kwai.sogame.combus.cipher.data;

import android.util.Base64;

import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * 获取分享暗号请求的返回值
 *
 */
public class CipherGetRspData implements IPBParse<CipherGetRspData> {

    private String cipher;
    private String hint;
    private String title;
    private String description;
    private String downloadUrl;

    @Override
    public CipherGetRspData parsePb(Object... objs) {
        // Returns null unless the first argument is a SecretSignalGetResponse; on success it fills
        // this same instance and returns it.
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] == null || !(objs[0] instanceof ImGameSecretSignal.SecretSignalGetResponse)) {
            return null;
        }
        ImGameSecretSignal.SecretSignalGetResponse rsp = (ImGameSecretSignal.SecretSignalGetResponse) objs[0];

        // The cipher arrives Base64-encoded (NO_WRAP) and is decoded as UTF-8. If decoding throws,
        // the error is logged, cipher keeps its previous value, and the other fields are still
        // copied.
        try {
            byte[] bytes = Base64.decode(rsp.secretSignal, Base64.NO_WRAP);
            cipher = new String(bytes, "utf-8");
        } catch (Exception e) {
            MyLog.e(e);
        }
        hint = rsp.hint;
        title = rsp.title;
        description = rsp.description;
        downloadUrl = rsp.downloadUrl;

        return this;
    }

    @Override
    public ArrayList<CipherGetRspData> parsePbArray(Object... objs) {
        return null;
    }

    public String getCipher() {
        return cipher;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

}
