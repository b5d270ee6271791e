/*
 * Abstract base for a chat message presenter: it keeps a weak reference to the compose-message
 * bridge given at construction and declares the reset, message query, pull-older, read-sequence
 * and read-ack operations that subclasses implement.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.bridge.IComposeMessageBridge;

import java.lang.ref.WeakReference;

/**
 * 立场：聊天Fragment的presenter逻辑是在操作MessageFragment的数据，以及告知Model层更改。因此接口也不会写太多业务逻辑
 * 换言之，Presenter是分发者。对于逻辑相对复杂的功能，可抽象出业务接口。
 */

abstract public class BaseChatMessagePresenter {
    /**
     * Weak, so get() returns null once the bridge has been collected and callers need to check it
     * before use.
     */
    WeakReference<IComposeMessageBridge> mComposeMessageViewWR;

    public BaseChatMessagePresenter(IComposeMessageBridge composeMessageViewBridge) {
        mComposeMessageViewWR = new WeakReference<>(composeMessageViewBridge);
    }

    /**
     * 重置一些内部记录值
     */
    public abstract void reset();

    /**
     * 开始查找ChatMessage
     */
    public abstract void startQueryChatMessage();

    /**
     * 加载更多ChatMessage
     */
    public abstract void pullOldManual();

    /**
     * 判断是否正在上拉加载更多
     */
    public abstract boolean isPullOlding();

    /**
     * 异步查找对方的已读最大值
     */
    public abstract void queryTargetMessageReadSeqAsync();

    /**
     * 异步发送已读
     */
    public abstract void sendReadAckAsync();
}
