/*
 * Hooks the link-mic feature into module startup. When the app starts, it refreshes
 * LinkMicManager2's global enabled state. Its init runs on the main process once an account
 * exists, asynchronously, as the annotation requests.
 */
package com.kwai.sogame.subbus.linkmic;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit
        .WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class LinkMicBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        // Registers LinkMicManager's push handler with the packet dispatcher, then loads the stored
        // speaker choice.
        PacketDataDispatcher.getInstance().addHandler(LinkMicManager.getInstance().getListener());
        LinkMicManager.getInstance().refreshOpenState();
    }

    @Override
    public void onAppInit(Application context) {
        // Runs from onAppInit, so it does not wait for the account-gated onInit.
        LinkMicManager2.getInstance().refreshGlobalEnabled();
    }
}
