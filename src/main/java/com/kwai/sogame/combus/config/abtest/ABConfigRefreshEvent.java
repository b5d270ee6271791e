package com.kwai.sogame.combus.config.abtest;

import android.support.annotation.Keep;

/**
 * A/B Test配置刷新事件
 */
@Keep
public class ABConfigRefreshEvent {
}
