/*
 * Shows a match preview screen with the signed-in user's own profile card and a rounded loading
 * image. start() passes the image URL through the Intent, then onCreate sets the theme and layout,
 * looks up the views, fills the profile from AccountHelper, and finally loads the image. That
 * order matters: getContext2 must fill the view fields before bindMineInfo and loadLoadingImage
 * use them. Both the back key and the close button end in finish(), which plays the bottom-out
 * exit animation.
 */
package com.kwai.sogame.subbus.game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.game.ui.GameRankLevelTitleView;
import com.kwai.sogame.subbus.game.ui.VerticalTextSwitcher;

public class GameMatchPreviewActivity extends BaseActivity {

    /**
     * Intent extra key that carries the loading image URL from start() to loadLoadingImage.
     */
    private static final String PARAM_LOADING_IMG = "paramLoadingImg";

    private AlphaAnimatedImageView closeBtn;
    private SogameDraweeView topLoadView;
    private View mineMongolianView;
    private NicknameTextView meNameView;
    private TextView matchTitleText;
    private TextView mineCityText;
    private GameRankLevelTitleView meTitleView;
    private AvatarFrameView mineAvatarView;
    private SogameDraweeView mineGameLevelView;
    private TextView mineGenderText;

    private TextView gameNameText;
    private ProgressBar progressBar;
    private VerticalTextSwitcher tipSwitcher;
    private LottieAnimationView headLoadingView;

    /**
     * Returns without opening the screen when the context is null or the URL is null or empty, so
     * the screen is only opened through here with an image URL.
     */
    public static void start(Context context, String loadingUrl) {
        if (context == null || TextUtils.isEmpty(loadingUrl)) {
            return;
        }
        Intent intent = new Intent(context, GameMatchPreviewActivity.class);
        intent.putExtra(PARAM_LOADING_IMG, loadingUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bottom-in enter animation is paired with the bottom-out exit animation set in
        // finish().
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);

        // On Android 9 (API 28) and later, the layout is allowed to extend under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // The theme is set before setContentView so that the inflated views take its attributes.
        this.setTheme(ThemeManager.getInstance().getTheme2());
        this.setContentView(R.layout.fragment_new_game_match);

        // Must run after setContentView, because findViewById finds nothing before the layout is
        // inflated, and before the two calls below, which dereference these fields.
        getContext2();

        bindMineInfo();

        // Reads the URL that start() stored under PARAM_LOADING_IMG.
        loadLoadingImage(getIntent());
    }

    private void loadLoadingImage(Intent intent) {
        if (intent != null) {
            topLoadView.setDefaultImage(intent.getStringExtra(PARAM_LOADING_IMG));
        }
    }

    /**
     * Binds every view field, then hides the game name, progress bar and tip switcher so only the
     * profile and image show. It also sets a default head background, wires the close button and
     * applies the layout constraints.
     */
    private void getContext2() {
        closeBtn = findViewById(R.id.close_btn);
        topLoadView = findViewById(R.id.sdv_top_load);
        mineMongolianView = findViewById(R.id.v_mine_mongolian);
        meNameView = findViewById(R.id.me_name);
        matchTitleText = findViewById(R.id.tv_match_title);
        mineCityText = findViewById(R.id.tv_mine_city);
        meTitleView = (GameRankLevelTitleView) findViewById(R.id.me_title);
        mineAvatarView = findViewById(R.id.afv_mine);
        mineGameLevelView = findViewById(R.id.sdv_mine_game_level);
        mineGenderText = findViewById(R.id.tv_mine_gender);

        gameNameText = findViewById(R.id.tv_game_name);
        progressBar = findViewById(R.id.progress_bar);
        tipSwitcher = findViewById(R.id.vtv_on_tip);
        headLoadingView = findViewById(R.id.lottie_head_loading);

        gameNameText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tipSwitcher.setVisibility(View.GONE);
        headLoadingView.setBackgroundResource(R.drawable.mall_match_default_head_bg);

        // CloseClickListener only calls finish(), so the close button behaves the same as the back
        // key.
        closeBtn.setOnClickListener(new CloseClickListener(this));

        applyConstraints();
    }

