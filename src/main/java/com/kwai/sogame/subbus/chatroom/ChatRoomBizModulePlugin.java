/*
 * Chat room module plugin: onInit does nothing, and onAppInit loads the guide settings through the
 * ChatRoomManager singleton when the application is initialized.
 */
package com.kwai.sogame.subbus.chatroom;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;

@AnnotationBizModulePlugin
public class ChatRoomBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
    }

    @Override
    public void onAppInit(Application application) {
        ChatRoomManager.getInstance().loadGuideSettings();
    }
}
