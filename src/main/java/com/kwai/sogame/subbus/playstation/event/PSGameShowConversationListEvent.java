package com.kwai.sogame.subbus.playstation.event;

/**
 * H5显示游戏侧winggo会话列表事件
 *
 */
public class PSGameShowConversationListEvent {
}
