/*
 * Callback contract for account binding: success, failure with a result, error without one, a
 * cancelable flag and a lifecycle transformer.
 */
package com.kwai.sogame.subbus.relation.friendrquest.view;

import com.kwai.sogame.combus.account.SnsBindResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * sns绑定
 */
public interface SnsBindView {
    void setProgressDialogCancelable(boolean isCancelable);

    LifecycleTransformer dismissProgressDialog();

    void onSnsBindSuccess(SnsBindResult result);

    void onSnsBindFail(SnsBindResult result);

    void onSnsBindError();
}
