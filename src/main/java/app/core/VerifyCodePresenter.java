/*
 * Drives a phone verification flow through a weakly held view: sending an SMS code, checking an
 * entered code, and a 60-second resend countdown. sendVerifyCode starts the countdown before the
 * network call, so the timer runs whether or not sending succeeds. Network work runs in Observable
 * sources whose results are observed on the main scheduler. Each chain receives the view's
 * bindUntilEvent(FragmentEvent.DESTROY) result. timerDisposable holds the one live countdown,
 * which startCountdown cancels before starting another.
 */
package app.core;

import com.kwai.sogame.combus.login.LoginContract;
import com.kwai.sogame.combus.login.VerifyCodeFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VerifyCodePresenter {
    private WeakReference<LoginContract> viewRef;
    /**
     * Null until the first countdown starts. After that it refers to the latest timer, running or
     * finished.
     */
    private Disposable timerDisposable = null;

    public VerifyCodePresenter(LoginContract view) {
        viewRef = new WeakReference<>(view);
    }

    public void sendVerifyCode(final String phone,
                               final int type,
                               final boolean isVoiceCode) {
        if (viewRef == null) {
            return;
        }

        if (!isViewAttached()) {
            return;
        }

        // 开始倒计时
        startCountdown();

        Observable.create(new ObservableOnSubscribe<ResultStatus>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ResultStatus> emitter) throws Exception {
                // A null phone completes with no value and no error, so neither consumer changes
                // the loading state. The countdown has already started at this point.
                if (phone == null) {
                    emitter.onComplete();
                    return;
                }

                // The country code is fixed at "+86", and type and voice flag are sent as strings.
                // For example, type 2 with isVoiceCode true sends "2" and "true".
                ResultStatus response = AccountApi.sendSmsVerifyCode(
                        "+86",
                        phone,
                        String.valueOf(type),
                        String.valueOf(isVoiceCode));
                // A null response becomes an error unless the stream was already disposed, in
                // which case nothing is emitted.
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        })
                .c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer<ResultStatus>() {
                    @Override
                    public void accept(ResultStatus response) throws Exception {
                        // Only a response that isResponseOk accepts sets loading on. Any other
                        // response leaves the view unchanged.
                        if (AppUtils.isResponseOk(response)) {
                            if (viewRef.get() != null) {
                                viewRef.get().setLoading(true);
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure turns loading off.
                        if (viewRef.get() != null) {
                            viewRef.get().setLoading(false);
                        }
                    }
                });
    }

    public void verifyCode(final VerifyCodeFragment.CodeVerifier verifier, final String phone, final String code) {
        // Unlike sendVerifyCode, this starts no countdown.
        if (viewRef.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<BaseResponse2>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseResponse2> emitter) throws Exception {
                // The verifier chooses which request to make. A null response becomes an error
                // below.
                BaseResponse2 response = verifier.requestVerify(phone, code);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        })
                .c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer<BaseResponse2>() {
                    @Override
                    public void accept(BaseResponse2 response) throws Exception {
                        handleVerifyResponse(response);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures reach the view as a null response, so the view's bindData must
                        // accept null.
                        handleVerifyResponse(null);
                    }
                });
    }

    /**
     * Forwards the response, or null for a failure, to the view only while it is still attached.
     */
    public void handleVerifyResponse(BaseResponse2 response) {
        if (viewRef.get() != null) {
            viewRef.get().bindData(response);
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown() {
        // Does nothing when no timer exists or the last one has already ended.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 开始60秒倒计时
     */
    public void startCountdown() {
        if (!isViewAttached()) {
            return;
        }

        // Cancelling first means a restart gives one timer that counts again from 60, not two
        // interleaved counts.
        cancelCountdown();
        // Emits 0 through 60, the first at once and then one per second. The view therefore
        // receives 60, 59 and so on down to 0.
        timerDisposable = Observable.intervalRange(0L, 61L, 0L, 1, TimeUnit.SECONDS,
                SchedulerProvider.singleScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .j(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateCountdown(60 - aLong);
                    }
                });
    }

    private void showErrorMessage(String msg) {
        if (!isViewAttached()) {
            return;
        }

        // Shows the message only while the view is attached.
        viewRef.get().setErrorText(msg);
    }

    private void updateCountdown(long leftTime) {
        if (!isViewAttached()) {
            return;
        }

        // Each tick is dropped once the view is gone, so a running timer never touches a cleared
        // view.
        viewRef.get().setCountdown(leftTime);
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
