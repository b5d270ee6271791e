package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ChatMessage;

/**
 * H5获取私密房消息
 *
 */
public class PSGameOnGetChatRoomMsgEvent extends ChatMessage {
}
