/*
 * Shared contract through which each product extension model reports its type code.
 */
package com.kwai.sogame.subbus.mall.data.extension;

public interface IMallExt {

    int getProductType();
}
