/*
 * Shows an image chat message as a sized thumbnail and opens it in a full-screen viewer on tap.
 * bind records the message and fits the attachment's dimensions into the large and small thumbnail
 * limits. It writes that size into the layout params and the image config, then hands loading to
 * FrescoImageWorker. onBubbleClick finds the attachment among the adapter's collected attachments
 * and stores the viewer it shows on the adapter; while that viewer is set, later taps are ignored.
 * getLocationBounds and getContentCenterY report screen and parent geometry.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.annotation.TargetApi;
import java.util.Collections;
import java.util.List;
import com.kwai.sogame.combus.image.watcher.WatcherHelper;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentStatusManager;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.TintableDraweeView;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.view.ComposeAttWatcher;

import app.core.ImageUtils;
import com.kwai.chat.components.clogic.base.Tuples;
import app.core.AppConstants;
import app.core.TokenRange;

public class ImageBubbleChildView extends TintableDraweeView implements BubbleChild {

    /**
     * Last message passed to bind; getBubbleData returns it.
     */
    private ChatMessage message;

    public ImageBubbleChildView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ImageBubbleChildView(Context context) {
        super(context);
    }

    public ImageBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBubbleChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void bind(ChatMessage chatMessage, MessageListItem messageListItem) {
        message = chatMessage;
        // Looks up the child with id image inside this view; its params are cast to
        // FrameLayout.LayoutParams, so it must sit in a FrameLayout.
        TintableDraweeView imageView = findViewById(R.id.image);
        if (chatMessage.getImageData() != null) {
            Attachment attachment = chatMessage.getImageData().getAttachment();
            if (attachment != null) {
                // The fitted size comes back as a TokenRange whose start holds the width, length
                // the height and style the scale type, as the next lines read them.
                TokenRange size = ImageUtils.computeFitSize(attachment.width, attachment.height,
                        AppConstants.THUMB_WIDTH_LARGE, AppConstants.THUMB_HEIGHT_LARGE,
                        AppConstants.THUMB_WIDTH_SMALL, AppConstants.THUMB_HEIGHT_SMALL);

                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = size.length;
                layoutParams.width = size.start;

                ImageConfig options = new ImageConfig();
                options.overlayScaleType = size.style;
                // When no local file path is known, the cached URL for the attachment's url is
                // written back into the attachment, so later binds of the same attachment skip
                // this lookup.
                if (TextUtils.isEmpty(attachment.filePath)) {
                    attachment.filePath = AttachmentStatusManager.getInstance().getCachedUrl(attachment.url);
                }
                options.thumbnailUrl = attachment.filePath;

                // The target size equals the view size set just above, so the decoded image
                // matches the bubble.
                options.targetWidth = layoutParams.width;
                options.targetHeight = layoutParams.height;

                options.progressiveEnabled = true;
                options.localPath = ImageUrlResolver.getUrlWithSize(attachment.url, 3);

                // Bubble colors are added to the same options before the image is bound.
                MessageListItem.initBubbleColors(chatMessage, options);
                FrescoImageWorker.bindImage(options, imageView);
            }
        }
    }

    /**
     * Returns screen x, screen y, then the view's width and height, in that order.
     */
    public Tuples.Quad<Integer, Integer, Integer, Integer> getLocationBounds() {
        int[] position = new int[2];
        getLocationOnScreen(position);
        return new Tuples.Quad<>(position[0], position[1], getWidth(), getHeight());
    }

    /**
     * Climbs the parent chain to the first ancestor with id message_content and returns its
     * vertical midpoint in its own parent's coordinates; top 40 and height 100 give 90. Returns 0
     * when no such ancestor exists, and each parent is cast to View.
     */
    public int getContentCenterY() {
        ViewParent parent = this.getParent();
        while (parent != null) {
            View v = (View) parent;
            if (v.getId() == R.id.message_content) {
                return v.getTop() + v.getHeight() / 2;
            }
            parent = parent.getParent();
        }
        return 0;
    }

    @Override
    public boolean canLongClick() {
        return BubbleChildUtils.canLongClick(this);
    }

    @Override
    public void onBubbleClick(ChatMessage data, MessageListItem item) {

        if (item == null || item.getAdapter() == null ||
                item.getAdapter().getAttachmentPositions() == null ||
                data.getImageData() == null || data.getImageData().getAttachment() == null)
            return;
        // A watcher already on the adapter means a viewer is open, so a second tap does nothing.
        if (item.getAdapter().getAttachmentWatcher() != null) return;

        // The viewer opens on this image among the pictures of the conversation (or on it alone
        // when the list does not hold it yet).
        Attachment attachment = data.getImageData().getAttachment();
        List<Attachment> pictures = item.getAdapter().getAttachmentPositions().getAttachments();
        int index = WatcherHelper.indexOfAttachment(pictures, attachment);
        // An index below 0 means the attachment is not in the list, so the viewer gets a one-item
        // list instead.
        if (index < 0) {
            pictures = Collections.singletonList(attachment);
            index = 0;
        }

        // getContext must be an Activity here; the shown watcher is kept on the adapter, which
        // also serves as its callback.
        item.getAdapter().setAttachmentWatcher(
                ComposeAttWatcher.Builder.create().setActivity((Activity) getContext()).setCallback(item.getAdapter()).build()
                        .show(pictures, index));
    }


    @Override
    public boolean onBubbleLongClick(ChatMessage data, MessageListItem item) {
        return false;
    }

    public ChatMessage getBubbleData() {
        return message;
    }
}
