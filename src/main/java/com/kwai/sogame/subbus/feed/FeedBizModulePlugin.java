/*
 * Feed module plugin whose initialisation point is set by its annotation; onInit registers
 * FeedPushManager as a packet handler with the dispatcher, and onAppInit calls releaseAll on
 * FeedController.
 */
package com.kwai.sogame.subbus.feed;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.feed.push.FeedPushManager;

@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit.WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class FeedBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        PacketDataDispatcher.getInstance().addHandler(FeedPushManager.getInstance());
    }

    @Override
    public void onAppInit(Application application) {
        FeedController.getInstance().releaseAll();
    }
}
