/*
 * Lets the data source manager read the chat target and the seq of the first shown item, get the
 * shared handler thread and manager, and ask the screen to finish a refresh or reload.
 */
package com.kwai.sogame.subbus.chat.bridge;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.sogame.subbus.chat.mgr.ComposeChatMessageDataSourceInternalMgr;

/**
 * 发消息Fragment 与 DataSourceMgr 通信的桥接口
 */
public interface IComposeMessageBridge {
    int getTargetType();

    long getFirstItemSeq();

    long getTarget();

    void finishRefresh();

    CustomHandlerThread getAsyncProcessor();

    ComposeChatMessageDataSourceInternalMgr getComposeMsgManager();

    void refreshData(String from);

}
