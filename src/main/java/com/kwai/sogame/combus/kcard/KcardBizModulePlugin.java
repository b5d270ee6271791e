/*
 * Registers the kcard module as a startup plugin; the annotation's timing value controls when
 * onAppInit runs, and onAppInit loads KcardManager's saved state.
 */
package com.kwai.sogame.combus.kcard;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;

@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit.WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class KcardBizModulePlugin extends BaseBizModulePlugin {
    @Override
    public void onAppInit(Application application) {
        // init() returns at once after its first completed run, so calling it again only costs the
        // lock.
        KcardManager.getInstance().init();
    }
}
