/*
 * Feed card for a KTV song post. The attachment view is a KtvElementView, and clicks on it go to a
 * KtvElementActionListener built with this card. bindAttachments reads the song name from the
 * first attachment's JSON extra and its duration, then resets the element to not playing.
 * setKtvPlaying lets the host change the playing state later.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;

import java.util.List;

public class FeedKtvView extends CommonFeedView {

    private KtvElementView ktvElement;
    KtvListener listener;

    public FeedKtvView(Context context) {
        super(context);
    }

    public FeedKtvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedKtvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindAttachmentView(View view) {
        // Any other view type leaves ktvElement null, so bindAttachments and setKtvPlaying depend
        // on the layout supplying a KtvElementView.
        if (view instanceof KtvElementView) {
            ktvElement = (KtvElementView) view;
            ktvElement.setListener(new KtvElementActionListener(this));
        }
    }

    @Override
    protected void bindAttachments(List<Attachment> attachments) {
        if (attachments != null && !attachments.isEmpty() && attachments.get(0) != null) {
            long duration = attachments.get(0).durationInMs;
            // A new Gson is built on each bind; Gson returns null for a null or empty extra, which
            // leaves the element unchanged.
            KtvAttachmentExtra ktvExtra = new Gson().fromJson(attachments.get(0).extra, KtvAttachmentExtra.class);
            if (ktvExtra != null) {
                ktvElement.setElementInfo(ktvExtra.songName, duration);
                // Each bind resets the playing state, so a recycled card does not keep showing the
                // previous item as playing.
                ktvElement.setPlaying(false);
            }
        }
    }

    public void setKtvPlaying(boolean play) {
        ktvElement.setPlaying(play);
    }

    public void setOnFeedActionListener(KtvListener listener) {
        this.listener = listener;
    }

    public interface KtvListener {

        void onKtvClick(KtvElementView ktvElement, FeedItem feedItem);

        void onKtvLongClick(KtvElementView ktvElement, FeedItem feedItem);
    }

    @Override
    protected int getAttachmentLayoutRes() {
        return R.layout.view_ktv_element;
    }
}
