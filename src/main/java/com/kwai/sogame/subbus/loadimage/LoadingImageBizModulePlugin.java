/*
 * Starts LoadingImageManager when the app initialises, through the module plugin mechanism.
 */
package com.kwai.sogame.subbus.loadimage;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;

/**
 * Uses the annotation's default init timing, unlike plugins that set whenToInit.
 */
@AnnotationBizModulePlugin
public class LoadingImageBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onAppInit(Application context) {
        LoadingImageManager.getInstance().start();
    }

}
