/*
 * At application init, subscribes GloryManager to the event bus. Packet listening is registered
 * separately through AddGloryPacketHandler.
 */
package com.kwai.sogame.subbus.glory;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;

@AnnotationBizModulePlugin
public class GloryBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onAppInit(Application application) {
        GloryManager.getInstance().register();
    }
}
