package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

/**
 * 泡泡配置
 */
public interface BaseBubbleChildView {

    /**
     * 绑定item
     */
    void bind(ChatMessage msg, MessageListItem listItem);

    /**
     * 是否允许点击(包括长按可否)
     */
    boolean enableClick();

    /**
     * 点击
     */
    void onClickItem(ChatMessage msg, MessageListItem listItem);

    /**
     * 长按<br/>
     * 一般长按弹出删除及取消
     *
     * @return true 已经处理，不继续弹出对话框
     */
    boolean onLongClickItem(ChatMessage msg, MessageListItem listItem);

}
