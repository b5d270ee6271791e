/*
 * Renders a chat bubble that lists a message's favourite games and invites the chat target to a
 * chosen one. bind reads the message's GameFavouriteData, fills the tip, greeting and two avatars,
 * and gives a horizontal RecyclerView a fresh NoticeBubbleGameAdapter whose listener holds this
 * view. startInvite checks the game and target, builds the recipient ids, and then on a background
 * pool picks an invite call by the game's match type and reports errors through an event or a
 * toast. While the view is attached to a window it is on the event bus, and its main-thread
 * handlers refresh adapter rows or invite for pending games once their downloads are no longer
 * needed.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.ModuleActionHelper;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.NoticeBubbleGameAdapter;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.GameFavouriteData;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.TargetSeqPair;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;
import com.kwai.sogame.subbus.game.cache2.GameListManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFavoriteBubbleChildView extends RelativeLayout implements BubbleChildView {

    /**
     * Spacing in pixels for the game items, converted once from 10 dp with the application context
     * when the class loads.
     */
    static final int itemMargin = DisplayUtils
            .dip2px(AppContext.getContext(), 10.0F);

    private TextView tipView;
    private TextView greetingView;
    private RecyclerView recyclerView;
    private NoticeBubbleGameAdapter gameAdapter;
    private ChatTargetInfo targetInfo;
    private SogameDraweeView teammateAvatarView;
    private SogameDraweeView myAvatarView;
    /**
     * Game ids waiting for their game to be ready; the GameChangeListDelta handler drains entries
     * that no longer need a download. Initial capacity is 3.
     */
    Set<String> pendingGameIds = new HashSet<>(3);

    public GameFavoriteBubbleChildView(Context context) {
        super(context);
    }

    public GameFavoriteBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameFavoriteBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.recycler_bubble_opponent_match);
        // The first item gets only top and bottom spacing, and every later item also gets right
        // spacing, so gaps appear between items but not before the first one.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.bottom = itemMargin;
                    outRect.top = itemMargin;
                } else {
                    outRect.top = outRect.bottom = outRect.right = itemMargin;
                }
            }
        });
    }

    @Override
    public void bind(ChatMessage message, MessageListItem listItem) {
        // The message content is cast to GameFavouriteData, so this child view expects only
        // favourite-game messages.
        GameFavouriteData gameFavouriteData = (GameFavouriteData) message.getContent();
        String greeting = gameFavouriteData.getGreeting();
        String title = gameFavouriteData.getTitle();
        // An empty or null greeting or title falls back to a default string resource.
        if (TextUtils.isEmpty(greeting)) {
            greeting = getContext().getResources().getString(R.string.game_favorite_game_message_default_greeting);
        }
        if (TextUtils.isEmpty(title)) {
            title = getContext().getResources().getString(R.string.game_favorite_game_message_default_tip);
        }

        // Views are looked up again on every bind rather than cached in onFinishInflate.
        tipView = findViewById(R.id.txt_bubble_tip);
        greetingView = findViewById(R.id.txt_bubble_greeting);
        tipView.setText(title);
        greetingView.setText(greeting);
        teammateAvatarView = findViewById(R.id.game_avatar_iv_teammate);
        myAvatarView = findViewById(R.id.game_avatar_iv_myself);
        // My avatar is loaded only when an account profile exists, but the rounded white
        // background is applied either way.
        if (AccountHelper.hasProfile()) {
            myAvatarView.setSmallImage(AccountHelper.getAvatarUrl());
        }
        myAvatarView.setBackgroundResource(R.drawable.white_color_radius_40dp);
        // The teammate avatar URL is taken from the target info's subtitle; with no target info or
        // an empty subtitle the image is not set.
        if (listItem.getTargetInfo() != null && !TextUtils.isEmpty(listItem.getTargetInfo().getSubtitle())) {
            teammateAvatarView.setSmallImage(listItem.getTargetInfo().getSubtitle());
        }
        teammateAvatarView.setBackgroundResource(R.drawable.white_color_radius_40dp);
        // A new layout manager and adapter are created on each bind, so rows from an earlier
        // message never carry over.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        gameAdapter = new NoticeBubbleGameAdapter();
        recyclerView.setAdapter(gameAdapter);
        // targetInfo is kept for startInvite, which returns early while it is null.
        targetInfo = listItem.getTargetInfo();
        String[] gameIds = ((GameFavouriteData) message.getContent()).getGameIds();
        List<GameInfo> gameInfos = GameManager.getInstance().getGameInfos(gameIds);
        gameAdapter.setGames(gameInfos);
        // Game selection in the list is handled by FavoriteGameSelectListener, which is given this
        // view.
        gameAdapter.setListener(new FavoriteGameSelectListener(this));
    }

    /**
     * These first checks run on the calling thread; the network, chat room and gaming checks and
     * the invite itself run later in the background task.
     */
    final void startInvite(String gameId) {
        if (!GameManager.getInstance().isGameAvailable(gameId)) {
            return;
        }
        if (targetInfo == null) {
            return;
        }
        final List<Long> realUserIds = new ArrayList<>(1);
        // For target type 2, every member except the empty ids and the current user is invited;
        // for example members "", "42" and "7" with own id 42 give [7]. Any other type invites the
        // single target id.
        if (targetInfo.getTargetType() == 2
                && targetInfo.getMemberIds() != null) {
            for (String str : targetInfo.getMemberIds()) {
                if (TextUtils.isEmpty(str)
                        || str.equals(String.valueOf(AccountManager.getInstance().getUserId()))) {
                    continue;
                }
                realUserIds.add(Long.parseLong(str));
            }
        } else {
            realUserIds.add(targetInfo.getTargetId());
        }

        // The invite is a blocking request, so it runs on the long-task pool; targetInfo is read
        // again inside the task and reflects the field at the moment the task runs.
        ThreadPools.executeLong(() -> {
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtils.showToast(R.string.game_invite_error_nonetwork);
                return;
            }
            if (ChatRoomManager.getInstance().isInRoom()) {
                ToastUtils.showToast(R.string.chatroom_quit_before_action);
                return;
            }
            if (ModuleActionHelper.isInGaming()) {
                return;
            }
            // Before inviting, a "CheckStopAudioAction" request is routed to "FeedActionProvider".
            ModActions.route(ModActionRequest.obtain().setActionName("FeedActionProvider")
                    .setTarget("CheckStopAudioAction"));

            Logger.debug("GameInvite realInviteGame");
            // The task stops quietly when the game is not in the list cache.
            GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(gameId);
            if (gameInfo == null) {
                return;
            }
            boolean isMatchTwoGame = GameMatchTypeEnum.isMatchTwoGame(gameInfo.getGameMatchType());
            boolean isMatchFourGame = GameMatchTypeEnum.isMatchFourGame(gameInfo.getGameMatchType());
            boolean isMatchThreeGame = GameMatchTypeEnum.isMatchThreeGame(gameInfo.getGameMatchType());
            // The room id stays 0 unless the target is a temporary conversation, where the target
            // id serves as the room id.
            long roomId = 0;
            if (TargetTypeEnum.isTempConversation(targetInfo.getTargetType())) {
                roomId = targetInfo.getTargetId();
            }

            //发送邀请
            PbResult pbResult;
            // The match type selects the call: four-player games go to the chat room manager with
            // the room id as a string, three-player games use inviteRoomGame, two-player games use
            // inviteTeamGame, and all others use inviteGame.
            if (isMatchFourGame) {
                pbResult = ChatRoomManager.getInstance().inviteToGame(String.valueOf(roomId), realUserIds, 1, gameId);
            } else if (isMatchThreeGame) {
                pbResult = GameManager.getInstance().inviteRoomGame(gameId, realUserIds, roomId);
            } else {
                if (isMatchTwoGame) {
                    pbResult = GameManager.getInstance().inviteTeamGame(gameId, realUserIds, 3, roomId);
                } else {
                    pbResult = GameManager.getInstance().inviteGame(gameId, realUserIds, 3, roomId);
                }
            }
            String alertMsg = "";
            // Error 50201 in a temporary conversation gives a local alert whose text depends on
            // whether the effective target is a friend or self; otherwise a code above 21000 that
            // is not a user-lock code uses the server's message.
            if (pbResult != null && pbResult.getErrorCode() == 50201 && TargetTypeEnum.isTempConversation(targetInfo.getTargetType())) {
                if (RelationUtils.isFriendOrSelf(targetInfo.getEffectiveTargetId())) {
                    alertMsg = AppContext.getContext().getResources().getString(R.string.friend_exit_interim_conversation_alert_msg);
                } else {
                    alertMsg = AppContext.getContext().getResources().getString(R.string.stranger_exit_interim_conversation_alert_msg);
                }
            } else if (pbResult != null && pbResult.getErrorCode() > 21000
                    && !PacketParseUtil.isUserLockCode(pbResult.getErrorCode())) {
                alertMsg = pbResult.getMessage();
            }
            // A non-empty alert goes out as a TargetSeqPair for the target; with no alert, a
            // non-empty server message is shown as a toast unless the code is a user-lock code.
            if (!TextUtils.isEmpty(alertMsg)) {
                EventBusUtils.post(new TargetSeqPair(alertMsg, targetInfo.getTargetId()));
            } else {
                if (pbResult != null && !TextUtils.isEmpty(pbResult.getMessage())
                        && !PacketParseUtil.isUserLockCode(pbResult.getErrorCode())) {
                    ToastUtils.showToast((CharSequence) pbResult.getMessage());
                }
            }
            // Statistics are sent after the invite whatever its result, and name only the first
            // recipient.
            if (!realUserIds.isEmpty()) {
                sendInviteStatistics(gameId, realUserIds.get(0));
            }
        });
    }

    /**
     * Reports an "ALL_GAME_INVITE" event with the game id, the target user id and "from" set to
     * "0".
     */
    private void sendInviteStatistics(String gameId, long userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", gameId);
        params.put("from", String.valueOf(0));
        params.put("targetid", String.valueOf(userId));
        StatisticsReporter.onEvent("ALL_GAME_INVITE", params);
    }


    /**
     * Redraws the one row that shows the event's game, after logging its download status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedGameEvent gameEvent) {
        if (gameEvent == null) {
            return;
        }
        if (gameEvent.getGameInfo() == null) {
            return;
        }
        GameDownloadManager gameDownloadManager = GameDownloadManager.getInstance();
        Logger.debug(" downloadGameInfo " + gameDownloadManager.getGameDownloadStatus(gameEvent
                .getGameInfo()));

        int position = gameAdapter.indexOf(gameEvent.getGameInfo());
        gameAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameChangeListDelta gameChangeListDelta) {
        // Returns at once when no game ids are pending.
        if (pendingGameIds == null || pendingGameIds.size() <= 0) {
            return;
        }
        GameDownloadManager gameDownloadManager = GameDownloadManager.getInstance();
        Iterator<String> iterator = pendingGameIds.iterator();
        while (iterator.hasNext()) {
            String gameId = iterator.next();
            GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameId);
            // A game that now exists and needs no download is invited right away; removing it
            // through the iterator keeps the loop valid while the set shrinks.
            if (gameInfo != null && !gameDownloadManager.needsDownload(gameInfo)) {
                // 准备好了 , 可以邀请了
                startInvite(gameId);
                iterator.remove();
            }
        }
    }

    /**
     * Any game list change redraws every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoListEvent gameInfoListEvent) {
        gameAdapter.notifyDataSetChanged();
    }

    /**
     * Events reach this view only while it is attached, since registration follows the window
     * attach and detach calls.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before the superclass detach, so no handler runs during the rest
        // of the detach.
        EventBusUtils.unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * Taps on the bubble itself do nothing; game choices go through the adapter listener set in
     * bind.
     */
    @Override
    public void onBubbleClick(ChatMessage chatMessage, MessageListItem listItem) {

    }

    /**
     * Returns false for every long click.
     */
    @Override
    public boolean onBubbleLongClick(ChatMessage chatMessage, MessageListItem listItem) {
        return false;

    }

    /**
     * Selectability is decided by BubbleChildHelper for this view.
     */
    @Override
    public boolean isSelectable() {
        return BubbleChildHelper.isSelectable(this);
    }
}
