package com.kwai.sogame.subbus.mall.events;

/**
 * Lucky Box Reward Event!
 */
public class MallLuckyBoxRewardEvent {

    public String productId;
    public int productType;

    /**
     * Stores the product id and type code as given, with no checks.
     */
    public MallLuckyBoxRewardEvent(String productId, int productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
