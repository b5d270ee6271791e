/*
 * Module startup hook that registers the PromotionManager singleton as a packet handler.
 */
package com.kwai.sogame.combus.promotion;

import com.kwai.sogame.combus.base.BaseBizModulePlugin;

public class PromotionBizModulePlugin extends BaseBizModulePlugin {
    @Override
    public void onInit() {
        PromotionManager.getInstance().register();
    }
}
