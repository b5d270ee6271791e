/*
 * Wires the chat module into the plugin lifecycle, with the class annotation setting when it is
 * initialised. On init it registers four packet handlers with the shared PacketDataDispatcher, so
 * incoming data can reach chat cloud storage, temporary chat rooms, multiplayer game rooms and
 * travel. On app init it registers the conversation manager, loads the message sequence cache and
 * initialises the chat session manager, in that order. On release it asks chat cloud storage to
 * resend reads that were not acknowledged.
 */
package com.kwai.sogame.subbus.chat;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.cloud.ChatSessionManager;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chat.cloud.MsgSeqCache;
import com.kwai.sogame.subbus.chat.cloud.MultiPlayerGameRoomStore;
import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;
import com.kwai.sogame.subbus.travel.TravelManager;

@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit.WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT)
public class ChatBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        PacketDataDispatcher.getInstance().addHandler(ChatCloudStoreMgr.getInstance().getMessageProcessor());
        PacketDataDispatcher.getInstance().addHandler(TempChatRoomStore.getInstance());
        PacketDataDispatcher.getInstance().addHandler(MultiPlayerGameRoomStore.getInstance());
        PacketDataDispatcher.getInstance().addHandler(TravelManager.getInstance());
    }

    @Override
    public void onRelease() {
        ChatCloudStoreMgr.getInstance().resendUnackedReads();
    }

    @Override
    public void onAppInit(Application application) {
        ConversationManager.getInstance().register();
        MsgSeqCache.getInstance().load();
        ChatSessionManager.getInstance().init();
    }
}
