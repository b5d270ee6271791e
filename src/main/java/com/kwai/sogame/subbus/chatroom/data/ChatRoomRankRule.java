package com.kwai.sogame.subbus.chatroom.data;

public class ChatRoomRankRule {
}
