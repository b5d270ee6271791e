/*
 * Binds the game-center grid: each cell shows a game's name, rounded background and cover, an
 * optional label, a playing-count line, an insignia image, a download-progress overlay, and a
 * one-time exposure report. Cells are created with a fixed aspect ratio, and bindGameItem fills
 * them from gameList, which is shared with AbsGameCenterAdapter. Three pieces of adapter state
 * feed the binding: pairInfo and lastPairAvatarKey drive the insignia animation for one game id,
 * and onlinePlayingCount overrides the count text for another. setPairInfo and isPadding update
 * that state, then rebind only the matching item through refreshItemWithPayload.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.fresco.TintableDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameExposureManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTextInfo;
import com.kwai.sogame.subbus.game.enums.GamePreviewTypeEnum;
import com.kwai.sogame.subbus.game.match.GameCenterPresenter;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;

import java.util.HashSet;
import java.util.Set;

public class GameCenterAdapter extends AbsGameCenterAdapter implements View.OnClickListener {

    /**
     * Pixel sizes are computed once, when the class loads, from the application context, so they
     * do not follow later density changes.
     */
    private static final int THREE_DP = DisplayUtils.dpToPx(AppContext.getContext(), 3);
    private static final int SIX_DP = DisplayUtils.dpToPx(AppContext.getContext(), 6);
    private static final int ELEVEN_DP = DisplayUtils.dpToPx(AppContext.getContext(), 11);
    private static final int SIXTEEN_DP = DisplayUtils.dpToPx(AppContext.getContext(), 16);
    private static final int TWENTY_ONE_DP = DisplayUtils.dpToPx(AppContext.getContext(), 21);
    private static final int TWENTY_FIVE_DP = DisplayUtils.dpToPx(AppContext.getContext(), 25);
    private static final int THIRTY_DP = DisplayUtils.dpToPx(AppContext.getContext(), 30);
    private static final int THIRTY_FIVE_DP = DisplayUtils.dpToPx(AppContext.getContext(), 35);

    /**
     * Holds the ids already reported to GameExposureManager, so each game is recorded once until
     * clearReportedGameIds runs, however often its cell is rebound.
     */
    private Set<String> reportedGameIds = new HashSet<>();

    /**
     * Set by setPairInfo. secondText replaces the count line and thirdText is the avatar key for
     * the "20000" cell; while it is null that cell keeps its default insignia settings.
     */
    private GameTextInfo pairInfo;
    /**
     * The avatar key the "20000" insignia currently shows. A thirdText that differs from it
     * triggers the hide animation, and the field then advances to that thirdText.
     */
    private String lastPairAvatarKey = "";
    /**
     * Set by isPadding. A value above zero overrides the count line of the "20001" cell; zero or
     * less leaves the game's own text in place.
     */
    private int onlinePlayingCount;
    private BaseFragmentActivity fragmentActivity;


    public GameCenterAdapter(Activity activity, RecyclerView recyclerView, GameCenterPresenter presenter) {
        super(activity, recyclerView, presenter);
        // fragmentActivity stays null for any other Activity type, so code that reads it must
        // allow for null.
        if (activity instanceof  BaseFragmentActivity){
            fragmentActivity = (BaseFragmentActivity) activity;
        }
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    private BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_game_center_list, parent, false);
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        params.width = itemWidth;
        // The height keeps a 107:146 width-to-height ratio. For example, itemWidth 321 gives 321 *
        // 146 / 107 = 438 px.
        params.height = (int) (itemWidth * 146 / 107f);
        BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(convertView);
        viewHolder.getViewOfType(R.id.tv_game_name,TextView.class).getPaint().setFakeBoldText(true);
        // The adapter itself receives clicks from both the whole cell and the preview button, so
        // one onClick has to tell them apart by the view it is given.
        convertView.setOnClickListener(this);
        viewHolder.findView(R.id.view_preview_button).setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        bindGameItem(holder, position);
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    private void bindGameItem(BaseRecyclerViewHolder holder, int position) {
        // Holders are recycled, so the old name, label and insignia images are cleared before new
        // data is bound.
        clearItemViews(holder);
        GameInfo gameInfo = gameList.get(position);
        // The data, position and holder tags are set even when gameInfo is null, so click handling
        // can always read them from the item view.
        holder.itemView.setTag(R.id.tag_item_data, gameInfo);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder,holder);
        if (gameInfo != null){
            holder.getViewOfType(R.id.tv_game_name,TextView.class).setText(gameInfo.getName());
            holder.getViewOfType(R.id.sdv_game_bg, TintableDraweeView.class).getHierarchy().setBackgroundImage(
                    AppUtils.createRoundRectDrawable(AppUtils.parseColor(gameInfo.getBackgroundColor()),DisplayUtils.dpToPx(context,8)));
            holder.getViewOfType(R.id.sdv_game_bg,TintableDraweeView.class).setImageURI(gameInfo.getCoverUrl());

            if (!TextUtils.isEmpty(gameInfo.getLabelUrl())){
                // ViewStub.inflate swaps the stub out of the hierarchy, so on a rebound holder the
                // stub lookup can return null. The label view is then looked up on its own before
                // it is used.
                ViewStub viewStub = (ViewStub) holder.findView(R.id.game_label_viewstub);
                if (viewStub != null) {
                    viewStub.inflate();
                }
                if (holder.findView(R.id.sdv_game_label) != null){
                    FrescoImageWorker.showImage(gameInfo.getLabelUrl(),holder.getViewOfType(R.id.sdv_game_label,
                            SogameDraweeView.class),-2,DisplayUtils.dpToPx(context,16));
                }
            }
            // This must run before the insignia block, because the returned flag picks the
            // insignia size in the default branch.
            boolean isPreview = applyPreviewStyle(holder,gameInfo);

            // The count line is chosen in order of precedence: the game's playingText, then its
            // online playing count. Further down, id-specific branches can overwrite it.
            if (!TextUtils.isEmpty(gameInfo.getPlayingText())) {
                holder.getViewOfType(R.id.tv_playing_pair, TextView.class).setText(gameInfo.getPlayingText());
            } else {
                if (gameInfo.getOnlineInfo() != null) {
                    holder.getViewOfType(R.id.tv_playing_pair, TextView.class).setText(context.getString(R.string.on_line_playing_count,gameInfo.getOnlineInfo().getPlayingCount()));
                }
            }
            if ("20001".equals(gameInfo.getId())){
                if (onlinePlayingCount > 0) {
                    holder.getViewOfType(R.id.tv_playing_pair, TextView.class).setText(context.getString(R.string.on_line_playing_count, onlinePlayingCount));
                }
            }

            SogameDraweeView sdvInsignia = holder.getViewOfType(R.id.sdv_insignia, SogameDraweeView.class);
            LayoutParams insigniaLp = (LayoutParams) (sdvInsignia.getLayoutParams());
            ImageConfig imageConfig = new ImageConfig();
            imageConfig.placeholderResId = -1;
            imageConfig.failureResId = -1;
            boolean hasAnim = false;
            // Three insignia modes. "87" shows a friend image plus the friend count, "20000" shows
            // the pair avatar with a white circular border, and every other id shows a level medal
            // sized for the preview or normal layout.
            if ("87".equals(gameInfo.getId())) {
                if (gameInfo.getOnlineInfo() != null && gameInfo.getOnlineInfo().getFriendIds() != null
                        && gameInfo.getOnlineInfo().getFriendIds().size() > 0) {
                    ProfileCore profile = RelationUtils.getCachedProfile(gameInfo.getOnlineInfo().getFriendIds().get(0));
                    imageConfig.overlayScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                    imageConfig.localPath = ImageUrlResolver.getUrlWithSize(RelationUtils.getDisplayName(profile), 1);
                    imageConfig.fadeEnabled = true;
                    imageConfig.circleCrop = false;
                    insigniaLp.height = DisplayUtils.dpToPx(context, 22);
                    insigniaLp.width = DisplayUtils.dpToPx(context, 22);
                    insigniaLp.setMargins(0, 0, DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 12));
                    holder.getViewOfType(R.id.tv_playing_pair, TextView.class).setText(context.getString(R.string.on_line_playing_chatroom_friend,gameInfo.getOnlineInfo().getFriendCount()));

                }
            } else if ("20000".equals(gameInfo.getId())) {
                if (pairInfo != null) {
                    if (!TextUtils.isEmpty(pairInfo.secondText)) {
                        holder.getViewOfType(R.id.tv_playing_pair, TextView.class).setText(pairInfo.secondText);
                    }
                    // For example, with lastPairAvatarKey "" and thirdText "k1", hasAnim is true.
                    // The next rebind with "k1" again finds the keys equal, so no animation plays.
                    if (!TextUtils.isEmpty(pairInfo.thirdText) && !pairInfo.thirdText.equals(lastPairAvatarKey)) {
                        hasAnim = true;
                    }
                    imageConfig.overlayScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                    // This binds the previous key, not thirdText, so the old avatar is visible
                    // while the hide animation runs.
                    imageConfig.localPath = ImageUrlResolver.getUrlWithSize(lastPairAvatarKey, 1);
                    imageConfig.fadeEnabled = true;
                    imageConfig.circleCrop = true;
                    imageConfig.backgroundColor = Color.WHITE;
                    imageConfig.borderWidth = DisplayUtils.dpToPx(context, 1);
                    insigniaLp.height = DisplayUtils.dpToPx(context, 22);
                    insigniaLp.width = DisplayUtils.dpToPx(context, 22);
                    insigniaLp.setMargins(0, 0, DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 12));
                }
            } else {
                imageConfig.overlayScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                imageConfig.localPath = getGameLevelName(gameInfo.getId());
                imageConfig.fadeEnabled = false;
                imageConfig.circleCrop = false;
                // Preview cells get a smaller medal, 21x30 dp with margins of 11 and 6 dp. Normal
                // cells get 25x35 dp with margins of 3 dp.
                if (isPreview){
                    insigniaLp.height = THIRTY_DP;
                    insigniaLp.width = TWENTY_ONE_DP;
                    insigniaLp.setMargins(0, 0, ELEVEN_DP, SIX_DP);
                }else {
                    insigniaLp.height = THIRTY_FIVE_DP;
                    insigniaLp.width = TWENTY_FIVE_DP;
                    insigniaLp.setMargins(0, 0, THREE_DP, THREE_DP);
                }
            }
            // The layout params object is changed in place and then set again, so the new size and
            // margins take effect on a recycled view.
            sdvInsignia.setLayoutParams(insigniaLp);
            FrescoImageWorker.bindImage(imageConfig,sdvInsignia);
            // The new key is written only after bindImage has started with the old one. Advancing
            // lastPairAvatarKey here stops a later rebind from replaying the animation.
            if (hasAnim && pairInfo != null) {
                imageConfig.localPath = ImageUrlResolver.getUrlWithSize(pairInfo.thirdText, 1);
                lastPairAvatarKey = pairInfo.thirdText;
                hideInsignia(imageConfig, sdvInsignia);
            }

            RelativeLayout content = holder.getViewOfType(R.id.content, RelativeLayout.class);
            // The progress overlay is always added last, so checking only the last child of
            // content is enough to find an existing CircleLoadingView.
            View coverLayout = content.getChildAt(content.getChildCount() - 1);
            int process = GameDownloadManager.getInstance().getDownloadStatus(gameInfo);
            // A negative status, or a game already downloaded, removes any overlay. Otherwise the
            // existing overlay is updated, or a full-size one is added on top.
            if (gameInfo.isDownloaded() || process < 0) {
                if (coverLayout != null && coverLayout instanceof CircleLoadingView) {
                    content.removeView(coverLayout);
                }
            } else {
                if (coverLayout != null && coverLayout instanceof CircleLoadingView) {
                    CircleLoadingView loadingView = (CircleLoadingView) coverLayout;
                    loadingView.setProgress(process);
                } else {
                    //加载
                    CircleLoadingView loadingView = new CircleLoadingView(context);
                    loadingView.setCornerRadius(DisplayUtils.dpToPx(AppContext.getContext(), 8));

                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    content.addView(loadingView, layoutParams);

                    loadingView.setText(context.getString(R.string.game_list_loading));
                    loadingView.setProgress(process);
                }
            }

            // The id is added to the set before the report, so exposure is recorded once per id,
            // with source value 2 and the current position.
            if (!reportedGameIds.contains(gameInfo.getId())) {
                addReportedGameId(gameInfo.getId());
                GameExposureManager.getInstance().recordExposure(gameInfo,position,2);
            }
        }

    }

    private boolean applyPreviewStyle(BaseRecyclerViewHolder holder,GameInfo gameInfo){
        boolean isPreview = GamePreviewTypeEnum.isPreviewTypeOne(gameInfo.getPreviewType());
        // Preview-type games show the preview button, tagged with the game, and use a 16 dp text
        // inset with a 12 sp name. The OR sets the alpha byte, so for example a theme color of
        // 0x00336699 becomes 0xFF336699.
        if (isPreview){
            holder.findView(R.id.view_preview_button).setVisibility(View.VISIBLE);
            //强制颜色不透明
            holder.findView(R.id.view_preview_button).setBackground(AppUtils.createRoundRectDrawable(0xFF000000 | gameInfo.getThemeColor(),SIX_DP));
            holder.findView(R.id.view_preview_button).setTag(R.id.tag_item_data,gameInfo);
            BaseTextView baseTextView = holder.getViewOfType(R.id.tv_game_name,BaseTextView.class);
            LayoutParams rlp = (LayoutParams) baseTextView.getLayoutParams();
            rlp.leftMargin = SIXTEEN_DP;
            baseTextView.setLayoutParams(rlp);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
            baseTextView.setTextSize(1,12f);
            baseTextView = holder.getViewOfType(R.id.tv_playing_pair,BaseTextView.class);
            rlp = (LayoutParams) baseTextView.getLayoutParams();
            rlp.leftMargin = SIXTEEN_DP;
            baseTextView.setLayoutParams(rlp);
        }else {
            // The non-preview branch restores every property the preview branch changes, so a
            // recycled cell does not keep the preview inset or text size.
            holder.findView(R.id.view_preview_button).setVisibility(View.GONE);
            BaseTextView baseTextView = holder.getViewOfType(R.id.tv_game_name,BaseTextView.class);
            LayoutParams rlp = (LayoutParams) baseTextView.getLayoutParams();
            rlp.leftMargin = SIX_DP;
            baseTextView.setLayoutParams(rlp);
            baseTextView.setTextSize(1,14f);
            baseTextView = holder.getViewOfType(R.id.tv_playing_pair,BaseTextView.class);
            rlp = (LayoutParams) baseTextView.getLayoutParams();
            rlp.leftMargin = SIX_DP;
            baseTextView.setLayoutParams(rlp);
        }
        return isPreview;
    }

    /**
     * Plays a 500 ms scale-and-fade to zero on the insignia. The listener receives the config
     * whose localPath already holds the new key.
     */
    private void hideInsignia(ImageConfig imageConfig, SogameDraweeView avatarView) {

        // Any running animation is cancelled and scale and alpha are reset to 1, so a new change
        // always starts from a fully visible avatar.
        avatarView.animate().cancel();
        avatarView.setScaleX(1.0f);
        avatarView.setScaleY(1.0f);
        avatarView.setAlpha(1.0f);

        ViewPropertyAnimator animator = avatarView.animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .alpha(0.0f)
                .setDuration(500);

        AvatarScaleListener listener = new AvatarScaleListener(this,avatarView,imageConfig);
        animator.setListener(listener);
        animator.start();
    }

    /**
     * Prefers the external level's icon URL, then the medal URL from LevelConfig for the numeric
     * level. It returns "" when the map is null or empty, when the id is missing, or when neither
     * source applies.
     */
    private String getGameLevelName(String gameId) {
        if (levelInfoMap == null || levelInfoMap.isEmpty()) {
            return "";
        }
        GameLevelInfo gameLevelInfo = levelInfoMap.get(gameId);
        if (gameLevelInfo != null) {
            if (gameLevelInfo.getExternalLevel() != null && !TextUtils.isEmpty(gameLevelInfo.getExternalLevel().getIconUrl())) {
                return gameLevelInfo.getExternalLevel().getIconUrl();
            }
            LevelConfig.LevelInfo levelInfo = LevelConfig.getLevel(gameLevelInfo.getLevel());
            if (levelInfo != null) {
                return levelInfo.medalUrl;
            }

        }

        return "";
    }

    /**
     * sdv_game_label exists only after its ViewStub has been inflated, hence the null check.
     */
    private void clearItemViews(BaseRecyclerViewHolder holder) {
        holder.getViewOfType(R.id.tv_game_name,TextView.class).setText("");
            if (holder.findView(R.id.sdv_game_label) != null){
                holder.getViewOfType(R.id.sdv_game_label,SogameDraweeView.class).setImageURI("");
            }
        holder.getViewOfType(R.id.sdv_insignia, SogameDraweeView.class).setImageURI("");
    }

    public void addReportedGameId(String gameId) {
        if (reportedGameIds != null) {
            reportedGameIds.add(gameId);
        }
    }

    /**
     * After this, every game is reported again the next time its cell is bound.
     */
    public void clearReportedGameIds() {
        if (reportedGameIds != null) {
            reportedGameIds.clear();
        }
    }

    /**
     * Stores the count, then rebinds only the first "20001" item. Nothing is rebound if the list
     * has no such item.
     */
    public void isPadding(int count) {
        onlinePlayingCount = count;
        for (int i = 0; i < gameList.size(); i++) {
            GameInfo gameInfo = gameList.get(i);
            if (gameInfo != null && "20001".equals(gameInfo.getId())) {
                refreshItemWithPayload(i,"payload");
                break;
            }
        }
    }

    //更新配对信息并刷新对应条目
    public void setPairInfo(GameTextInfo pairInfo) {
        this.pairInfo = pairInfo;
        // An empty thirdText resets the key, so the next non-empty key animates even if it matches
        // the old one.
        if (this.pairInfo != null && TextUtils.isEmpty(this.pairInfo.thirdText)) {
            lastPairAvatarKey = "";
        }
        // Only the first "20000" item is refreshed, with a payload-based rebind.
        for (int i = 0; i < gameList.size(); i++) {
            GameInfo gameInfo = gameList.get(i);
            if (gameInfo != null && "20000".equals(gameInfo.getId())) {
                refreshItemWithPayload(i,"payload");
                break;
            }
        }
    }
}
