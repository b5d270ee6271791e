/*
 * Purchase failure caused by too few coins, with a fixed message. It carries the product and a
 * flag telling whether the shortage was detected locally.
 */
package com.kwai.sogame.subbus.mall.data.exception;

import com.kwai.sogame.subbus.mall.data.ProductInfo;

/**
 * 购买商品时游戏币不足
 */
public class LackOfCoinException extends BuyProductException {

    /**
     * 是否是在本地直接判断就知道余额不足了
     */
    private boolean isLocal;

    public LackOfCoinException(ProductInfo info, boolean isLocal) {
        super(info, "buy product lack of coin");
        this.isLocal = isLocal;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
