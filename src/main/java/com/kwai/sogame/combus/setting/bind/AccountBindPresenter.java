/*
 * Presenter for linking third-party accounts: it shows the owner's extra account info and sends
 * bind requests keyed gm_qq, gm_kuaishou or gm_wechat. refresh shows the account info at once,
 * then loads it again from a long-task thread pool when a self profile is available. bindSns runs
 * SnsBindSource on the io scheduler, delivers on the main thread, binds the stream to the view
 * through getContext2, and passes the outcome to BindSnsSuccessConsumer or BindSnsErrorConsumer.
 * Calls made after the view is gone return early.
 */
package com.kwai.sogame.combus.setting.bind;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.setting.view.AccountBindView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class AccountBindPresenter {

    /**
     * Held weakly so the presenter does not keep the view alive. Both consumers read this
     * reference and recheck it before use.
     */
    WeakReference<AccountBindView> viewRef;

    public AccountBindPresenter(AccountBindView view) {
        viewRef = new WeakReference<>(view);
    }

    public void refresh() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // 初始数据
        loadAccount();
        // 触发刷新
        ThreadPools.executeLong(() -> {
            // The second load happens only when RelationUtils.getSelfProfileData returns non-null.
            if (RelationUtils.getSelfProfileData() != null) {
                // 再次刷新
                loadAccount();
            }
        });
    }

    private void loadAccount() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // Any exception from reading the info or showing it is logged and swallowed, and the view
        // is left as it was.
        try {
            OwnerExtraInfo extraInfo = AccountManager.getInstance().cloneOwnerExtraInfo();
            viewRef.get().showAccount(extraInfo);

        } catch (Exception e) {
            Logger.e("AccountBindPresenter" + e);
        }
    }


    public void bindQq(String accessToken) {
        bindSns("gm_qq", accessToken);
    }

    public void bindKuaishou(String accessToken) {
        bindSns("gm_kuaishou", accessToken);
    }

    public void bindWechat(String accessToken) {
        bindSns("gm_wechat", accessToken);
    }

    /**
     * 绑定第三方平台
     *
     * @param platform    qq, kuaishou, wechat
     * @param accessToken access_token
     */
    public void bindSns(String platform, String accessToken) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // A null or empty token never starts a request; the view gets a failure callback
        // immediately.
        if (TextUtils.isEmpty(accessToken)) {
            Logger.e("AccountBindPresenter bindSns error snsbindFailNoAccessToken ");
            viewRef.get().onSnsUnbindFailed(platform);
            return;
        }

        Observable.create(new SnsBindSource(this, platform, accessToken))

                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getContext2())
                .subscribe(new BindSnsSuccessConsumer(this, platform), new BindSnsErrorConsumer(this, platform));
    }
}
