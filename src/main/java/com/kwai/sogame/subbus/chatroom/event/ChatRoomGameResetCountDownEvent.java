package com.kwai.sogame.subbus.chatroom.event;

/**
 * A chat room game's count down was reset by the server: room, game and the seconds left.
 */
public class ChatRoomGameResetCountDownEvent {
    public String roomId;
    public String gameId;
    public int countDown;

    public ChatRoomGameResetCountDownEvent(String roomId, String gameId, int countDown) {
        this.roomId = roomId;
        this.gameId = gameId;
        this.countDown = countDown;
    }
}
