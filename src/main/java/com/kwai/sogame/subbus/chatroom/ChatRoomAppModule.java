/*
 * Hooks the chat room module into app startup: nothing runs at pre-init, and app creation
 * initializes the ChatRoomManager singleton.
 */
package com.kwai.sogame.subbus.chatroom;

import android.app.Application;

import app.core.AppModuleAdapter;

public class ChatRoomAppModule extends AppModuleAdapter {
    @Override
    public void onPreInit() {

    }

    @Override
    public void onAppCreate(Application application) {
        ChatRoomManager.getInstance().init();
    }

}
