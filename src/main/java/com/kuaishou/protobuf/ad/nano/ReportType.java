package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportType {
    /**
     * Numbers jump from 5 to 11, and OTHER is fixed at 100, apart from the rest.
     */
    int UNKNOWN_REPORT_TYPE = 0;

    // 虚假
    int FALSE = 1;
    // 内容雷同
    int SIMILAR = 2;
    // 标题夸张
    int CLICKBAIT = 3;
    // 内容无趣
    int BORING = 4;
    // 广告带来不适
    int UNPLEASANT = 5;
    // 色情低俗
    int PORN = 11;
    // 欺诈
    int FRAUD = 12;
    // 标题与内容不符
    int NOT_MATCH = 13;
    // 侵权
    int INFRINGEMENT = 14;
    // 诱导点击
    int DECOY_CLICK = 15;

    // 其他
    int OTHER = 100;
}
