/*
 * Plays a video native ad inside a sized frame. bindAd sizes the cover image, video, mask and a
 * centered copy of the action button from the cover image's dimensions. It then loads the cover
 * into adImageView and starts playback through MyVideoView with a VideoPlayerListener. Both action
 * buttons show the same text, and four views are registered as ad click views. Playback pauses on
 * detach and resumes on attach, and tapping tv_replay restarts the video from its URL while hiding
 * the mask, replay and copy button.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsImage;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 视频广告显示控件
 */
public class KSAdVideoContainerView extends KSAdBaseView implements View.OnClickListener {
    /**
     * 视频最大宽度 = 屏幕宽度 - 88dp
     */
    private static final int maxVideoWidth = ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 88.0F);
    /**
     * 竖视频最大宽度 = 180dp
     */
    private static final int maxVideoHeight = DisplayUtils.dpToPx(AppContext.getContext(), 180.0F);

    /**
     * Size of the centered copy button, used only to compute its margins.
     */
    private static final int buttonWidth = DisplayUtils.dpToPx(AppContext.getContext(), 50.0F);
    private static final int buttonHeight = DisplayUtils.dpToPx(AppContext.getContext(), 20.0F);
    MyVideoView videoView;
    /**
     * 覆盖在视频上方的蒙版
     */
    BaseImageView coverMask;
    /**
     * 和 actionText 一样，仅用于视频组件覆盖的操作按钮，供点击使用
     */
    BaseTextView operationCopyText;
    TextView replayText;
    /**
     * Set by adjustSize and passed to the cover-image load; both stay 0 when the ad has no cover
     * image.
     */
    int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Flipped by pauseVideo and resumeVideo, so it follows window attachment.
     */
    boolean isActive = true;

    public KSAdVideoContainerView(Context context) {
        super(context);
        initView(context);
    }

    public KSAdVideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KSAdVideoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_kwaiad_video_container, this);
        adImageView = findViewById(R.id.iv_img);
        videoView = findViewById(R.id.video_view);
        coverMask = findViewById(R.id.iv_mongolia);
        progressBar = findViewById(R.id.progress_bar);
        descText = findViewById(R.id.tv_desc);
        actionText = findViewById(R.id.tv_operation);
        replayText = findViewById(R.id.tv_replay);
        operationCopyText = findViewById(R.id.tv_operation_copy);
        // Every tap target routes to onClick, which acts only on tv_replay.
        actionText.setOnClickListener(this);
        adImageView.setOnClickListener(this::onClick);
        videoView.setOnClickListener(this::onClick);
        replayText.setOnClickListener(this::onClick);
        operationCopyText.setOnClickListener(this::onClick);
        // A null listener still makes the mask clickable, so taps on it are swallowed instead of
        // reaching the views beneath.
        coverMask.setOnClickListener(null);
        // Playback does not loop (MyVideoView never sets looping); restarting goes through
        // tv_replay.
    }

    @Override
    public void bindAd(KsNativeAd nativeAd) {
        // super.bindAd calls this class's bindAdData override, so the video click views and
        // listeners are registered here too.
        super.bindAd(nativeAd);
        if (nativeAd.getVideoCoverImage() != null) {
            // Sizing must come before loadCoverImage, which reads videoWidth and videoHeight.
            adjustSize(nativeAd.getVideoCoverImage().getWidth(), nativeAd.getVideoCoverImage().getHeight());
        }
        loadCoverImage(nativeAd.getVideoCoverImage());
        playVideo(nativeAd);
        nativeAd.getVideoDuration();
    }

    @Override
    protected void bindAdData(KsNativeAd ad) {
        // Unlike the base, the video view and the copy button are also registered as ad click
        // views.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(actionText);
        clickViewList.add(adImageView);
        clickViewList.add(operationCopyText);
        clickViewList.add(videoView);

        //注册广告组件
        ad.registerViewForInteraction(this, clickViewList, new VideoAdInteractionListener(this));

        descText.setText(ad.getAdDescription());

        switch (ad.getInteractionType()){
            // 下载类广告
            case 1: {
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    setOperationText(ad.getActionDescription());
                } else {
                    setOperationText(getContext().getString(R.string.download_now));
                }
                bindDownloadListener(this, ad);
                break;
            }
            case 2: {
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    setOperationText(ad.getActionDescription());
                } else {
                    setOperationText(getContext().getString(R.string.scan_now));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps the two action buttons showing the same text.
     */
    void setOperationText(String text){
        actionText.setText(text);
        operationCopyText.setText(text);
    }

    /**
     * Same rule as the image container: wide sources are capped at maxVideoWidth, all others have
     * width capped at maxVideoHeight, and height follows the aspect ratio. E.g. 1280x720 with
     * maxVideoWidth 816px gives 816x459; with a 150x60px button, the copy button's margins are
     * (816-150)/2=333 and (459-60)/2=199, centering it.
     */
    void adjustSize(int originWidth, int originHeight) {
        int width = 0;
        int height = 0;
        if (originWidth > originHeight) {
            // 宽图片
            width = originWidth > maxVideoWidth ? maxVideoWidth : originWidth;

        } else {
            // 长图片
            width = originWidth > maxVideoHeight ? maxVideoHeight : originWidth;

        }
        // A zero side skips every layout change, and the else branch stores the raw values, which
        // still go to the cover load.
        if (originWidth != 0 && originHeight != 0) {
            height = (int) (width * 1.0f * originHeight / originWidth);

            // All three layers get the same size, so the mask and cover sit exactly over the
            // video.
            RelativeLayout.LayoutParams imageLayoutParams = (LayoutParams) adImageView.getLayoutParams();
            imageLayoutParams.width = width;
            imageLayoutParams.height = height;
            RelativeLayout.LayoutParams videoLayoutParams = (LayoutParams) videoView.getLayoutParams();
            videoLayoutParams.width = width;
            videoLayoutParams.height = height;
            RelativeLayout.LayoutParams maskLayoutParams = (LayoutParams) coverMask.getLayoutParams();
            maskLayoutParams.width = width;
            maskLayoutParams.height = height;
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) operationCopyText.getLayoutParams();
            layoutParams.setMargins((width - buttonWidth)/2, (height - buttonHeight)/2, 0, 0);
            // 视频宽高保存为类变量，供封面图加载使用
            videoWidth = width;
            videoHeight = height;
        }else {
            // 尺寸为0时直接保存原始尺寸
            videoWidth = originWidth;
            videoHeight = originHeight;
        }
    }

    /**
     * 加载视频的封面图，(adImageView)
     */
    private void loadCoverImage(KsImage ksImage) {
        // With no cover image nothing loads into adImageView.
        if (ksImage == null) {
            return;
        }
        FrescoImageWorker.loadSampledBitmap(ksImage.getImageUrl(), new VideoContainerBitmapCallback(this),
                videoWidth, videoHeight, new BitmapFactory.Options());
    }

    @Override
    protected void bindDownloadListener(KSAdBaseView adBaseView, KsNativeAd ad) {
        // Gives the ad a video-specific download listener in place of the base one.
        ad.setDownloadListener(new VideoAppDownloadListener(this, ad, adBaseView));
    }

    @Override
    public void onClick(View v) {
        // Other tapped views fall through with no local action.
        if (v.getId() == R.id.tv_replay) {
            if (nativeAd != null) {
                // Without a bound ad, the overlays are still hidden but no video restarts.
                videoView.switchVideoUri(Uri.parse(nativeAd.getVideoUrl()));
            }
            coverMask.setVisibility(GONE);
            replayText.setVisibility(GONE);
            operationCopyText.setVisibility(GONE);
        }

    }
    @Override
    public void release() {
        // Release for this view means releasing the player.
        releaseVideo();
    }

    /**
     * isActive is updated even when videoView is null.
     */
    public void pauseVideo(){
        isActive = false;
        if (videoView != null) {
            Logger.debug("KSAdBaseView", " pause");
            videoView.pause();
        }
    }

    public void resumeVideo(){
        isActive = true;
        if (videoView != null) {
            Logger.debug("KSAdBaseView", " resume");
            videoView.resume();
        }
    }

    /**
     * Playback starts when the player reports init success while the container is active. A
     * Throwable from parsing or opening is logged.
     */
    public void playVideo(KsNativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        try {
            String videoUrl = nativeAd.getVideoUrl();
            // The listener goes on first, so it hears the init that setVideoUri may start.
            videoView.setVideoStateListener(new VideoPlayerListener(this));
            // A null URL makes Uri.parse throw, and the catch below logs it.
            videoView.setVideoUri(Uri.parse(videoUrl));

        } catch (Throwable e) {
            Logger.error("KSAdBaseView", e.getMessage());
        }

    }

    public void releaseVideo(){
        if (videoView != null) {
            Logger.info("KSAdBaseView", "KSAdVideo video release");
            videoView.release(true);
        }
    }

    /**
     * Reattaching resumes playback, pairing with the pause on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeVideo();
    }

    /**
     * Detaching only pauses; the player is released only through release().
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseVideo();
    }
}
