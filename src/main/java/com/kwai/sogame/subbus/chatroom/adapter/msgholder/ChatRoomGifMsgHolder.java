/*
 * Renders a chat-room message that carries a GIF attachment: a sender header (avatar, VIP badge
 * and colored name) plus the GIF, sized to fit an 80x40 dp box. bind stores the message, resets
 * the VIP badge and fills the header. It then calls bindGifAttachment, which loads the image
 * through FrescoImageWorker with a GifLoadFailListener that can retry once. A long press on the
 * GIF checks on a worker thread whether the attachment is already a favorite. If it is not, a
 * one-item menu is posted to the main thread, and its GifMenuClickListener calls collectGif.
 */
package com.kwai.sogame.subbus.chatroom.adapter.msgholder;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.image.ImageParams;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.subbus.chat.cloud.KeyValueCache;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;

/**
 * Gif View
 */
public class ChatRoomGifMsgHolder extends BaseRecyclerViewHolder implements View.OnLongClickListener{

    /**
     * Maximum display box for the GIF, converted from dp to pixels once at class load with the
     * application context; bindGifAttachment passes it to fitBitmapToRange.
     */
    private static final int gifWidth = DisplayUtils.dp2px(AppContext.getContext(), 80.0F);
    private static final int gifHeight = DisplayUtils.dp2px(AppContext.getContext(), 40.0F);

    /**
     * Package-visible so GifMenuClickListener can pass it to collectGif; it is also the context
     * used to build the long-press menu.
     */
    Context context;

    /**
     * Most recent message given to bind; onLongClick reads it to find the attachment, and it stays
     * null until bind is first called.
     */
    private ChatRoomMessage roomMember;

    /**
     * Registers the long-click listener once per holder; because the holder is reused, all
     * per-message state is set in bind, not here.
     */
    public ChatRoomGifMsgHolder(View itemView, Context mContext) {
        super(itemView);
        this.context = mContext;
        SogameDraweeView gifDrawee = getViewOfType(R.id.sdv_gif, SogameDraweeView.class);
        gifDrawee.setOnLongClickListener(this);
    }

    private void hideVipIcon() {
        ImageView vipImg = getViewOfType(R.id.iv_vip_icon, ImageView.class);
        vipImg.setVisibility(View.GONE);
    }

    /**
     * Does nothing without an attachment. The item view's tag remembers the last bound URL, so
     * rebinding the same message skips the reload; an empty URL also skips loading.
     */
    private void bindGifAttachment(ChatRoomMessage member) {
        if (member.getAttachments() == null) {
            return;
        }
        Attachment attachmentData = member.getAttachments() != null ? member.getAttachments().getAttachment() : null;
        if (attachmentData == null) {
            return;
        }
        String tag = (String) itemView.getTag();
        if (!TextUtils.isEmpty(attachmentData.url) && !attachmentData.url.equals(tag)) {
            itemView.setTag(attachmentData.url);

            // The image URL comes first from KeyValueCache keyed by the attachment URL, and only
            // when that is empty from the thumb URL parsed out of the attachment's extra JSON.
            String tempUrl = KeyValueCache.get(attachmentData.url);
            int width;
            int height;
            // The source size is fitted into the 80x40 dp box, and the resulting size is written
            // both into the drawee's layout params and into the request, so decoding matches the
            // displayed size.
            ImageParams params = ImageUtils.fitBitmapToRange(attachmentData.width,
                    attachmentData.height, gifWidth, gifHeight);
            width = params.targetWidth;
            height = params.targetHeight;

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getViewOfType(R.id.sdv_gif, SogameDraweeView.class).getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;

            ImageConfig imageRequest = new ImageConfig();
            imageRequest.overlayScaleType = params.scaleType;
            imageRequest.placeholderResId = 0;
            imageRequest.thumbnailUrl = attachmentData.filePath;
            imageRequest.targetHeight = height;
            imageRequest.targetWidth = width;
            // Asks Fresco to decode a preview frame of the animation.
            imageRequest.decodeOptions = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
            imageRequest.localPath = attachmentData.url;

            if (!TextUtils.isEmpty(tempUrl)) {
                imageRequest.imageUrl = tempUrl;
            } else {
                GifEmojiInfo.GifThumbInfo gifThumbInfo = null;
                try {
                    // A parse failure is caught and leaves gifThumbInfo null; then no imageUrl is
                    // set and the failure listener has nothing to retry with.
                    gifThumbInfo = GsonUtils.fromJson(attachmentData.extra, GifEmojiInfo.GifThumbInfo.class);
                } catch (Exception e) {
                }
                if (gifThumbInfo != null && !TextUtils.isEmpty(gifThumbInfo.getThumbUrl())) {
                    imageRequest.imageUrl = gifThumbInfo.getThumbUrl();
                }
            }
            // The same ImageConfig instance is handed to the listener, which mutates it on failure
            // and binds it again.
            FrescoImageWorker.bindImage(imageRequest, getViewOfType(R.id.sdv_gif, SogameDraweeView.class),
                    new GifLoadFailListener(this, getViewOfType(R.id.sdv_gif, SogameDraweeView.class), imageRequest, imageRequest));
        }
    }

