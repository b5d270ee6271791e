/*
 * Immutable key made of a product type, a numeric product id and an expiry time.
 */
package com.kwai.sogame.subbus.mall.event;

public class ProductKey {

    public final int type;
    public final long productId;
    public final long expireTime;

    public ProductKey(int type, long productId, long expireTime) {
        this.type = type;
        this.productId = productId;
        this.expireTime = expireTime;
    }
}
