/*
 * Links the signed-in account to a Kwai account. bindKwai starts the Kwai login flow through
 * KwaiLoginPlatform, and once it gets a token it calls the bind API off the main thread. On the
 * main thread it then updates the cached owner extra info, hides the loading UI and reports the
 * outcome through KwaiLoginCallback. The cancel and error paths hide the loading UI, show a toast
 * and report failure. isKwaiBound looks in the cached owner info for a third-party profile with
 * platform value 6, the same value bindKwai records after a successful bind.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.login.LoginListener;
import com.kwai.chat.components.login.kwai.KwaiLoginPlatform;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定Kwai
 */
public class KwaiBindManager {

    private static final String TAG = "KwaiInternalMgr";

    /**
     * Created lazily by loginKwai or bindKwai with the first Activity passed in. Later calls on
     * the same instance reuse it even when they pass another activity.
     */
    private KwaiLoginPlatform loginClient;

    private KwaiBindManager() {
    }

    /**
     * Each call returns a new instance, so loginClient is never shared between callers.
     */
    public static KwaiBindManager getInstance() {
        return new KwaiBindManager();
    }

    /**
     * 快手登录的客户端是否安装
     */
    public boolean loginKwai(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        if (loginClient == null) {
            loginClient = new KwaiLoginPlatform((Activity) context, "YOUR_KWAI_APP_ID");
        }
        return loginClient.isKwaiAppInstalled2();
    }

