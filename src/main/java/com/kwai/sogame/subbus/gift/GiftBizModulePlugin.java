/*
 * Hooks the gift module into startup: onInit registers the GiftManager singleton as a handler on
 * the packet dispatcher, and onAppInit runs GiftManager's init with the application.
 */
package com.kwai.sogame.subbus.gift;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;

@AnnotationBizModulePlugin
public class GiftBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        PacketDataDispatcher.getInstance().addHandler(GiftManager.getInstance());
    }

    @Override
    public void onAppInit(Application application) {
        GiftManager.getInstance().init();
    }
}
