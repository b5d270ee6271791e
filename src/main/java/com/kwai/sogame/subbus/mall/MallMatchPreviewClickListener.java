package com.kwai.sogame.subbus.mall;

import android.view.View;

import com.kwai.sogame.subbus.game.activity.GameMatchPreviewActivity;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

/**
 * Preview of a loading image product: opens the match preview with the product's image.
 */
class MallMatchPreviewClickListener implements View.OnClickListener {
    final MallActivity activity;
    final ProductInfo info;

    MallMatchPreviewClickListener(MallActivity activity, ProductInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        GameMatchPreviewActivity.start(activity, info.productImage);
    }
}
