/*
 * Starts the AvatarFrameManager singleton when the app initialises.
 */
package com.kwai.sogame.subbus.avatarframe;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;

@AnnotationBizModulePlugin
public class AvatarFrameBizModulePlugin extends BaseBizModulePlugin {
    @Override
    public void onAppInit(Application application) {
        AvatarFrameManager.getInstance().start();
    }

}
