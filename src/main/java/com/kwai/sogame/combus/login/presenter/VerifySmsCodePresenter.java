/*
 * Drives the phone verification screen: requesting an SMS or voice code, checking the code the
 * user types, and the resend countdown. getVerifyCode starts the countdown before sending the
 * request, so the countdown runs whether or not the send succeeds. verifyRequest hands the login
 * call to a VerifyCodeFragment.IPresenter such as LoginPhonePresenter on the network scheduler,
 * then passes the response, or null on failure, to the bridge. Each Rx chain is bound to the
 * bridge's lifecycle until DESTROY. waitingTimerDisposable holds the current countdown so that a
 * new one replaces it.
 */
package com.kwai.sogame.combus.login.presenter;

import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.http.HttpErrorInfo;
import com.kwai.sogame.combus.login.IVerifySmsCodeViewBridge;
import com.kwai.sogame.combus.login.VerifyCodeFragment;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.b_2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VerifySmsCodePresenter {

    WeakReference<IVerifySmsCodeViewBridge> weakReference;

    /**
     * Handle of the current countdown subscription; it stays null until the first
     * startWaitingTimer call.
     */
    private b_2 waitingTimerDisposable = null;
    public VerifySmsCodePresenter(IVerifySmsCodeViewBridge bridge) {
        this.weakReference = new WeakReference<IVerifySmsCodeViewBridge>(bridge);
    }

    /**
     * 获取验证码
     *
     * @param useVoice 是否使用语音验证码
     */
    public void getVerifyCode(final String phoneNum, final int action, final boolean useVoice) {
        // Both checks return without starting the countdown or sending anything when the bridge is
        // missing.
        if (weakReference == null) {
            return;
        }

        if (!isValid()) {
            return;
        }

        startWaitingTimer();

        Observable.create(new ObservableOnSubscribe<HttpErrorInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<HttpErrorInfo> e) throws Exception {
                // A null number completes without emitting, so neither onGetVerifyCode(true) nor
                // onGetVerifyCode(false) is called, even though the countdown has already started.
                if (phoneNum == null) {
                    e.onComplete();
                    return;
                }

                // action and useVoice are sent as strings; for example, 2 and true become "2" and
                // "true".
                HttpErrorInfo httpErrorInfo = AccountHttpManager.sendSmsVerifyCode(
                        "+86", phoneNum, String.valueOf(action),
                        String.valueOf(useVoice));

                if (httpErrorInfo != null && !e.isDisposed()) {
                    e.onNext(httpErrorInfo);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycleUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpErrorInfo>() {
                    @Override
                    public void accept(HttpErrorInfo httpErrorInfo) throws Exception {
                        // onGetVerifyCode(true) is called only when
                        // BizUtils.checkHttpErrorInfoAndShowToast returns true for the reply;
                        // otherwise no callback follows.
                        if (BizUtils.checkHttpErrorInfoAndShowToast(httpErrorInfo) && weakReference.get() != null){
                            weakReference.get().onGetVerifyCode(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (weakReference.get() != null) {
                            weakReference.get().onGetVerifyCode(false);
                        }
                    }
                });
    }


    public void verifyRequest(final VerifyCodeFragment.IPresenter iPresenter, final String phoneNum, final String code) {
        if (weakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<BaseHttpResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseHttpResponse> e) throws Exception {
                // The delegate makes the request on the network thread.
                // LoginPhonePresenter.verifyRequest returns null for an empty number or code, and
                // that null becomes an error here.
                BaseHttpResponse response = iPresenter.verifyRequest(phoneNum, code);
                if (response != null && !e.isDisposed()) {
                    e.onNext(response);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycleUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<BaseHttpResponse>() {
                    @Override
                    public void accept(BaseHttpResponse response) throws Exception {
                        parseResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        parseResponse(null);
                    }
                });
    }

    /**
     * Receives null for every failed verification, so the bridge's onVerifyCodeSuccess sees null
     * as the failure case.
     */
    public void parseResponse(BaseHttpResponse response) {
        if (weakReference.get() != null) {
            weakReference.get().onVerifyCodeSuccess(response);
        }
    }

    /**
     * 停止发送验证码倒计时
     */
    public void disposeWaitingTimerTask() {
        if (waitingTimerDisposable != null && !waitingTimerDisposable.isDisposed()) {
            waitingTimerDisposable.dispose();
        }
    }

    /**
     * 开始发送验证玛倒计时
     */
    public void startWaitingTimer() {
        if (!isValid()) {
            return;
        }

        // The previous countdown is disposed first so that two countdowns never update the resend
        // time at the same time.
        disposeWaitingTimerTask();

        // 每秒更新一次重发等待时间
        waitingTimerDisposable = Observable.a(1, 60, 0, 1, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycleUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long x) throws Exception {
                        // Each emitted value x is shown as 60 - x seconds; for example, x = 1
                        // shows 59.
                        configWaitTime(60 - x);
                    }
                });
    }

    private void showToastShort(String msg) {
        if (!isValid()) {
            return;
        }
        weakReference.get().showToast(msg);
    }

    /**
     * Forwards only while the bridge is still held, so ticks that arrive after the fragment is
     * gone are dropped.
     */
    final void configWaitTime(long time){
        if (!isValid()) {
            return;
        }
        weakReference.get().configResendWaitingTime(time);
    }

    private boolean isValid(){
        return weakReference != null && weakReference.get() != null;
    }
}
