/*
 * Connects the Kuaishou sync module to app start-up. On init it registers KsPushManager with
 * PacketDataDispatcher, and on app init it builds the sync state.
 */
package com.kwai.sogame.subbus.kssync;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.BizModulePluginPriority;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.kssync.push.KsPushManager;

@AnnotationBizModulePlugin(priority = BizModulePluginPriority.LOW)
public class KsSyncBizModulePlugin extends BaseBizModulePlugin {
    @Override
    public void onInit() {
        PacketDataDispatcher.getInstance().addHandler(KsPushManager.getInstance());
    }

    @Override
    public void onAppInit(Application application) {
        // The first getInstance call registers the manager with EventBus, and refreshState posts
        // the first SyncStateEvent.
        KsSyncManager.getInstance().refreshState();
    }
}
