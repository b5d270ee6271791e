/*
 * Mutable event that the mall posts on the event bus; the skin path posts it with type 2 and the
 * product's type, id and extension.
 */
package com.kwai.sogame.subbus.mall.event;

import com.kwai.sogame.subbus.mall.data.extension.ProductExt;

public class MallUpdateEvent {
    public int type;
    public int productType;
    public String productId;
    public ProductExt extension;

    public MallUpdateEvent(int type, int productType, String productId, ProductExt extension) {
        this.type = type;
        this.productType = productType;
        this.productId = productId;
        this.extension = extension;
    }
}