    /**
     * Fresco's setCornersRadii takes top-left, top-right, bottom-right and bottom-left in that
     * order, so the bottom-left corner gets 60dp and the other three get 25dp.
     */
    private void applyConstraints() {
        RoundingParams roundingParams = new RoundingParams();
        float radius = DisplayUtils.dpToPx(this, 25f);
        roundingParams.setCornersRadii(radius, radius, radius, DisplayUtils.dpToPx(this, 60f));
        topLoadView.getHierarchy().setRoundingParams(roundingParams);

        ConstraintSet cs = new ConstraintSet();
        // Pinning the title to all four parent edges while keeping wrap_content size centres it
        // within cl_container.
        cs.connect(R.id.tv_match_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        cs.connect(R.id.tv_match_title, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        cs.connect(R.id.tv_match_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(R.id.tv_match_title, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        cs.constrainHeight(R.id.tv_match_title, ConstraintSet.WRAP_CONTENT);
        cs.constrainWidth(R.id.tv_match_title, ConstraintSet.WRAP_CONTENT);
        cs.applyTo((ConstraintLayout) findViewById(R.id.cl_container));
    }

    /**
     * Fills the user's card: nickname with VIP style, avatar with either a frame or a white
     * border, optional title, gender, city and level medal.
     */
    private void bindMineInfo() {
        mineMongolianView.setBackgroundResource(R.drawable.bg_single_match_mine_profile_has_loadimg);

        meNameView.setText(AccountHelper.getNickname());
        // The VIP style is configured for every user, but applyVipStyle runs only for a verified
        // profile.
        meNameView.setVipStyle(ThemeManager.getInstance().isNormalTheme(), 3, false);
        if (AccountHelper.hasVerifiedProfile()) {
            meNameView.applyVipStyle();
        }

        mineAvatarView.loadAvatar(AccountHelper.getAvatarUrl());
        // With no avatar frame, a white 3dp border is added to the avatar's existing rounding
        // params; if the hierarchy has no rounding params, no border is drawn.
        if (TextUtils.isEmpty(AccountHelper.getAvatarFrame())) {
            RoundingParams roundingParams = mineAvatarView.getAvatarView().getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setBorder(Color.WHITE, DisplayUtils.dpToPx(this, 3f));
                mineAvatarView.getAvatarView().getHierarchy().setRoundingParams(roundingParams);
            }
        } else {
            mineAvatarView.loadFrame(AccountHelper.getAvatarFrame());
        }

        UserTitle userTitle = AccountHelper.getUserTitle();
        // The title shows only when it exists and has a non-empty name; otherwise it is GONE so it
        // takes no space.
        if (userTitle != null && !TextUtils.isEmpty(userTitle.name)) {
            meTitleView.setVisibility(View.VISIBLE);
            meTitleView.setLevel(userTitle.type);
            meTitleView.setText(userTitle.name);
        } else {
            meTitleView.setVisibility(View.GONE);
        }

        mineGenderText.setText(GenderTypeEnum.getGenderName(AccountHelper.getGender()));
        Region2 levelInfo = AccountHelper.getLevelInfo();
        // Falls back to the unknown_planet string when the level info or its city is missing.
        if (levelInfo != null && !TextUtils.isEmpty(levelInfo.city)) {
            mineCityText.setText(levelInfo.city);
        } else {
            mineCityText.setText(getString(R.string.unknown_planet));
        }

        // The medal is looked up for LevelConfig.getMaxLevel() rather than a level read from the
        // account, so every user gets the same medal; the view is hidden when that lookup returns
        // null.
        LevelConfig.LevelInfo info = LevelConfig.getLevel(LevelConfig.getMaxLevel());
        if (info != null) {
            mineGameLevelView.setVisibility(View.VISIBLE);
            mineGameLevelView.setSmallImage(info.bigMedalUrl);
        } else {
            mineGameLevelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly here routes the back key through the finish() override, so the custom
        // exit animation plays.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() to set the exit transition: 0 means no animation for the
        // screen underneath, and bottom_out for this one.
        overridePendingTransition(0, R.anim.bottom_out);
    }
}
