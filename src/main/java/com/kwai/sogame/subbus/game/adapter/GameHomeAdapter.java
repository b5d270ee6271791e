/*
 * Drives a RecyclerView home screen of games from one flat list of GameRoomConfig rows, where each
 * row's itemType picks both the view type and how it is bound. Type 1 is a section title with an
 * optional show-all link, 2 and 4 are game tiles (4 adds a preview button and smaller text), 3 is
 * a random-game cover and 5 is a strip of recent games. Callers load rows with setGameItems or
 * setGameItemsAndRecent, then patch them in place through the update methods, which refresh single
 * rows by payload or the whole list. Clicks come back through onClick, which enters games through
 * the presenter and records a pending launch that applyGameInfoUpdates later consumes. The rows,
 * the level map and the set of already-reported game ids are shared by binding, updating and
 * reporting.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.fresco.TintableDraweeView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.RecentMatchActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameExposureManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInfoCursor;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;
import com.kwai.sogame.subbus.game.enums.GameHomeItemTypeEnum;
import com.kwai.sogame.subbus.game.enums.GamePreviewTypeEnum;
import com.kwai.sogame.subbus.game.match.GameHomePresenter2;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;
import com.kwai.sogame.subbus.game.ui.GameHomeRecentGameView;
import com.kwai.sogame.subbus.game.ui.GameListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameHomeAdapter extends MyListViewAdapter implements View.OnClickListener {
    /**
     * Pixel sizes are worked out once, when the class loads, from the application context's
     * density, and are shared by every instance.
     */
    private static final int MARGIN_2DP = DisplayUtils.dpToPx(AppContext.getContext(), 2);
    private static final int MARGIN_3DP = DisplayUtils.dpToPx(AppContext.getContext(), 3);
    private static final int MARGIN_6DP = DisplayUtils.dpToPx(AppContext.getContext(), 6);
    private static final int MARGIN_8DP = DisplayUtils.dpToPx(AppContext.getContext(), 8);
    private static final int MARGIN_11DP = DisplayUtils.dpToPx(AppContext.getContext(), 11);
    private static final int MARGIN_16DP = DisplayUtils.dpToPx(AppContext.getContext(), 16);
    private static final int MARGIN_21DP = DisplayUtils.dpToPx(AppContext.getContext(), 21);
    private static final int MARGIN_25DP = DisplayUtils.dpToPx(AppContext.getContext(), 25);
    private static final int MARGIN_30DP = DisplayUtils.dpToPx(AppContext.getContext(), 30);
    private static final int MARGIN_35DP = DisplayUtils.dpToPx(AppContext.getContext(), 35);

    private Activity activity;
    /**
     * Presenter that enterGame and launchGame are called on; also handed to each random-game
     * holder.
     */
    private GameHomePresenter2 gameJoinHelper;
    private List<GameRoomConfig> gameItems = new ArrayList<>();
    /**
     * Rows shown by the type-5 strip; replaced only when setGameItemsAndRecent gets a non-empty
     * list, so an empty or null list keeps the previous games.
     */
    private List<GameRoomConfig> recentGameItems = new ArrayList<>();
    private ItemActionListener itemListener;
    /**
     * Points at the most recently created type-5 view, so updateGameInfos can push playing status
     * into it; creating another one replaces the reference.
     */
    private GameHomeRecentGameView recentGameView;
    /** 已上报曝光的游戏 ID 集合，避免重复上报。 */
    private Set<String> reportedGameIds = new HashSet<>();
    /**
     * Width in pixels of one game tile, shared by tile, random-cover and height calculations.
     */
    private int itemWidth;
    /**
     * Game id to level info; an empty map makes every tile bind an empty insignia URL.
     */
    private Map<String, GameLevelInfo> gameLevelMap = new HashMap<>();

    public GameHomeAdapter(Activity activity, RecyclerView recyclerView, GameHomePresenter2 gameJoinHelper) {
        super(activity, recyclerView);
        this.gameJoinHelper = gameJoinHelper;
        this.activity = activity;
        // Three tiles share the screen's short side minus 39dp. Example: 1080px short side at
        // density 3 gives 39dp = 117px, (1080 - 117) / 3 = 321px, truncated to int.
        itemWidth = (int) ((ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(activity, 39)) * 1.0 / 3);
    }

    public void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * A null or empty list is ignored and the old rows stay on screen; otherwise the contents are
     * replaced, not the list object, so the field reference is stable.
     */
    public void setGameItems(List<GameRoomConfig> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.gameItems.clear();
        gameItems.addAll(items);

        safeNotifyDataSetChanged();
    }

    /**
     * Like setGameItems, but also swaps the recent games when a non-empty recent list is given; a
     * single full refresh covers both.
     */
    public void setGameItemsAndRecent(List<GameRoomConfig> items, List<GameRoomConfig> recentItems) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.gameItems.clear();
        gameItems.addAll(items);
        if(recentItems != null && !recentItems.isEmpty()){
            this.recentGameItems.clear();
            recentGameItems.addAll(recentItems);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Returns the adapter's own backing list rather than a count or copy; changes made through it
     * skip any refresh.
     */
    public List<GameRoomConfig> computeItemCount() {
        return gameItems;
    }

    /**
     * Looks for the first type 2 or 4 row whose game id equals gameId and refreshes only that row
     * with a payload, converting the data index to an adapter position first; no match means no
     * refresh.
     */
    public void notifyGameChanged(String gameId) {
        int size = gameItems.size();
        for (int i = 0; i < size; i++) {
            GameRoomConfig item = gameItems.get(i);
            if (item != null && GameHomeItemTypeEnum.isItemTypeTwoOrFour(item.itemType)) {
                GameInfo gameInfo = item.gameInfo;
                if (gameInfo != null && gameInfo.getId().equals(gameId)) {
                    refreshItemWithPayload(toAdapterPosition(i), "PAYLOAD");
                    return;
                }
            }
        }
    }

    public boolean isDataEmpty() {
        return gameItems == null || gameItems.isEmpty();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }


    @Override
    public int getDataCount() {
        // Number of data rows, which excludes any header or footer the base adapter adds.
        return gameItems != null ? gameItems.size() : 0;
    }

    @Override
    public int getDataItemViewType(int dataPosition) {
        // The row's itemType is used directly as the RecyclerView view type; 0 is returned only
        // when the list is empty.
        return gameItems != null && gameItems.size() > 0 ? gameItems.get(dataPosition).itemType : 0;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseRecyclerViewHolder holder;
        // The view type is one of the itemType values; any value other than 1 to 5 yields a null
        // holder.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_game_home_list, parent, false);
                holder = new BaseRecyclerViewHolder(view);
                // Title and show-all text are bolded once at creation, since these properties are
                // not touched again on bind.
                holder.getViewOfType(R.id.tv_game_type, TextView.class).getPaint().setFakeBoldText(true);
                holder.getViewOfType(R.id.tv_show_all, TextView.class).getPaint().setFakeBoldText(true);
                // The show-all link sends clicks to onClick, which reads the key stored as its tag
                // during binding.
                holder.getViewOfType(R.id.tv_show_all, TextView.class).setOnClickListener(this);
                return holder;
            case 2:
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_home_game_center_list, parent, false);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Tiles are sized here to itemWidth by getItemHeight, so the layout file's own
                // size is overridden.
                params.width = itemWidth;
                params.height = getItemHeight();
                holder = new BaseRecyclerViewHolder(view);
                holder.getViewOfType(R.id.tv_game_name, TextView.class).getPaint().setFakeBoldText(true);
                RelativeLayout.LayoutParams onlineParams = (RelativeLayout.LayoutParams) holder.getViewOfType(R.id.tv_online_time, TextView.class).getLayoutParams();
                // Pushes the online-time label down by the tile width minus 15dp, with a 2dp left
                // inset. Example: 321px width at density 3 gives a top margin of 321 - 45 = 276px.
                onlineParams.setMargins(MARGIN_2DP, itemWidth - DisplayUtils.dpToPx(context, 15), 0, 0);
                view.setOnClickListener(this);
                holder.getView(R.id.view_preview_button).setOnClickListener(this);
                boolean isPreviewTypeFour = GameHomeItemTypeEnum.isItemTypeFour(viewType);
                // Preview styling depends only on the view type, which a holder never changes, so
                // it is set once here instead of on every bind.
                bindPreviewMode(holder, isPreviewTypeFour);
                return holder;
            case 3:
                SogameDraweeView sogameDraweeView = new SogameDraweeView(context);
                // The random cover is built in code with the same width and height as a game tile
                // so rows line up.
                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params1.width = itemWidth;
                params1.height = getItemHeight();
                sogameDraweeView.setLayoutParams(params1);
                return new GameHomeRandomHolder(sogameDraweeView, gameJoinHelper);
            case 5:
                // The recent strip routes item clicks to this adapter's onClick.
                recentGameView = new GameHomeRecentGameView(context);
                recentGameView.setItemClickListener(this);
                return new BaseRecyclerViewHolder(recentGameView);
            default:
                return null;
        }
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int dataPosition) {
        // Rows may be null; those are skipped and their views keep whatever they showed before.
        GameRoomConfig item = gameItems.get(dataPosition);
        if (item == null) {
            return;
        }
        if (GameHomeItemTypeEnum.isItemTypeOne(item.itemType)) {
            // A missing group name clears the text so a recycled title does not show another
            // section's name.
            if (!TextUtils.isEmpty(item.groupName)) {
                holder.getViewOfType(R.id.tv_game_type, TextView.class).setText(item.groupName);
            } else {
                holder.getViewOfType(R.id.tv_game_type, TextView.class).setText("");
            }
            if (item.showAll) {
                // The row key becomes the link's tag; onClick acts on "gameAll" and "recentMatch"
                // and ignores other keys.
                holder.getView(R.id.tv_show_all).setTag(item.key);
                holder.getViewOfType(R.id.tv_show_all, TextView.class).setVisibility(View.VISIBLE);
                if ("recentMatch".equals(item.key)) {
                    holder.getViewOfType(R.id.tv_show_all, TextView.class).setText(R.string.title_recent_match);
                } else {
                    holder.getViewOfType(R.id.tv_show_all, TextView.class).setText(R.string.all_game);
                }
            } else {
                holder.getViewOfType(R.id.tv_show_all, TextView.class).setVisibility(View.GONE);
            }
        } else if (GameHomeItemTypeEnum.isItemTypeTwoOrFour(item.itemType)) {
            GameInfo gameInfo = item.gameInfo;
            // These tags carry the game, its data position and the holder to onClick; the game tag
            // is set even when it is null, which onClick then ignores.
            holder.itemView.setTag(R.id.tag_item_data, gameInfo);
            holder.itemView.setTag(R.id.tag_item_position, dataPosition);
            holder.itemView.setTag(R.id.tag_view_holder, holder);
            if (gameInfo != null) {
                holder.getViewOfType(R.id.tv_game_name, TextView.class).setText(gameInfo.getName());
                bindGameInfo(holder, gameInfo);

                com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = holder.getViewOfType(R.id.sdv_game_bg, TintableDraweeView.class).getHierarchy();
                // Background is a rounded rectangle of 8dp radius in the game's background color
                // after AppUtils.stripAlpha.
                hierarchy.setBackgroundImage(AppUtils.createRoundRectDrawable(AppUtils.stripAlpha(gameInfo.getBgColor()), MARGIN_8DP));

                // The description wins over the online player count; with neither, the label keeps
                // its previous text.
                if (!TextUtils.isEmpty(gameInfo.getDes())) {
                    holder.getViewOfType(R.id.tv_playing_pair, TextView.class).setText(gameInfo.getDes());
                } else if (gameInfo.getDynamicGameInfo() != null) {
                    holder.getViewOfType(R.id.tv_playing_pair, TextView.class).setText(context.getString(R.string.on_line_playing_count, gameInfo.getDynamicGameInfo().getCount()));
                }

                // Type-4 tiles show a preview button tagged with the game so onClick can treat a
                // button tap differently from a tile tap.
                boolean isPreviewTypeFour = GameHomeItemTypeEnum.isItemTypeFour(item.itemType);
                if (isPreviewTypeFour) {
                    holder.getView(R.id.view_preview_button).setVisibility(View.VISIBLE);
                    // OR-ing 0xFF000000 forces an opaque color, for example 0x3366CC becomes
                    // 0xFF3366CC.
                    holder.getView(R.id.view_preview_button).setBackground(AppUtils.createRoundRectDrawable(0xFF000000 | gameInfo.getButtonColor(), MARGIN_6DP));
                    holder.getView(R.id.view_preview_button).setTag(R.id.tag_item_data, gameInfo);
                } else {
                    holder.getView(R.id.view_preview_button).setVisibility(View.GONE);
                }

                // The insignia shows the level medal, sized 21x30dp with 11dp right and 6dp bottom
                // margins on type 4, or 25x35dp with 3dp margins otherwise.
                SogameDraweeView insignia = holder.getViewOfType(R.id.sdv_insignia, SogameDraweeView.class);
                RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) insignia.getLayoutParams();
                ImageConfig imageConfig = new ImageConfig();
                // Target size of -1 is passed on to FrescoImageWorker for both dimensions.
                imageConfig.targetWidth = -1;
                imageConfig.targetHeight = -1;
                imageConfig.scaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                imageConfig.imageUrl = getLevelIconUrl(gameInfo.getId());
                imageConfig.fadeEnabled = false;
                imageConfig.circleCrop = false;
                labelParams.height = isPreviewTypeFour ? MARGIN_30DP : MARGIN_35DP;
                labelParams.width = isPreviewTypeFour ? MARGIN_21DP : MARGIN_25DP;
                labelParams.setMargins(0, 0, isPreviewTypeFour ? MARGIN_11DP : MARGIN_3DP, isPreviewTypeFour ? MARGIN_6DP : MARGIN_3DP);
                insignia.setLayoutParams(labelParams);
                FrescoImageWorker.bindImage(imageConfig, insignia);
                // The tag image sits in a ViewStub that is inflated the first time a label is
                // needed; the null checks cover holders where the stub is gone or the label view
                // is absent.
                if (item.showLabel && !TextUtils.isEmpty(gameInfo.getTagImage())) {
                    ViewStub viewStub = (ViewStub) holder.getView(R.id.game_label_viewstub);
                    if (viewStub != null) {
                        viewStub.inflate();
                    }
                    if (holder.getView(R.id.sdv_game_label) != null) {
                        FrescoImageWorker.showImage(gameInfo.getTagImage(), holder.getViewOfType(R.id.sdv_game_label, SogameDraweeView.class), -2, MARGIN_16DP);
                    }
                }
                // The online time appears only when the row asks for it and the game has a
                // positive timestamp; otherwise it is hidden so recycled tiles do not keep it.
                if (item.showOnlineTime && gameInfo.getOnlineTime() > 0) {
                    holder.getViewOfType(R.id.tv_online_time, TextView.class).setVisibility(View.VISIBLE);
                    holder.getViewOfType(R.id.tv_online_time, TextView.class).setText(context.getString(R.string.online_time, formatOnlineTime(gameInfo.getOnlineTime())));
                } else {
                    holder.getViewOfType(R.id.tv_online_time, TextView.class).setVisibility(View.GONE);
                }
                RelativeLayout contentLayout = holder.getViewOfType(R.id.content, RelativeLayout.class);
                // The last child of the content layout is treated as the download overlay slot,
                // since the overlay is appended there.
                View view = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
                int downloadProgress = GameDownloadManager.getInstance().getGameDownloadStatus(gameInfo);
                // A non-negative download status on a game not set to auto-download shows a
                // progress overlay; an existing overlay is updated in place rather than stacked.
                if (!gameInfo.getAutoDownload() && downloadProgress >= 0) {
                    if (view != null && view instanceof CircleLoadingView) {
                        ((CircleLoadingView)view).setProgress(downloadProgress);
                    } else {
                        CircleLoadingView loadingView = new CircleLoadingView(context);
                        loadingView.setCornerRadius(MARGIN_8DP);
                        RelativeLayout.LayoutParams loadingViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        loadingViewParams.setMargins(MARGIN_2DP, 0, 0, 0);
                        contentLayout.addView(loadingView, loadingViewParams);
                        loadingView.setText(context.getString(R.string.game_list_loading));
                        loadingView.setProgress(downloadProgress);
                    }
                } else if (view != null && view instanceof CircleLoadingView) {
                    contentLayout.removeView(view);
                }
                // 上报曝光事件（同一游戏只上报一次）
                if (reportedGameIds != null && !reportedGameIds.contains(gameInfo.getId())) {
                    markGameReported(gameInfo.getId());
                    GameExposureManager.getInstance().recordExposure(gameInfo, dataPosition, 1);
                }
            }
        } else if (GameHomeItemTypeEnum.isItemTypeThree(item.itemType)) {
            // Type-3 rows were created as GameHomeRandomHolder, so the cast matches the holder
            // built in createDataViewHolder.
            GameHomeRandomHolder randomHolder = (GameHomeRandomHolder) holder;
            randomHolder.showFastGameCover();
        } else if(GameHomeItemTypeEnum.isItemTypeFive(item.itemType)){
            GameHomeRecentGameView itemView = (GameHomeRecentGameView) holder.itemView;
            // The strip receives the adapter's shared recent list itself.
            itemView.setGames(recentGameItems);
        }
    }

    /**
     * Type 4 shows the preview button and uses a 16dp left inset with 12dp name text; other tiles
     * hide it and use 6dp with 14dp text.
     */
    private void bindPreviewMode(BaseRecyclerViewHolder holder, boolean isPreviewTypeFour) {
        if (isPreviewTypeFour) {
            holder.getView(R.id.view_preview_button).setVisibility(View.VISIBLE);
            BaseTextView gameName = holder.getViewOfType(R.id.tv_game_name, BaseTextView.class);
            RelativeLayout.LayoutParams lpName = (RelativeLayout.LayoutParams) gameName.getLayoutParams();
            lpName.leftMargin = MARGIN_16DP;
            gameName.setLayoutParams(lpName);
            gameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            BaseTextView playingPair = holder.getViewOfType(R.id.tv_playing_pair, BaseTextView.class);
            RelativeLayout.LayoutParams lpPlayingPair = (RelativeLayout.LayoutParams) playingPair.getLayoutParams();
            lpPlayingPair.leftMargin = MARGIN_16DP;
            playingPair.setLayoutParams(lpPlayingPair);
        } else {
            holder.getView(R.id.view_preview_button).setVisibility(View.GONE);
            BaseTextView gameName = holder.getViewOfType(R.id.tv_game_name, BaseTextView.class);
            RelativeLayout.LayoutParams lpName = (RelativeLayout.LayoutParams) gameName.getLayoutParams();
            lpName.leftMargin = MARGIN_6DP;
            gameName.setLayoutParams(lpName);
            gameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            BaseTextView playingPair = holder.getViewOfType(R.id.tv_playing_pair, BaseTextView.class);
            RelativeLayout.LayoutParams lpPlayingPair = (RelativeLayout.LayoutParams) playingPair.getLayoutParams();
            lpPlayingPair.leftMargin = MARGIN_6DP;
            playingPair.setLayoutParams(lpPlayingPair);
        }
    }

    /**
     * Picks one of three covers: with a playstation value the clean cover plus a visible tip
     * holding that value, else the dynamic cover, else the clean cover, both with 8dp corners and
     * the tip hidden.
     */
    private void bindGameInfo(BaseRecyclerViewHolder holder, GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        String playstationValue = GameDataManager.getInstance().getPlaystationValue(gameInfo.getId());
        if (!TextUtils.isEmpty(playstationValue)) {
            holder.getViewOfType(R.id.sdv_game_bg, TintableDraweeView.class).setImageURI4(gameInfo.getCoverImgClean());
            holder.getView(R.id.tv_dynamic_tip).setVisibility(View.VISIBLE);
            holder.getViewOfType(R.id.tv_dynamic_tip, TextView.class).setText(playstationValue);
        } else {
            TintableDraweeView sdvGameImage = holder.getViewOfType(R.id.sdv_game_bg, TintableDraweeView.class);
            ImageConfig imageConfig = new ImageConfig();
            // Keeps the scale type already set on the view's hierarchy so the image config does
            // not change how the cover is cropped.
            imageConfig.scaleType = sdvGameImage.getHierarchy().getActualImageScaleType();
            imageConfig.cornerRadiusTopRight = MARGIN_8DP;
            imageConfig.cornerRadiusBottomRight = MARGIN_8DP;
            imageConfig.cornerRadiusBottomLeft = MARGIN_8DP;
            imageConfig.cornerRadiusTopLeft = MARGIN_8DP;

            if (!TextUtils.isEmpty(gameInfo.getDynamicCoverImage())) {
                        // Asks the pipeline to decode a preview frame first and rounds corners by
                        // painting white over them.
                        imageConfig.decodeOptions = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
                imageConfig.imageUrl = gameInfo.getDynamicCoverImage();
                imageConfig.roundingMethod = RoundingParams.RoundingMethod.OVERLAY_COLOR;
                imageConfig.overlayColor = AppContext.getContext().getResources().getColor(R.color.white);
                FrescoImageWorker.bindImage(imageConfig, sdvGameImage);
                holder.getView(R.id.tv_dynamic_tip).setVisibility(View.GONE);
            } else {
                imageConfig.imageUrl = gameInfo.getCoverImgClean();
                FrescoImageWorker.bindImage(imageConfig, sdvGameImage);
                holder.getView(R.id.tv_dynamic_tip).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes epoch milliseconds; times within today give a fixed label, older times are formatted
     * with the pattern from resources.
     */
    private String formatOnlineTime(long time) {
        if (DateUtils.isToday(time)) {
            return context.getString(R.string.online_time_today);
        } else {
            return DateFormat.format(context.getString(R.string.online_time_format), time).toString();
        }
    }

    /**
     * An external level icon takes priority; otherwise the medal URL for the numeric level from
     * LevelConfig; an empty string when the game has no level entry or no matching level.
     */
    private String getLevelIconUrl(String gameId) {
        if (gameLevelMap == null || gameLevelMap.isEmpty()) {
            return "";
        }
        GameLevelInfo levelInfo = gameLevelMap.get(gameId);
        if (levelInfo != null) {
            //外链勋章图标优先
            if (levelInfo.getExternalLevel() != null && !TextUtils.isEmpty(levelInfo.getExternalLevel().getIconUrl())) {
                return levelInfo.getExternalLevel().getIconUrl();
            }
            LevelConfig.LevelInfo level = LevelConfig.getLevel(levelInfo.getLevel());
            if (level != null) {
                return level.medalUrl;
            }
        }
        return "";
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
        // Clears the label image and hides the VIP tag, when present, so they do not carry over
        // from a game bound earlier.
        if (holder.getView(R.id.sdv_game_label) != null) {
            holder.getViewOfType(R.id.sdv_game_label, SogameDraweeView.class).setImageURI4("");
        }
        if (holder.getView(R.id.iv_vip_tag) != null) {
            holder.getViewOfType(R.id.iv_vip_tag, ImageView.class).setVisibility(View.GONE);
        }
    }

    /**
     * Attaches each dynamic info to the first type 2 or 4 row with the same game id, then
     * refreshes the whole list once; ids with no matching row are dropped.
     */
    public void updateDynamicInfos(List<DynamicGameInfo> gameInfos) {
        if (gameInfos == null || gameInfos.isEmpty()) {
            return;
        }
        if (gameItems == null || gameItems.isEmpty()) {
            return;
        }
        for (DynamicGameInfo gameInfo : gameInfos) {
            for (GameRoomConfig item0 : gameItems) {
                if (GameHomeItemTypeEnum.isItemTypeTwoOrFour(item0.itemType) && item0.gameInfo != null && item0.gameInfo.getId().equals(gameInfo.getId())) {
                    item0.gameInfo.setDynamicGameInfo(gameInfo);
                    break;
                }
            }
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Does not replace any game object; it only refreshes rows whose game id is a key in the map
     * and forwards the map to the recent strip.
     */
    public void updateGameInfos(Map<String, GameInfo> gameInfoMap) {
        if (gameItems == null || gameInfoMap == null || gameInfoMap.isEmpty()) {
            return;
        }

        for (int i = 0; i < gameItems.size(); ++i) {
            GameRoomConfig item = gameItems.get(i);
            if (GameHomeItemTypeEnum.isItemTypeTwoOrFour(item.itemType) && item.gameInfo != null
                    && (gameInfoMap.containsKey(item.gameInfo.getId()))) {
                // With a header, data index 0 is adapter position 1, so the index is shifted by
                // one.
                refreshItemWithPayload(hasHeaderView() ? i + 1 : i, "payload");
            }
        }
        if (recentGameView != null) {
            recentGameView.updatePlayingStatus(gameInfoMap);
        }
    }

    /**
     * 用新的 gameInfo 替换列表中同 ID 的旧对象并刷新；若有待拉起的游戏在其中，则拉起该游戏。
     */
    public void applyGameInfoUpdates(Map<String, GameInfo> gameInfoMap) {

        // Nothing happens, including the pending-launch check, when the map or the row list is
        // empty.
        if (gameInfoMap == null || gameInfoMap.isEmpty()) {
            return;
        }
        if(gameItems == null || gameItems.isEmpty()){
            return;
        }

        for (GameRoomConfig item : gameItems) {
            if (GameHomeItemTypeEnum.isItemTypeTwoOrFour(item.itemType)) {
                GameInfo origin = item.gameInfo;
                if (origin != null) {
                    if (gameInfoMap.containsKey(origin.getId())) {
                        // Swaps in the new object for matching ids so later binds and click tags
                        // use it.
                        item.gameInfo = gameInfoMap.get(origin.getId());
                    }
                }
            }
        }
        safeNotifyDataSetChanged();

        GameInfoCursor gameInfoCursor = GameManager.getInstance().getPendingLaunch();
        if(gameInfoCursor == null || gameInfoCursor.getGameInfo() == null){
            return;
        }
        if (gameInfoMap.containsKey(gameInfoCursor.getGameInfo().getId())) {
            // The pending launch is cleared before launching, so a later update with the same game
            // does not launch it again.
            GameManager.getInstance().clearPendingLaunch();
            //开始拉起游戏
            gameJoinHelper.launchGame(activity, gameInfoCursor.getGameInfo().getId(), gameInfoCursor.isSelected(), 0);
        }

    }

    /**
     * A null or empty list is ignored; otherwise the map is rebuilt, null entries are skipped and
     * a repeated game id keeps the last entry.
     */
    public void setGameLevels(List<GameLevelInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        gameLevelMap.clear();
        for (GameLevelInfo info : infos) {
            if (info != null) {
                gameLevelMap.put(info.getGameId(), info);
            }
        }
        safeNotifyDataSetChanged();
    }

    /**
     * 更新某个游戏的等级，并刷新所有在等级表中的游戏条目。
     */
    public void updateGameLevel(GameLevelInfo gameLevel) {
        if (gameLevel == null) {
            return;
        }

        // 先更新 gameLevelMap，后续 bindDataItem 取等级图标时用到
        if (gameLevelMap != null) {
            // Only an existing entry is changed, in place; a level for a game not already in the
            // map is not added.
            GameLevelInfo old = gameLevelMap.get(gameLevel.getGameId());
            if (old != null) {
                old.setExp(gameLevel.getExp());
                old.setLevel(gameLevel.getLevel());
            }
        }

        // Every type 2 or 4 row whose game has any level entry is refreshed, not just the updated
        // game.
        for (int i = 0; i < gameItems.size(); ++i) {
            GameRoomConfig item = gameItems.get(i);
            if (GameHomeItemTypeEnum.isItemTypeTwoOrFour(item.itemType) && item.gameInfo != null
                    && gameLevelMap.containsKey(item.gameInfo.getId())) {
                refreshItemWithPayload(hasHeaderView() ? i + 1 : i, "payload");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // The tag is item.key, set in bindDataItem. It reports type 1 for the full list and
        // type 2 for recent matches.
        if (v.getId() == R.id.tv_show_all) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                String value = (String) v.getTag();
                if ("gameAll".equals(value)) {
                    GameListActivity.start(context);
                    reportGameListAll(1);
                } else if ("recentMatch".equals(value)) {
                    RecentMatchActivity.start(context);
                    reportGameListAll(2);
                }
            }
            return;
        }
        // Room clicks join the room, then report a list click and a room entry with source "6".
        if (v.getId() == R.id.fl_room_container) {
            Object tag = v.getTag(R.id.tag_item_data);
            if (tag instanceof ChatRoomInfo) {
                ChatRoomInfo chatRoomInfo = (ChatRoomInfo) tag;
                joinChatRoom(chatRoomInfo);
                reportGameListClick(chatRoomInfo.roomId);
                reportChatRoomEntry(chatRoomInfo.roomId, "6");
            }
            return;
        }
        Object gameInfoObj = v.getTag(R.id.tag_item_data);
        if (gameInfoObj == null) {
            return;
        }
        if (gameInfoObj instanceof GameInfo) {
            GameInfo gameInfo = (GameInfo) gameInfoObj;
            // While in a chat room, game actions are refused with a tip, except for game id "87".
            if (shouldBlockGameAction(gameInfo)) {
                AppUtils.showTip(R.string.chatroom_quit_before_action);
                return;
            }
            // Runs the CheckStopAudioAction of the FeedActionProvider module before entering the
            // game.
            ModActions.execute(ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("CheckStopAudioAction"));
            // Bet is auto-selected for preview type one only when the preview button was tapped,
            // and for preview type two on any tap. Example: a type-one game tapped on the tile
            // body gives false.
            boolean autoSelectBet = GamePreviewTypeEnum.isPreviewTypeOne(gameInfo.getPreviewType()) && v.getId() == R.id.view_preview_button;
            if (GamePreviewTypeEnum.isPreviewTypeTwo(gameInfo.getPreviewType())) {
                autoSelectBet = true;
            }
            // When entering succeeds, auto-download is turned off and a pending launch is stored
            // with the same choice, for applyGameInfoUpdates to pick up.
            if (gameJoinHelper.enterGame(activity, gameInfo.getId(), autoSelectBet, 0)) {
                gameInfo.setAutoDownload(false);
                GameManager.getInstance().createPendingLaunch(gameInfo, autoSelectBet);
            }

            // The listener gets the data position stored on the tile, not the adapter position.
            if (itemListener != null && v.getTag(R.id.tag_item_position) instanceof Integer) {
                itemListener.onItemAction((Integer) v.getTag(R.id.tag_item_position), gameInfo);
            }
            // Plain taps consume the game's playstation value, which drops the tip on a later
            // bind, and preview-type-one games also report a top click.
            if (!autoSelectBet) {
                GameDataManager.getInstance().consumePlaystation(gameInfo.getId());
                if (GamePreviewTypeEnum.isPreviewTypeOne(gameInfo.getPreviewType())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("game_id", gameInfo.getId());
                    StatisticsReporter.report("GAME_ICON_TOP_CLICK", params);
                }
            }
        }
    }

    /**
     * Joins directly when this is the current room or the owner is not in a room; otherwise asks
     * for confirmation first through a dialog whose listener holds this adapter and the room.
     */
    private void joinChatRoom(ChatRoomInfo chatRoomInfo) {
        if (chatRoomInfo == null) {
            return;
        }
        if (ChatRoomManager.getInstance().isCurrentRoom(chatRoomInfo.roomId) ||
                !ChatRoomManager.getInstance().isOwnerInRoom()) {
            ChatRoomManager.getInstance().joinRoom(context, chatRoomInfo.roomId, "6");
        } else {
            new SimpleDialog(context).setTitleText(context.getResources().getString(R.string.chatroom_join))
                    .setMessage(context.getResources().getString(R.string.chatroom_owner_enterroom))
                    .setNegativeText(context.getResources().getString(R.string.cancel))
                    .setPositiveText(context.getResources().getString(R.string.chatroom_close_join))
                    .setListener(new JoinRoomDialogListener(this, chatRoomInfo))
                    .apply()
                    .show();
        }
    }

    private boolean shouldBlockGameAction(GameInfo gameInfo) {
        // Null games are never blocked.
        return gameInfo != null
                && !"87".equals(gameInfo.getId())
                && ChatRoomManager.getInstance().isInRoom();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        // Tiles keep a 107:146 width-to-height ratio. Example: a 321px width gives 321 * 146 / 107
        // = 438px.
        return (int) (itemWidth * 146f / 107f);
    }

    /**
     * Takes an adapter position; out-of-range positions and an empty list count as type 0, so they
     * return false.
     */
    public boolean isHeaderItem(int position) {
        int dataPosition = toDataPosition(position);
        int itemViewType = gameItems != null && gameItems.size() > 0 && dataPosition >= 0 && dataPosition < gameItems.size()
                ? gameItems.get(dataPosition).itemType : 0;
        return 1 == itemViewType;
    }

    /**
     * Same position handling as isHeaderItem, true only for a type-5 row.
     */
    public boolean isRecentGameItem(int position) {
        int dataPosition = toDataPosition(position);
        int itemViewType = gameItems != null && gameItems.size() > 0 && dataPosition >= 0 && dataPosition < gameItems.size()
                ? gameItems.get(dataPosition).itemType : 0;
        return 5 == itemViewType;
    }

    /**
     * Returns a new list of the games in type 2 and 4 rows, in display order.
     */
    public List<GameInfo> getGameInfos() {
        List<GameInfo> infos = new ArrayList<>();
        if (gameItems != null && !gameItems.isEmpty()) {
            for (GameRoomConfig config : gameItems) {
                if (GameHomeItemTypeEnum.isItemTypeTwoOrFour(config.itemType) && config.gameInfo != null) {
                    infos.add(config.gameInfo);
                }
            }
        }
        return infos;
    }

    public int getRandomItemType() {
        // Matches the view type that createDataViewHolder builds the random cover for.
        return 3;
    }

    /**
     * Takes an adapter position and returns null for positions outside the data or rows that are
     * not game tiles.
     */
    public GameInfo getGameInfoAt(int position) {
        if (gameItems == null || gameItems.isEmpty()) {
            return null;
        }
        int dataPos = toDataPosition(position);
        if (dataPos < 0 || dataPos >= gameItems.size()) {
            return null;
        }
        GameRoomConfig item = gameItems.get(dataPos);
        if (GameHomeItemTypeEnum.isItemTypeTwoOrFour(item.itemType)
                && item.gameInfo != null) {
            return item.gameInfo;
        }
        return null;
    }

    /**
     * Reports for the first game tile with this id; the position sent is the data index, which
     * also counts title and other rows above it.
     */
    public void reportMatchSuccess(String gameId,long roomId){
        if (gameItems == null) {
            return;
        }
        for (int i = 0; i < gameItems.size(); ++i) {
            if (!GameHomeItemTypeEnum.isItemTypeTwoOrFour(gameItems.get(i).itemType) || gameItems.get(i).gameInfo == null) {
                continue;
            }
            GameInfo gameInfo = gameItems.get(i).gameInfo;
            if (gameInfo != null && gameInfo.getId().equals(gameId)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("gameid", gameId);
                params.put("position", String.valueOf(i));
                params.put("game_icon", gameInfo.getCoverImgClean());
                params.put("tag_icon", gameInfo.getTagImage());
                params.put("game_name", gameInfo.getName());
                params.put("page", String.valueOf(1));
                params.put("chatroomid", String.valueOf(roomId));
                StatisticsReporter.report("GAME_LIST_MATCH_SUCCESS", params);
                break;
            }
        }
    }

    /**
     * 记录一个游戏已被曝光过，避免同一次列表展示中重复上报。
     * 由 bindDataItem 在上报前调用。
     */
    public void markGameReported(String gameId) {
        if (reportedGameIds != null) {
            reportedGameIds.add(gameId);
        }
    }

    /**
     * 清空已上报的游戏 ID 集合，允许重新上报。
     */
    public void clearReportedGameIds() {
        if (reportedGameIds != null) {
            reportedGameIds.clear();
        }
    }

    /**
     * 上报从首页点击全部游戏列表 (GAME_LIST_ALL_CLICK)
     *
     * @param type 1.进入游戏列表 2.进入近期匹配
     */
    private void reportGameListAll(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        StatisticsReporter.report("GAME_LIST_ALL_CLICK", params);
    }

    /**
     * Rooms with an empty id are not reported; the event carries type 2 and the current list
     * version.
     */
    private void reportGameListClick(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(2));
        params.put("room_id", roomId);
        params.put("code", GameListManager.getInstance().getListVersion());
        StatisticsReporter.report("GAME_LIST_CLICK", params);
    }

    /**
     * fromType is sent as given; joinChatRoom and onClick use "6".
     */
    private void reportChatRoomEntry(String roomId, String fromType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromType);
        params.put("room_id", roomId);
        StatisticsReporter.report("MULTI_CHAT_ROOM_ENTRY_CLICK", params);
    }

    /**
     * position is the data index stored on the tile when it was bound.
     */
    public interface ItemActionListener {
        void onItemAction(int position, GameInfo gameInfo);
    }


}
