/*
 * Shows a notice message as text in which given ranges can be tapped to follow links. bind hides
 * the sender avatar and sizes the text view to wrap its content. When the content is NoticeData,
 * applyLinks lays a colored, underline-free ClickableSpan over each rich text range; other content
 * is logged and shown as plain text. Taps go through the spans, so the bubble's own click does
 * nothing and long clicks are off.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.FixLinkClickConfictTextView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.NoticeData;
import com.kwai.sogame.subbus.chat.data.RichTextData;

import app.core.SchemeProcessHelper;

/**
 * 公告类消息
 */
public class NoticeBubbleChildView extends FixLinkClickConfictTextView implements BubbleChild {

    public NoticeBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoticeBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeBubbleChildView(Context context) {
        super(context);
    }

    @Override
    public boolean canLongClick() {
        return false;
    }

    @Override
    public void bind(ChatMessage data, MessageListItem context) {
        // Notices show no avatar, so it is hidden on the list item.
        context.senderAvatar.setVisibility(View.GONE);
        TextView noticeView = findViewById(R.id.notice_view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noticeView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        noticeView.setLayoutParams(params);
        // A content type other than NoticeData is not an error for display: the message text is
        // still shown, just without links.
        if (data.getContent() instanceof NoticeData) {
            applyLinks(noticeView, data.getText(), (NoticeData) data.getContent());
        } else {
            Logger.e("RichNotice", "content data type do not match!");
            noticeView.setText(data.getText());
        }
    }

    /**
     * Links are handled by the spans set in applyLinks, so a tap on the bubble itself has no
     * action.
     */
    @Override
    public void onBubbleClick(final ChatMessage data, MessageListItem item) {

    }

    /**
     * With a null or empty list of rich text items the plain text is shown unchanged.
     */
    private void applyLinks(TextView noticeView, final String text, NoticeData data) {
        if (data.getRichTextItems() != null && data.getRichTextItems().size() > 0) {
            SpannableString spannableString = new SpannableString(text);
            for (final RichTextData.RichTextItem richTextItem : data.getRichTextItems()) {
                final int color = richTextItem.color;
                final String action = richTextItem.clickAction;
                // Items whose range starts before 0 or ends past the text get no span; start 5 and
                // length 4 on an 8-character text end at 9 and are skipped.
                if (richTextItem.start >= 0 && richTextItem.start + richTextItem.length <= text.length()) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The action is tried as an app scheme first and otherwise opened as a
                            // web page with an empty title.
                            if (!SchemeProcessHelper.handleScheme(NoticeBubbleChildView.this.getContext(), action)) {
                                SogameWebViewActivity.start(getContext(), "", action);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            // A color of 0 means none was given and uses the color3 resource; any
                            // other color has its top byte forced to FF so the link is opaque,
                            // turning 0x3366CC into 0xFF3366CC.
                            if (color != 0) {
                                ds.setColor(0xFF000000 | color);
                            } else {
                                ds.setColor(getResources().getColor(R.color.color3));
                            }
                        }
                    };
                    // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join it, while
                    // text added at its end stays outside.
                    spannableString.setSpan(clickableSpan, richTextItem.start,
                            richTextItem.start + richTextItem.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            noticeView.setText(spannableString);
        } else {
            noticeView.setText(text);
        }
    }

    @Override
    public boolean onBubbleLongClick(ChatMessage data, MessageListItem item) {
        return false;
    }
}
