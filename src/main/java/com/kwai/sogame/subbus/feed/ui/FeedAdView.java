/*
 * Feed card that shows an ad in place of a post's attachment. bindAttachmentView sizes the ad
 * container and pins it under the content text. bindAttachments takes the ad data from the feed
 * item's cached payload or parses it from the first attachment's JSON extra and caches it back. It
 * then fills the advertiser avatar and name, and either renders an ad object already held in the
 * extra or asks the ad SDK to build one through FeedAdLoadListener. renderAd swaps the ad view
 * into the container, reusing it when the same ad object comes back, and the operation button
 * opens a not-interested dialog.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsNativeAdFactory;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.view.AdViewFactory;
import com.kwai.sogame.combus.advertisement.view.KSAdBaseView;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.data.AdAttachmentExtra;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.List;

public class FeedAdView extends CommonFeedView {

    /**
     * Computed once when the class loads: the screen's short side minus 88 dp, for example 1080 -
     * 264 = 816 px at density 3, so every ad card gets the same width.
     */
    private static final int AD_WIDTH = ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 88.0F);
    private FrameLayout adContainer;

    public FeedAdView(Context context) {
        super(context);
    }

    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindAttachmentView(View view) {
        // Only a FrameLayout can hold the ad view; anything else returns early and leaves
        // adContainer unset.
        if (view == null || !(view instanceof FrameLayout)) {
            return;
        }

        adContainer = (FrameLayout) view;
        // Cloning the current constraints first keeps every other child's constraints intact when
        // applyTo rewrites the layout.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.constrainWidth(adContainer.getId(), AD_WIDTH);
        constraintSet.connect(adContainer.getId(), ConstraintSet.TOP, R.id.tv_content, ConstraintSet.BOTTOM);
        constraintSet.applyTo(this);
    }

    /**
     * Overridden as empty: the avatar and name come from the ad extra in bindAttachments rather
     * than from the feed item's user.
     */
    @Override
    protected void updateUserInfo(FeedItem feedItem) {
    }

    @Override
    protected void bindAttachments(List<Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return ;
        }

        AdAttachmentExtra extra = null;
        // Reusing the cached payload avoids parsing the JSON again and keeps any nativeAd already
        // stored in it for the next bind.
        if (feedItem.payload instanceof AdAttachmentExtra) {
            extra = (AdAttachmentExtra) feedItem.payload;
        } else {
            // An empty extra leaves extra null, so nothing is shown and no ad is requested.
            if (!TextUtils.isEmpty(attachments.get(0).extra)) {
                extra = GsonUtils.fromJson(attachments.get(0).extra, AdAttachmentExtra.class);
                // Caching the parsed result on the item means only the first bind of that item
                // parses the JSON.
                feedItem.payload = extra;
            }
        }

        if (extra != null) {
            if (avatarView != null) {
                Logger.debug("FeedAdView", " avatar=" + extra.advertiserHeadUrl);
                avatarView.setSmallImage(extra.advertiserHeadUrl);
                avatarView.setOnClickListener(this);
            }
            if (nicknameView != null) {
                nicknameView.setText(extra.advertiserName);
                nicknameView.setOnClickListener(this);
            }
            // An ad object already held in the extra is rendered directly; otherwise one is
            // requested with extra.adInfoJson, and the listener is given this extra.
            if (extra.nativeAd instanceof KsNativeAd) {

                nativeAd = (KsNativeAd) extra.nativeAd;

                renderAd(nativeAd);

            } else {
                KsNativeAdFactory.buildNativeAd(extra.adInfoJson, new FeedAdLoadListener(this, extra), null);
            }
        }
    }

    /**
     * The ad object taken from the extra; renderAd builds a replacement view only while this is
     * non-null.
     */
    KsNativeAd nativeAd;

    private KSAdBaseView adView;

    /**
     * Clears the container, then creates adView on first use, reuses it when it already wraps this
     * ad, or releases it and builds a new one when the ad differs; if adView ends up null, nothing
     * is added and the no-template message is logged.
     */
    void renderAd(KsNativeAd ksNativeAd) {
        if (ksNativeAd == null) {
            return;
        }

        adContainer.removeAllViews();

        if (adView == null) {
            adView = AdViewFactory.create(getContext(), ksNativeAd);
        } else {
            // Compared by reference, so only the same ad object counts as already shown.
            if (adView.getNativeAd() != ksNativeAd) {
                adView.release();
                if (nativeAd != null) { // 有广告
                    adView = AdViewFactory.create(getContext(), ksNativeAd);
                    Logger.info("FeedAdView", "new mAdView");
                }
            } else {
                Logger.info("FeedAdView", "mAdView already exist");
            }
        }

        if (adView != null) { // 有广告
            adContainer.addView(adView);
        } else {
            Logger.info("FeedAdView", "未找到匹配模板");
        }
    }

    /**
     * Does not call super, so only the operation button reacts; other views wired to this listener
     * get no action here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_operation) {
            showDislikeDialog();
        }
    }

    @Override
    protected void updateContent(FeedItem item, boolean isLiuHaiExistent) {
        // Runs the base update first, then hides the time and like row, the comment view and the
        // gender icon, and routes the operation button to this view's onClick.
        super.updateContent(item, isLiuHaiExistent);
        timeLikeView.setVisibility(View.GONE);
        commentPlanView.setVisibility(View.GONE);
        if (null != genderIcon) {
            genderIcon.setVisibility(View.GONE);
        }
        operationButton.setOnClickListener(this);
    }

    /**
     * The two items are not interested and cancel, and AdDialogClickListener, built with this
     * view, handles the choice.
     */
    public void showDislikeDialog() {
        String[] stringItems = new String[]{getContext().getResources().getString(R.string.not_interested),
                getContext().getResources().getString(R.string.cancel)};
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        builder.setItems(stringItems, new AdDialogClickListener(this));
        builder.setDialogLayout(-1);
        builder.show();
    }

    @Override
    protected int getAttachmentLayoutRes() {
        return R.layout.feed_view_ad;
    }
}
