/*
 * Looks up local config by key; the constructor passes an empty string as the second
 * LocalConfigParams argument.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.LocalConfigParams;

/**
 * 获取原生配置参数
 */
public class PSGameGetLocalConfigEvent extends LocalConfigParams {
    public PSGameGetLocalConfigEvent(String configKey) {
        super(configKey, "");
    }
}
