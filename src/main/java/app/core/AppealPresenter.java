/*
 * Drives the appeal screen by running the AntiSpamApi calls on the computation scheduler and
 * handing results to the AppealView on the main scheduler. It also serves as the VerifyCallback
 * for phone verification. The view is held weakly and each stream is composed with the view's
 * onDismiss transformer; each callback re-reads the reference and drops the result if the view is
 * gone. loadProfile caches a clone of the account's OwnerExtraInfo in profile, and both verify
 * methods choose between the verify and bind paths from that cache. If it has not run,
 * isPhoneBound sees null and the bind path is taken.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.login.VerifyCodeFragment;
import com.kwai.sogame.combus.relation.RelationUtils;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AppealPresenter implements VerifyCodeFragment.VerifyCallback {

    private static final String TAG = "AppealPresenter";

    /**
     * get() returns null once the view has been collected, which is why every entry point and
     * callback checks it.
     */
    private WeakReference<AppealView> viewRef = null;

    /**
     * Clone of the owner extra info set by cloneCurrentProfile; null until a clone succeeds.
     */
    private OwnerExtraInfo profile;

    public AppealPresenter(AppealView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void checkAppealAppliable(final boolean needUnfreeze) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // needUnfreeze picks the unfreeze or the unlock eligibility query; both deliver through
        // onAppliableResult.
        if (needUnfreeze) {
            Observable.create(new ObservableOnSubscribe<GenericResult<ImGameProfile.IsUnfreezeAppliableResponse>>() {
                        @Override
                        public void subscribe(ObservableEmitter<GenericResult<ImGameProfile.IsUnfreezeAppliableResponse>> emitter) throws Exception {
                            GenericResult<ImGameProfile.IsUnfreezeAppliableResponse> result = AntiSpamApi.queryUnfreezeAppliable();
                            // Skips emitting when the subscriber was disposed while the blocking
                            // call ran, for example after onDismiss ended the stream.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        }
                    }).subscribeOn(SchedulerProvider.computationScheduler())
                    .observeOn(SchedulerProvider.mainScheduler())
                    .compose(viewRef.get().onDismiss())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // ResultConsumer receives Object, so the value is cast back to the
                            // emitted type.
                            handleResult((GenericResult) o);
                        }

                        public void handleResult(GenericResult<ImGameProfile.IsUnfreezeAppliableResponse> result)
                                throws Exception {
                            if (viewRef != null && viewRef.get() != null) {
                                viewRef.get().onAppliableResult(result);
                            }
                        }
                    });
        } else {
            Observable.create(new ObservableOnSubscribe<GenericResult<ImGameProfile.IsUnlockAppliableResponse>>() {
                @Override
                public void subscribe(ObservableEmitter<GenericResult<ImGameProfile.IsUnlockAppliableResponse>> emitter) throws Exception {
                    GenericResult<ImGameProfile.IsUnlockAppliableResponse> result = AntiSpamApi.queryUnlockAppliable();
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(SchedulerProvider.computationScheduler())
                    .observeOn(SchedulerProvider.mainScheduler())
                    .compose(viewRef.get().onDismiss())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleResult((GenericResult) o);
                        }

                        public void handleResult(GenericResult<ImGameProfile.IsUnlockAppliableResponse> result)
                                throws Exception {
                            if (viewRef != null && viewRef.get() != null) {
                                viewRef.get().onAppliableResult(result);
                            }
                        }
                    });
        }
    }

    public void fetchCaptchaUrl() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String url = AntiSpamApi.getCaptchaUrl();
                // A non-empty url is emitted; a null or empty one becomes an error, which the
                // second consumer turns into onCaptchaResult with an empty url and false.
                if (!TextUtils.isEmpty(url)) {
                    emitter.onNext(url);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new IllegalStateException("Get Captcha Url Failed!"));
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().onDismiss())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleCaptchaUrl((String) o);
                    }

                    public void handleCaptchaUrl(String url) throws Exception {
                        deliverCaptchaResult(url, true);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleCaptchaError((Throwable) o);
                    }

                    public void handleCaptchaError(Throwable error) throws Exception {
                        deliverCaptchaResult("", false);
                    }
                });
    }

    /**
     * Both the success and error consumers end here, so the view gets one onCaptchaResult per
     * finished request.
     */
    private void deliverCaptchaResult(String url, boolean succ) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onCaptchaResult(url, succ);
    }

    public void applyAppeal(final String comment, final String token) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // The view only learns true or false; the reason for a refusal is not
                        // passed on.
                        boolean result = AntiSpamApi.applyUnfreeze(comment, token);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().onDismiss())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleApplyResult((Boolean) o);
                    }

                    public void handleApplyResult(Boolean result) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onApplyResult(result);
                        }
                    }
                });
    }

    @Override
    public BaseResponse2 requestVerify(String region, String phone) {
        // Returns null when required input is empty: a bound phone needs phone, and an unbound one
        // needs both region and phone.
        if (isPhoneBound()) {
            if (!TextUtils.isEmpty(phone)) {
                return AccountApi.verifyPhoneNum(phone);
            }
        } else {
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(phone)) {
                // Binding is sent with the fixed prefix +86 and the value 32 passed as a string.
                return AccountApi.bindPhoneNum("+86", region, phone, String.valueOf(32));
            }
        }
        return null;
    }

    private boolean isPhoneBound() {
        // True only when the cached clone reports success and holds a non-empty phone number.
        return (profile != null && profile.isSuccess() && !TextUtils.isEmpty(profile.getPhoneNumber()));
    }

    @Override
    public void onVerifyResponse(BaseResponse2 result) {
        Logger.verbose("verify success.");
        // On the verify path, a null result toasts a failure, success toasts and reports true, and
        // anything else toasts the server message.
        if (isPhoneBound()) {
            if (result == null) {
                AppUtils.showToast(R.string.verify_phone_faild_not_result);
            } else if (result.isSuccess()) {
                AppUtils.showToast(R.string.verify_phone_success);
                if (viewRef.get() != null) {
                    viewRef.get().onVerifyResult(true);
                }
            } else {
                AppUtils.showToast(result.status.message);
            }
        } else {
            // On the bind path, a null reply or one that is not a BindPhoneResult is ignored with
            // no toast or callback.
            if (result == null || !(result instanceof BindPhoneResult)) {
                return;
            }
            BindPhoneResult bindResult = (BindPhoneResult) result;
            if (bindResult == null) {
                AppUtils.showToast(R.string.bind_phone_faild_not_result);
            } else if (bindResult.isSuccess()) {
                AppUtils.showToast(R.string.bind_phone_success);
                if (viewRef.get() != null) {
                    viewRef.get().onVerifyResult(true);
                }
            } else if (bindResult.isPhoneNotFound()) {
                // An unknown phone reports false to the view without a toast; an already bound
                // phone only shows a toast.
                if (viewRef.get() != null) {
                    viewRef.get().onVerifyResult(false);
                }
            } else if (bindResult.isPhoneAlreadyBound()) {
                AppUtils.showToast(R.string.bind_phone_has_registed);
            } else {
                AppUtils.showToast(bindResult.status.message);
            }
        }
    }

    public void loadProfile() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // When the clone comes back null because the view is gone or cloning threw, a task on
        // ThreadPoolManager.executeLong checks RelationUtils.getMyCachedProfileData(). If that
        // data is present it clones again and delivers; otherwise nothing is delivered.
        OwnerExtraInfo cached = cloneCurrentProfile();
        if (cached == null) {
            ThreadPoolManager.executeLong(() -> {
                if (RelationUtils.getMyCachedProfileData() != null && viewRef.get() != null) {
                    viewRef.get().onProfileLoaded(cloneCurrentProfile());
                }
            });
        } else if (viewRef.get() != null) {
            viewRef.get().onProfileLoaded(cached);
        }
    }

    private OwnerExtraInfo cloneCurrentProfile() {
        if (viewRef == null || viewRef.get() == null) {
            return null;
        }
        OwnerExtraInfo cloned = null;
        try {
            // Also stores the clone in profile, which isPhoneBound reads. Returns null and leaves
            // profile unchanged when the view is gone or cloning throws.
            cloned = (OwnerExtraInfo) AccountManager2.getInstance().getOwnerExtraInfo().clone();
            profile = cloned;
        } catch (Exception e) {
            Logger.e(TAG + e);
        }
        return cloned;
    }

}
