/*
 * Holds the share data for the user's cipher: the decoded cipher text, a hint, the share panel
 * title and text, and a download address. It is filled in place from a SecretSignalGetResponse
 * through parsePb and fromResponse.
 */
package com.kwai.sogame.combus.cipher.model;

import android.util.Base64;

import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class CipherShareInfo implements PbParser {

    // 暗号口令
    private String signal;
    // 提示文案
    private String hint;

    // 分享面板标题
    private String title;
    // 分享面板内容
    private String description;
    // 下载地址
    private String downloadUrl;


    @Override
    public Object parsePb(Object... args) {
        return fromResponse(args);
    }

    @Override
    public ArrayList<CipherShareInfo> parsePbArray(Object... args) {
        return null;
    }

    public CipherShareInfo fromResponse(Object...objs) {
        // Only the first argument is read; no arguments or a non-matching type yield null.
        if (null != objs && objs.length > 0) {
            if (objs[0] == null ||
            !(objs[0] instanceof ImGameSecretSignal.SecretSignalGetResponse)) {
                return null;
            }

            ImGameSecretSignal.SecretSignalGetResponse rsp = (ImGameSecretSignal.SecretSignalGetResponse) objs[0];
            // The cipher arrives Base64-encoded and is decoded as UTF-8. If decoding throws, the
            // error is only logged and signal keeps its previous value, which is null on a new
            // object. The other fields are still copied and this object is returned.
            try {
                byte[] signalBuffer = Base64.decode(rsp.secretSignal, Base64.NO_WRAP);
                signal = new String(signalBuffer, "utf-8");
            } catch (Exception e) {
                Logger.printException(e);
            }
            hint = rsp.hint;
            title = rsp.title;
            description = rsp.description;
            downloadUrl = rsp.downloadUrl;
            return this;
        }
        return null;
    }


    public String getSignal() {
        return signal;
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
