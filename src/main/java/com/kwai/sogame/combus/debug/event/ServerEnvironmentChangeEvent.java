package com.kwai.sogame.combus.debug.event;

import android.support.annotation.Keep;

/**
 * 服务器环境配置变更Event
 */
@Keep
public class ServerEnvironmentChangeEvent {
}
