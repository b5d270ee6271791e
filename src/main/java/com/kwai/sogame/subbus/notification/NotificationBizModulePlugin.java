/*
 * Hooks the notification module into app startup. onInit registers the push manager with the
 * packet dispatcher so incoming notification pushes reach it. onAppInit starts the sync manager,
 * which loads the stored seq and checks the server's latest notification.
 */
package com.kwai.sogame.subbus.notification;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.notification.push.NotificationPushManager;

@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit.WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class NotificationBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        // 注册接收通知推送
        PacketDataDispatcher.getInstance().addHandler(NotificationPushManager.getInstance());
    }

    @Override
    public void onAppInit(Application application) {
        // 同步通知
        NotificationSyncManager.getInstance().start();
    }
}
