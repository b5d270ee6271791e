package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

/**
 * token改变事件
 *
 */
@Keep
public class ServiceTokenChangedEvent {
}
