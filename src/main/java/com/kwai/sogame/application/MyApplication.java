/*
 * Application entry that skips all setup when running in the KSecurity DFP assist process;
 * otherwise attachBaseContext prepares multidex and the shared AppContext, and onCreate then hands
 * launch work to SogameLaunchInitManager using that context.
 */
package com.kwai.sogame.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.kuaishou.android.security.KSecurity;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Returning here leaves AppContext uninitialised, which is why onCreate must bail out on
        // the same check.
        if (KSecurity.isDfpAssistProcess(base)) {
            return;
        }
        // Below API 21 the runtime does not load secondary dex files by itself, so MultiDex must
        // install them before other app classes are touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }

        // Must run before onCreate, which reads AppContext.getContext().
        AppContext.initWithApplication(base, this);
        // from here on, each @MySingleton class has one instance
        com.kwai.chat.components.mysingleton.SingletonManager.markInited();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (KSecurity.isDfpAssistProcess(this)) {
            return;
        }
        SogameLaunchInitManager.getInstance().onApplicationCreate(AppContext.getContext());
    }
}
