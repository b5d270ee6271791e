/*
 * Event carrying an operation code, a product type code, a product id and an extension model whose
 * own getProductType gives its concrete kind.
 */
package com.kwai.sogame.subbus.mall.events;

import com.kwai.sogame.subbus.mall.data.extension.IMallExt;

/**
 *
 * 商品使用成功事件
 *
 */
public class MallProductOperationSuccEvent {

    public int operation;
    public int type;
    public String productId;
    public IMallExt ext;

    public MallProductOperationSuccEvent(int operation, int type, String productId, IMallExt ext) {
        this.operation = operation;
        this.type = type;
        this.productId = productId;
        this.ext = ext;
    }
}
