/*
 * Only a source-retained marker annotation; no constants are declared.
 */
package com.kwai.sogame.combus.advertisement.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc 广告业务定义
 */

public class AdvBizEnum {

    @Retention (RetentionPolicy.SOURCE)
    public @interface OFT {
    }

}
