/*
 * Fetches per-service tokens from AccountApi.loginWithPassToken with the stored user id and pass
 * token, then stores them in AccountManager. Each of the three fetches is serialized on its own
 * static lock, so a concurrent caller waits and then reads whatever the first caller stored. All
 * three handle results the same way: success stores the tokens, an expired pass token clears it
 * and posts KickOffEvent, and any other failure is only logged. The calls run on the caller's
 * thread and block for the length of the login request.
 */
package com.kwai.sogame.combus;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.PassTokenResult;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;

public class TokenManager {
    private static final Object fileTokenLock = new Object();
    private static final Object appTokenLock = new Object();
    private static final Object signTokenLock = new Object();
    private static final Object unusedLock = new Object();

    /**
     * Time of the last successful file token fetch. It starts at 0, so the first call always
     * passes the five-minute check, and it is only written under fileTokenLock.
     */
    private long lastFileTokenRefresh;

    private TokenManager() {
    }

    private static TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    public String getFileTokenSync(boolean refresh) {
        Logger.log("getFileTokenSync refresh=" + refresh);

        synchronized (fileTokenLock) {
            // refresh at most once every five minutes
            if (System.currentTimeMillis() - lastFileTokenRefresh > 5 * 60 * 1000) {
                if (refresh) {
                    // Clearing the stored token forces the fetch below.
                    AccountManager.getInstance().setFileServiceToken("");
                }
                if (TextUtils.isEmpty(AccountManager.getInstance().getFileServiceToken())) {
                    // Without hasSignToken() nothing is requested, and the empty stored token is
                    // returned.
                    if (AccountManager.getInstance().hasSignToken()) {
                        PassTokenResult response = AccountApi.loginWithPassToken("im.file", AccountManager.getInstance().getUserId(), AccountManager.getInstance().getPassToken());
                        if (response != null) {
                            if (response.isSuccess()) {
                                AccountManager.getInstance().setFileTokens(response.serviceToken, response.passToken);
                                lastFileTokenRefresh = System.currentTimeMillis();
                            } else if (response.isPassTokenExpired()) {
                                AccountManager.getInstance().clearPassToken();
                                EventBusUtils.post(new KickOffEvent(response.result.errorMsg));
                            } else {
                                Logger.error("get file token error: " + response.result.errorMsg);
                            }
                        } else {
                            Logger.error("get file token error: response is null ");
                        }
                    }
                }
            } else {
                Logger.log("getFileTokenSync refresh is too frequent, ignore");
            }
            // May still be empty if the fetch failed or was skipped.
            return AccountManager.getInstance().getFileServiceToken();
        }
    }

    public void refreshAppServiceTokenSync() {
        Logger.log("getAppServiceTokenSync");

        synchronized (appTokenLock) {
            // Unlike the file and sign tokens, this always requests new tokens, with no check of
            // the stored ones and no throttle.
            if (AccountManager.getInstance().hasSignToken()) {
                PassTokenResult response = AccountApi.loginWithPassToken("game.login.an", AccountManager.getInstance().getUserId(), AccountManager.getInstance().getPassToken());
                if (response != null) {
                    if (response.isSuccess()) {
                        AccountManager.getInstance().setServiceTokens(response.serviceToken, response.ssecurity, response.passToken);
                        // Listeners are told only after the new tokens are stored, and only on
                        // success.
                        EventBusUtils.post(new ServiceTokenChangedEvent());
                    } else if (response.isPassTokenExpired()) {
                        AccountManager.getInstance().clearPassToken();
                        EventBusUtils.post(new KickOffEvent(response.result.errorMsg));
                    } else {
                        Logger.warn("get app token error: " + response.result.errorMsg);
                    }
                } else {
                    Logger.warn("get app token error: response is null ");
                }
            } else {
                Logger.warn("get app token error: no passtoken ");
            }
        }
    }

    /**
     * 同步刷新获取SignToken
     */
    public String getSignTokenSync() {
        Logger.log("getSignToken start");

        synchronized (signTokenLock) {
            // A sign token is requested only when none is stored; this method has no
            // forced-refresh path.
            if (TextUtils.isEmpty(AccountManager.getInstance().getSignToken())) {
                if (AccountManager.getInstance().hasSignToken()) {
                    PassTokenResult response = AccountApi.loginWithPassToken("game.web.share", AccountManager.getInstance().getUserId(), AccountManager.getInstance().getPassToken());
                    if (response != null) {
                        if (response.isSuccess()) {
                            Logger.log("get sign Token from server onSuccess");
                            AccountManager.getInstance().setSignTokens(response.serviceToken, response.ssecurity, response.passToken);
                        } else if (response.isPassTokenExpired()) {
                            AccountManager.getInstance().clearPassToken();
                            EventBusUtils.post(new KickOffEvent(response.result.errorMsg));
                        } else {
                            Logger.error("get share token error: " + response.result.errorMsg);
                        }
                    } else {
                        Logger.error("get share token error: response is null ");
                    }
                }
            }
            // Read under the lock, so callers that waited see the result of the fetch that ran
            // ahead of them.
            return AccountManager.getInstance().getSignToken();
        }
    }

}
