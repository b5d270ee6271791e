/*
 * Logs a user in with a third-party account token and reports the outcome to a weakly held
 * callback. Each public login method fixes a provider id and passes the token to login. login
 * starts two background Observable sources: a fetch of the "useThirdPartyAvatar" setting and the
 * account login itself. A single-count latch joins them. The fetch counts it down, and a
 * successful login waits up to five seconds for it, so the avatar flag read on the main thread can
 * carry the fetched value.
 */
package app.core;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.login.LoginSnsCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LoginSnsPresenter {
    private static final String TAG = "LoginSNSPresenter";
    /**
     * Held weakly, so the presenter does not keep the view alive. Every callback calls get() again
     * because the reference may be cleared while a request is running.
     */
    private WeakReference<LoginSnsCallback> viewRef;
    /**
     * Defaults to true and stays true when the fetch is skipped, throws or returns no config. It
     * is volatile because the fetch writes it on a background thread and the success consumer
     * reads it on the main scheduler.
     */
    private volatile boolean useThirdPartyAvatar = true;

    public LoginSnsPresenter(LoginSnsCallback callback) {
        viewRef = new WeakReference<>(callback);
    }

    public void loginQq(String accessToken, String openId) {
        login("gm_qq", accessToken, openId);
    }

    public void loginSina(String accessToken, String openId) {
        login("gm_sina", accessToken, openId);
    }

    public void loginWechat(String accessToken, String openId) {
        login("gm_wechat", accessToken, openId);
    }

    public void loginKuaishou(String accessToken, String openId) {
        login("gm_kuaishou", accessToken, openId);
    }

    private void login(final String appId, final String accessToken, final String openId) {
        // With no view attached there is nobody to report to, so nothing is requested and no
        // callback fires.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // An empty or null token is reported through onAccessTokenMissing and never reaches the
        // network or the latch.
        if (TextUtils.isEmpty(accessToken)) {
            viewRef.get().onAccessTokenMissing(accessToken);
            return;
        }

        // The count of one matches the single countDown in loadThirdPartyAvatarConfig. That method
        // counts down on its early return and again at the end of its fetch.
        final CountDownLatch latch = new CountDownLatch(1);
        // 请求用户头像配置
        loadThirdPartyAvatarConfig(latch);
        Observable.create(new ObservableOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LoginResult> emitter) throws Exception {
                LoginResult result = null;
                // WeChat and Kuaishou tokens go to the authorization-code endpoint, and QQ and
                // Sina tokens go to the access-token endpoint. For example, loginWechat("abc", id)
                // passes appId "gm_wechat" and reaches loginByAuthorizationCode.
                if (appId.equals("gm_wechat")
                        || appId.equals("gm_kuaishou")) {
                    result = AccountApi.loginByAuthorizationCode(appId, accessToken, openId);
                } else {
                    result = AccountApi.loginByAccessToken(appId, accessToken, openId);
                }

                if (result != null) {
                    if (result.isSuccess()) {
                        // Only a successful login waits. The await result is ignored, so after
                        // five seconds the login goes on with the flag's current value, which is
                        // the default true if the fetch has not finished.
                        latch.await(5, TimeUnit.SECONDS);
                    }
                    // A non-success result is still emitted as a value, not as an error, and
                    // reaches onAuthCodeReceived below.
                    emitter.onNext(result);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new NetworkErrorException());
                }
            }

        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().lifecycleProvider())
                .subscribe(new ResultConsumer<LoginResult>() {
                    @Override
                    public void accept(@NonNull LoginResult result) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }

                        // A success carries the avatar flag to the view. Any other result is
                        // handed over as an auth-code response for the same appId.
                        if (result.isSuccess()) {
                            viewRef.get().onLoginSuccess(appId, result, useThirdPartyAvatar);
                        } else {
                            viewRef.get().onAuthCodeReceived(appId, result);
                        }
                    }

                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(TAG + " 登录失败 客户端异常, APPID：" + appId + " throwable" + throwable);
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }

                        viewRef.get().onClientException(appId);
                    }
                });
    }

    private void loadThirdPartyAvatarConfig(final CountDownLatch latch) {
        // With no view or no network, the latch is released at once, so a successful login does
        // not sit through the five-second wait.
        if (!isViewAttached() || !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            latch.countDown();
            return;
        }

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                // An exception from this fetch is logged and leaves the default flag.
                AbTestConfig config = null;
                try {
                    config = AbTestApi.fetchAbTestConfig("useThirdPartyAvatar");
                } catch (Exception e) {
                    Logger.e(TAG + " fetchAbTestConfig failed " + e);
                }
                // If the stream was disposed, the flag is left alone, but the latch below is still
                // released.
                if (!emitter.isDisposed()) {
                    if (config != null) {
                        // Only the exact string "true" enables the flag. Any other value,
                        // including null, turns it off.
                        LoginSnsPresenter.this.useThirdPartyAvatar = "true".equals(config.value);
                    }
                    emitter.onComplete();
                }
                latch.countDown();
            }

        }).c(SchedulerProvider.computationScheduler()).I();

    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
