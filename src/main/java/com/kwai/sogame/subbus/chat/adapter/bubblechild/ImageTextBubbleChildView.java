/*
 * Shows an image-and-text card message with a picture, a title and a description, and opens its
 * action URL on tap. bind finds the three child views, and bindContent sizes the picture from the
 * content's width and aspect ratio before setting the texts. onBubbleClick tries the URL as an app
 * scheme, falls back to a web page, and reports the click to statistics.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ImageTextData;

import java.util.HashMap;
import java.util.Map;

import app.core.SchemeProcessHelper;

public class ImageTextBubbleChildView extends RelativeLayout implements BubbleChild {

    private SogameDraweeView imageView;
    private TextView titleView;
    private TextView descView;

    public ImageTextBubbleChildView(Context context) {
        super(context);
    }

    public ImageTextBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(ChatMessage data, MessageListItem context) {
        imageView = findViewById(R.id.sdv_pic);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);

        bindContent(data);
    }

    private void bindContent(ChatMessage data) {
        // The message content must be ImageTextData; any other type throws ClassCastException
        // here.
        ImageTextData imageTextData = (ImageTextData) data.getContent();
        // A width under 0.01 counts as unset, so the picture keeps its layout size and only the
        // URL is set.
        if (imageTextData.getWidth() < 0.01f) {
            imageView.setDefaultImage(imageTextData.getImageUrl());
        } else {
            float aspectRatio = imageTextData.getAspectRatio();
            // Half the given width is treated as dp and turned into pixels; a width of 300 gives
            // 150 dp, or 450 px at density 3.
            int imageWidth = DisplayUtils.dip2px(getContext(), imageTextData.getWidth() / 2);
            // A missing aspect ratio falls back to a fixed default.
            if (aspectRatio < 0.01f) {
                aspectRatio = 0.3859649f;
            }

            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = imageWidth;
            // Height follows width, so a ratio of 0.5 with a width of 450 px gives 225 px.
            imageParams.height = (int) (aspectRatio * imageParams.width);
            imageView.setDefaultImage(imageTextData.getImageUrl());

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The card is made exactly as wide as the picture plus its own left and right padding.
            layoutParams.width = imageWidth + getPaddingLeft() + getPaddingRight();
            setLayoutParams(layoutParams);
        }
        titleView.setText(imageTextData.getTitle());
        descView.setText(imageTextData.getDescription());
    }

    @Override
    public void onBubbleClick(ChatMessage data, MessageListItem item) {
        ImageTextData imageTextData = (ImageTextData) data.getContent();
        if (imageTextData != null) {
            // When handleScheme returns false the URL was not handled as an in-app scheme, so it
            // opens in the web view with the card title as the page title.
            if (!SchemeProcessHelper.handleScheme(getContext(), imageTextData.getActionUrl())) {
                SogameWebViewActivity.start(getContext(), imageTextData.getTitle(), imageTextData.getActionUrl());
            }
            reportClick(imageTextData);
        }
    }

    @Override
    public boolean onBubbleLongClick(ChatMessage data, MessageListItem item) {
        return false;
    }

    @Override
    public boolean canLongClick() {
        return BubbleChildUtils.canLongClick(this);
    }

    private void reportClick(ImageTextData data) {
        Map<String, String> params = new HashMap<>();
        // Every report carries action 1 together with the card's title, description and both URLs.
        params.put("action", String.valueOf(1));
        params.put("title", data.getTitle());
        params.put("desc", data.getDescription());
        params.put("imageurl", data.getImageUrl());
        params.put("actionurl", data.getActionUrl());
        Statistics.trackEvent("GAME_COMPETITION_SEASON_PUSH", params);
    }
}
