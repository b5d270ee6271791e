/*
 * Connects the relation module to the app's plugin lifecycle; the annotation sets when it is
 * initialized. onAppInit clears RelationManager's cache, and onInit registers RelationManager as a
 * handler with PacketDataDispatcher. onRelease loads the user's own profile through RelationUtils
 * when AccountManager has none, then runs RelationManager.syncAll.
 */
package com.kwai.sogame.combus.relation;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;

@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit.WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class RelationBizModulePlugin extends BaseBizModulePlugin {
    @Override
    public void onRelease() {
        if (!AccountManager.getInstance().hasProfile()) {
            RelationUtils.getSelfProfileData();
        }

        RelationManager.getInstance().syncAll();
    }

    @Override
    public void onInit() {
        PacketDataDispatcher.getInstance().addHandler(RelationManager.getInstance());
    }

    @Override
    public void onAppInit(Application app) {
        RelationManager.getInstance().clearCache();
    }
}
