/*
 * Plugin that wires PushDispatcher into the app: onAppInit, run from
 * BizModuleRegistry.initLateModules, registers it, and onInit, run by
 * BizModuleRegistry.stopAllPlugins, adds it as a packet handler on PacketDataDispatcher.
 */
package com.kwai.sogame.combus;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;

/**
 * Push模块
 *
 */
@Deprecated
@AnnotationBizModulePlugin
public class PushManagerBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        PacketDataDispatcher.getInstance().addHandler(PushDispatcher.getInstance());
    }

    @Override
    public void onAppInit(Application context) {
        PushDispatcher.getInstance().register();
    }
}
