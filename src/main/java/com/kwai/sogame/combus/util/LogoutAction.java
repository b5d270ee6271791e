/*
 * On subscribe, logs the account out, then logs the link client off, then completes; an exception
 * from either call ends the stream with an error.
 */
package com.kwai.sogame.combus.util;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class LogoutAction implements ObservableOnSubscribe<Void> {

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        AccountManager.getInstance().logout();
        KwaiLinkClientManager.getInstance().logoff();
        e.onComplete();
    }
}
