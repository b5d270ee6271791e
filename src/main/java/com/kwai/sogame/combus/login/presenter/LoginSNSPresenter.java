/*
 * Logs in through a third-party account and reports the result to a weakly held fragment. The four
 * public entry points each pick an app id and forward their two strings to loginBySns. That method
 * first calls the avatar A/B lookup, then runs the login request on the network scheduler. WeChat
 * and Kuaishou ids send the token as an authorization code, and the other ids send it as an access
 * token. The two background jobs share a CountDownLatch and the volatile mUseAvatar flag, so a
 * successful login waits for the A/B value before it is delivered on the main thread.
 */
package com.kwai.sogame.combus.login.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.LoginBySnsResponse;
import com.kwai.sogame.combus.config.http.AbTestHttpManager;
import com.kwai.sogame.combus.config.http.AbTestResponse;
import com.kwai.sogame.combus.login.ILoginSNSFragment;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LoginSNSPresenter {
    private static final String TAG = "LoginSNSPresenter";
    /**
     * Weak so a pending request does not keep the fragment reachable; each callback rechecks it
     * and returns quietly once it has been cleared.
     */
    WeakReference<ILoginSNSFragment> mSnsLoginFragmentWeakReference;

    public LoginSNSPresenter(ILoginSNSFragment snsLoginFragment) {
        this.mSnsLoginFragmentWeakReference  = new WeakReference<>(snsLoginFragment);
    }

    public void loginQQ(String accessToken, String openId) {
        loginBySns("gm_qq", accessToken, openId);
    }

    public void loginWeibo(String token, String userId) {
        loginBySns("gm_sina", token, userId);
    }

    public void loginWeChat(String authorizationCode, String country){
        loginBySns("gm_wechat", authorizationCode, country);
    }

    public void loginKwai(String authorizationCode, String ugUserId){
        loginBySns("gm_kuaishou", authorizationCode, ugUserId);
    }

    /**
     * APPID selects the endpoint. The third argument is the open id, user id, country or ugUserId,
     * depending on which entry point called.
     */
    private void loginBySns(final String APPID, final String codeOrAccessToken, final String captchatToken) {
        if (mSnsLoginFragmentWeakReference == null || mSnsLoginFragmentWeakReference.get() == null) {
            return;
        }

        // Only the token is checked. An empty token calls loginFailNoAccessToken and starts
        // neither the A/B lookup nor the login request.
        if (TextUtils.isEmpty(codeOrAccessToken)) {
            mSnsLoginFragmentWeakReference.get().loginFailNoAccessToken(codeOrAccessToken);
            return;
        }

        // This latch starts at 1 and lets a successful login wait for the avatar A/B lookup.
        // Every path in getUseThirdPartyAvatarAbConfig counts it down, including the one that
        // skips the lookup.
        final CountDownLatch latch  = new CountDownLatch(1);
        // Called before the login observable is built. On the path with no fragment or no network,
        // it counts the latch down at once, so the later await returns without waiting.
        getUseThirdPartyAvatarAbConfig(latch);

        Observable.create(new ObservableOnSubscribe<LoginBySnsResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LoginBySnsResponse> e) throws Exception {
                LoginBySnsResponse loginBySnsResponse;

                if (APPID.equals("gm_wechat") || APPID.equals("gm_kuaishou")) {
                    loginBySnsResponse = AccountHttpManager.loginByAuthorizationCode(APPID, codeOrAccessToken, captchatToken);
                } else {
                    loginBySnsResponse = AccountHttpManager.loginByAccessToken(APPID, codeOrAccessToken, captchatToken);
                }

                // A null response becomes a NetworkErrorException, which reaches the error
                // consumer and loginFailClientException. A response that is not a success is still
                // emitted, so loginFail receives its details.
                if (loginBySnsResponse != null) {
                    if (loginBySnsResponse.isSuccess()) {
                        // Waits at most 5 seconds for the A/B result so that mUseAvatar is
                        // settled before loginSucess.
                        latch.await(5, TimeUnit.SECONDS);
                    }
                    e.onNext(loginBySnsResponse);
                    e.onComplete();
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new NetworkErrorException());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler()).compose(mSnsLoginFragmentWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<LoginBySnsResponse>() {
                    @Override
                    public void accept(@NonNull LoginBySnsResponse loginSMSCheckCodeResponse) throws Exception {
                        // Rechecked on the main thread because the fragment may have been cleared
                        // while the network call was running.
                        if (mSnsLoginFragmentWeakReference == null || mSnsLoginFragmentWeakReference.get() == null) {
                            return;
                        }
                        if (loginSMSCheckCodeResponse.isSuccess()) {
                            // The A/B result was awaited on the network scheduler. After a timeout
                            // the current value is passed, which is true unless the lookup already
                            // changed it.
                            mSnsLoginFragmentWeakReference.get().loginSucess(APPID, loginSMSCheckCodeResponse, mUseAvatar);
                        } else {
                            mSnsLoginFragmentWeakReference.get().loginFail(APPID, loginSMSCheckCodeResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        MyLog.e("LoginSNSPresenter 登录失败 客户端异常, APPID：" +APPID+ " throwable" + throwable);
                        if (mSnsLoginFragmentWeakReference == null || mSnsLoginFragmentWeakReference.get() == null) {
                            return;
                        }

                        // Any exception from the request ends here as a client exception,
                        // including the NetworkErrorException raised for a null response.
                        mSnsLoginFragmentWeakReference.get().loginFailClientException(APPID);
                    }
                });
    }


    /**
     * Defaults to true and is written only by the A/B lookup, which sets it to false for any reply
     * value other than "true". It is volatile so that the write made on the network thread is seen
     * when the success consumer reads it on the main thread.
     */
    volatile boolean mUseAvatar = true;
    private void getUseThirdPartyAvatarAbConfig(final CountDownLatch latch) {
        //获取是否使用第三方头像的ab实验结果
        if (isValid() && NetworkUtils.hasNetwork(GlobalData.app())) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                    AbTestResponse response = AbTestHttpManager.getAbTestConfig("useThirdPartyAvatar");

                    // A null response leaves mUseAvatar unchanged. On a disposed emitter the flag
                    // is not touched at all, but the latch is still released below.
                    if (!e.isDisposed()) {
                        if (response != null) {
                            mUseAvatar = "true".equals(response.value);
                        }
                        e.onComplete();
                    }
                    latch.countDown();
                }
            }).subscribeOn(RxHelper.getNetworkScheduler()).k();
        }else {
            latch.countDown();
        }
    }

    /**
     * Same check as the guard at the top of loginBySns.
     */
    private boolean isValid(){
        return mSnsLoginFragmentWeakReference != null && mSnsLoginFragmentWeakReference.get() != null;
    }
}
