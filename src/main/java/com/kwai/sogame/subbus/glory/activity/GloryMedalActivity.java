/*
 * Shows one medal's detail screen, entered through start with a GloryMedalData and a flag telling
 * whether the viewer owns it. onCreate reads both extras, then binds views, then fills them, and
 * it finishes at once if no medal arrived. The use button sends either deleteGlory or
 * exchangeGlory to GloryResultPresenter, depending on the medal's current status. The presenter
 * answers through onGloryResult or onGloryAction, which update medalData and the button, and post
 * a GloryMedalStatusChangeEvent for other screens. showGlowAnimation adds a glow and a rotating
 * flash behind the medal, placed from the medal's position in the window.
 */
package com.kwai.sogame.subbus.glory.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.glory.event.GloryMedalStatusChangeEvent;
import com.kwai.sogame.subbus.glory.presenter.GloryResultPresenter;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.enums.GloryMedalItemStatusEnum;
import com.kwai.sogame.subbus.glory.view2.GloryResultView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Feature : 勋章
 */
public class GloryMedalActivity extends BaseActivity implements View.OnClickListener, GloryResultView {
    private ImageView closeButton;
    private FrameLayout containerLayout;

    SogameDraweeView medalImage;
    private BaseTextView nameView;
    private BaseTextView medalTipView;
    private BaseTextView useButton;

    /**
     * Created in populateViews; onClick uses it without a null check, which holds because
     * populateViews runs inside onCreate before any click can arrive.
     */
    private GloryResultPresenter medalOperator;
    private GloryMedalData medalData;
    private boolean isMe;

    public static final void start(Context context, GloryMedalData medalData, boolean isMe) {
        // A null context or medal returns silently, so no screen opens and the caller gets no
        // error.
        if (context == null || medalData == null) {
            return;
        }
        Intent intent = new Intent(context, GloryMedalActivity.class);
        intent.putExtra("param_medal_data", medalData);
        intent.putExtra("param_is_me", isMe);
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the bottom-in enter animation applies to this launch.
        overridePendingTransition(R.anim.activity_bottom_in, 0);
        super.onCreate(savedInstanceState);
        // Must run before bindViews, because bindViews reads isMe; on failure the activity
        // finishes before any layout is set, so no view field is ever bound.
        if (!readIntentData()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_glory_medal);
        ActivityHelper.initWindow(this);
        ActivityHelper.setLightMode(this, true);
        bindViews();
        populateViews();
    }

    private boolean readIntentData() {
        // Returns true only when a parcelable medal is present; isMe alone is not enough and
        // defaults to false.
        if (getIntent() != null) {
            medalData = getIntent().getParcelableExtra("param_medal_data");
            isMe = getIntent().getBooleanExtra("param_is_me", false);
            if (medalData != null) {
                return true;
            }
        }
        return false;
    }

    private void bindViews() {
        containerLayout = findViewById(R.id.fl_container);
        closeButton = findViewById(R.id.iv_close);
        medalImage = findViewById(R.id.sdv_medal);
        nameView = findViewById(R.id.tv_name);
        medalTipView = findViewById(R.id.tv_medal_tip);
        useButton = findViewById(R.id.tv_use);
        // Only the owner sees the use button; for others it is GONE and takes no space.
        useButton.setVisibility(isMe ? View.VISIBLE : View.GONE);
        useButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        medalImage.getViewTreeObserver().addOnGlobalLayoutListener(new GloryMedalLayoutListener(this));
    }

