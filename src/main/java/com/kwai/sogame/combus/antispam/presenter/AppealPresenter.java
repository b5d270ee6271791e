/*
 * Presenter for the appeal screen, holding its AppealView only through a weak reference. Each
 * action checks the view is still alive and wraps a blocking UnfreezeApi call in Observable.create
 * with a source class. It runs the call on the io scheduler and delivers the result on the main
 * thread to a consumer class, which calls back into the view. The chain is bound to the view's
 * lifecycle transformer. As a LoginRequester it also handles phone verification. login and
 * onResult both branch on the user cached in the user field by fetchUser, so the result of
 * loadUser decides whether a code is checked against a bound phone or used to bind one.
 */
package com.kwai.sogame.combus.antispam.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.BindPhoneResult;
import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.antispam.view.AppealView;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.login.LoginRequester;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class AppealPresenter implements LoginRequester {

    /**
     * Package-private so the consumer classes can reach the view. Holding it weakly keeps the
     * presenter from keeping a closed view alive.
     */
    WeakReference<AppealView> mView = null;
    /**
     * Written by fetchUser and read by hasBoundPhone. It stays null until a fetch succeeds.
     */
    private OwnerExtraInfo user;

    public AppealPresenter(AppealView view){
        mView = new WeakReference<AppealView>(view);
    }

    /**
     * 查询是否可以进行解封或者解锁
     *
     */
    public void queryAppealable(boolean isUnfreezeQuery) {
        if (mView == null || mView.get() == null) {
            return;
        }

        if (isUnfreezeQuery) {
            // subscribeOn io is needed because the API call blocks. The composed lifecycle
            // transformer ties the subscription to the view's lifecycle. Both branches end in
            // onAppealableResult.
            Observable.create(new UnfreezeQuerySource(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(mView.get().provideLifecycle())
                    .subscribe(new UnfreezeResultConsumer(this));
        } else {
            Observable.create(new UnlockQuerySource(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(mView.get().provideLifecycle())
                    .subscribe(new UnlockResultConsumer(this));
        }

    }

    /**
     * 获取captchaUrl
     *
     */
    public void loadCaptchaUrl() {
        if (mView == null || mView.get() == null) {
            return;
        }

        // Only this chain passes an error consumer, because CaptchaUrlSource reports an empty URL
        // through onError rather than onNext.
        Observable.create(new CaptchaUrlSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(mView.get().provideLifecycle())
                .subscribe(new CaptchaUrlConsumer(this),new CaptchaErrorConsumer(this));
    }

    /**
     * Called by both captcha consumers. On failure the URL is "" and result is false.
     */
    void forwardCaptchaResult(String url,boolean result) {
        if (mView == null || mView.get() == null) {
            return;
        }
        mView.get().onCaptchaResult(url,result);
    }

    /**
     * 发起申诉
     */
    public void submitApply(String comment, String token) {
        if (mView == null || mView.get() == null) {
            return;
        }

        // The boolean from applyUnfreeze reaches the view through UserConsumer as onUnlockResult.
        Observable.create(new ApplyUnfreezeSource(this, comment, token))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(mView.get().provideLifecycle())
                .subscribe(new UserConsumer(this));
    }


    /**
     * Called by VerifyCodeFragment with the number and the typed SMS code. With a phone already
     * bound, the code is checked for that phone. Otherwise code and number bind the phone (type 32).
     * Missing input returns null.
     */
    @Override
    public BaseResponse login(String phone, String phoneCode) {
        // If loadUser has not run or its fetch failed, user is null and the bind branch is taken.
        if(hasBoundPhone()){
            if (!TextUtils.isEmpty(phoneCode)) {
                return AccountApi.verifyPhoneNum(phoneCode);
            }
        }else{
            if (!TextUtils.isEmpty(phoneCode) && !TextUtils.isEmpty(phone)) {
                // The number is always sent with country code +86.
                return AccountApi.bindPhoneNum("+86", phone, phoneCode, String.valueOf(32));
            }
        }
        return null;
    }

    private boolean hasBoundPhone(){
        // Bound means a cached user whose isSucc() is true and whose phone is non-empty.
        return user!=null&&user.isSucc()&&!TextUtils.isEmpty(user.getPhone());
    }


    @Override
    public void onResult(BaseResponse bindPhoneResult) {
        Logger.info("verify success.");
        // Same test as login. A verify reply is read as a plain BaseResponse, and a bind reply
        // must be a BindPhoneResult.
        if(hasBoundPhone()){
            if (bindPhoneResult == null) {
                AppUtils.showToast(R.string.verify_phone_faild_not_result);
            } else if (bindPhoneResult.isSuccess()) {
                AppUtils.showToast(R.string.verify_phone_success);
                if (mView.get() != null) {
                    mView.get().onVerifyResult(true);
                }
            } else {
                AppUtils.showToast(bindPhoneResult.result.errorMsg);
            }

        }else{
            // In the bind branch, a null reply or one of another type produces no toast and no
            // view callback.
            if (bindPhoneResult != null && bindPhoneResult instanceof BindPhoneResult) {
                BindPhoneResult bindResult = (BindPhoneResult) bindPhoneResult;
                if (bindResult == null) {
                    AppUtils.showToast(R.string.bind_phone_faild_not_result);
                } else if (bindResult.isSuccess()) {
                    AppUtils.showToast(R.string.bind_phone_success);
                    if (mView.get() != null) {
                        mView.get().onVerifyResult(true);
                    }
                } else if (bindResult.isPhoneNotBound()) {
                    if (mView.get() != null) {
                        mView.get().onVerifyResult(false);
                    }
                } else if (bindResult.isPhoneAlreadyBound()) {
                    AppUtils.showToast(R.string.bind_phone_has_registed);
                } else {
                    AppUtils.showToast(bindResult.result.errorMsg);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void loadUser() {
        if (mView == null || mView.get() == null) {
            return;
        }
        // First tries the account copy on the calling thread. Only if that gives null does it
        // retry on a pool thread.
        OwnerExtraInfo user = fetchUser();
        if (user == null) {
            ThreadPools.execute(() -> {
                // If no self profile data exists yet, the retry ends here and the view gets no
                // onUserLoaded call.
                if (RelationUtils.getSelfProfileData() != null) {
                    OwnerExtraInfo loaded = fetchUser();
                    // The reply is posted to the main looper, and the view is checked again
                    // because it may be gone by the time the background work ends.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (mView.get() != null) {
                            mView.get().onUserLoaded(loaded);
                        }
                    });
                }
            });
        } else {
            if (mView.get() != null) {
                mView.get().onUserLoaded(user);
            }
        }

    }


    /**
     * Returns null when the view is gone. On success it also overwrites the user field, including
     * when called from the pool thread.
     */
    private OwnerExtraInfo fetchUser(){
        if (mView == null || mView.get() == null) {
            return null;
        }
        try {
            // If cloning throws, the field keeps its earlier value while this call returns null.
            user = AccountManager.getInstance().cloneOwnerExtraInfo();
            return user;
        } catch (Exception e) {
            Logger.e("AppealPresenter" + e);
            return null;
        }
    }

}
