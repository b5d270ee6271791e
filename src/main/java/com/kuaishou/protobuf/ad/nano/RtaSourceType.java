/*
 * A source-only annotation with consecutive int codes 0 to 5 for RTA sources, where 0 means
 * unknown.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RtaSourceType {
    int UNKNOWN_RTA_SOURCE_TYPE = 0;
    int RTA_UMONEY = 1;
    int RTA_TAOBAO = 2;
    int RTA_ALIPAY = 3;
    int RTA_360JIE = 4;
    int RTA_BAIDU = 5;
}
