/*
 * Shows the preview screen for one game, taken from the GameInfo extra that start() puts in the
 * launching intent; the activity finishes at once when that extra is missing. onCreate binds the
 * views to one shared click listener, sets up the match buttons from the game's match type, then
 * asks GamePreviewPresenter for preview data, which comes back through the IGamePreviewBridge
 * callback onFetchGamePreview. That callback fills in the background, level progress, current skin
 * and glory item, and keeps the skin and glory data for later events and clicks. The match methods
 * set isMatchingType, which the main-thread EventBus handlers read to decide whether to finish the
 * activity.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.AppLogger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.bridge.IGamePreviewBridge;
import com.kwai.sogame.subbus.game.presenter.GamePreviewPresenter;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelPreviewData;
import com.kwai.sogame.subbus.game.data.GamePreviewResponseData;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.skin.event.UseSkinSuccEvent;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.glory.activity.UserGloryInCategoryPageActivity;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IGamePreviewBridge so the presenter can hand back fetched data and take a lifecycle
 * transformer for its request.
 */
public class GamePreviewActivity extends BaseFragmentActivity implements IGamePreviewBridge {

    private BaseImageView backImage; // 返回
    private SogameDraweeView backgroundImage; // 封面
    private BaseTextView progressText; // 进度
    private BaseTextView titleText; // 游戏标题

    private BaseTextView changeSkinText; // 更换皮肤
    private BaseImageView changeSkinImage; // 更换皮肤
    private SogameDraweeView skinImage; // 当前皮肤图
    private BaseTextView launchGloryText; // 启用荣耀
    private BaseImageView launchGloryImage; // 启用荣耀
    private SogameDraweeView gloryImage; // 当前荣耀图

    private SogameDraweeView levelIcon; // 当前层级
    private ProgressBar progressBar; // 当前进度
    private BaseTextView quickMatchText; // 快速匹配
    private BaseTextView meleeText; // 乱斗模式
    private View shareView; // 分享
    private View chooseFriendView; // 选择好友对战
    private GamePreviewPresenter presenter;
    private GloryItemData gloryItem;
    GameSkin gameSkin;
    GameInfo gameInfo;
    /**
     * True only after startQuickMatch; readGameInfo and startMeleeMatch set it to false. The three
     * download and foreground handlers below finish the activity only while it is true.
     */
    boolean isMatchingType;
    /** Whether the skin list was the last page opened from here (the click listener sets it). */
    boolean fromSkin;

