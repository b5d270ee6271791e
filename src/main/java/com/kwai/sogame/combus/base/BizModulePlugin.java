/*
 * Lifecycle contract for a business module: an init hook, an app-level init hook receiving the
 * Application, and a release hook.
 */
package com.kwai.sogame.combus.base;

import android.app.Application;

public interface BizModulePlugin {

    void onInit();

    void onAppInit(Application app);

    void onRelease();
}
