/*
 * Hooks into application creation and calls register on the glory manager singleton at that point.
 */
package com.kwai.sogame.subbus.glory;

import android.app.Application;

import app.core.AppModuleAdapter;
import com.kwai.sogame.subbus.glory.GloryManager;

public class GloryAppDelegate extends AppModuleAdapter {
    @Override
    public void onAppCreate(Application app) {
        GloryManager.getInstance().register();
    }
}