    /**
     * One listener serves all nine clickable views and gets this activity, so it can call the
     * package-visible methods below.
     */
    private View.OnClickListener clickListener = new GamePreviewClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_preview);
        ActivityHelper.initWindow(this);
        ActivityHelper.setLightStatusBar(this, true);
        // Returning before initViews keeps every view field and the presenter unset when there is
        // no game, so nothing runs on a null gameInfo.
        if (!readGameInfo(getIntent())) {
            finish();
            return;
        }
        initViews(savedInstanceState);
        refreshViews();
    }

    /**
     * Returns false for a null intent or a missing "bundle_key_gameInfo" extra. The key must match
     * the one start() writes.
     */
    private boolean readGameInfo(Intent intent) {
        if (intent == null) {
            AppLogger.error("GamePreviewActivity", "intent empty!");
            return false;
        }

        gameInfo = intent.getParcelableExtra("bundle_key_gameInfo");
        if (gameInfo == null) {
            AppLogger.error("GamePreviewActivity", "game info empty!");
            return false;
        } else {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.debug("GamePreviewActivity", "enterPreview gameId = " + gameInfo.getGameId());
            }
            // Starts each screen in the non-quick-match state, so early events do not close it.
            isMatchingType = false;
            return true;
        }
    }

    private void initViews(Bundle savedInstanceState) {
        // The presenter must exist before refreshViews, which issues the request through it, so
        // initViews has to run first.
        presenter = new GamePreviewPresenter(this);
        backgroundImage = findViewById(R.id.img_game_preview_background);
        progressText = findViewById(R.id.txt_game_preview_progress);
        titleText = findViewById(R.id.txt_game_preview_title);
        backImage = findViewById(R.id.img_game_preview_back);
        changeSkinText = findViewById(R.id.txt_game_preview_changeskin);
        changeSkinImage = findViewById(R.id.img_game_preview_changeskin);
        skinImage = findViewById(R.id.img_game_preview_skin);
        launchGloryText = findViewById(R.id.txt_game_preview_launch_glory);
        launchGloryImage = findViewById(R.id.img_game_preview_launch_glory);
        gloryImage = findViewById(R.id.img_game_preview_glory);
        levelIcon = findViewById(R.id.img_game_preview_levelicon);
        progressBar = findViewById(R.id.pgbar_game_preview_progress);
        quickMatchText = findViewById(R.id.txt_game_preview_quickmatch);
        meleeText = findViewById(R.id.txt_game_preview_melee);
        shareView = findViewById(R.id.txt_game_preview_share);
        chooseFriendView = findViewById(R.id.txt_game_preview_choosefriend);

        backImage.setOnClickListener(clickListener);
        changeSkinText.setOnClickListener(clickListener);
        changeSkinImage.setOnClickListener(clickListener);
        launchGloryText.setOnClickListener(clickListener);
        launchGloryImage.setOnClickListener(clickListener);
        quickMatchText.setOnClickListener(clickListener);
        meleeText.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        chooseFriendView.setOnClickListener(clickListener);
        adjustLevelIconMargin();
    }

    private void refreshViews() {
        if (gameInfo != null) {
            titleText.setText(gameInfo.getName());
            // Melee is checked before challenge. A game that supports both shows the melee button
            // with its layout text, and only a challenge-only game gets the challenge label.
            if (GameMatchTypeEnum.supportsMelee(gameInfo.getMatchType())) {
                quickMatchText.setText(getResources().getString(R.string.game_preview_btn_1v1));
                quickMatchText.setBackgroundResource(R.drawable.bg_gamepreview_1v1);
                meleeText.setVisibility(View.VISIBLE);
            } else if (GameMatchTypeEnum.supportsChallenge(gameInfo.getMatchType()))  {
                quickMatchText.setText(getResources().getString(R.string.game_preview_btn_1v1));
                quickMatchText.setBackgroundResource(R.drawable.bg_gamepreview_1v1);
                meleeText.setText(getString(R.string.game_preview_btn_challenge));
                meleeText.setVisibility(View.VISIBLE);
            }else {
                // With neither mode supported, only the quick-match button remains, and it keeps
                // its layout text and background.
                meleeText.setVisibility(View.GONE);
            }
             // Results arrive asynchronously in onFetchGamePreview, bound to this activity's
             // lifetime through bindUntilEvent.
             presenter.requsetGamePreview(gameInfo.getGameId());
        }
    }

    private void adjustLevelIconMargin() {
        // The cast assumes the level icon's parent gives it MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)levelIcon.getLayoutParams();
        // Integer division runs before the dip subtraction. For example, a 1540 px screen gives
        // 1540*20/77 = 400, and 65 dp at density 3 is 195 px, so the top margin is 205 px. Very
        // short screens can make it negative.
        layoutParams.topMargin = (ScreenUtils.getScreenHeight() * 20 / 77) - DisplayUtils.dipToPx(this, 65.0F);
        levelIcon.setLayoutParams(layoutParams);
    }

    final void openGloryPage() {
        // Does nothing until onFetchGamePreview has stored a glory item with a non-empty category
        // id.
        if (gloryItem != null && !TextUtils.isEmpty(gloryItem.getCategoryId())) {
            UserGloryInCategoryPageActivity.start(this, gloryItem.getCategoryId(), AccountManager.getInstance().getUserId(), "4");
        }
    }

    final void startMeleeMatch() {
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("GamePreviewActivity", "meleeMatch");
        }
        isMatchingType = false;
        // Passes the game's own match type, unlike startQuickMatch, which takes no type.
        GameManager.getInstance().startMatch(this, gameInfo, gameInfo.getMatchType());
    }

    final void startQuickMatch() {
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("GamePreviewActivity", "quickMatch");
        }
        isMatchingType = true;
        // Set before the call so events fired while the match starts already see the quick-match
        // state.
        GameManager.getInstance().startQuickMatch(this, gameInfo);
    }

    final void reportAction(int action) {
        // The action code is sent as its decimal string under the "action" key of the
        // ACTION_IN_PREVIEW event.
        HashMap<String, String> values = new HashMap<>();
        values.put("action", String.valueOf(action));
        StatisticsReporter.report("ACTION_IN_PREVIEW", values);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameForegroundChangeEvent event) {
        if (event == null) {
            return;
        }

        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("GamePreviewActivity", "PSGameForegroundChangeEvent  ----  isMatchingType = " + isMatchingType);
        }

        // Only a quick match closes the preview when the play-station foreground changes. A melee
        // match leaves it open.
        if (isMatchingType) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadFailedEvent event) {
        if (event == null) {
            return;
        }

        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("GamePreviewActivity", "GameResTimelyDownloadFailedEvent  ----  isMatchingType = " + isMatchingType);
        }

        // Same rule as the foreground event: a failed resource download closes the screen only
        // during a quick match.
        if (isMatchingType) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadCancelEvent event) {
        if (event == null) {
            return;
        }

        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("GamePreviewActivity", "GameResTimelyDownloadCancelEvent  ----  isMatchingType = " + isMatchingType);
        }

        // A cancelled download follows the same rule.
        if (isMatchingType) {
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UseSkinSuccEvent event) {
        // Skips events for other games and any that arrive before onFetchGamePreview has stored
        // the skin list.
        if (event == null || gameSkin == null
                || gameInfo == null || !TextUtils.equals(gameInfo.getGameId(), event.gameId)) {
            return;
        }

        List<GameSkinInfo> skins = gameSkin.getSkinInfos();
        if (skins == null || skins.isEmpty()) {
            return;
        }

        GameSkinInfo currSkin = null;
        // Takes the first non-null skin whose id matches the event. If none matches, the shown
        // image stays as it is.
        for (GameSkinInfo info : skins) {
            if (info != null && info.getId() == event.skinId) {
                currSkin = info;
                break;
            }
        }
        if (currSkin != null) {
            skinImage.setImageURI(currSkin.getImageUrl());
        }
    }

    /*******************IGamePreviewBridge*************************/
    @Override
    public void onFetchGamePreview(GameLevelPreviewData progress, GameSkin gameSkin, GloryItemData gloryItem,
                                   String bgUrl, String deaultUrl) {
        if (AppLogger.isDebugEnabled()) {
            AppLogger.debug("GamePreviewActivity", "onFetchGamePreview");
        }
        // Background precedence: an animated bgUrl first, then the default URL, then the bundled
        // drawable. Both URLs go through ImageUrlResolver.
        if (!TextUtils.isEmpty(bgUrl)) {
            // The animated background plays on its own; the plain one stays the placeholder.
            backgroundImage.setPlaceholderResId(R.drawable.game_preview_bg);
            // FIT_XY on the Fresco hierarchy stretches the loaded image to fill the view.
            backgroundImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            backgroundImage.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(ImageUrlResolver.getUrl(bgUrl))
                    .setAutoPlayAnimations(true)
                    .setOldController(backgroundImage.getController())
                    .build());
        } else if (!TextUtils.isEmpty(deaultUrl)) {
            backgroundImage.setImageURI(ImageUrlResolver.getUrl(deaultUrl));
        } else {
            backgroundImage.setImageResource(R.drawable.game_preview_bg);
        }
        // Applied after all three branches, so every background source gets the same stretch.
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // progress
        if (progress != null) {
            // All three values being zero stands for "no level data". For example, level 0, max 0
            // and experience 0 hide the bar and leave the text and level icon untouched.
            if (progress.level + progress.max + progress.experience == 0) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                // At or above the configured maximum level the bar is hidden, but the text and
                // icon below are still updated.
                if (progress.level >= LevelConfig.getMaxLevel()) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(progress.max);
                    progressBar.setProgress(progress.experience);
                }
                // The format string receives experience first and max second, e.g. experience 30
                // and max 100.
                progressText.setText(String.format(getResources().getString(R.string.game_preview_progress), progress.experience, progress.max));
                // When the level has no config entry, a bundled default icon stretched to fit is
                // used instead.
                LevelConfig.LevelInfo levelItem = LevelConfig.getLevel(progress.level);
                if (levelItem != null) {
                    levelIcon.setImageURI(levelItem.iconUrl);
                } else {
                    levelIcon.setImageResId(R.drawable.game_level_default);
                    levelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        }

        // skin info
        if (gameSkin != null) {
            // Kept for later UseSkinSuccEvent lookups.
            this.gameSkin = gameSkin;
            List<GameSkinInfo> skins = gameSkin.getSkinInfos();
            // An empty skin list hides all three skin views.
            if (skins == null || skins.isEmpty()) {
                changeSkinText.setVisibility(View.GONE);
                changeSkinImage.setVisibility(View.GONE);
                skinImage.setVisibility(View.GONE);
            } else {
                // Without the game id the change-skin entry has nothing to open, so the controls
                // keep their layout visibility. The skin image is still loaded below.
                if (!TextUtils.isEmpty(gameSkin.getGameId())) {
                    changeSkinText.setVisibility(View.VISIBLE);
                    changeSkinImage.setVisibility(View.VISIBLE);
                    skinImage.setVisibility(View.VISIBLE);
                }
                // Picks the first non-null skin marked as used, or else falls back to the first
                // entry.
                GameSkinInfo selSkin = null;
                for (GameSkinInfo info : skins) {
                    if (info != null && GameSkinStatusEnum.isUsed(info.getStatus())) {
                        selSkin = info;
                        break;
                    }
                }
                if (selSkin == null) {
                    selSkin = skins.get(0);
                }
                // The fallback entry can itself be null, and then no image is set.
                if (selSkin != null) {
                    skinImage.setImageURI(selSkin.getImageUrl());
                }
            }
        }

        // glory
        if (gloryItem != null) {
            // Stored for openGloryPage. A later null gloryItem hides the views below but does not
            // clear this field.
            this.gloryItem = gloryItem;
            gloryImage.setVisibility(View.VISIBLE);
            launchGloryImage.setVisibility(View.VISIBLE);
            launchGloryText.setVisibility(View.VISIBLE);
            // A completed item shows its real image; any other status shows the lock image.
            gloryImage.setImageURI(GloryItemStatusEnum.isCompleted(gloryItem.getStatus()) ? gloryItem.getImage() : gloryItem.getLockImage());
        } else {
            gloryImage.setVisibility(View.GONE);
            launchGloryImage.setVisibility(View.GONE);
            launchGloryText.setVisibility(View.GONE);
        }
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer<GamePreviewResponseData> bindUntilEvent() {
        // Ends the presenter's subscription when this activity reaches DESTROY, so no callback
        // touches its views after that.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Intended way to open the screen. The extra key written here is the one readGameInfo reads.
     */
    public static void start(@NonNull Activity activity, @NonNull GameInfo gameInfo) {
        Intent intent = new Intent(activity, GamePreviewActivity.class);
        intent.putExtra("bundle_key_gameInfo", gameInfo);
        activity.startActivity(intent);
    }
}
