/*
 * Shows awards in a non-cancelable dialog as a horizontal list with a hand-drawn scroll thumb, a
 * spinning light and a pick-up button, and can also offer an ad entry for extra rewards. The host
 * builds the dialog, fills it with setDataList and may call showAdsGuideView, which only shows the
 * ad entry if an ad is ready. After the ad, the host calls updateDialogView to swap the ad entry
 * for the extra awards. The two looping animators are shared with onStart and onStop, which resume
 * and cancel them as the dialog is shown and hidden, and each ad step reports a statistics event.
 */
package com.kwai.sogame.subbus.glory.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.MyAdsManager;
import com.kwai.sogame.subbus.glory.adapter.GloryDialogAwardAdapter;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GloryAwardListDialog extends Dialog {
    Activity mActivity;
    RecyclerView mRecycler;
    View mViewThumb;
    View mViewTrack;
    /**
     * Receives pick-up clicks; with no listener set, the pick-up button does nothing, and since
     * the dialog cannot be cancelled the host must dismiss it from this callback.
     */
    onBtnClickListener mListener;
    private View mBgView;
    private TextView mPickUpTv;
    private TextView mAdsGuideTv;
    private TextView mAwardExtraTv;
    private ImageView mLightImg;
    private ImageView mIconGiftImg;
    private GloryDialogAwardAdapter mAdapter;
    private String mGloryId;
    private ObjectAnimator mLightAnimator;
    /**
     * Stays null until showAdsGuideView succeeds, so onStart and onStop must tolerate its absence.
     */
    private ObjectAnimator mHeaderLoomingAnimator;

    public GloryAwardListDialog(@NonNull Activity ctx) {
        super(ctx, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_glory_pick_up);

        mActivity = ctx;

        mBgView = findViewById(R.id.bg_view);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_award);
        mPickUpTv = (TextView) findViewById(R.id.txt_pick_up);
        mAdsGuideTv = (TextView) findViewById(R.id.txt_ads_guide);
        mAwardExtraTv = (TextView) findViewById(R.id.txt_award_obtain_extra);
        mViewThumb = findViewById(R.id.view_thumb);
        mViewTrack = findViewById(R.id.view_track);
        mLightImg = (ImageView) findViewById(R.id.img_light);
        mIconGiftImg = (ImageView) findViewById(R.id.img_icon_gift);
        mPickUpTv.setOnClickListener(onClickListener);
        mAdapter = new GloryDialogAwardAdapter(ctx, mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        mRecycler.setAdapter(mAdapter);
        updateWindowParams();
        showLightAnimation();

        // Moves the thumb across the track in proportion to scroll progress. endX sums every dx
        // since the listener was attached. Example: range 1000 and extent 400 give scrollLength
        // 600; after 300px of scrolling percent is 0.5, and with a 200px track and 40px thumb the
        // thumb moves 80px.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            float endX = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                float scrollLength = mRecycler.computeHorizontalScrollRange() - mRecycler.computeHorizontalScrollExtent();
                endX += dx;
                float percent = endX / scrollLength;
                int thumbLength = mViewTrack.getWidth() - mViewThumb.getWidth();
                mViewThumb.setTranslationX(thumbLength * percent);
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Rotates the light from 0 to 359 degrees every 2500ms at constant speed, forever; it starts
     * during construction, so the first onStart finds it already running.
     */
    private void showLightAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLightImg, "rotation",
                0, 359);
        animator.setDuration(2500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        mLightAnimator = animator;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isStarted checks stop a running animator from jumping back to its first frame. The
        // wobble resumes only while the gift icon is visible, which is between showAdsGuideView
        // and updateDialogView.
        if (mLightAnimator != null && !mLightAnimator.isStarted()) {
            mLightAnimator.start();
        }
        if (mHeaderLoomingAnimator != null && !mHeaderLoomingAnimator.isStarted()
                && mIconGiftImg.getVisibility() == View.VISIBLE) {
            mHeaderLoomingAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels both endless animators while the dialog is not shown; onStart restarts them.
        if (mLightAnimator != null) {
            mLightAnimator.cancel();
        }
        if (mHeaderLoomingAnimator != null) {
            mHeaderLoomingAnimator.cancel();
        }
    }

    /**
     * Sizes the window to its content and pins it to the top of the screen.
     */
    private void updateWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    /**
     * One handler serves both buttons, told apart by view id. The ad button gets this handler only
     * in showAdsGuideView, and its click shows the ad, logs the click and records popup action
     * "3".
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txt_pick_up) {
                if (mListener != null) {
                    mListener.onPickUpBtnClick();
                }
            } else if (v.getId() == R.id.txt_ads_guide) {
                MyAdsManager.getInstance().showAds(mActivity,
                        MyAdsManager.getInstance().getAdsSceneId("achievement"),
                        1, "achievement");
                statisticsAdClick();
                statisticsAwardDialog("3");
            }
        }
    };

    public void showAdsGuideView(String gloryId) {
        // If no ad is ready for the scene, this records a cannot-play event and returns without
        // changing the layout or setting mGloryId.
        if (!MyAdsManager.getInstance().isReady(MyAdsManager.getInstance()
                .getAdsSceneId("achievement"), 1)) {
            MyLog.d("MyAdsManager showAds but not ready sceneid=" + MyAdsManager.getInstance()
                    .getAdsSceneId("achievement"));
            recordGloryAdCannotPlay(gloryId);
            return;
        }
        // Kept for statisticsAdClick, which runs later when the ad button is clicked.
        mGloryId = gloryId;
        MyAdsManager.getInstance().setExtraInfo("achievement", null,
                getAdsExtraJson(gloryId));
        // Makes the background 415dp tall so it has room for the gift icon and the ad button.
        ViewGroup.LayoutParams lp = mBgView.getLayoutParams();
        lp.height = DisplayUtils.dip2px(mActivity, 415);
        mBgView.setLayoutParams(lp);
        mIconGiftImg.setVisibility(View.VISIBLE);
        mAdsGuideTv.setVisibility(View.VISIBLE);
        mAdsGuideTv.setOnClickListener(onClickListener);
        // There are 17 keyframes over 1200ms, giving 16 steps of 75ms. The first 12 steps (900ms)
        // swing the icon between 21 and -15 degrees, and the last four hold it at 0 for a 300ms
        // pause before the loop repeats.
        ObjectAnimator headerLooming = ObjectAnimator.ofFloat(mIconGiftImg, "rotation",
                0, 21, 0, -15, 0, 21, 0, -15, 0, 21, 0, -15, 0, 0, 0, 0, 0);
        headerLooming.setDuration(1200);
        headerLooming.setInterpolator(new LinearInterpolator());
        headerLooming.setRepeatCount(ValueAnimator.INFINITE);
        // Cancelling the old animator before replacing it keeps repeated calls from leaving an
        // extra endless animation running.
        if (mHeaderLoomingAnimator != null) {
            mHeaderLoomingAnimator.cancel();
        }
        mHeaderLoomingAnimator = headerLooming;
        headerLooming.start();

        HashMap map = new HashMap<>();
        map.put("adv_name", MyAdsManager.getInstance().getAdsFirmName());
        map.put("adv_id", MyAdsManager.getInstance().getAdsSceneId("achievement"));
        map.put("reward", mActivity.getResources().getString(R.string.glory_read_ad));
        map.put("extra", getAdsExtraJson(gloryId));
        map.put("adv_biz", "2");
        Statistics.onEvent("ADV_ENTRY_SHOW", map);
    }

    /**
     * A null list is ignored. The custom scrollbar appears only for more than three awards and is
     * never hidden again here.
     */
    public void setDataList(List<GloryAwardData> list) {
        if (mAdapter == null || list == null) {
            return;
        }
        mAdapter.setData(list);
        if (list.size() > 3) {
            mViewTrack.setVisibility(View.VISIBLE);
            mViewThumb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after the ad has been watched. It cancels the wobble, and because the gift icon is
     * hidden, onStart will not restart it. It then has the adapter show the extra awards alongside
     * the current ones.
     */
    public void updateDialogView(List<GloryAwardData> list) {
        mAdsGuideTv.setVisibility(View.GONE);
        mIconGiftImg.setVisibility(View.GONE);
        if (mHeaderLoomingAnimator != null) {
            mHeaderLoomingAnimator.cancel();
        }
        mAwardExtraTv.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            mAdapter.setHasViewedAd(true);
            mAdapter.setDataExtra(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnBtnClickListener(onBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Builds {"achievement_id": gloryId} for ad and statistics payloads and returns "" if building
     * it throws.
     */
    private String getAdsExtraJson(String gloryId) {
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("achievement_id", gloryId);
        } catch (Exception e) {
            MyLog.e(e.getMessage());
            return "";
        }
        return obj.toString();
    }

    /**
     * Uses mGloryId, so it is only meaningful after showAdsGuideView has succeeded.
     */
    final void statisticsAdClick() {
        HashMap map = new HashMap<>();
        map.put("adv_name", MyAdsManager.getInstance().getAdsFirmName());
        map.put("adv_id", MyAdsManager.getInstance().getAdsSceneId("achievement"));
        map.put("extra", getAdsExtraJson(mGloryId));
        Statistics.onEvent("ADV_ENTRY_CLICK", map);
    }

    /**
     * Reports an interaction with the award popup; this file only sends action "3", for the ad
     * button.
     */
    final void statisticsAwardDialog(String action) {
        HashMap map = new HashMap<>();
        map.put("action", action);
        Statistics.onEvent("ACHIEVEMENT_BOX_POPUP", map);
    }

    /**
     * Called by showAdsGuideView when no ad is ready; it is public, so other code can report the
     * same event.
     */
    public void recordGloryAdCannotPlay(String gloryId) {
        HashMap map = new HashMap<>();
        map.put("adv_name", MyAdsManager.getInstance().getAdsFirmName());
        map.put("adv_id", MyAdsManager.getInstance().getAdsSceneId("achievement"));
        map.put("extra", getAdsExtraJson(gloryId));
        Statistics.onEvent("ADV_CANNOT_PLAY", map);
    }

    /**
     * Implemented by the host to handle the pick-up button.
     */
    public interface onBtnClickListener {
        void onPickUpBtnClick();
    }
}
