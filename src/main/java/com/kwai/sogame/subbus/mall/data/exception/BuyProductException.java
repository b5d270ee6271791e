/*
 * Unchecked exception for a failed product purchase. It carries the ProductInfo being bought,
 * which getProductInfo returns. The one-argument constructor uses a fixed default message.
 */
package com.kwai.sogame.subbus.mall.data.exception;

import com.kwai.sogame.subbus.mall.data.ProductInfo;

public class BuyProductException extends RuntimeException {

    protected ProductInfo info;

    public BuyProductException(ProductInfo info) {
        super("buy product Exception");
        this.info = info;
    }

    public BuyProductException(ProductInfo info, String message) {
        super(message);
        this.info = info;
    }

    public ProductInfo getProductInfo() {
        return info;
    }
}
