package com.kwai.sogame.subbus.linkmic;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

/**
 * Init timing is set through whenToInit; priority stays at the annotation default.
 */
@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit
        .WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class LinkMicBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onPrepare() {
        // The handler comes from LinkMicManager, but onCreateApp initialises LinkMicManager2;
        // these are separate singletons.
        KwaiLinkManager.getInstance().registerHandler(LinkMicManager.getInstance().getPacketHandler());
    }

    @Override
    public void onCreateApp(Application context) {
        LinkMicManager2.getInstance().init();
    }
}
