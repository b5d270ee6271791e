package com.kwai.sogame.subbus.mall.data.extension;

/**
 * 商品的扩展信息
 */
public interface ProductExt {
}
