package com.kwai.sogame.combus.util;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

import io.reactivex.s;
import io.reactivex.t;

/**
 * Account logout runs before the link logoff; onComplete is reached only if neither call throws.
 */
final class LogoutAction implements t<Void> {

    @Override
    public void a(s<Void> e) throws Exception {
        AccountManager.getInstance().logout();
        KwaiLinkClientManager.getInstance().logoff();
        e.onComplete();
    }
}
