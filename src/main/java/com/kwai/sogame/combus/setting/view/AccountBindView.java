package com.kwai.sogame.combus.setting.view;

import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.account.SnsBindResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The platform the callbacks receive is the key passed to AccountBindPresenter.bindSns, such as
 * "gm_qq", "gm_kuaishou" or "gm_wechat".
 */
public interface AccountBindView {

    void showAccount(OwnerExtraInfo extraInfo);

    /**
     * @param platform QQ, KuaiShou 或者 Wechat
     */
    void onSnsBound(String platform, SnsBindResult bindResult);

    /**
     * @param platform QQ, KuaiShou 或者 Wechat
     */
    void onSnsUnbound(String platform, SnsBindResult bindResult);

    /**
     * @param platform QQ, KuaiShou 或者 Wechat
     */
    void onSnsUnbindFailed(String platform);

    /**
     * @param platform QQ, KuaiShou 或者 Wechat
     */
    void onSnsBindFailed(String platform);

    /**
     * Each request composes this, so it ends with the view's lifecycle.
     */
    LifecycleTransformer getContext2();
}
