package com.kwai.sogame.subbus.mall;

import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.mall.data.LuckyBoxReward;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

/**
 * A reward picked in the lucky box dialog opens the collection screen on the tab of its product
 * type.
 */
class MallObtainCallback implements LuckyBoxRewardDialog.OnRewardSelectedListener {
    final MallActivity activity;
    final ProductInfo info;

    MallObtainCallback(MallActivity activity, ProductInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onRewardSelected(LuckyBoxReward reward) {
        if (reward != null) {
            MyObtainActivity.startWithTab(activity, MallUtils.productTypeToObtainTab(reward.productType));
        }
    }
}
