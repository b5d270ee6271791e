/*
 * Implements every plugin hook with an empty body and carries the module plugin annotation, so
 * subclasses override just the hooks they use.
 */
package com.kwai.sogame.combus.base;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;

@AnnotationBizModulePlugin
public class BaseBizModulePlugin implements BizModulePlugin{
    @Override
    public void onInit() {

    }

    @Override
    public void onAppInit(Application app) {

    }

    @Override
    public void onRelease() {

    }
}
