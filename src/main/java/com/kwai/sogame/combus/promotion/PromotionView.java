/*
 * Promotion banner view. bind stores the banner and layout mode. updateLayout then sizes the
 * content box from the screen's short side, and updateContent fills in the name, playing count,
 * background image and extra tip. A click on the content area reports the click on a pool thread,
 * as a server action plus a statistics event. It then opens the banner URL in
 * SogameWebViewActivity. getBannerHeight returns the height from the last bind, or 0 before any
 * bind.
 */
package com.kwai.sogame.combus.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.fresco.TintableDraweeView;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class PromotionView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout contentLayout;
    private TintableDraweeView backgroundView;
    private TextView nameView;
    private TextView playingPairView;
    private TextView extraTipView;
    private LottieAnimationView lottieRingView;

    private PromotionBanner promotion;
    private int height = 0;         // 当前控件高度
    private boolean largeLayout;    // 双图布局

    public PromotionView(Context context) {
        this(context, null);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with this view as parent, so the findViewById calls below find the children.
        inflate(getContext(), R.layout.view_promotion, this);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        backgroundView = (TintableDraweeView) findViewById(R.id.sdv_promotion_bg);
        nameView = (TextView) findViewById(R.id.tv_promotion_name);
        extraTipView =(TextView) findViewById(R.id.txt_extra_tip);
        playingPairView = (TextView) findViewById(R.id.tv_playing_pair);
        lottieRingView = (LottieAnimationView) findViewById(R.id.lottie_ring);
        contentLayout.setOnClickListener(this);
    }

    /**
     * A null banner is ignored, keeping the previous banner, mode and sizes.
     */
    public void bind(PromotionBanner promotion, boolean largeLayout) {
        if (promotion != null) {
            this.promotion = promotion;
            this.largeLayout = largeLayout;
            updateLayout();
            updateContent();
        }
    }

    private void updateLayout() {
        int bannerWidth;
        int nameLeftPadding = 0;
        int nameRightPadding = 0;
        if (largeLayout) { // 双图
            // Two banners share the width minus 32dp. Example: short side 1080 px at density 3
            // gives (1080 - 96) / 2 = 492 wide and 492 * 89 / 164 = 267 high, using integer
            // division.
            bannerWidth = (ScreenMetrics.getShortSide() - DisplayUtils.dip2px(getContext(), 32)) / 2;
            height = bannerWidth * 89 / 164;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, height);
            contentLayout.setLayoutParams(params);

            // The name starts halfway across the banner, so text sits in the right half.
            nameLeftPadding = bannerWidth / 2;
            nameRightPadding = DisplayUtils.dip2px(getContext(), 12);
        } else { // 单图
            // One banner spans the width minus 24dp. The same 1080 px screen gives 1080 - 72 =
            // 1008 wide and 1008 * 89 / 336 = 267 high.
            bannerWidth = ScreenMetrics.getShortSide() - DisplayUtils.dip2px(getContext(), 24);
            height = bannerWidth * 89 / 336;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, height);
            contentLayout.setLayoutParams(params);

            nameLeftPadding = DisplayUtils.dip2px(getContext(), 12);
        }

        RelativeLayout.LayoutParams nameParams;
        nameParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        // The right margin is non-zero only in the large layout. The name gets 26dp top and the
        // count 4dp top.
        nameParams.setMargins(nameLeftPadding, DisplayUtils.dip2px(getContext(), 26), nameRightPadding, 0);
        nameView.setLayoutParams(nameParams);

        nameParams = (RelativeLayout.LayoutParams) playingPairView.getLayoutParams();
        nameParams.setMargins(nameLeftPadding, DisplayUtils.dip2px(getContext(), 4), nameRightPadding, 0);
        playingPairView.setLayoutParams(nameParams);
    }

    private void updateContent() {
        nameView.setText(promotion.getName());

        // 是否在时间范围内，才显示人数
        long serverTime = ServerTimeManager.getInstance().getServerTime(false);
        // Both bounds are exclusive. Outside the window the count is hidden, and the image loads
        // without progressive rendering.
        if (promotion.getStartTime() < serverTime && serverTime < promotion.getEndTime()) {
            setPlayingCount(promotion.getPlayingCount());
            loadImage(backgroundView, largeLayout ? promotion.getLargeImageUrl() : promotion.getImageUrl(), true);
        } else {
            playingPairView.setVisibility(View.GONE);
            loadImage(backgroundView, largeLayout ? promotion.getLargeImageUrl() : promotion.getImageUrl(), false);
        }

        // The tip and ring animation are shown or hidden together, only when an extra exists, its
        // show is above 0 and its content is non-empty.
        if (promotion.getExtra() != null && promotion.getExtra().show > 0 && !TextUtils.isEmpty(promotion.getExtra().content)) {
            extraTipView.setText(promotion.getExtra().content);
            lottieRingView.setVisibility(View.VISIBLE);
            extraTipView.setVisibility(View.VISIBLE);
        } else {
            extraTipView.setVisibility(View.GONE);
            lottieRingView.setVisibility(View.GONE);
        }
    }

    /**
     * Corners are rounded by drawing a white overlay at 8dp on all four corners, not by clipping.
     * The scale type is copied from the view's own hierarchy, and decoding is set to use preview
     * frames.
     */
    private void loadImage(SogameDraweeView draweeView, String path, boolean progression) {
        ImageConfig config = new ImageConfig();
        config.overlayScaleType = draweeView.getHierarchy().getActualImageScaleType();
        config.progressiveEnabled = progression;
        config.decodeOptions = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
        config.imageUrl = path;
        config.roundingMethod = RoundingParams.RoundingMethod.OVERLAY_COLOR;
        config.overlayColor = AppContext.getContext().getResources().getColor(R.color.white);
        float radius = DisplayUtils.dip2px(getContext(), 8);
        config.cornerRadiusTopLeft = radius;
        config.cornerRadiusTopRight = radius;
        config.cornerRadiusBottomRight = radius;
        config.cornerRadiusBottomLeft = radius;
        FrescoImageWorker.bindImage(config, draweeView);
    }

    public int getBannerHeight() {
        return height;
    }

    public void onClick(View v) {
        // Only the content layout has this listener, set in initViews.
        if (R.id.content == v.getId()) {
            if (promotion != null) {
                reportPromotionClick(promotion);
                SogameWebViewActivity.start(getContext(), promotion.getName(), promotion.getUrl(), true, true, null);
            }
        }
    }

    /**
     * Runs on ThreadPools.executeLong so the blocking action request stays off the click handler.
     * The banner is captured at click time, so a later bind does not change the reported id.
     */
    private void reportPromotionClick(final PromotionBanner promotion) {
        ThreadPools.executeLong(new Runnable() {
            @Override
            public void run() {
                PromotionApi.sendPromotionAction(promotion.getId());

                Map<String, String> map = new HashMap<String, String>();
                map.put("id", promotion.getId());
                map.put("action", "2");
                StatisticsReporter.report("H5_BANNER", map);
            }
        });
    }

    /**
     * A count of 0 or below hides the line instead of showing zero.
     */
    public void setPlayingCount(int count) {
        if (count > 0) {
            playingPairView.setVisibility(View.VISIBLE);
            playingPairView.setText(getContext().getString(R.string.on_line_promotion_count, count));
        } else {
            playingPairView.setVisibility(View.GONE);
        }
    }
}
