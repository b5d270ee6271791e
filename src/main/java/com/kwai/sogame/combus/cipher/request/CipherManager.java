/*
 * Reads a cipher from the clipboard and matches it with the server in the background, reporting
 * success to a weakly held listener. matchFromClipboard extracts the cipher and calls
 * matchCipherAsync. That method runs MatchSource on the short pool and delivers the result to
 * MatchSuccessConsumer or MatchErrorConsumer on the main thread. lastCipher, set by the success
 * consumer, stops the same text from being matched twice.
 */
package com.kwai.sogame.combus.cipher.request;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class CipherManager {

    String TAG = "CipherManagerBiz@" + hashCode();

    public interface CipherListener {
        void onCipherMatched(CipherMatchInfo info);
    }

    WeakReference<CipherListener> listener;

    public CipherManager(CipherListener cipherListener) {
        this.listener = new WeakReference<>(cipherListener);
    }

    /**
     * 我们认为剪切板里符合条件的暗号格式为 xxxAlertTextxxx\n\ncipherText
     *
     * @return 从剪切板解析的 cipher
     */
    private String extractClipboardCipher() {
        String source = AppUtils.getClipboardText();
        if (!TextUtils.isEmpty(source) && source.contains(AppContext.getContext().getString(R.string.cipher_sign))) {
            // Example: for text A, a blank line, then ab, a tab and c, the second part becomes abc
            // once tabs, CR and LF are stripped; any later parts are ignored.
            String[] arr = source.split("\n\n");
            if (arr != null && arr.length >= 2) {
                String cipher = Pattern.compile("\t|\r|\n").matcher(arr[1]).replaceAll("");
                // A cipher already matched successfully yields empty, so it is not sent again; a
                // failed match leaves lastCipher unchanged and is retried on a later call.
                if (lastCipher.equals(cipher)) {
                    return "";
                }
                return cipher;
            }
        }
        return "";
    }

    public boolean matchFromClipboard() {
        String cipher = extractClipboardCipher();
        if (!TextUtils.isEmpty(cipher)) {
            matchCipherAsync(cipher);
            return true;
        }
        return false;
    }

    String lastCipher = "";

    private void matchCipherAsync(final String cipher) {
        if (!hasListener() || TextUtils.isEmpty(cipher)) {
            return;
        }
        Observable.create(new MatchSource(this, cipher))
                .subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new MatchSuccessConsumer(this, cipher), new MatchErrorConsumer(this));
    }

    final boolean hasListener() {
        return this.listener != null && this.listener.get() != null;
    }
}
