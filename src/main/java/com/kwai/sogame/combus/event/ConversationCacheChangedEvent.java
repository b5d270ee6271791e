/*
 * Reports a change to the cached conversation list as one of five type codes plus the affected
 * conversations. The one-argument constructor leaves conversationList null, so readers must check
 * it before iterating.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.chat.data.ChatConversation;

import java.util.List;

/**
 * 会话列表发生变化事件
 *
 */
@Keep
public class ConversationCacheChangedEvent {
    public static final int EVENT_TYPE_INIT = 1;//初始化
    public static final int EVENT_TYPE_ADD = 2;//添加
    public static final int EVENT_TYPE_DELETE = 3;//删除
    public static final int EVENT_TYPE_CLEAN_UP = 4;
    public static final int EVENT_TYPE_UPDATE = 5;

    public int eventType;//事件类型
    public List<ChatConversation> conversationList = null;//改变的数据

    public ConversationCacheChangedEvent(int eventType) {
        this.eventType = eventType;
    }

    public ConversationCacheChangedEvent(int eventType, List<ChatConversation> conversationList) {
        this.eventType = eventType;
        this.conversationList = conversationList;
    }

    /**
     * Static and takes a raw code, so callers pass event.eventType rather than calling it on an
     * instance.
     */
    public static boolean isAddEvent(int etype){
        return EVENT_TYPE_ADD == etype;
    }

    public static boolean isDeleteEvent(int etype){
        return EVENT_TYPE_DELETE == etype;
    }
}
