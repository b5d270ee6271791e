/*
 * Makes sogame links in barrage text clickable and draws them without underline. A click parses
 * the link and, depending on its host, passes the room and user or game ids from its query to the
 * chat room manager. The tint comes from the span's color or, failing that, from the adapter's
 * resources.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

/**
 * Clickable span that handles sogame links in the chat room barrage.
 */
class ChatRoomBarrageSpan extends ClickableSpan {
    final ChatRoomBarrageAdapter adapter;
    final String url;
    final int color;

    ChatRoomBarrageSpan(ChatRoomBarrageAdapter adapter, String url, int color) {
        super();
        this.adapter = adapter;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(url);
        if ("sogame".equals(uri.getScheme())) {
            if ("invitechatroommic".equals(uri.getHost())) {
                // 上麦
                String roomId = uri.getQueryParameter("roomid");
                // The uid must parse to a positive number and roomid must be present; otherwise
                // the click does nothing.
                long uid = NumberUtils.parseLong(uri.getQueryParameter("uid"));
                if (uid > 0 && !TextUtils.isEmpty(roomId)) {
                    SingletonManager.getInstance(ChatRoomManager.class).inviteLinkMic(roomId, uid);
                }
            } else if ("joincharroomgame".equals(uri.getHost())) {
                // 游戏
                String roomId = uri.getQueryParameter("roomid");
                String gameId = uri.getQueryParameter("gameid");
                // Both query values must be non-empty; they go to endLinkMic with the game id
                // first and the room id second.
                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(gameId)) {
                    SingletonManager.getInstance(ChatRoomManager.class).endLinkMic(gameId, roomId);
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setUnderlineText(false);
        // Zero means no color was given, so the resource color is used; otherwise the alpha byte
        // is forced opaque, e.g. 0x336699 draws as 0xFF336699.
        if (color != 0) {
            drawState.setColor(color | 0xFF000000);
        } else {
            drawState.setColor(adapter.recyclerView.getResources().getColor(R.color.color2));
        }
    }
}
