/*
 * Makes the bind call for one platform, emits its SnsBindResult, then completes. The gm_wechat and
 * gm_kuaishou keys send the token as an authorization code. Any other key, such as gm_qq, sends it
 * as an access token.
 */
package com.kwai.sogame.combus.setting.bind;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.SnsBindResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SnsBindSource implements ObservableOnSubscribe<SnsBindResult> {
    final AccountBindPresenter presenter;
    final String platform;
    final String accessToken;


    SnsBindSource(AccountBindPresenter presenter, String platform, String accessToken) {
        this.presenter = presenter;
        this.platform = platform;
        this.accessToken = accessToken;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<SnsBindResult> e) throws Exception {

        SnsBindResult __;

        if (platform.equals("gm_wechat") || platform.equals("gm_kuaishou")) {
            // 微信、快手
            __ = AccountApi.bindSnsByAuthorizationCode(platform, accessToken);

        } else {
            // QQ
            __ = AccountApi.bindSnsByAccessToken(platform, accessToken);
        }

        // A null result becomes a NullPointerException error, sent only if the subscriber has not
        // already disposed. A non-null result is emitted even after disposal.
        if (__ == null) {
            if (!e.isDisposed()) {
                e.onError(new NullPointerException());
            }

        } else {
            e.onNext(__);
            e.onComplete();
        }

    }
}
