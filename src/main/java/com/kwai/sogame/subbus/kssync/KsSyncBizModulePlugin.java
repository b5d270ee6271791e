package com.kwai.sogame.subbus.kssync;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.BizModulePluginPriority;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.kssync.handler.KsSyncPacketHandler;

/**
 * Loaded at low priority. On app creation it reads the cached sync state, so the one-time
 * SyncStateEvent is posted early.
 */
@AnnotationBizModulePlugin(priority = BizModulePluginPriority.LOW)
public class KsSyncBizModulePlugin extends BaseBizModulePlugin {
    @Override
    public void registerPacketHandler() {
        PacketDataDispatcher.getInstance().registerHandler(KsSyncPacketHandler.getInstance());
    }

    @Override
    public void onApplicationCreate(Application application) {
        KsSyncManager.getInstance().refreshState();
    }
}