    /**
     * 第三方账号是否已绑定
     */
    public boolean isKwaiBound() {
        // Returns false when owner info is absent, not successful, or has no third-party profiles.
        // The loop runs over a copy of the list, so it works on a snapshot.
        OwnerExtraInfo ownerExtraInfo = AccountManager2.getInstance().getOwnerExtraInfo();
        if (ownerExtraInfo != null && ownerExtraInfo.isSuccess()
                && ownerExtraInfo.getThirdProfiles() != null && !ownerExtraInfo.getThirdProfiles().isEmpty()) {
            List<OwnerExtraInfo.ThirdProfile> list = new ArrayList<>(ownerExtraInfo.getThirdProfiles());
            for (OwnerExtraInfo.ThirdProfile item : list) {
                if (item != null && item.getPlatform() == 6) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 绑定快手账号
     *
     * @param activity 当前activity
     * @param callback 绑定完成后的回调
     */
    public void bindKwai(final Activity activity, final KwaiLoginCallback callback) {
        if (loginClient == null) {
            loginClient = new KwaiLoginPlatform(activity, "YOUR_KWAI_APP_ID");
        }
        loginClient.start(new LoginListener() {
            @Override
            public void onStatus(String platform, int status) {
                // Any status callback is treated as a cancel: it stops the client, shows a toast,
                // hides the loading UI of whichever base activity type is present, and calls
                // onBindCancel.
                loginClient.stop();
                Logger.info(TAG, "kwai Login Canceled");
                AppUtils.showToast(R.string.sns_bind_fail_no_accessToken);
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).dismissLoading();
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgress();
                }
                if (callback != null) {
                    callback.onBindCancel();
                }
            }

            @Override
            public void onCancel(String platform, int errorCode) {
                // Delegates to onStatus, passing the error code as the status.
                onStatus(platform, errorCode);
            }

            @Override
            public void onError(String platform, int errorCode) {
                Logger.info(TAG, "kwai Login Canceled -- " + errorCode);

                // For the kwai platform, codes -5 and -1 get their own toasts. Any other code, or
                // any other platform, logs the code and shows the generic failure toast.
                if ("kwai".equals(platform)) {
                    switch (errorCode) {
                        case -5:
                            AppUtils.showToast(R.string.kwai_login_token_expired);
                            break;
                        case -1:
                            AppUtils.showToast(R.string.kwai_login_scope_error);
                            break;
                        default:
                            Logger.error(AppContext.getContext().getResources().getString(
                                    R.string.sns_login_fail_with_code, errorCode));
                            AppUtils.showToast(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
                            break;
                    }
                } else {
                    Logger.error(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
                    AppUtils.showToast(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
                }

                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).dismissLoading();
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgress();
                }
                // The client is stopped after the UI is cleaned up, and the caller is then told
                // the bind failed without undoing the third-party binding.
                loginClient.stop();
                if (callback != null) {
                    callback.onBindFinished(false);
                }
            }

            @Override
            public void onSuccess(final String platform, final String accessToken, String tags) {
                Logger.info(TAG, "kwai Login Succ");

                if ("kwai".equals(platform)) {
                    // An empty token shows a toast, reports false and returns. The loading
                    // indicator below is never shown.
                    if (TextUtils.isEmpty(accessToken)) {
                        Logger.e(TAG, " bindSns error snsbindFailNoAccessToken ");
                        AppUtils.showToast(R.string.sns_bind_fail_no_accessToken);
                        if (activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).dismissLoading();
                        } else if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissProgress();
                        }
                        if (callback != null) {
                            callback.onBindFinished(false);
                        }
                        return;
                    }
                    // The bind request runs on the computation scheduler, and results arrive on
                    // the main scheduler. A null response becomes an error so that handleError
                    // runs. Checking isDisposed avoids emitting after the subscription has ended.
                    Observable<SnsBindResult> observable = Observable.create(new ObservableOnSubscribe<SnsBindResult>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<SnsBindResult> emitter) throws Exception {
                            SnsBindResult response = AccountApi.bindSnsByAuthorizationCode("gm_kuaishou", accessToken);
                            if (response == null) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new NullPointerException());
                                }
                            } else {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(response);
                                    emitter.onComplete();
                                }
                            }
                        }
                    }).subscribeOn(SchedulerProvider.computationScheduler())
                            .observeOn(SchedulerProvider.mainScheduler());
                    // When the activity is a LifecycleProvider, the subscription ends when the
                    // activity is destroyed, so no handler runs against a destroyed activity.
                    if (activity instanceof LifecycleProvider) {
                        observable = observable.compose(((LifecycleProvider<ActivityEvent>) activity).<SnsBindResult>bindUntilEvent(ActivityEvent.DESTROY));
                    }
                    observable.subscribe(new ResultConsumer() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            handleResult((SnsBindResult) o);
                        }

                        public void handleResult(@NonNull SnsBindResult rsp) throws Exception {
                            // On success it posts KsSyncEvent and builds a local third-party
                            // profile with platform 6 and gender 1 for "MALE", 2 for "FEMALE", or
                            // left unset otherwise. It then hides loading, calls onBindSuccess and
                            // opens KwaiFansActivity.
                            if (rsp.isBindSuccess()) {
                                EventBusHelper.post3(new KsSyncEvent());
                                AppUtils.showToast(R.string.bind_sns_success);
                                OwnerExtraInfo.ThirdProfile thirdProfile = new OwnerExtraInfo.ThirdProfile();
                                thirdProfile.setAvatar(rsp.icon);
                                thirdProfile.setName(rsp.name);
                                if (!TextUtils.isEmpty(rsp.gender)) {
                                    if ("MALE".equals(rsp.gender)) {
                                        thirdProfile.setGender(1);
                                    } else if ("FEMALE".equals(rsp.gender)) {
                                        thirdProfile.setGender(2);
                                    }
                                }
                                thirdProfile.setPlatform(6);
                                // The profile is cached only when owner info and its third-profile
                                // list are loaded.
                                OwnerExtraInfo ownerExtraInfo = AccountManager2.getInstance().getOwnerExtraInfo();
                                if (ownerExtraInfo != null && ownerExtraInfo.getThirdProfiles() != null) {
                                    ownerExtraInfo.setSuccess(true);
                                    ownerExtraInfo.getThirdProfiles().add(thirdProfile);
                                    AccountManager2.getInstance().saveOwnerExtraInfo();
                                }
                                if (activity instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) activity).dismissLoading();
                                } else if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).dismissProgress();
                                }
                                if (callback != null) {
                                    callback.onBindSuccess();
                                }
                                KwaiFansActivity.start(activity);
                            } else {
                                // An account that is already bound shows a dialog and reports
                                // onBindFinished(true), which per the callback's contract asks the
                                // caller to remove the third-party binding. Not-found and other
                                // errors report false, and the other-errors case shows the
                                // server's message. Loading is hidden afterwards in every case.
                                if (rsp.isSnsAlreadyBound()) {
                                    // 第三方账号已被绑定
                                    MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
                                    builder.setTitle2(R.string.sns_bind_kwai_fail);
                                    builder.setMessage(R.string.sns_bind_kwai_fail_tips);
                                    builder.setPositiveButton(
                                            AppContext.getContext().getString(com.valretix.R.string.ok), null);
                                    builder.create().show();
                                    if (callback != null) {
                                        callback.onBindFinished(true);
                                    }
                                } else if (rsp.isSnsNotFound()) {
                                    // sns绑定的用户不存在
                                    AppUtils.showToast(R.string.sns_bind_fail);
                                    if (callback != null) {
                                        callback.onBindFinished(false);
                                    }
                                } else {
                                    AppUtils.showToast(rsp.errorInfo.message);
                                    if (callback != null) {
                                        callback.onBindFinished(false);
                                    }
                                }
                                if (activity instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) activity).dismissLoading();
                                } else if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).dismissProgress();
                                }
                            }
                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(@NonNull Throwable t) throws Exception {
                            // Reached for exceptions from the bind call and for a null response.
                            Logger.error(TAG + " bindSns error " + t);
                            AppUtils.showToast(R.string.sns_bind_fail_client_exception);
                            if (activity instanceof BaseFragmentActivity) {
                                ((BaseFragmentActivity) activity).dismissLoading();
                            } else if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).dismissProgress();
                            }

                            if (callback != null) {
                                callback.onBindFinished(false);
                            }
                        }
                    });
                } else {
                    // A platform other than kwai reports failure and returns before the loading UI
                    // would be shown.
                    if (callback != null) {
                        callback.onBindFinished(false);
                    }
                    return;
                }

                // Reached only after the bind request has been subscribed. The loading indicator
                // is shown with false as its second argument, and a later result or error handler
                // hides it on the main thread.
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).showLoading(
                            AppContext.getContext().getResources().getString(R.string.sns_loding), false);
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgress(
                            AppContext.getContext().getResources().getString(R.string.sns_loding), false);
                }
            }


        });
    }

    /**
     * 第三方账号绑定回调
     */
    public interface KwaiLoginCallback {
        /**
         * 第三方账号绑定成功
         */
        public void onBindSuccess();

        /**
         * 第三方账号绑定失败
         *
         * @param removeThird 是否需要取消第三方绑定 true：解绑 false：不用解绑
         */
        public void onBindFinished(boolean removeThird);

        /**
         * 绑定被取消
         */
        public void onBindCancel();
    }
}
