/*
 * Fetches and caches service tokens, one per service name, by exchanging the stored pass token
 * through AccountHttpManager.loginByPasstoken. MyAccountManager holds all token state. Each token
 * has its own lock, so a slow fetch of one kind never blocks another kind, while concurrent
 * callers of the same kind wait and then read the cached result. A response marked as an expired
 * pass token clears the pass token and posts KickOffEvent, and any later call then skips the
 * network because hasPassToken() no longer holds.
 */
package com.kwai.sogame.combus;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.LoginByPassTokenResponse;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;

public class SogameTokenManager {
    /**
     * The four lock objects serialize requests for the file, service, sign and API tokens
     * respectively.
     */
    private static final Object FILE_TOKEN_LOCK = new Object();
    private static final Object SERVICE_TOKEN_LOCK = new Object();
    private static final Object SIGN_TOKEN_LOCK = new Object();
    private static final Object API_TOKEN_LOCK = new Object();
    /**
     * Read and written only under FILE_TOKEN_LOCK. It starts at 0, so the first call always passes
     * the throttle check.
     */
    private long mLastRefreshFileTokenTs;
    private static SogameTokenManager sInstance = new SogameTokenManager();

    public static SogameTokenManager getInstance() {
        return sInstance;
    }

    private SogameTokenManager() {

    }

    /**
     * 拉取最新的文件token
     *
     * @param needRefresh
     * @return
     */
    public String getFileTokenSync(boolean needRefresh) {
        MyLog.v("getFileTokenSync refresh=" + needRefresh);
        synchronized (FILE_TOKEN_LOCK) {
            if (System.currentTimeMillis() - mLastRefreshFileTokenTs > 5 * 60 * 1000) {
                if (needRefresh) {
                    // Clearing the token first forces the emptiness check below to fetch a new
                    // one.
                    MyAccountManager.getInstance().setFileToken("");
                }
                if (TextUtils.isEmpty(MyAccountManager.getInstance().getFileToken())
                        && MyAccountManager.getInstance().hasPassToken()) {
                    LoginByPassTokenResponse response = AccountHttpManager.loginByPasstoken("im.file",
                            MyAccountManager.getInstance().getUserId(), MyAccountManager.getInstance().getPassToken());
                    if (response != null) {
                        if (response.isSuccess()) {
                            MyAccountManager.getInstance().setFileTokenAndPassToken(response.serviceToken, response.passToken);
                            mLastRefreshFileTokenTs = System.currentTimeMillis();
                        } else {
                            if (response.isPassTokenExpired()) {
                                MyAccountManager.getInstance().clearPassToken();
                                EventBusProxy.post(new KickOffEvent(response.errorInfo.errorMsg));
                            } else {
                                MyLog.e("get file token error: " + response.errorInfo);
                            }
                        }
                    } else {
                        MyLog.e("get file token error: response is null ");
                    }
                }
            } else {
                MyLog.v("getFileTokenSync refresh is too frequent, ignore");
            }
            return MyAccountManager.getInstance().getFileToken();
        }
    }

    /**
     * 拉取Game APP的serviceToken
     */
    public void getAppServiceTokenSync() {
        MyLog.v("getAppServiceTokenSync");
        synchronized (SERVICE_TOKEN_LOCK) {
            if (MyAccountManager.getInstance().hasPassToken()) {
                LoginByPassTokenResponse response = AccountHttpManager.loginByPasstoken("game.login.an",
                        MyAccountManager.getInstance().getUserId(), MyAccountManager.getInstance().getPassToken());
                if (response != null) {
                    if (response.isSuccess()) {
                        // The passToken from the response is stored at the same time, since the
                        // server may hand back a rotated pass token with every exchange.
                        MyAccountManager.getInstance().setServiceTokenAndPassToken(response.serviceToken, response.sSecurity, response.passToken);
                        EventBusProxy.post(new ServiceTokenChangedEvent());
                    } else {
                        if (response.isPassTokenExpired()) {
                            MyAccountManager.getInstance().clearPassToken();
                            EventBusProxy.post(new KickOffEvent(response.errorInfo.errorMsg));
                        } else {
                            MyLog.w("get app token error: " + response.errorInfo);
                        }
                    }
                } else {
                    MyLog.w("get app token error: response is null ");
                }
            } else {
                MyLog.w("get app token error: no passtoken ");
            }
        }
    }

    /**
     * 拉一次最新的sign token
     */
    public String getSignToken() {
        MyLog.v("getSignToken start");
        synchronized (SIGN_TOKEN_LOCK) {
            if (TextUtils.isEmpty(MyAccountManager.getInstance().getSignToken())
                    && MyAccountManager.getInstance().hasPassToken()) {
                LoginByPassTokenResponse response = AccountHttpManager.loginByPasstoken("game.web.share",
                        MyAccountManager.getInstance().getUserId(), MyAccountManager.getInstance().getPassToken());
                if (response != null) {
                    if (response.isSuccess()) {
                        MyLog.v("get sign Token from server onSuccess");
                        MyAccountManager.getInstance().setSignTokenAndPassToken(response.serviceToken, response.sSecurity, response.passToken);
                    } else {
                        if (response.isPassTokenExpired()) {
                            MyAccountManager.getInstance().clearPassToken();
                            EventBusProxy.post(new KickOffEvent(response.errorInfo.errorMsg));
                        } else {
                            MyLog.e("get share token error: " + response.errorInfo);
                        }
                    }
                } else {
                    MyLog.e("get share token error: response is null ");
                }
            }
            return MyAccountManager.getInstance().getSignToken();
        }
    }

    /**
     * needRefresh clears the cached API token, so a fetch always follows as long as a pass token
     * exists. There is no time throttle, unlike getFileTokenSync. On any failure the now-empty
     * token is returned.
     */
    public String getApiToken(boolean needRefresh) {
        synchronized (API_TOKEN_LOCK) {
            if (needRefresh) {
                MyAccountManager.getInstance().setApiToken("");
            }
            if (TextUtils.isEmpty(MyAccountManager.getInstance().getApiToken())
                    && MyAccountManager.getInstance().hasPassToken()) {
                LoginByPassTokenResponse response = AccountHttpManager.loginByPasstoken("game.api",
                        MyAccountManager.getInstance().getUserId(), MyAccountManager.getInstance().getPassToken());
                if (response != null) {
                    if (response.isSuccess()) {
                        MyAccountManager.getInstance().setApiTokenAndPassToken(response.serviceToken, response.passToken);
                    } else {
                        if (response.isPassTokenExpired()) {
                            MyAccountManager.getInstance().clearPassToken();
                            EventBusProxy.post(new KickOffEvent(response.errorInfo.errorMsg));
                        } else {
                            MyLog.e("get api token error: " + response.errorInfo);
                        }
                    }
                } else {
                    MyLog.e("get api token error: response is null ");
                }
            }
            return MyAccountManager.getInstance().getApiToken();
        }
    }
}
