/*
 * Shows the cover of a video feed's first attachment, scaled to fit a 180 dp square while keeping
 * its aspect ratio. bindAttachmentView needs a FrameLayout holding the sdv_video drawee and
 * listens for taps on that container. bindAttachments sizes the drawee, then loads the cover from
 * the local thumbnail file or the resolved thumbnail URL. A tap reports index 0 unless the user is
 * in a chat room.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import java.util.List;

public class FeedVideoView extends CommonFeedView {

    private static final int imageSize = DisplayUtils.dpToPx(AppContext.getContext(), 180.0f);
    private View container;
    private SogameDraweeView videoView;


    public FeedVideoView(@NonNull Context context) {
        super(context);
    }

    public FeedVideoView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedVideoView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getAttachmentLayoutRes() {
        return R.layout.feed_view_video;
    }

    @Override
    protected void bindAttachmentView(View view) {
        // Any other view leaves container null and bindAttachments does nothing; the cast below
        // assumes sdv_video is a SogameDraweeView.
        if (view != null && view instanceof FrameLayout) {
            container = view;
            videoView = (SogameDraweeView)container.findViewById(R.id.sdv_video);
            container.setOnClickListener(this);
        }
    }


    @Override
    protected void bindAttachments(List<Attachment> attachments) {
        if (container != null && attachments != null && !attachments.isEmpty()) {
            // Same fitting rule as the single-image view: 1920 x 1080 gives ratio about 1.778, so
            // with imageSize 540, w = 540 and h = (int) 303.75 = 303.
            float ratio = attachments.get(0).width * 1.0f / attachments.get(0).height;
            int w, h;
            if (ratio == 1.0f) {
                w = imageSize;
                h = imageSize;
            } else if (ratio < 1.0f) {   //宽 <  高
                h = imageSize;
                w = (int)(h * ratio);
            } else {                     //宽 > 高
                w = imageSize;
                h = (int)(w / ratio);
            }
            setVideoSize(w, h);
            // Without a remote thumbnail, the local thumbnail file is decoded at the attachment's
            // own pixel size, not the fitted size.
            if (TextUtils.isEmpty(attachments.get(0).thumbnailUrl)) {
                ImageConfig imageConfig = new ImageConfig();
                imageConfig.thumbnailUrl = attachments.get(0).thumbnailFilePath;
                imageConfig.targetWidth = attachments.get(0).width;
                imageConfig.targetHeight = attachments.get(0).height;
                imageConfig.failureResId = R.color.gray_b0b0b0;
                imageConfig.placeholderResId = R.color.gray_b0b0b0;
                FrescoImageWorker.bindImage(imageConfig, videoView);
            } else {
                // The remote thumbnail URL goes through ImageUrlResolver before it is loaded.
                videoView.setImageURI4(ImageUrlResolver.getUrl(attachments.get(0).thumbnailUrl));
            }
        }
    }

    /**
     * Only the drawee is resized; the container keeps its size from the layout.
     */
    private void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        videoView.setLayoutParams(lp);
    }

    @Override
    public Tuples.Quad<Integer, Integer, Integer, Integer> getAttachmentBinding(Attachment oriAttachment) {
        // Reports the container's bounds, not the drawee's, whichever attachment is passed in.
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        return new Tuples.Quad<>(location[0], location[1], container.getWidth(), container.getHeight());
    }

    @Override
    public int getViewType() {
        // The drawee's top within the container plus half its height, a y coordinate.
        return videoView.getTop() + videoView.getHeight() / 2;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == container) {
            // While in a chat room, the tap only shows a toast: no action is reported and no click
            // is logged.
            if (ChatRoomManager.getInstance().isInRoom()) {
                AppUtils.showToast(R.string.chatroom_quit_before_action);
                return ;
            }
            actionListener.onItemAction(feedItem, 0);
            logFeedClick(3);
        }
    }
}
