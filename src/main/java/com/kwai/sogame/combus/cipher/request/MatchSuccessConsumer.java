/*
 * Handles a successful match on the main thread: it remembers the cipher, clears the clipboard and
 * passes the match info to the listener if it is still alive.
 */
package com.kwai.sogame.combus.cipher.request;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class MatchSuccessConsumer implements Consumer<CipherMatchInfo> {
    final String cipher;
    final CipherManager manager;

    MatchSuccessConsumer(CipherManager manager, String cipher) {
        this.manager = manager;
        this.cipher = cipher;
    }

    @Override
    public void accept(CipherMatchInfo cipherMatchInfo) throws Exception {
        onMatchResult(cipherMatchInfo);
    }

    public void onMatchResult(CipherMatchInfo info) throws Exception {
        // Recording lastCipher makes extractClipboardCipher skip this cipher if the same text
        // shows up on the clipboard again.
        manager.lastCipher = this.cipher;
        AppUtils.clearClipboard();
        Logger.d(manager.TAG, "info =" + (info == null ? "null" : info.toString()));
        if (manager.hasListener()) {
            manager.listener.get().onCipherMatched(info);
        }
    }
}
