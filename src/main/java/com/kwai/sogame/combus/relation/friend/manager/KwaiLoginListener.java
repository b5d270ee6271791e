/*
 * Receives the outcome of KwaiLogin.start from KwaiLoginHelper.bindKwai. On a Kwai success with a
 * token, it builds an Observable from AccountQuerySubscriber, runs it on the short pool, observes
 * on the main thread, and passes the result to BindSuccessConsumer or the error to
 * BindErrorConsumer. Both consumers read this listener's activity and callback fields. Cancel and
 * failure stop the login manager, show a toast, hide the loading indicator and notify the
 * callback.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.SnsBindResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

/**
 * Receives the login result. Every path that ends the flow hides the loading indicator and reports
 * to the callback.
 */
class KwaiLoginListener implements LoginCallback {
    /**
     * Lets cancel and failure stop the helper's loginManager, which bindKwai assigns before it
     * passes this listener to start.
     */
    final KwaiLoginHelper helper;
    /**
     * Used by this listener and by both consumers to choose the loading calls, and used as the
     * context for the dialog and for the launch.
     */
    final Activity activity;
    /**
     * May be null; every use here and in the consumers is guarded.
     */
    final KwaiLoginHelper.BindCallback callback;

    KwaiLoginListener(KwaiLoginHelper helper, Activity activity, KwaiLoginHelper.BindCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(String platform, int requestType) {
        // Cancel stops the login manager before doing the UI work, while onFailure stops it only
        // after hiding the indicator.
        helper.loginManager.stop();
        Logger.info("KwaiInternalMgr", "kwai Login Canceled");
        AppUtils.showToast(R.string.sns_bind_fail_no_accessToken);
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissLoading3();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).postDismissLoading();
        }
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onFailure(String platform, int request) {
        Logger.info("KwaiInternalMgr", "kwai Login Canceled -- " + request);
        if ("kwai".equals(platform)) {
            // For the kwai platform, codes -5 and -1 each get their own toast. Any other code, or
            // any other platform, logs the code through sns_login_fail_with_code and shows
            // sns_login_fail.
            if (request == -5) {
                AppUtils.showToast(R.string.kwai_login_token_expired);
            } else if (request == -1) {
                AppUtils.showToast(R.string.kwai_login_scope_error);
            } else {
                Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, request));
                AppUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
            }
        } else {
            Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, request));
            AppUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }

        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissLoading3();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).postDismissLoading();
        }
        helper.loginManager.stop();

        if (callback != null) {
            callback.onFailure(false);
        }
    }

    @Override
    public void onSuccess(String platform, String accessToken, String platformInfo) {
        Logger.info("KwaiInternalMgr", "kwai Login Succ");

        if ("kwai".equals(platform)) {
            // An empty token hides the loading indicator, reports a failure and returns before the
            // loading below is shown.
            if (TextUtils.isEmpty(accessToken)) {
                Logger.e("KwaiInternalMgr", " bindSns error snsbindFailNoAccessToken ");
                AppUtils.showToast(R.string.sns_bind_fail_no_accessToken);
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).dismissLoading3();
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).postDismissLoading();
                }
                if (callback != null) {
                    callback.onFailure(false);
                }
                return;
            }
            // The access token goes into the openId slot of AccountQuerySubscriber, which sends it
            // to the bind API.
            Observable<SnsBindResult> observer = Observable.create(new AccountQuerySubscriber(this, accessToken))
                    .subscribeOn(RxSchedulers.shortPool()).observeOn(RxSchedulers.mainThread());
            // When the activity is a LifecycleProvider, the chain is disposed at DESTROY, so
            // neither consumer runs after that. Other activities keep the subscription until the
            // request ends.
            if (activity instanceof LifecycleProvider) {
                observer = observer.compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY));
            }
            observer.subscribe(new BindSuccessConsumer(this), new BindErrorConsumer(this));
        } else {
            // A non-kwai platform only reports onFailure(false): no toast, and the indicator is
            // not hidden.
            if (callback != null) {
                callback.onFailure(false);
            }
            return;
        }
        // Loading is shown after subscribe. When onSuccess runs on the main thread,
        // observeOn(mainThread) delivers the result in a later message, so the consumers' dismiss
        // comes after this show.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoading(AppContext.getContext().getResources().getString(R.string.sns_loding), false);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).postShowLoading(AppContext.getContext().getResources().getString(R.string.sns_loding), false);
        }
    }
}
