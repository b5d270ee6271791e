package com.kwai.sogame.subbus.linkmic;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

/**
 * Init timing is set through whenToInit; priority stays at the annotation default.
 */
@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit
        .WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class LinkMicBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        // LinkMicManager's push handler is registered by KwaiLinkManager with the other handlers;
        // here the stored speaker choice is loaded.
        LinkMicManager.getInstance().refreshOpenState();
    }

    @Override
    public void onAppInit(Application context) {
        LinkMicManager2.getInstance().refreshGlobalEnabled();
    }
}
