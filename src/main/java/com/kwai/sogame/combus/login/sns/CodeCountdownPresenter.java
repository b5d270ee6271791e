package com.kwai.sogame.combus.login.sns;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.http.HttpErrorInfo;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.login.LoginRequester;
import com.kwai.sogame.combus.login.VerifyCodeCallback;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.util.ToastUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

/**
 * The SMS code step of the phone login: asks the server to send the code, counts down the 60
 * seconds before a code may be asked for again, and logs in with the code the user typed.
 */
public class CodeCountdownPresenter {

    private static final long RESEND_SECONDS = 60;

    private final WeakReference<VerifyCodeCallback> viewRef;

    private Disposable countdown;

    public CodeCountdownPresenter(VerifyCodeCallback view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Starts (or restarts) the resend countdown; the view gets the seconds left once a second,
     * down to 0.
     */
    public void startCountdown() {
        VerifyCodeCallback view = viewRef.get();
        if (view == null) {
            return;
        }
        cancelCountdown();
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(RESEND_SECONDS + 1)
                .map(tick -> RESEND_SECONDS - tick)
                .observeOn(RxSchedulers.mainThread())
                .compose(CodeCountdownPresenter.<Long>untilDestroy(view))
                .subscribe(left -> {
                    VerifyCodeCallback v = viewRef.get();
                    if (v != null) {
                        v.updateResendCountdown(left);
                    }
                }, throwable -> {
                });
    }

    @SuppressWarnings("unchecked")
    private static <T> ObservableTransformer<T, T> untilDestroy(VerifyCodeCallback view) {
        return view.bindLifecycle(FragmentEvent.DESTROY);
    }

    public void cancelCountdown() {
        if (countdown != null && !countdown.isDisposed()) {
            countdown.dispose();
        }
        countdown = null;
    }

    /**
     * Asks the server to send a login code to the number (mainland numbers, by text message); a
     * refusal is shown as a toast.
     */
    public void requestSmsCode(String phoneNum, int processType) {
        VerifyCodeCallback view = viewRef.get();
        if (view == null) {
            return;
        }
        Observable.fromCallable(() -> {
            HttpErrorInfo info = AccountHttpManager.sendSmsVerifyCode("+86", phoneNum,
                    String.valueOf(processType), String.valueOf(false));
            return info != null ? info : new HttpErrorInfo();
        })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(CodeCountdownPresenter.<HttpErrorInfo>untilDestroy(view))
                .subscribe(info -> {
                    if (!info.isSuccessCode()) {
                        if (info.errorMsg != null && !info.errorMsg.isEmpty()) {
                            ToastUtils.show(info.errorMsg);
                        } else {
                            ToastUtils.show(R.string.common_response_null);
                        }
                    }
                }, throwable -> ToastUtils.show(R.string.common_response_null));
    }

    /**
     * Logs in with the number and the code through the requester (off the main thread) and hands
     * the answer to the view; a failed request reaches the view as a null answer.
     */
    public void requestPhoneLogin(LoginRequester requester, String phoneNum, String code) {
        VerifyCodeCallback view = viewRef.get();
        if (view == null || requester == null) {
            return;
        }
        Observable.fromCallable(() -> new Object[]{requester.login(phoneNum, code)})
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(CodeCountdownPresenter.<Object[]>untilDestroy(view))
                .subscribe(result -> {
                    VerifyCodeCallback v = viewRef.get();
                    if (v != null) {
                        v.onVerifyResponse((BaseResponse) result[0]);
                    }
                }, throwable -> {
                    VerifyCodeCallback v = viewRef.get();
                    if (v != null) {
                        v.onVerifyResponse(null);
                    }
                });
    }
}
