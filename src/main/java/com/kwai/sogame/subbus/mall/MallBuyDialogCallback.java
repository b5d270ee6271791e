package com.kwai.sogame.subbus.mall;

import android.app.Dialog;

import com.kwai.sogame.combus.ui.dialog.OnActionClickListener;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

/**
 * Action button of a product detail dialog: the presenter buys, uses or opens the product as its
 * status and type require, and the dialog closes.
 */
class MallBuyDialogCallback implements OnActionClickListener {
    final MallActivity activity;
    final ProductInfo info;

    MallBuyDialogCallback(MallActivity activity, ProductInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClickAction(Dialog dialog) {
        activity.presenter.performMallItemAction(info);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
