/*
 * Renders one chat row of the drawing game: a sender name, the message text and, for answer
 * messages, a right or wrong icon. The views are looked up once after inflation. bindMessage then
 * sends the item by message type to bindNormalMessage or bindAnswerMessage. Each binder works out
 * a display name, resets the name style and picks text colours according to whether
 * AccountTypeEnum.hasBitOne accepts the item's index. Both binders set the icon's visibility and
 * both text colours, so these do not carry over from an earlier bind.
 */
package com.kwai.sogame.subbus.multigame.drawgame.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.LegacyProfile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.chat.data.GuessMessageData;
import com.kwai.sogame.subbus.chat.data.GuessAnswerResultMessagaData;

import app.core.AppContext;

public class DrawGameMessageListItem extends RelativeLayout {

    private NicknameTextView nicknameView;
    private TextView secondTextView;
    private BaseImageView statusIcon;

    public DrawGameMessageListItem(Context context) {
        super(context);
    }

    public DrawGameMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views never take focus, so focus stays on the row rather than on its text views.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three views exist only after inflation, and the bind methods use them without null
        // checks, so binding needs a layout that contains these ids.
        nicknameView = (NicknameTextView) findViewById(R.id.first_tv);
        secondTextView = (TextView) findViewById(R.id.second_tv);
        statusIcon = (BaseImageView) findViewById(R.id.status_iv);
    }

    public void bindMessage(MessageItem data) {
        if(data == null){
            return ;
        }
        // Type 1 goes to the plain binder and type 13 to the answer binder; any other type returns
        // without touching the views, which keep whatever was bound before.
        switch (data.getMsgType()){
            case 1:
                bindNormalMessage(data);
                break;
            case 13:
                bindAnswerMessage(data);
                break;
        }
    }

    public void bindNormalMessage(MessageItem data){
        if(data == null){
            return ;
        }
        // The name falls back in order: the item's subtitle, then the profile's display name, then
        // the sender id as text. For example, sender 1024 with no subtitle and no profile shows
        // "1024". The profile is looked up even when the subtitle is set, because the favorite
        // check below needs it.
        String nickName = data.getSubtitle();
        ProfileCore profileCore = RelationUtils.findProfileCore(data.getSenderId(), true, false);
        LegacyProfile profiledata = profileCore != null ? new LegacyProfile(profileCore) : null;
        if (TextUtils.isEmpty(nickName)) {
            if (profiledata == null) {
                nickName = String.valueOf(data.getSenderId());
            } else {
                nickName = profiledata.getDisplayName();
            }
        }
        // Plain rows never show the status icon.
        statusIcon.setVisibility(GONE);
        nicknameView.setText(nickName);
        secondTextView.setText(data.getText());
        // Cleared before styling, so a VIP style applied for an earlier message cannot remain.
        nicknameView.resetStyle();
        if (AccountTypeEnum.hasBitOne(data.getIndex())) {
            nicknameView.setTextColor(AppContext.getContext().getResources()
                .getColor(R.color.white_70_transparent));
            secondTextView.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        } else {
            // setVipStyle runs for every non-matching row, but applyVipStyle runs only when the
            // sender's profile is found and marked favorite; otherwise a fixed translucent colour
            // is set instead.
            nicknameView.setVipStyle(true, 4, false);
            if (profiledata != null && profiledata.isFavorite()) {
                nicknameView.applyVipStyle();
            } else {
                nicknameView.setTextColor(AppContext.getContext().getResources()
                    .getColor(R.color.color2_tran_70));
            }
            secondTextView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color2));
        }
    }

    public void bindAnswerMessage(MessageItem data){
        // The item itself is not null-checked here and the content cast is unchecked, so callers
        // must pass a non-null item whose content is a GuessMessageData.
        if (data.getContent() == null) {
            return;
        }
        GuessMessageData guessMessageData = (GuessMessageData) data.getContent();
        // The instanceof test also returns on a null result, so only an actual answer result
        // reaches the views.
        if (!(guessMessageData.result instanceof GuessAnswerResultMessagaData)) {
            return;
        }
        GuessAnswerResultMessagaData guessResultData = (GuessAnswerResultMessagaData) guessMessageData.result;
        String nickName = data.getSubtitle();
        LegacyProfile profiledata;
        // The profile is read from the cache only, and only when the subtitle is empty, because
        // here it serves the name alone and no favorite styling follows.
        if (TextUtils.isEmpty(nickName)) {
            ProfileCore profileCore = RelationUtils.getCachedProfile(data.getSenderId());
            profiledata = profileCore != null ? new LegacyProfile(profileCore) : null;
            if (profiledata == null) {
                nickName = String.valueOf(data.getSenderId());
            } else {
                nickName = profiledata.getDisplayName();
            }
        }
        nicknameView.setText(nickName);
        nicknameView.resetStyle();
        secondTextView.setText(data.getText());
        statusIcon.setVisibility(VISIBLE);
        // A true result picks the right-answer icon, a false one the wrong-answer icon.
        if (guessResultData.result) {
            statusIcon.setImageResource(R.drawable.draw_answer_icon_right);
        } else {
            statusIcon.setImageResource(R.drawable.draw_answer_icon_wrong);
        }
        if (AccountTypeEnum.hasBitOne(data.getIndex())) {
            nicknameView.setTextColor(AppContext.getContext().getResources()
                    .getColor(R.color.white_70_transparent));
            secondTextView.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        } else {
            // Answer rows never get VIP styling; this branch uses the same fixed colours as the
            // plain binder's non-favorite case.
            nicknameView.setTextColor(AppContext.getContext().getResources()
                    .getColor(R.color.color2_tran_70));
            secondTextView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color2));
        }
    }
}
