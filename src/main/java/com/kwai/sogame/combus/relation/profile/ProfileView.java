/*
 * Renders a user profile header. init() inflates view_profile, binds its children, sizes the cover
 * and builds the horizontal game and glory lists, all inside the constructor and before any setter
 * can run. Callers then push data through public setters such as setProfile, setLevel, setGames
 * and setKsSync, and each setter decides its own section's visibility from whether its input is
 * empty or valid. viewMode is shared by setMode, isOwnProfile and setProfile and switches between
 * own-profile and other-profile behaviour. The cover gets its resting size in initCoverSize,
 * setCoverZoom enlarges it and animateCover brings it back. Game cards come from the inner
 * GameListAdapter, which matches games to level data by game id.
 */
package com.kwai.sogame.combus.relation.profile;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.combus.relation.profile.adapter.GloryProfileAdapter;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.data.GameCardInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.ui.GameRankLevelTitleView;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.kssync.KsSyncDialog;
import com.kwai.sogame.subbus.kssync.KsSyncSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileView extends LinearLayout {
    /**
     * Resting cover size in pixels, written once by initCoverSize. setCoverZoom scales against
     * both values, and animateCover returns the height to coverHeight.
     */
    int coverHeight;
    int screenWidth;
    SogameDraweeView coverImage;
    private AvatarFrameView avatarView;
    private NicknameTextView nicknameView;
    private ImageView genderIcon;
    private TextView idText;
    private TextView constellationText;
    private TextView addressText;
    private TextView descText;
    private LinearLayout gameContainer;
    private RecyclerView gameList;
    private LinearLayout gloryContainer;
    private RecyclerView gloryList;

    private TextView officialText;
    private TextView editText;
    private TextView onlineStatusText;
    private TextView roomInfoText;
    private TextView feedCountText;
    private RelativeLayout achievementContainer;
    private TextView attractionText;
    private TextView fortuneText;
    private GameRankLevelTitleView rankTitleView;
    private SogameDraweeView gloryMedalImage;
    private RelativeLayout levelContainer;
    private TextView levelTitleText;
    private TextView levelText;
    private SogameDraweeView levelIconView;
    private ProgressBar levelProgressBar;
    private TextView levelCollectText;
    private TextView levelRepresentText;

    /**
     * 1 makes isOwnProfile true, so every view counts as the user's own profile until setMode says
     * otherwise.
     */
    private int viewMode = 1;

    private GameListAdapter gameAdapter = null;
    private GloryProfileAdapter gloryAdapter = null;

    /**
     * Only setUserId writes this, and it also forwards the id to gloryAdapter.
     */
    private long userId = 0L;

    public ProfileView(Context context) {
        this(context, null);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters. inflate must create the children before bindViews looks them up, and the
     * cover, game-list and glory-list setups then use the views bindViews stored.
     */
    private void init() {
        inflate(getContext(), R.layout.view_profile, this);
        bindViews();
        initCoverSize();
        initGameList();
        initGloryList();
        initListeners();
    }

    /**
     * gloryAdapter is created in the constructor, so by the time a caller can reach this method
     * the id is always forwarded.
     */
    public void setUserId(long userId) {
        this.userId = userId;
        if (gloryAdapter != null) {
            gloryAdapter.setUserId(userId);
        }
    }

    private void bindViews() {
        coverImage = findViewById(R.id.sdv_profile_cover);
        avatarView = findViewById(R.id.sdv_user_head);
        nicknameView = findViewById(R.id.tv_nick_name);
        genderIcon = findViewById(R.id.iv_gender);
        idText = findViewById(R.id.tv_id);
        constellationText = findViewById(R.id.tv_constellation);
        addressText = findViewById(R.id.tv_address);
        descText = findViewById(R.id.tv_desc);
        gameContainer = findViewById(R.id.ll_game_container);
        gameList = findViewById(R.id.game_list);
        gloryContainer = findViewById(R.id.ll_glory_container);
        gloryList = findViewById(R.id.glory_list);

        officialText = findViewById(R.id.tv_official);
        editText = findViewById(R.id.tv_edit);
        onlineStatusText = findViewById(R.id.tv_online_status);
        roomInfoText = findViewById(R.id.tv_room_info);
        feedCountText = findViewById(R.id.tv_feed_count);

        achievementContainer = findViewById(R.id.rl_achievement_container);
        attractionText = findViewById(R.id.tv_attraction);
        fortuneText = findViewById(R.id.tv_fortune);
        rankTitleView = findViewById(R.id.txt_game_rank_title);
        gloryMedalImage = findViewById(R.id.sdv_glory_medal);

        levelContainer = findViewById(R.id.rl_level_container);
        levelTitleText = findViewById(R.id.tv_level_title);
        levelText = findViewById(R.id.tv_level);
        levelIconView = findViewById(R.id.iv_level_icon);
        levelProgressBar = findViewById(R.id.level_collect_pb);
        levelCollectText = findViewById(R.id.tv_level_collect);
        levelRepresentText = findViewById(R.id.tv_level_represent);

        // Section titles are bolded with fake bold on their paint, not by changing the typeface.
        TextView tvGameRank = findViewById(R.id.tv_game);
        tvGameRank.getPaint().setFakeBoldText(true);
        TextView tvFeed = findViewById(R.id.tv_feed);
        tvFeed.getPaint().setFakeBoldText(true);
        TextView tvGloryRank = findViewById(R.id.tv_glory);
        tvGloryRank.getPaint().setFakeBoldText(true);
        TextView tvLevel = findViewById(R.id.tv_level_title);
        tvLevel.getPaint().setFakeBoldText(true);
    }

    private void initCoverSize() {
        screenWidth = ScreenMetrics.getShortSide();
        // Keeps a 1080:640 shape on the screen's short side, multiplying before dividing so
        // integer division loses less. For example, 1080 gives 640, and 720 gives 460800 / 1080 =
        // 426.
        coverHeight = screenWidth * 640 / 1080;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, coverHeight);
        coverImage.setLayoutParams(params);
    }

    private void initGameList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // With auto-measure on, each horizontal list can take its height from its items.
        linearLayoutManager.setAutoMeasureEnabled(true);
        gameList.setLayoutManager(linearLayoutManager);
        gameList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        gameAdapter = new GameListAdapter(getContext());
        gameList.setAdapter(gameAdapter);
    }

    private void initGloryList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        gloryList.setLayoutManager(linearLayoutManager);
        gloryAdapter = new GloryProfileAdapter(getContext());
        gloryList.setAdapter(gloryAdapter);
    }

    private void initListeners() {
        // Wires the add-feed button to ProfileFeedClickListener with this view. tv_today only gets
        // its bold styling here.
        findViewById(R.id.iv_add_feed).setOnClickListener(new ProfileFeedClickListener(this));
        TextView tvToday = findViewById(R.id.tv_today);
        tvToday.getPaint().setFakeBoldText(true);
    }

    final boolean isOwnProfile() {
        return 1 == viewMode;
    }

    /**
     * Only mode 2 changes the layout, by hiding the publish-feed row. No mode shows that row again
     * once it is hidden.
     */
    public void setMode(int mode) {
        viewMode = mode;
        if (2 == mode) {
            hidePublishFeed();
        }
    }

    private void hidePublishFeed() {
        findViewById(R.id.rl_publish_feed).setVisibility(View.GONE);
    }

    /**
     * A null profile is ignored and the previous content stays. Otherwise every profile-driven
     * part of the header is rebuilt in one pass, so calling this again fully overwrites the
     * earlier profile.
     */
    public void setProfile(final UserProfile profile) {
        if (profile == null) {
            return;
        }
        ImageConfig config = new ImageConfig();
        config.overlayScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        // The background URL is loaded at size variant 4 and center-cropped. If loading fails, a
        // male or female default bitmap is shown, stretched with FIT_XY.
        config.localPath = ImageUrlResolver.getUrlWithSize(profile.getBackground(), 4);
        int failBmpResId;
        if (GenderTypeEnum.isMale(profile.getGender())) {
            failBmpResId = R.drawable.profile_bg_male;
        } else {
            failBmpResId = R.drawable.profile_bg_female;
        }
        config.failureBitmap = ImageUtils.loadSuitableBitmap(getContext(), failBmpResId);
        config.failureScaleType = ScalingUtils.ScaleType.FIT_XY;
        FrescoImageWorker.bindImage(config, coverImage);
        setAvatarWithFrame(profile.getAvatar(), profile.getAvatarFrame());
        setAvatarStyle(profile.getPopularity());
        avatarView.setOnClickListener(new ProfileImageClickListener(this, profile));
        nicknameView.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
        nicknameView.getPaint().setFakeBoldText(true);
        nicknameView.setAutofitEnabled(true);
        // On the user's own profile, the VIP style arguments depend on the account type, payFrom
        // is 3 and the style is always applied. On another user's profile the arguments are fixed,
        // payFrom is 4 and the style is applied only for a valid account type. Without one,
        // resetStyle clears it.
        if (isOwnProfile()) {
            if (profile.hasValidAccountType()) {
                nicknameView.setVipStyle(true, 5, true);
            } else {
                nicknameView.setVipStyle(false, 2, true);
            }
            nicknameView.setPayFrom(3);
            nicknameView.applyVipStyle();
        } else {
            nicknameView.setVipStyle(true, 5, true);
            nicknameView.setPayFrom(4);
            if (profile.hasValidAccountType()) {
                nicknameView.applyVipStyle();
            } else {
                nicknameView.resetStyle();
            }
        }
        if (GenderTypeEnum.isMale((profile.getGender()))) {
            genderIcon.setImageResource(R.drawable.global_icon_gender_male);
        } else {
            genderIcon.setImageResource(R.drawable.global_icon_gender_female);
        }

        if (TextUtils.isEmpty(profile.getDescription())) {
            descText.setVisibility(GONE);
        } else {
            descText.setVisibility(VISIBLE);
            descText.setText(profile.getDescription());
        }

        // The constellation is worked out from the birthday once for the check and again for the
        // text. An empty result hides the field.
        if (TextUtils.isEmpty(UserProfile.getConstellation(profile.getBirthday()))) {
            constellationText.setVisibility(GONE);
        } else {
            constellationText.setVisibility(VISIBLE);
            constellationText.setText(getContext().getString(R.string.profile_constellation, UserProfile.getConstellation(profile.getBirthday())));
        }
        // A null region or an empty city both fall back to the "no address" string, so addressText
        // is never left blank.
        if (profile.getRegion() != null && !TextUtils.isEmpty(profile.getRegion().city)) {
            addressText.setText(profile.getRegion().city);
        } else {
            addressText.setText(getContext().getString(R.string.profile_no_address_text));
        }
        // Accounts with bit one set are official. They hide the gender icon and the medal and show
        // the official tag. Other accounts hide the tag and show the medal only when getUsingMedal
        // is non-empty.
        if (AccountTypeEnum.hasBitOne(profile.getAccountType())) {
            genderIcon.setVisibility(GONE);
            gloryMedalImage.setVisibility(GONE);
            officialText.setVisibility(VISIBLE);

            // place the official tag right after the measured nickname
            nicknameView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) officialText.getLayoutParams();
            // The left margin is the nickname's measured width plus 6dp. For example, a 200px
            // nickname on a density-3 screen gives 200 + 18 = 218px.
            params.setMargins(nicknameView.getMeasuredWidth() + DisplayUtils.dip2px(getContext(), 6.0F), 0, 0, 0);
        } else {
            officialText.setVisibility(GONE);
            if (!TextUtils.isEmpty(profile.getUsingMedal())) {
                gloryMedalImage.setVisibility(VISIBLE);
                gloryMedalImage.setBigImage(profile.getUsingMedal());
            } else {
                gloryMedalImage.setVisibility(GONE);
            }
        }

        idText.setText(getContext().getString(R.string.profile_id, profile.getUid()));
        // Online status is set only when the profile is not the signed-in user's. For the user's
        // own profile, onlineStatusText keeps whatever state it already had.
        if (!AccountManager.getInstance().isUserId(profile.getUid())) {
            CharSequence onlineTimeTxt = AppUtils.getOnlineTimeText(getContext(), profile.getLastOfflineTime());
            setOnlineStatus(onlineTimeTxt);
        }
        // The title animation starts only while the title is shown, and it is stopped whenever the
        // title is hidden.
        if (null != profile.getUserTitle()) {
            rankTitleView.setVisibility(VISIBLE);
            rankTitleView.setMaxEms(20);
            rankTitleView.setLevel(profile.getUserTitle().type);
            rankTitleView.setText(profile.getUserTitle().name);
            rankTitleView.startAnimation();
        } else {
            rankTitleView.setVisibility(GONE);
            rankTitleView.stopAnimation();
        }
    }

    /**
     * Offers four options in array order: change frame, view big image, choose from album and
     * cancel. AvatarDialogClickListener, bound to this view and the profile, handles the chosen
     * option.
     */
    void showAvatarOptions(final UserProfile profile) {
        String[] items = {
                getContext().getString(R.string.change_avatar_frame),
                getContext().getString(R.string.view_big_image),
                getContext().getString(R.string.choose_album),
                getContext().getString(R.string.cancel),

        };
        AvatarDialogClickListener listener = new AvatarDialogClickListener(this, profile);
        new MyAlertDialog.Builder(getContext())
                .setItems(items, listener)
                .show();
    }

    /**
     * Empty text hides the label. Text that exactly matches the time_online string is replaced by
     * the profile_online string in green with the online background. Any other text is shown as
     * given, in gray with the offline background.
     */
    private void setOnlineStatus(CharSequence statusText) {
        if (TextUtils.isEmpty(statusText)) {
            onlineStatusText.setVisibility(GONE);
        } else {
            onlineStatusText.setVisibility(VISIBLE);
            if (getContext().getString(R.string.time_online).equals(statusText.toString())) {
                onlineStatusText.setText(R.string.profile_online);
                onlineStatusText.setTextColor(getContext().getResources().getColor(R.color.green_9be20d));
                onlineStatusText.setBackgroundResource(R.drawable.bg_profile_online_time);
            } else {
                onlineStatusText.setText(statusText);
                onlineStatusText.setTextColor(getContext().getResources().getColor(R.color.gray_c8c8c8));
                onlineStatusText.setBackgroundResource(R.drawable.bg_profile_offline_time);
            }
        }
    }

    /**
     * Hides the whole block only when both values are empty. The splitter shows only when both are
     * present, and each half's icon, title and value are shown or hidden on their own. For
     * example, attraction "12" with an empty fortune shows the block and the attraction half, and
     * hides both the splitter and the fortune half.
     */
    public void setAttractionAndFortune(String attraction, String fortune) {
        if (TextUtils.isEmpty(attraction) && TextUtils.isEmpty(fortune)) {
            achievementContainer.setVisibility(GONE);
        } else {
            achievementContainer.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(attraction) && !TextUtils.isEmpty(fortune)) {
                findViewById(R.id.view_split).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.view_split).setVisibility(GONE);
            }
            if (TextUtils.isEmpty(attraction)) {
                findViewById(R.id.icon_attraction).setVisibility(GONE);
                findViewById(R.id.tv_attraction_title).setVisibility(GONE);
                attractionText.setVisibility(GONE);
            } else {
                findViewById(R.id.icon_attraction).setVisibility(VISIBLE);
                findViewById(R.id.tv_attraction_title).setVisibility(VISIBLE);
                attractionText.setVisibility(VISIBLE);
                attractionText.setText(attraction);
            }
            if (TextUtils.isEmpty(fortune)) {
                findViewById(R.id.icon_fortune).setVisibility(GONE);
                findViewById(R.id.tv_fortune_title).setVisibility(GONE);
                fortuneText.setVisibility(GONE);
            } else {
                findViewById(R.id.icon_fortune).setVisibility(VISIBLE);
                findViewById(R.id.tv_fortune_title).setVisibility(VISIBLE);
                fortuneText.setVisibility(VISIBLE);
                fortuneText.setText(fortune);
            }
        }
    }

    /**
     * Counts of zero or below hide the label. The bold paint is reapplied each time the label is
     * shown.
     */
    public void setFeedCount(int feedCount) {
        if (feedCount > 0) {
            feedCountText.setText(getContext().getString(R.string.profile_feed_count, feedCount));
            feedCountText.setVisibility(VISIBLE);
            feedCountText.getPaint().setFakeBoldText(true);
        } else {
            feedCountText.setVisibility(GONE);
        }
    }

    /**
     * When already synced, the icon opens KsSyncSelectActivity if synching is true and the
     * bind-account alert otherwise. The number label shows only for non-empty text. When not
     * synced, both the icon and the number are hidden.
     */
    public void setKsSync(boolean alreadySync, String ksSyncNum, boolean synching) {
        View ksSyncIcon = findViewById(R.id.iv_sync_kwai);
        BaseTextView ksSyncNumText = (BaseTextView) findViewById(R.id.tv_sync_kwai_num);
        if (alreadySync) {
            if (ksSyncIcon != null) {
                ksSyncIcon.setVisibility(VISIBLE);
                if (synching) {
                    ksSyncIcon.setOnClickListener(v -> KsSyncSelectActivity.start(getContext()));
                } else {
                    ksSyncIcon.setOnClickListener(v -> showContactAlert());
                }
            }
            if (ksSyncNumText != null) {
                if (TextUtils.isEmpty(ksSyncNum)) {
                    ksSyncNumText.setVisibility(GONE);
                } else {
                    ksSyncNumText.setVisibility(VISIBLE);
                    ksSyncNumText.setText(ksSyncNum);
                }
            }
        } else {
            ksSyncIcon.setVisibility(GONE);
            if (ksSyncNumText != null) {
                ksSyncNumText.setVisibility(GONE);
            }
        }
    }

    /**
     * Confirming dismisses the dialog and starts binding through KwaiLoginHelper. This casts
     * getContext() to BaseActivity, so the view must be hosted directly in a BaseActivity.
     */
    private void showContactAlert() {
        new MyAlertDialog.Builder(getContext())
                .setTitle(R.string.contact_kwai_alert_title)
                .setMessage(R.string.contact_kwai_alert_message)
                .setPositiveButton(R.string.contact_kwai_alert_ok, (dialog, which) -> {
                    dialog.dismiss();
                    KwaiLoginHelper.create().bindKwai((BaseActivity) getContext(), new ProfileSyncListener(this));
                })
                .setNegativeButton(R.string.contact_kwai_alert_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Uses the view's own context when it is an Activity, and otherwise the top Activity from
     * ActivityTracker. The dialog is skipped if there is no such Activity or if it is finishing.
     */
    final void showKsSyncDialog() {
        Activity activity;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else {
            activity = ActivityTracker.getInstance(AppContext.getApplication()).getTopActivity();
        }
        if (activity != null && !activity.isFinishing()) {
            new KsSyncDialog(activity).show();
        }
    }

    /**
     * An empty URL is ignored, so the cover set earlier stays in place.
     */
    public void setCoverImage(String coverImageUrl) {
        if (TextUtils.isEmpty(coverImageUrl)) {
            return;
        }
        coverImage.setOriginImage(coverImageUrl);
    }

    public void setAvatarUrl(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        avatarView.loadAvatar(avatarUrl);
    }

    /**
     * Without a frame, the default avatar background drawable is shown. With a frame, resource 0
     * clears that background so only the loaded frame is drawn around the avatar.
     */
    public void setAvatarWithFrame(String avatarUrl, String avatarFrame) {
        if (TextUtils.isEmpty(avatarFrame)) {
            avatarView.setBackgroundResource(R.drawable.feed_profile_avatar);
        } else {
            avatarView.setBackgroundResource(0);
        }
        avatarView.loadAvatarAndFrame(avatarUrl, avatarFrame);
    }

    public void setAvatarStyle(int popularity) {
        if (avatarView != null) {
            avatarView.setLevel(popularity);
        }
    }

    public void setNickname(CharSequence nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        nicknameView.setText(nickname);
    }

    /**
     * Visibility follows whether the list is empty, but the adapter still receives the list.
     * Because the adapter ignores null, a null list hides the section while keeping the old items.
     */
    public void setGames(List<GameCardInfo> games) {
        if (games == null || games.isEmpty()) {
            gameContainer.setVisibility(GONE);
        } else {
            gameContainer.setVisibility(VISIBLE);
        }
        if (gameAdapter != null) {
            gameAdapter.setGames(games);
        }
    }

    /**
     * A null or empty list is ignored, so levels applied earlier stay in the adapter's map.
     */
    public void setGameLevels(List<GameLevelInfo> levels) {
        if (levels == null || levels.isEmpty()) {
            return;
        }
        if (gameAdapter != null) {
            gameAdapter.setGameLevels(levels);
        }
    }

    /**
     * An empty or null list hides the section but leaves the adapter's earlier categories
     * untouched.
     */
    public void setGlories(List<GloryCategoryData> gloryCategories) {
        if (gloryCategories == null || gloryCategories.isEmpty()) {
            gloryContainer.setVisibility(GONE);
        } else {
            gloryContainer.setVisibility(VISIBLE);
            if (gloryAdapter != null) {
                gloryAdapter.setCategories(gloryCategories);
            }
        }
    }

    public void setLevel(UserLevel level) {
        if (level == null) {
            return;
        }

        // Data must satisfy level > 0, upgradeExp > 0 and 0 <= exp <= upgradeExp. If it does not,
        // the method returns without touching the section, so it keeps its earlier visibility and
        // content.
        if (level.getLevel() <= 0 || level.getExp() < 0 || level.getUpgradeExp() <= 0 || level.getExp() > level.getUpgradeExp()) {
            return;
        }

        levelContainer.setVisibility(VISIBLE);
        levelIconView.setSmallImage(level.getImage());
        // Max is set before progress because ProgressBar clamps progress to the current max.
        // Setting progress first could cut 300 down to an older, smaller max.
        levelProgressBar.setMax(level.getUpgradeExp());
        levelProgressBar.setProgress(level.getExp());
        levelCollectText.setText(getResources().getString(R.string.my_level_collect,
                level.getExp(), level.getUpgradeExp()));
        levelRepresentText.setText(getResources().getString(R.string.user_level_represent,
                level.getUpgradeExp() - level.getExp()));
        // Level, exp 300 and upgradeExp 500 give a 300/500 bar and 200 remaining. Levels above 999
        // are shown as 999, so 1500 displays 999.
        int displayLevel = level.getLevel() > 999 ?
                999 : level.getLevel();
        levelText.setText(getResources().getString(R.string.my_level,
                displayLevel));
        levelTitleText.setText(getResources().getString(R.string.my_level_title,
                displayLevel));
    }

    /**
     * Attaching the listener also makes the edit text visible, since it stays hidden until a
     * listener is set.
     */
    public void setEditListener(SafeClickListener listener) {
        editText.setVisibility(VISIBLE);
        editText.setOnClickListener(listener);
    }

    /**
     * Despite the method's name, this listener is attached to the cover image.
     */
    public void setAvatarListener(SafeClickListener listener) {
        coverImage.setOnClickListener(listener);
    }

    public void setAchievementListener(SafeClickListener listener) {
        achievementContainer.setOnClickListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * roomName only decides visibility. The label always shows the fixed in_chatroom string, never
     * the room name.
     */
    public void setRoomInfo(String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            roomInfoText.setVisibility(VISIBLE);
            roomInfoText.setText(R.string.in_chatroom);
        } else {
            roomInfoText.setVisibility(GONE);
        }
    }

    public void setRoomListener(SafeClickListener listener) {
        roomInfoText.setOnClickListener(listener);
    }

    public void setCoverZoom(int offset) {
        // grow the cover height sub-linearly with the offset and keep the aspect ratio
        int maxMove = Double.valueOf(Math.pow(offset, 0.8)).intValue() + coverHeight;
        // For example, with coverHeight 640, screenWidth 1080 and offset 100: 100^0.8 is about
        // 39.8, truncated to 39, so the height is 679 and the width is 679 / 640 × 1080 = 1145. A
        // negative offset makes Math.pow return NaN, which converts to 0 and leaves the resting
        // size.
        int width = Float.valueOf((float) maxMove / coverHeight * screenWidth).intValue();
        coverImage.getLayoutParams().height = maxMove;
        coverImage.getLayoutParams().width = width;
        coverImage.requestLayout();
    }

    public void animateCover() {
        // Animates from the current, possibly zoomed, height back to coverHeight over 300 ms.
        // Applying each frame's value is left to HeightAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofInt(coverImage.getLayoutParams().height, coverHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new HeightAnimatorListener(this));
    }

    /**
     * Draws one card per game and looks up level data in gameLevelMap by id. Each card view is its
     * own click listener and carries its game as the view tag.
     */
    private class GameListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private Context context;
        private List<GameCardInfo> games = new ArrayList<>();
        private Map<String, GameLevelInfo> gameLevelMap = new HashMap<>();

        public GameListAdapter(Context context) {
            this.context = context;
        }

        /**
         * The caller's list is kept by reference, not copied. Null is ignored, so the items shown
         * before stay.
         */
        public void setGames(List<GameCardInfo> games) {
            if (games == null) {
                return;
            }
            this.games = games;
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the map from scratch and skips null entries. If two entries share a game id,
         * the later one wins.
         */
        public void setGameLevels(List<GameLevelInfo> levels) {
            if (levels == null || levels.isEmpty()) {
                return;
            }
            gameLevelMap.clear();
            for (GameLevelInfo l : levels) {
                if (l == null) {
                    continue;
                }
                gameLevelMap.put(l.getGameId(), l);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseRecyclerViewHolder) holder, position);
        }

        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.profile_list_item_game, parent, false);
            BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(convertView);
            convertView.setOnClickListener(this);
            return holder;
        }

        public void bindItem(BaseRecyclerViewHolder holder, int position) {
            // The insignia is cleared first so a recycled holder never shows the previous item's
            // image, even when this item is null.
            holder.getViewOfType(R.id.sdv_insignia, SogameDraweeView.class).setImageURI("");
            final GameCardInfo item = games.get(position);
            if (item == null) {
                return;
            }
            holder.itemView.setTag(item);
            // The icon is loaded from getSubtitle and the name text comes from getIcon. Further
            // down, getTitle is used as the key into gameLevelMap.
            holder.getViewOfType(R.id.game_icon, SogameDraweeView.class).setSmallImage(item.getSubtitle());
            holder.getViewOfType(R.id.tv_name, TextView.class).setText(item.getIcon());
            holder.getViewOfType(R.id.tv_name, TextView.class).getPaint().setFakeBoldText(true);
            // A negative sort order clears the win-count text.
            if (item.getSortOrder() > -1) {
                holder.getViewOfType(R.id.tv_win_num, TextView.class).setText(context.getString(R.string.history_win_count,
                        item.getSortOrder()));
            } else {
                holder.getViewOfType(R.id.tv_win_num, TextView.class).setText("");
            }
            // Only the first card gets a 12dp left margin. Other positions are reset to zero
            // because holders are recycled, so a former first card would otherwise keep its
            // offset.
            if (position == 0) {
                RecyclerView.LayoutParams rp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                rp.setMargins(DisplayUtils.dip2px(getContext(), 12.0F), 0, 0, 0);
                holder.itemView.setLayoutParams(rp);
            } else {
                RecyclerView.LayoutParams rp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                rp.setMargins(0, 0, 0, 0);
                holder.itemView.setLayoutParams(rp);
            }

            holder.getViewOfType(R.id.sdv_insignia, SogameDraweeView.class).setDefaultImage(resolveInsigniaUrl(item.getTitle()));
        }

        /**
         * Prefers the external level's non-empty icon URL, then the profileMedalUrl from
         * LevelConfig for the numeric level. Every other case returns an empty string, including
         * an empty map or an unknown id.
         */
        private String resolveInsigniaUrl(String gameId) {
            if (gameLevelMap == null || gameLevelMap.isEmpty()) {
                return "";
            }
            GameLevelInfo levelInfo = gameLevelMap.get(gameId);
            if (levelInfo != null) {
                if (levelInfo.getExternalLevel() != null && !TextUtils.isEmpty(levelInfo.getExternalLevel().getIconUrl())) {
                    return levelInfo.getExternalLevel().getIconUrl();
                } else {
                    LevelConfig.LevelInfo l = LevelConfig.getLevel(levelInfo.getLevel());
                    if (l != null) {
                        return l.profileMedalUrl;
                    }
                }
            }
            return "";
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty.
            return games == null ? 0 : games.size();
        }

        @Override
        public void onClick(View view) {
            // ClickThrottle drops rapid taps before the tapped game is read from the tag set in
            // bindItem.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            GameCardInfo item = (GameCardInfo) view.getTag();
        }
    }

}
