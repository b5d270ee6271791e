package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.image.ImageParams;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MediaConfig;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.TintableDraweeView;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.cloud.KeyValueCache;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

public class GifBubbleChildView extends TintableDraweeView implements BubbleChildView{

    public GifBubbleChildView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public GifBubbleChildView(Context context) {
        super(context);
    }

    public GifBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void bind(ChatMessage msg, final MessageListItem item) {

        if (msg.getContentBytes() != null) {
            final TintableDraweeView imageView = this;
            // Null bytes skip bind entirely, and an attachment that fails to decode also leaves
            // the view as it was.
            Attachment attachment = ChatMessageUtils.fromGifBytes(msg.getContentBytes());
            if (attachment == null) {
                return;
            }
            // The tag holds the last bound URL and must be a String or null for this cast. A new
            // non-empty URL is stored and forces a reload. With the same or an empty URL, bind
            // returns early when the current rounding already fits the direction: for a sent
            // message whose hierarchy uses BITMAP_ONLY, both sides of the comparison are true.
            String oldUrl = (String) getTag();
            if (!TextUtils.isEmpty(attachment.url) && !attachment.url.equals(oldUrl)) {
                setTag(attachment.url);
            } else if (getHierarchy() != null && getHierarchy().getRoundingParams() != null) {
                if (!msg.isReceived() == (getHierarchy().getRoundingParams().getRoundingMethod() == RoundingParams.RoundingMethod.BITMAP_ONLY)) {
                    return;
                }
            }

            // A non-empty cached value for the attachment URL becomes the image URL. Otherwise the
            // thumb URL parsed from attachment.extra is used, and a parse failure or an empty
            // thumb leaves imageUrl unset.
            String ossUrl = KeyValueCache.get(attachment.url);

            // fitBitmapToBounds yields both the target size and the scale type. The size is
            // written into the view's layout params, which must be FrameLayout.LayoutParams, and
            // is reused as the decode target.
            ImageParams params = ImageUtils.fitBitmapToBounds(attachment.width, attachment.height,
                    MediaConfig.MAX_IMAGE_WIDTH, MediaConfig.MAX_IMAGE_HEIGHT, MediaConfig.PREVIEW_WIDTH,
                    MediaConfig.PREVIEW_HEIGHT);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params2.height = params.targetHeight;
            params2.width = params.targetWidth;

            ImageConfig imageConfig = new ImageConfig();
            imageConfig.overlayScaleType = params.scaleType;
            // The local file path serves as the thumbnail and the attachment URL as localPath,
            // with progressive loading on.
            imageConfig.thumbnailUrl = attachment.filePath;
            imageConfig.targetWidth = params2.width;
            imageConfig.targetHeight = params2.height;
            imageConfig.progressiveEnabled = true;
            imageConfig.decodeOptions = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
            imageConfig.localPath = attachment.url;
            if (!TextUtils.isEmpty(ossUrl)) {
                imageConfig.imageUrl = ossUrl;
            } else {
                GifEmojiInfo.GifThumbInfo thumbInfo = null;
                try {
                    thumbInfo = GsonUtils.fromJson(attachment.extra, GifEmojiInfo.GifThumbInfo.class);
                } catch (Exception e) {
                }
                if (thumbInfo != null && !TextUtils.isEmpty(thumbInfo.getThumbUrl())) {
                    imageConfig.imageUrl = thumbInfo.getThumbUrl();
                }
            }
            // Received messages round with a grey overlay colour, while sent ones round the bitmap
            // itself. The early return above keys on this same split.
            if (msg.isReceived()) {
                imageConfig.roundingMethod = RoundingParams.RoundingMethod.OVERLAY_COLOR;
                imageConfig.overlayColor = AppContext.getContext().getResources().getColor(R.color.greycolor_06);
            } else {
                imageConfig.roundingMethod = RoundingParams.RoundingMethod.BITMAP_ONLY;
            }
            MessageListItem.initBubbleColors(msg, imageConfig);

            FrescoImageWorker.bindImage(imageConfig, imageView,
                    new GifLoadErrorListener(this, imageView, imageConfig, imageConfig));
        }
    }

    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem item) {

    }

    @Override
    public boolean onBubbleLongClick(ChatMessage msg, MessageListItem item) {
        // When the removeGifAB config value (default 0) passes AbTestFlags.isOneGamma, the long
        // press is consumed and no menu appears.
        if (AbTestFlags.isOneGamma(ABConfigManager.getInstance().getConfigValue("removeGifAB", 0))) {
            return true;
        }
        final View anchorView = item.bubbleArea;

        // Decoding and the recall check run as a short pool task, and the menu is then built on
        // the main thread, so the method returns true before the menu shows.
        ThreadPools.executeShort(() -> {
            final Attachment attachment = ChatMessageUtils.fromGifBytes(msg.getContentBytes());
            boolean canRecall = item.canRecall(msg.getMsgType());
            AppContext.getMainHandler().post(() -> {
                boolean isFav = GifFavoriteManager.isFavorite(attachment.url);
                // A GIF already in the favourites gets only the recall or delete item; otherwise
                // the collect item is added at index 1.
                int[] menuItems = isFav ? new int[]{canRecall ? R.string.recall : R.string.delete} : new int[]{
                        canRecall ? R.string.recall : R.string.delete, R.string.menu_collect_gif};
                ChatBubbleMenu menu = new ChatBubbleMenu(getContext());
                menu.showMenu(menuItems,
                        new GifBubbleMenuListener(this, canRecall, item, msg, attachment, menu));
                menu.showAt(anchorView);
            });
        });
        return true;
    }

    /**
     * Builds a GifEmojiInfo from the attachment's URL, width and height and passes it to
     * GifFavoriteManager.addFavorite with a constant 1. A null context or attachment does nothing.
     */
    private static void previewGif(Context context, Attachment attachment) {
        if (context == null || attachment == null) {
            return;
        }
        GifEmojiInfo info = new GifEmojiInfo();
        info.setWebpUrl(attachment.url);
        info.setGifWidth(attachment.width);
        info.setGifHeight(attachment.height);
        GifFavoriteManager.addFavorite(context, info, 1);
    }

    @Override
    public boolean isSelectable() {
        return BubbleChildHelper.isSelectable(this);
    }

    /**
     * Menu of a GIF bubble: index 0 recalls (own message that may still be recalled) or deletes,
     * index 1 adds the GIF to the favourites.
     */
    static class GifBubbleMenuListener implements ChatBubbleMenu.ChatBubbleMenuListener {

        /**
         * These fields are captured when the menu is built, so a click acts on the message,
         * attachment and recall flag as they were at the long press.
         */
        final GifBubbleChildView bubbleView;
        final boolean canRecall;
        final MessageListItem item;
        final ChatMessage message;
        final Attachment attachment;
        final ChatBubbleMenu menu;

        GifBubbleMenuListener(GifBubbleChildView bubbleView, boolean canRecall, MessageListItem item,
                ChatMessage message, Attachment attachment, ChatBubbleMenu menu) {
            this.bubbleView = bubbleView;
            this.canRecall = canRecall;
            this.item = item;
            this.message = message;
            this.attachment = attachment;
            this.menu = menu;
        }

        @Override
        public void onMenuItemClicked(int index) {
            // Without recall, index 0 hands the message and chat target to
            // MessageListItem.sendOrCancelMessage. Any index, even an unknown one, dismisses the
            // menu.
            if (index == 0) {
                if (canRecall) {
                    item.checkRecallGuide();
                } else {
                    MessageListItem.sendOrCancelMessage(message, item.getTargetInfo());
                }
            } else if (index == 1) {
                previewGif(bubbleView.getContext(), attachment);
            }
            menu.dismiss();
        }
    }
}