    /**
     * Touches views, so it runs on the main thread. A null message returns right after hiding the
     * VIP badge, leaving the rest of the row as it was.
     */
    public void bind(final Context context, ChatRoomMessage mContent) {

        this.roomMember = mContent;

        // Hidden first because holders are recycled; it becomes visible again only for a VIP
        // profile in the branch below.
        hideVipIcon();
        if (roomMember == null) {
            return;
        }
        // Accounts whose type passes hasBitOne get no avatar and a plain name in color2 with no
        // seat suffix; other senders with profile details get an avatar, an optional VIP badge and
        // a gender-colored name.
        if (roomMember.getProfile() != null && AccountTypeEnum.hasBitOne(roomMember.getProfile().getAccountType())) {
            getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setVisibility(View.GONE);
            String nicknameOrDefault = RelationUtils.getDisplayNickname(roomMember.getProfile().getProfileCore());

            if (TextUtils.isEmpty(nicknameOrDefault)) {
                getViewOfType(R.id.tv_name, TextView.class).setText("");
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(nicknameOrDefault).append(": ");
                getViewOfType(R.id.tv_name, TextView.class).setTextColor(context.getResources().getColor(R.color.color2));
                getViewOfType(R.id.tv_name, TextView.class).setText(builder);
            }
        } else {
            getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setVisibility(View.VISIBLE);
            if (roomMember.getProfile() != null && roomMember.getProfile().getProfileDetail() != null) {
                getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setTag(R.id.tag_item_data, roomMember.getProfile());
                String thumbUrl = RelationUtils.getDisplayName(roomMember.getProfile().getProfileCore());
                getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setBigImage(thumbUrl);
                if (roomMember.getProfile().isVip()) {
                    getViewOfType(R.id.iv_vip_icon, ImageView.class).setVisibility(View.VISIBLE);
                }
                String nicknameOrDefault = RelationUtils.getDisplayNickname(roomMember.getProfile().getProfileCore());
                if (TextUtils.isEmpty(nicknameOrDefault)) {
                    // Falls back to the numeric user ID when no nickname is available.
                    nicknameOrDefault = String.valueOf(roomMember.getProfile().getUserId());
                }
                if (!TextUtils.isEmpty(roomMember.getSeatName())) {
                    nicknameOrDefault += "(" + roomMember.getSeatName() + ")";
                }

                // The span covers the name plus the colon but not the trailing space: nickname Ann
                // with seat 2 gives Ann(2), length 6, so the span runs from 0 to 7 over Ann(2):.
                SpannableStringBuilder builder = new SpannableStringBuilder(nicknameOrDefault).append(": ");
                if (GenderTypeEnum.isMale(roomMember.getProfile().getGender())) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#62EAD9")), 0, nicknameOrDefault.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7496")), 0, nicknameOrDefault.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                getViewOfType(R.id.tv_name, TextView.class).setText(builder);
            } else {
                getViewOfType(R.id.tv_name, TextView.class).setText("");
            }
        }
        // Runs for every non-null message, including those with no profile.
        bindGifAttachment(roomMember);
    }


    /**
     * Does nothing when there is no message or when isOneGamma holds for the removeGifAB config
     * value (default 0). The favorite lookup runs on a short-task pool, and the menu is posted
     * back to the main handler because views may only be touched there. A GIF already in favorites
     * shows no menu. Returns true in every case, so the long click is always consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (roomMember != null && !AbTestFlags.isOneGamma(ABConfigManager.getInstance().getConfigValue("removeGifAB" ,0))) {
            ThreadPools.executeShort(() -> {
                Attachment attachment = roomMember.getAttachments() != null ? roomMember.getAttachments().getAttachment() : null;
                if (attachment != null && !GifFavoriteManager.isFavorite(attachment.url)) {
                    AppContext.getMainHandler().post(() -> {
                        // The menu has a single entry, so index 0 in GifMenuClickListener means
                        // collect.
                        int[] options = {R.string.menu_collect_gif};
                        ChatBubbleMenu menu = new ChatBubbleMenu(context);
                        menu.showMenu(options, new GifMenuClickListener(ChatRoomGifMsgHolder.this, attachment, menu));
                        menu.showAt(getViewOfType(R.id.sdv_gif, SogameDraweeView.class));
                    });
                }
            });
        }
        return true;
    }

    /**
     * Returns silently on a null context or attachment; otherwise copies the attachment URL and
     * size into a new GifEmojiInfo and hands it to GifFavoriteManager.
     */
    static void collectGif(Context context, Attachment attachment) {
        if (context == null || attachment == null) {
            return;
        }
        GifEmojiInfo gifEmoji = new GifEmojiInfo();
        gifEmoji.setWebpUrl(attachment.url);
        gifEmoji.setGifWidth(attachment.width);
        gifEmoji.setGifHeight(attachment.height);

        GifFavoriteManager.addFavorite(context, gifEmoji, 1);
    }
}
