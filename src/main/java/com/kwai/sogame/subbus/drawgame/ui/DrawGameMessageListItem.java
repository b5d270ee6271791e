/*
 * Shows one chat row of the drawing game, with the sender's name, the message text and an optional
 * right/wrong icon. Rows of type 1 are plain text and rows of type 13 are answers carrying
 * DrawAnswerData. Both bind paths resolve the display name the same way: the message's own sender
 * name first, then the name from RelationHelper, then the raw sender id.
 */
package com.kwai.sogame.subbus.drawgame.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.DrawAnswerData;
import com.kwai.sogame.subbus.chat.data.MessageBody;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.relation.RelationHelper;
import com.kwai.sogame.subbus.relation.RelationUserInfo;

public class DrawGameMessageListItem extends RelativeLayout {

    private TextView firstText;
    private TextView secondText;
    private BaseImageView statusImage;

    public DrawGameMessageListItem(Context context) {
        super(context);
    }

    /**
     * Only this constructor blocks descendant focus, so a row inflated from XML takes focus itself
     * instead of its children; the one-argument constructor keeps the default.
     */
    public DrawGameMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bind methods use these three fields without null checks, so inflation must finish
        // before any bind call.
        firstText = findViewById(R.id.first_tv);
        secondText = findViewById(R.id.second_tv);
        statusImage = findViewById(R.id.status_iv);
    }

    public void bind(ChatMessage msg) {
        if (msg == null) {
            return;
        }

        // Any type other than 1 or 13 falls to default and leaves the row showing whatever it was
        // last bound to.
        switch (msg.getMsgType()) {
            case 1:
                bindText(msg);
                break;
            case 13:
                bindAnswer(msg);
                break;
            default:
                break;
        }
    }

    public void bindText(ChatMessage msg) {
        if (msg == null) {
            return;
        }
        String name = msg.getSenderName();
        // For example, with an empty sender name, sender 42 and no cached user info, the row shows
        // "42".
        if (TextUtils.isEmpty(name)) {
            RelationUserInfo userInfo = RelationHelper.getUserInfo(msg.getSender());
            name = userInfo == null ? String.valueOf(msg.getSender()) : userInfo.getName();
        }
        firstText.setText(name);
        secondText.setText(msg.getText());
        // Plain text rows hide the icon, so a recycled row that last showed an answer does not
        // keep its right/wrong mark.
        statusImage.setVisibility(GONE);
    }

    public void bindAnswer(ChatMessage msg) {
        if (msg.getMsgContent() == null) {
            return;
        }
        // The content is cast without a type check, so non-MessageBody content throws
        // ClassCastException; a body whose data is not DrawAnswerData returns early and changes
        // nothing.
        MessageBody body = (MessageBody) msg.getMsgContent();
        if (!(body.data instanceof DrawAnswerData)) {
            return;
        }
        DrawAnswerData data = (DrawAnswerData) body.data;
        String name = msg.getSenderName();
        if (TextUtils.isEmpty(name)) {
            RelationUserInfo userInfo = RelationHelper.getUserInfo(msg.getSender());
            name = userInfo == null ? String.valueOf(msg.getSender()) : userInfo.getName();
        }
        firstText.setText(name);
        secondText.setText(msg.getText());
        statusImage.setVisibility(VISIBLE);
        // Only the correct flag picks the icon; the text comes from the message itself, not from
        // the answer data.
        if (data.correct) {
            statusImage.setImageResource(R.drawable.draw_answer_icon_right);
        } else {
            statusImage.setImageResource(R.drawable.draw_answer_icon_wrong);
        }
    }
}
