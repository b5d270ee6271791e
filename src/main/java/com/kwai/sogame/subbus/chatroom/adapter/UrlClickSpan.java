/*
 * Makes a span of barrage text clickable and acts on sogame scheme links by host: inviting a user
 * to the mic, applying to join or readying for a room game, or starting an update check. Links
 * with any other scheme or host do nothing. The span is drawn without underline, in its given
 * color or a resource color.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.upgrade.UpgradeManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class UrlClickSpan extends ClickableSpan {
    final String url;
    final int color;
    final ChatRoomBarrageAdapter barrageAdapter;

    UrlClickSpan(ChatRoomBarrageAdapter barrageAdapter, final String url, int color) {
        super();
        this.barrageAdapter = barrageAdapter;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(url);
        // Hosts are matched exactly, and each action is skipped when a required query value is
        // missing or empty.
        if ("sogame".equals(uri.getScheme())) {
            if ("invitechatroommic".equals(uri.getHost())) {
                String roomId = uri.getQueryParameter("roomid");
                // The uid must parse to a positive number and a room id must be present before the
                // invite is sent.
                long uid = NumberUtils.parseLong(uri.getQueryParameter("uid"));
                if (uid > 0 && !TextUtils.isEmpty(roomId)) {
                    ChatRoomManager.getInstance().inviteMicByHost(roomId, uid);
                }
            } else if ("joincharroomgame".equals(uri.getHost())) {
                String roomId = uri.getQueryParameter("roomid");
                String gameKey = uri.getQueryParameter("gameid");

                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(gameKey)) {
                    ChatRoomManager.getInstance().applyJoinGame(roomId, gameKey);
                }
            } else if ("readyforchatroomgame".equals(uri.getHost())) {
                String roomId = uri.getQueryParameter("roomid");
                String gameKey = uri.getQueryParameter("gameid");

                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(gameKey)) {
                    ChatRoomManager.getInstance().readyGame(roomId, gameKey);
                }
            } else if ("lowversionupdatenotice".equals(uri.getHost())) {
                // Runs only with network: with no cached upgrade info the latest is fetched,
                // otherwise the local info is used; the recycler view's context must be a
                // BaseActivity for the cast.
                if (AppUtils.isNetworkAvailable()) {
                    {
                        if (UpgradeManager.getInstance().getUpgradeInfo() == null) {
                            UpgradeManager.getInstance().checkUpdateWithLatestInfo((BaseActivity)barrageAdapter.recyclerView
                                    .getContext());
                        } else {
                            UpgradeManager.getInstance().checkUpdateWithLocalInfo((BaseActivity)barrageAdapter.recyclerView
                                    .getContext());
                        }
                    }
                }
            }
        }

    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // A nonzero color is forced fully opaque, so 0x3366FF draws as 0xFF3366FF; zero falls back
        // to the color2 resource.
        if (color != 0) {
            ds.setColor(0xFF000000 | color);
        } else {
            ds.setColor(barrageAdapter.context.getResources().getColor(R.color.color2));
        }
    }
}
