package com.kwai.sogame.combus.cipher.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.utils.BizUtils;

import io.reactivex.functions.Consumer;

class CipherManagerBiz$1 implements Consumer<CipherMatchInfo> {
    final CipherManagerBiz manager;
    final String cipher;

    CipherManagerBiz$1(CipherManagerBiz paramCipherManagerBiz, String paramString) {
        manager = paramCipherManagerBiz;
        cipher = paramString;
    }

    @Override
    public void accept(CipherMatchInfo cipherMatchInfo) throws Exception {
        // Recording the cipher and clearing the clipboard keep the same text from being matched
        // again on the next check.
        manager.mPreCipher = cipher;
        BizUtils.clearClipboardString();
        MyLog.w(manager.TAG, "info =" + (null == cipherMatchInfo ? "null" : cipherMatchInfo.toString()));
        // The view may have been collected while the request was running.
        if (manager.isValid()) {
            manager.mView.get().onShowIdentificationCipherDialog(cipherMatchInfo);
        }
    }
}