    final void showGlowAnimation() {
        //build arc
        int[] locations = new int[2];
        // getLocationInWindow gives real coordinates only after layout, so callers must wait until
        // the medal has been laid out.
        medalImage.getLocationInWindow(locations);
        int medalSize = DisplayUtils.dpToPx(this, 100.0F);
        int arcVisibleSize = DisplayUtils.dpToPx(this, 347.0F);
        ImageView glowImageView = new ImageView(this);
        glowImageView.setImageResource(R.drawable.achievement_glowlight);
        FrameLayout.LayoutParams arcLayoutParams = new FrameLayout.LayoutParams(arcVisibleSize, arcVisibleSize);
        // Top margin is medal y minus (half arc minus medalSize) minus the status bar. At density
        // 1 with the medal at y=400 and a 24px status bar: 347/2=173, 173-100=73, 400-73-24=303.
        // The arc's centre then sits medalSize below the medal's top, if the container starts just
        // under the status bar.
        arcLayoutParams.setMargins(0, locations[1] - (arcVisibleSize / 2 - medalSize) - AppUtils.getStatusBarHeight(this), 0, 0);
        arcLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Index 0 puts the glow beneath the container's existing children, so the medal is drawn
        // on top.
        containerLayout.addView(glowImageView, 0, arcLayoutParams);

        //flash light
        int flashSize = DisplayUtils.dpToPx(this, 316.0F);
        final ImageView flashImageView = new ImageView(this);
        flashImageView.setImageResource(R.drawable.achieve_flashlight);
        FrameLayout.LayoutParams flashLayoutParams = new FrameLayout.LayoutParams(flashSize, flashSize);
        // Same rule with the smaller flash. At density 1: 316/2=158, 158-100=58, so the top is
        // 400-58-24=318, and the centre lands where the arc's centre does.
        flashLayoutParams.setMargins(0, locations[1] - (flashSize / 2 - medalSize) - AppUtils.getStatusBarHeight(this), 0, 0);
        flashLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        containerLayout.addView(flashImageView, 0, flashLayoutParams);

        // The pivot is given in absolute pixels, flashSize/2 on both axes, which is the centre of
        // the square flash view, so it spins in place.
        final Animation circleAnimation = new RotateAnimation(
                0.f, 360.f,
                flashSize / 2,
                flashSize / 2);
        circleAnimation.setInterpolator(new LinearInterpolator());
        circleAnimation.setRepeatMode(Animation.RESTART);
        circleAnimation.setRepeatCount(Animation.INFINITE);
        // One full turn every 12 seconds, repeated with no end, at constant speed because of the
        // linear interpolator.
        circleAnimation.setDuration(12000L);

        // 延迟0.5秒再开始动画
        postDelayedSafely(() -> {
            if (flashImageView != null) {
                flashImageView.startAnimation(circleAnimation);
            }
        }, 500L);
    }

    private void populateViews() {
        medalImage.setDefaultImage(medalData.getImage());
        nameView.setText(medalData.getName());
        medalTipView.setText(medalData.getTips());
        // The button reflects the status passed in at launch; onGloryResult and onGloryAction
        // change it later.
        updateUseButton(medalData.getStatus());
        medalOperator = new GloryResultPresenter(this);
    }

    private void updateUseButton(int medalStatus) {
        // A completed status shows the dis_use_glory label on a translucent background; any other
        // status shows use_glory on a solid white background.
        if (GloryMedalItemStatusEnum.isMedalCompleted(medalStatus)) {
            useButton.setText(getString(R.string.dis_use_glory));
            useButton.setTextColor(Color.parseColor("#FAFAFA"));
            useButton.setBackgroundResource(R.drawable.white20_solid_corner_45dp);
        } else {
            useButton.setText(getString(R.string.use_glory));
            useButton.setTextColor(Color.parseColor("#7355FF"));
            useButton.setBackgroundResource(R.drawable.white_solid_corner_45dp);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every close path, including the early finish in onCreate, and
        // pairs the bottom-out exit with the bottom-in entry.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_use) {
            // The status at click time picks the request: completed sends deleteGlory with the id,
            // any other status sends exchangeGlory with the id and image.
            if (GloryMedalItemStatusEnum.isMedalCompleted(medalData.getStatus())) {
                medalOperator.deleteGlory(medalData.getId());
            } else {
                medalOperator.exchangeGlory(medalData.getId(), medalData.getImage());
            }
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Work bound with this transformer stops at DESTROY, so presenter results are not
        // delivered to a destroyed screen.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * On success the status becomes 2 locally, and a GloryMedalStatusChangeEvent is posted so other screens
     * can update their lists. On failure medalData keeps its old status and the button shows it
     * again.
     */
    @Override
    public void onGloryResult(PacketResult result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            GloryMedalStatusChangeEvent event = new GloryMedalStatusChangeEvent(medalData.getId(), 2);
            EventBusUtils.post(event);

            medalData.setStatus(2);
            updateUseButton(2);
        } else {
            updateUseButton(medalData.getStatus());
        }
    }

    @Override
    public void onGloryAction(PacketResult result) {
        // A null result leaves the status and the button unchanged.
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            // The event is posted before the local update, and both use status 1.
            GloryMedalStatusChangeEvent event = new GloryMedalStatusChangeEvent(medalData.getId(), 1);
            EventBusUtils.post(event);

            medalData.setStatus(1);
            updateUseButton(1);
        } else {
            // Failure redraws the button from the status medalData still holds.
            updateUseButton(medalData.getStatus());
        }
    }
}
