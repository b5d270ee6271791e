/*
 * Renders one chat-room message of the draw-and-guess game as a row with a nickname, a content
 * text and a status icon. bindMessage picks a binder by message type: plain text or a guess
 * result. Both binders fall back for the name from the message profile's nickname to a looked-up
 * profile, then to the numeric sender id. Both then colour the row by one bit of the account type.
 * onFinishInflate must have run before any bind call, because it is what finds the three child
 * views.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.data.GameMessageData;
import com.kwai.sogame.subbus.chat.data.GuessResultData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;

public class ChatRoomDrawGameMessageListItem extends RelativeLayout {

    private NicknameTextView nicknameView;

    private TextView contentView;

    private BaseImageView statusView;

    public ChatRoomDrawGameMessageListItem(Context context) {
        super(context);
    }

    public ChatRoomDrawGameMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the inflation constructor blocks focus for the children; the one-argument
        // constructor keeps default focusability.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The three fields stay null until inflation ends, so the layout must contain these ids.
        nicknameView = (NicknameTextView) findViewById(R.id.first_tv);
        contentView = (TextView) findViewById(R.id.second_tv);
        statusView = (BaseImageView) findViewById(R.id.status_iv);
    }

    public void bindMessage(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        int messageType = message.getMsgType();

        // Any type other than 1 or 13 leaves the row as it was last bound, which matters when rows
        // are reused.
        switch (messageType) {
            case 1: {
                bindTextMessage(message);
                break;
            }
            case 13: {
                bindAnswerMessage(message);
                break;
            }
            default:
                break;
        }
    }

    public void bindTextMessage(ChatRoomMessage message) {
        if (message == null || message.getProfile() == null) {
            return;
        }
        String nickname = message.getProfile().getNickName();
        // The profile is fetched even when the nickname is present, because its verified flag
        // later chooses the nickname style.
        SimpleProfile user = RelationUtils.getUserProfile(message.getSenderId(), true, false);
        // Example: empty nickname and no cached profile for sender 12345 gives the text "12345".
        if (TextUtils.isEmpty(nickname)) {
            if (user == null) {
                nickname = String.valueOf(message.getSenderId());
            } else {
                nickname = user.getNickname();
            }
        }
        // The icon is hidden here because a reused row may still show an answer icon.
        statusView.setVisibility(GONE);
        nicknameView.setText(nickname);
        // a room's text is held in Base64 (the server's copies and the sender's own), as the barrage reads it
        contentView.setText(Base64Utils.decode(message.getText()));

        // The style is reset before colours are applied, so an earlier VIP style does not carry
        // over.
        nicknameView.resetStyle();
        if (AccountTypeEnum.hasBitOne(message.getProfile().getAccountType())) {
            nicknameView.setTextColor(AppContext.getContext().getResources().getColor(R.color.white_70_transparent));
            contentView.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        } else {
            nicknameView.setVipStyle(true, 4, false);
            // VIP styling is applied only to a verified profile; unverified senders get a fixed
            // semi-transparent colour.
            if (user != null && user.isVerified()) {
                nicknameView.applyVipStyle();
            } else {
                nicknameView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color2_tran_70));
            }
            contentView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color2));
        }
    }

    public void bindAnswerMessage(ChatRoomMessage message) {
        // The message itself is not null-checked here; bindMessage guards that.
        if (message.getContent() == null || message.getProfile() == null) {
            return;
        }
        GameMessageData gm = (GameMessageData) message.getContent();
        // Other game payloads return before any view changes, leaving the row as previously bound.
        if (!(gm.content instanceof GuessResultData)) {
            return;
        }
        GuessResultData result = (GuessResultData) gm.content;
        String nickname = message.getProfile().getNickName();
        if (TextUtils.isEmpty(nickname)) {
            SimpleProfile user = RelationUtils.getUserProfile(message.getSenderId());
            if (user == null) {
                nickname = String.valueOf(message.getSenderId());
            } else {
                nickname = user.getNickname();
            }
        }
        nicknameView.setText(nickname);

        nicknameView.resetStyle();
        // Unlike text messages, answer text is shown as stored, without Base64 decoding.
        contentView.setText(message.getText());
        statusView.setVisibility(VISIBLE);
        // The guess outcome alone chooses the right or wrong icon.
        if (result.result) {
            statusView.setImageResource(R.drawable.draw_answer_icon_right);
        } else {
            statusView.setImageResource(R.drawable.draw_answer_icon_wrong);
        }

        if (AccountTypeEnum.hasBitOne(message.getProfile().getAccountType())) {
            nicknameView.setTextColor(AppContext.getContext().getResources().getColor(R.color.white_70_transparent));
            contentView.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        } else {
            nicknameView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color2_tran_70));
            contentView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color2));
        }
    }
}
