/*
 * Links the user's game account to a Kuaishou account. It runs the Kwai SDK login, then sends the
 * returned authorization code to the account server. A caller creates an instance with newInstance
 * and calls bindKwai from an Activity, and the SDK answers through one of three login callbacks.
 * On success the server call runs on the network scheduler and its answer comes back on the main
 * thread. The outcome is then shown by toast or dialog, saved to the account profile and reported
 * to the optional OnKwaiBindCompleteListener.
 */
package com.kwai.sogame.combus.relation.friend.mgr;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.login.OnLoginListener;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.BindSnsResponse;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.kssync.event.KsReachBindEvent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class KwaiInternalMgr {

    private static final String TAG = "KwaiInternalMgr";

    /**
     * Created lazily by isInstalled or bindKwai with the Activity passed to whichever runs first,
     * then reused, so later calls keep working with that first Activity.
     */
    KwaiLogin mKwaiLogin;

    private KwaiInternalMgr() {
    }

    /**
     * The constructor is private, so each caller gets its own instance and its own login object;
     * nothing is shared between instances.
     */
    public static KwaiInternalMgr newInstance() {
        KwaiInternalMgr obj = new KwaiInternalMgr();
        return obj;
    }

    /**
     * The Context is cast to Activity only when the login object does not exist yet, so a
     * non-Activity context throws ClassCastException on the first call; once the field is set, the
     * Context is no longer used.
     */
    public boolean isInstalled(Context context){
        if (mKwaiLogin == null) {
            mKwaiLogin = new KwaiLogin((Activity) context, "YOUR_KWAI_APP_ID");
        }
        return mKwaiLogin.isInstalled();
    }
    /**
     * Starts the SDK login. The listener may be null, and every callback checks it before use. The
     * progress dialog is shown only after a successful login hands back a code. Every path that
     * calls the server dismisses it again on BaseFragmentActivity or BaseActivity hosts.
     */
    public void bindKwai(final Activity activity, final OnKwaiBindCompleteListener listener) {
        if (mKwaiLogin == null) {
            mKwaiLogin = new KwaiLogin(activity, "YOUR_KWAI_APP_ID");
        }
        mKwaiLogin.login(new OnLoginListener() {
            // The user backed out of the SDK login: release the SDK object, show the no-token
            // toast and report a cancel rather than a failure.
            @Override
            public void onLoginCancelled(String login, int requestCode) {
                mKwaiLogin.release();
                MyLog.v(TAG, "kwai Login Canceled");
                BizUtils.showToastShort(R.string.sns_bind_fail_no_accessToken);
                // BaseFragmentActivity is tested first, so a host matching both types takes that
                // branch; other Activity types have no dialog to dismiss.
                if (activity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) activity).dismissProgressDialog();
                    } else if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissProgressDialog();
                    }
                if (listener != null) {
                    listener.onKwaiBindCancel();
                }
            }

            // Logs the request code and picks a toast from it. It then dismisses the dialog,
            // releases the SDK object and reports a plain failure with hasBinded false.
            @Override
            public void onLoginFailed(String platform, int requestCode) {
                MyLog.v(TAG, "kwai Login Canceled -- " + requestCode);
                // Only the kwai platform gets code-specific messages; for example code -5 shows
                // the token-expired toast, while any other platform goes straight to the generic
                // message.
                if ("kwai".equals(platform)) {
                    switch (requestCode) {
                        // token expired
                        case -5:
                            //KCTODO 是否需要根据不同的错误code做不同的处理？
                            BizUtils.showToastShort(R.string.kwai_login_token_expired);
                            break;
                        // invalid scope
                        case -1:
                            BizUtils.showToastShort(R.string.kwai_login_scope_error);
                            break;
                        // Unlisted codes log the formatted failure text including the code and
                        // show the generic login-failed toast.
                        default:
                            MyLog.e(GlobalData.app().getResources().getString(R.string.sns_login_fail_with_code,
                                    requestCode));
                            BizUtils.showToastShort(GlobalData.app().getResources().getString(R.string.sns_login_fail));
                            break;
                    }
                } else {
                    MyLog.e(GlobalData.app().getResources().getString(R.string.sns_login_fail_with_code,
                            requestCode));
                    BizUtils.showToastShort(GlobalData.app().getResources().getString(R.string.sns_login_fail));
                }
                if (activity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) activity).dismissProgressDialog();
                    } else if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissProgressDialog();
                    }
                mKwaiLogin.release();
                if (listener != null) {
                    listener.onKwaiBindFail(false);
                }
            }

            // The authorization code passed here is what the server exchanges to make the binding;
            // the scope argument is not used.
            @Override
            public void onLoginSuccess(String platform, final String authorizationCode, final String scope) {
                MyLog.v(TAG, "kwai Login Succ");
                if ("kwai".equals(platform)) {
                    // With an empty code nothing is sent: the dialog is dismissed and the method
                    // returns without calling the listener, so the caller is not told about this
                    // case.
                    if (TextUtils.isEmpty(authorizationCode)) {
                        MyLog.e(TAG, " bindSns error snsbindFailNoAccessToken ");
                        BizUtils.showToastShort(R.string.sns_bind_fail_no_accessToken);
                        if (activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).dismissProgressDialog();
                        } else if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissProgressDialog();
                        }
                        return;
                    }
                    // Wraps the blocking HTTP call so it runs on the network scheduler. Its result
                    // is handled on the main thread, where the toasts, dialogs and listener calls
                    // run.
                    Observable<BindSnsResponse> observable = Observable.create(new ObservableOnSubscribe<BindSnsResponse>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<BindSnsResponse> emitter) throws Exception {
                            BindSnsResponse result = AccountHttpManager.bindSnsByAuthorizationCode("gm_kuaishou", authorizationCode);
                            // A null response becomes an error, so the error consumer shows the
                            // client-exception toast; the isDisposed checks skip emitting once the
                            // subscription has been cancelled.
                            if (result == null) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new NullPointerException());
                                }
                            } else {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                        }
                    }).subscribeOn(RxHelper.getNetworkScheduler())
                            .observeOn(RxHelper.getMainThreadScheduler());
                    // Ties the request to the host's lifecycle: on DESTROY the stream is disposed
                    // and neither consumer runs, so no dialog or listener callback reaches a
                    // destroyed Activity.
                    if (activity instanceof LifecycleProvider) {
                        observable = observable.compose(((LifecycleProvider) activity).<BindSnsResponse>bindUntilEvent(ActivityEvent.DESTROY));
                    }
                    // Subscribing starts the request. The progress dialog is shown further down,
                    // after this call returns; that order works because results are delivered
                    // later on the main thread.
                    observable.subscribe(new io.reactivex.functions.Consumer<BindSnsResponse>() {

                        @Override
                        public void accept(@NonNull BindSnsResponse result) throws Exception {
                            // On success, other components are told through the event bus, and the
                            // profile returned by the server is stored as third-party bind data
                            // before the fans screen opens.
                            if (result.isSuccess()) {
                                EventBusProxy.post(new KsReachBindEvent());
                                BizUtils.showToastShort(R.string.bind_sns_success);
                                OwnerExtraInfo.ThirdPartyProfileData sourceData = new OwnerExtraInfo.ThirdPartyProfileData();
                                sourceData.setAvatar(result.icon);
                                sourceData.setName(result.nickName);
                                // Gender maps MALE to 1 and FEMALE to 2; an empty or any other
                                // value leaves the gender unset.
                                if (!TextUtils.isEmpty(result.gender)) {
                                    if ("MALE".equals(result.gender)) {
                                        sourceData.setGender(1);
                                    } else if("FEMALE".equals(result.gender)){
                                        sourceData.setGender(2);
                                    }
                                }
                                sourceData.setSharePlatform(6);
                                MyAccountManager.getInstance().addThirdBindData(sourceData);
                                if (activity instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) activity).dismissProgressDialog();
                                } else if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).dismissProgressDialog();
                                }
                                if (listener != null) {
                                    listener.onKwaiBindSucc();
                                }
                                // Started after the listener call, so the listener runs before the
                                // new screen opens.
                                KwaiFansActivity.startActivity(activity);
                            } else {
                                // Failures fall into three cases. Already bound shows a dialog and
                                // reports hasBinded true, a bind failure shows a fixed toast, and
                                // anything else shows the server's own error message. Each case
                                // reports to the listener before the dialog is dismissed.
                                if (result.isHasBinded()) {
                                    MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
                                    builder.setTitle(R.string.sns_bind_kwai_fail);
                                    builder.setMessage(R.string.sns_bind_kwai_fail_tips);
                                    builder.setPositiveButton(GlobalData.app().getString(com.kwai.sogame.combus.R.string.ok), null);
                                    builder.create().show();
                                    if (listener != null) {
                                        listener.onKwaiBindFail(true);
                                    }
                                } else if (result.bindFailed()) {
                                    BizUtils.showToastShort(R.string.sns_bind_fail);
                                    if (listener != null) {
                                        listener.onKwaiBindFail(false);
                                    }
                                } else {
                                    BizUtils.showToastShort(result.errorInfo.errorMsg);
                                    if (listener != null) {
                                        listener.onKwaiBindFail(false);
                                    }
                                }
                                if (activity instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) activity).dismissProgressDialog();
                                } else if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).dismissProgressDialog();
                                }
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Reached for network exceptions as well as for the null-response
                            // error raised inside the observable.
                            MyLog.e(TAG + " bindSns error " + throwable);
                            BizUtils.showToastShort(R.string.sns_bind_fail_client_exception);
                            if (activity instanceof BaseFragmentActivity) {
                                ((BaseFragmentActivity) activity).dismissProgressDialog();
                            } else if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).dismissProgressDialog();
                            }
                            if (listener != null) {
                                listener.onKwaiBindFail(false);
                            }
                        }
                    });
                } else {
                    // A platform other than kwai reports failure and returns before the progress
                    // dialog is shown.
                    if (listener != null) {
                        listener.onKwaiBindFail(false);
                    }
                    return;
                }
                // Reached only after the request has started, so the dialog appears while the
                // server call is in flight and a consumer dismisses it later.
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).showProgressDialog(GlobalData.app().getResources().getString(R.string.sns_loding), false);
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressDialog(GlobalData.app().getResources().getString(R.string.sns_loding), false);
                }
            }
        });
    }

   /**
    * Results of bindKwai: cancel comes only from the user backing out of the SDK login, success
    * only after the server accepts the code, and fail from the other reported outcomes.
    */
   public interface OnKwaiBindCompleteListener {

        void onKwaiBindCancel();

        void onKwaiBindSucc();
        /**
         * @param hasBinded true 已经绑定
         */
        void onKwaiBindFail(boolean hasBinded);
    }
}
