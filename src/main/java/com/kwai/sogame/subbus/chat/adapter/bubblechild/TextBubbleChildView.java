/*
 * Shows a text chat message inside a bubble and handles long clicks on it. bind sets wrap-content
 * sizing, sender-based colours and the bubble background. For unknown message types it shows only
 * the display text; otherwise renderText builds a styled span. renderText replaces smileys, makes
 * detected links open in the in-app web view and overlays clickable rich-text ranges. A long click
 * opens a popup with copy and possibly recall or delete.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.linkify.MyLinkify;
import com.kwai.chat.components.appbiz.linkify.MyURLSpan;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.ui.view.FixLinkClickConfictTextView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.RichTextData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.view.TipPopup;

import app.core.AppUtils;
import app.core.SchemeProcessHelper;

public class TextBubbleChildView extends FixLinkClickConfictTextView implements BubbleChild{

    public TextBubbleChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    public TextBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public TextBubbleChildView(Context context) {
        super(context);
        this.initView();
    }

    /**
     * Black is only the initial link colour; bind overwrites it with color3 each time a message is
     * bound.
     */
    private void initView() {
        setLinkTextColor(Color.BLACK);
    }


    @Override
    public void bind(ChatMessage msg, final MessageListItem item) {
        TextView tv = findViewById(R.id.text_view);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)tv.getLayoutParams();
        param.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        param.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(param);
        int defaultColor = R.color.white;
        // Incoming messages get dark gray text; the sender's own messages keep white.
        if(msg.isFromOther()){
            defaultColor = R.color.gray_4a4a4a;
        }
        tv.setTextColor(getResources().getColor(defaultColor));
        setLinkTextColor(getResources().getColor(R.color.color3));
        // Unknown message types skip smiley, link and rich-text processing.
        if(ChatMessageTypeEnum.isUnknown(msg.getMsgType())){
            tv.setText(msg.getDisplayText());
        }else{
            renderText(tv, msg);
        }
        tv.setBackgroundResource(MessageListItem.getBubbleBackground(msg));
    }

    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem item) {

    }

    @Override
    public boolean onBubbleLongClick(final ChatMessage msg, final MessageListItem listItem) {
        final TipPopup popup = new TipPopup(getContext());
        ChatTargetInfo targetInfo = listItem.getTargetInfo();
        final boolean recallable = listItem.canRecall(msg.getMsgType());
        int[] resIds;
        // A target type of 2 offers copy alone, so index 1 never arrives there.
        if(targetInfo != null && targetInfo.getTargetType() == 2){
            resIds = new int[]{R.string.copy};
        }else{
            // Otherwise the second item is recall when the list item allows it for this message
            // type, else delete.
            resIds = recallable ? new int[]{R.string.copy, R.string.recall} : new int[]{R.string.copy, R.string.delete};
        }
        popup.setItems(resIds, new TipPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                switch (index){
                    case 0:
                        AppUtils.copyToClipboard(msg.getText());
                        break;
                    // Index 1 means recall or delete depending on which array was built; recall
                    // shows the recall guide, delete goes through sendOrCancelMessage.
                    case 1:
                        if(recallable) {
                            listItem.checkRecallGuide();
                        }else{
                            MessageListItem.sendOrCancelMessage(msg, listItem.getTargetInfo());
                        }
                        break;
                    default:
                        break;
                }
                popup.dismissPopup();
            }
        });
        popup.showAbove(listItem.bubbleArea);
        return true;
    }

    @Override
    public boolean canLongClick() {
        return BubbleChildUtils.canLongClick(this);
    }

    private void renderText(final TextView tv, ChatMessage msg) {
        // A null message text becomes an empty string before smileys are replaced.
        Spannable span = new SpannableStringBuilder(SmileyParser.replaceSmileys(tv.getContext(), msg.getText() == null ? "" : msg.getText(), tv.getTextSize(), true));

        MyLinkify.addLinks(span, Linkify.ALL);
        // Each detected link is rewired to open in the in-app web view, with the URL as both title
        // and address.
        MyURLSpan[] spans = span.getSpans(0, span.length(), MyURLSpan.class);
        for (int i = 0; i < spans.length; i++) {
            final MyURLSpan ms = spans[i];
            // 取消默认行为
            ms.setUseDefaultClick(false);
            ms.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SogameWebViewActivity.start(tv.getContext(), ms.getURL(), ms.getURL());
                }
            });
        }
        // Rich-text items add clickable, coloured ranges over the rendered text; items whose range
        // falls outside the text are skipped.
        if(msg.getContent() != null && msg.getContent() instanceof RichTextData){
            final RichTextData data = (RichTextData)msg.getContent();
            if(data.getItems() != null && data.getItems().size() > 0){
                for (final RichTextData.RichTextItem item: data.getItems()) {
                    int color = item.color;
                    final String action = item.clickAction;
                    // For a text of length 5, start 2 with length 3 ends at 5 and is kept, while
                    // length 4 would end at 6 and be dropped.
                    if(item.start >= 0 && item.start + item.length <= msg.getText().length()) {
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                // The action is first tried as a scheme; only when handleScheme
                                // returns false is it opened as a web page.
                                if(!SchemeProcessHelper.handleScheme(getContext(), action)) {
                                    SogameWebViewActivity.start(getContext(), "", action);
                                }
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                // A nonzero colour is forced fully opaque, so 0x3366cc draws as
                                // 0xff3366cc; zero falls back to color3.
                                if(color != 0){
                                    ds.setColor(0xff000000 | color);
                                }else{
                                    ds.setColor(getResources().getColor(R.color.color3));
                                }
                            }
                        };
                        span.setSpan(clickableSpan, item.start, item.start + item.length, 17);
                    }
                }
            }
        }
        tv.setText(span);
    }
}
