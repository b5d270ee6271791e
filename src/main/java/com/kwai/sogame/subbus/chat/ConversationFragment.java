/*
 * Shows the chat conversation list. Conversations load from ConversationCache into
 * conversationMap, keyed by target id and type, and are then sorted and passed to
 * ConversationListAdapter as ChatConversation rows. Cache, upload, sending, travel and friend-data
 * changes all go through scheduleAdapterNotify. It debounces a handler message that refreshes the
 * adapter, and the refresh waits while the list is settling or computing layout. Ids that need
 * friend or relation work are gathered in concurrent sets and handed to ConversationListPresenter
 * in batches by delayed handler messages. A header bar reports a lost network or long link, and
 * the scroll position is posted as a StatusEvent.
 */
package com.kwai.sogame.subbus.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModCenter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.AttachmentUploadingChangeEvent;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.HideComposeMessageFragmentEvent;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;
import com.kwai.sogame.combus.event.StatusEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.launch.LaunchCallback;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.event.MedalChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.chat.adapter.ConversationListAdapter;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.chat.data.ActionItemData;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.notification.NotificationActivity;
import com.kwai.sogame.subbus.travel.data.TravelState;
import com.kwai.sogame.subbus.travel.event.TravelStateChangeEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.kwai.chat.components.clogic.base.AppContext;
import app.core.ConversationCache;
import app.core.ConversationListPresenter;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chat.event.RefreshConversationEvent;
import app.core.EventBusHelper;
import app.core.FriendListView;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import app.core.ThreadPoolManager;
import app.core.TravelManager;

/**
 * @describe 会话列表
 */
public class ConversationFragment extends BaseFragment implements LaunchCallback, FriendListView {
    
    /**
     * MSG_NOTIFY_ADAPTER and MSG_PERIODIC_REFRESH share the values 1 and 2 with the private
     * constants below, so removeMessages on either value affects both names.
     */
    public static final String TAG = "ConversationFragment";
    public static final int MSG_NOTIFY_ADAPTER = 1;
    public static final int MSG_PERIODIC_REFRESH = 2;
    private static final String TAB_NAME = "GAME_CHAT_TAB";
    private static final String ARG_FROM = "from";
    private static final String KEY_RESTORE_AFTER_CRASH = "RESTORE_AFTER_CRASH";
    private static final int MSG_NOTIFY_ADAPTER_DELAYED = 1;
    private static final int MSG_SYNC_UNREAD = 2;
    private static final int MSG_REMOVE_EMPTY = 3;
    private static final int MSG_SHOW_DISCONNECT_BAR = 4;
    private static final int MSG_CLEAR_CACHE_IDS = 5;
    private static final int MSG_UPDATE_TARGETS = 6;
    /**
     * 10 * 60 * 1000 = 600,000 ms, so once started, MSG_PERIODIC_REFRESH reschedules itself every
     * ten minutes.
     */
    private static final long PERIODIC_REFRESH_INTERVAL_MS = 10 * 60 * 1000;
    /**
     * 1 s, used as the first delay of the periodic refresh; divided by 10 it gives the 100 ms
     * adapter debounce.
     */
    private static final long DELAY_SHORT_MS = 1000L;
    /**
     * 10 s wait before collectEmptyRunnable scans for conversations with no friend data.
     */
    private static final long DELAY_LONG_MS = 10000L;

    protected MySwipeRefreshListView listView;
    protected GlobalEmptyView emptyView;
    private ConversationListAdapter adapter;
    /**
     * Filled on a pool thread by collectEmptyRunnable and drained on the handler by
     * MSG_REMOVE_EMPTY, so it must tolerate access from both threads.
     */
    Set<Long> emptyConversationIds = new ConcurrentSkipListSet<>();
    /**
     * Ids from updateFollowStatus wait here until MSG_CLEAR_CACHE_IDS passes them to
     * presenter.loadFriendInfo; being a set, repeated ids are sent once per flush.
     */
    Set<Long> pendingCacheIds = new CopyOnWriteArraySet<>();
    /**
     * Ids from scheduleUpdateTargets wait here until MSG_UPDATE_TARGETS passes them to
     * presenter.refreshFriendInfo.
     */
    Set<Long> pendingUpdateIds = new CopyOnWriteArraySet<>();
    /**
     * Keyed by TargetTypeEnum.getKey(target, type) and rebuilt by loadAllConversations;
     * showFriends, MedalChangeEvent and travel updates patch entries in place, looking users up
     * with type 0.
     */
    protected Map<String, ConversationData> conversationMap = new ConcurrentHashMap<>(32);
    private ConversationListPresenter presenter = new ConversationListPresenter(this);
    /**
     * Kept by the scroll listener; while true, MSG_NOTIFY_ADAPTER re-posts itself instead of
     * replacing rows during a fling.
     */
    private boolean isSettling = false;
    /**
     * Starts at -1; a bar is added only when an unlinked state differs from this value, so
     * repeated events with the same state do nothing.
     */
    private int lastNetworkState = -1;
    /**
     * Set when a chat is opened from the visible list and cleared by
     * HideComposeMessageFragmentEvent; isStatisticsEnabled returns false while it is set.
     */
    private boolean composeVisible = false;
    /**
     * Remembers the last StatusEvent posted, so the scroll listener posts only when the state
     * flips.
     */
    private boolean isScrolledDown = false;
    /**
     * Defaults to 1 when no arguments are given; 2 means the half-screen host (isFromHalfScreen).
     */
    private int from = 1;

    /**
     * Posted 10 s after the link drops while the network is up; the SendAvailableStateChangeEvent
     * handler cancels it if the link returns first.
     */
    private Runnable disconnectBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && getActivity() != null) {
                addYellowBar(
                    new ActionItemData(AppContext.getContext().getString(
                        R.string.offline_notification_content_link_disconnect),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the bar goes through the handler, whose
                                // MSG_SHOW_DISCONNECT_BAR case calls presenter.connect.
                                sendEmptyMessageSafely(MSG_SHOW_DISCONNECT_BAR);
                            }
                        }));
            }
        }
    };

    /**
     * The retry path from refreshAdapter; if the second attempt throws too, the error is only
     * logged and no further retry is queued.
     */
    private Runnable refreshListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                submitSortedConversations();
            } catch (IllegalArgumentException e) {
                Logger.e(TAG + e.toString());
            }
        }
    };

    /**
     * Runs on the handler but does its scan on a short-task pool thread, then returns the result
     * to the handler through MSG_REMOVE_EMPTY.
     */
    private Runnable collectEmptyRunnable = new Runnable() {
        @Override
        public void run() {
            ThreadPoolManager.executeShort(() -> {
                // scheduleEmptyCheck posts this runnable again on every cache change; cancelling
                // the remaining posts here lets one scan cover a burst of changes.
                removePendingRunnable(collectEmptyRunnable);
                // Cleared first so ids from an earlier scan that MSG_REMOVE_EMPTY never consumed
                // are not carried over.
                emptyConversationIds.clear();
                // Iterates a snapshot so that loadAllConversations clearing and refilling the map
                // on another thread cannot change the list mid-scan.
                ArrayList<ConversationData> cs = new ArrayList<ConversationData>(conversationMap.values());
                if (cs != null && !cs.isEmpty()) {
                    for (ConversationData c : cs) {
                        // Only type-0 entries without friend data count; for example, target 42
                        // with getFriend() == null is queued for presenter.addRelations.
                        if (c.getTargetType() == 0
                                && c.getFriend() == null) {
                            emptyConversationIds.add(c.getTarget());
                        }
                    }
                }
                sendEmptyMessageSafely(MSG_REMOVE_EMPTY);
            });
        }
    };

    /**
     * Each case first removes queued copies of its own what, so a burst of sends runs the work
     * once.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_DISCONNECT_BAR:
                removeMessages(MSG_SHOW_DISCONNECT_BAR);
                presenter.connect();
                break;

            case MSG_NOTIFY_ADAPTER:
                Logger.i(TAG + " MSG_NOTIFY_ADAPTER ");
                // While a fling settles, the notify is pushed back 200 ms at a time until the
                // scroll state changes, then refreshAdapter runs.
                if (isSettling) {
                    removeMessages(MSG_NOTIFY_ADAPTER);
                    sendEmptyMessageDelayedSafely(MSG_NOTIFY_ADAPTER,
                            200);
                } else {
                    refreshAdapter();
                }
                break;

            case MSG_PERIODIC_REFRESH:
                removeMessages(MSG_PERIODIC_REFRESH);
                // Sends the flagged ids to presenter.removeRelations, then re-arms itself for
                // another ten minutes.
                presenter.removeRelations(getPinnedConversationIds());
                sendEmptyMessageDelayedSafely(MSG_PERIODIC_REFRESH, PERIODIC_REFRESH_INTERVAL_MS);
                break;

            case MSG_REMOVE_EMPTY:
                removeMessages(MSG_REMOVE_EMPTY);
                if (!emptyConversationIds.isEmpty()) {
                    // Sends a copy of the set and then empties it, so the next scan starts from
                    // nothing.
                    presenter.addRelations(new ArrayList<>(emptyConversationIds));
                    emptyConversationIds.clear();
                }
                break;

            case MSG_CLEAR_CACHE_IDS:
                removeMessages(MSG_CLEAR_CACHE_IDS);
                if (!pendingCacheIds.isEmpty()) {
                    presenter.loadFriendInfo(new ArrayList<>(pendingCacheIds));
                    pendingCacheIds.clear();
                }
                break;
            case MSG_UPDATE_TARGETS:
                removeMessages(MSG_UPDATE_TARGETS);
                if (!pendingUpdateIds.isEmpty()) {
                    presenter.refreshFriendInfo(new ArrayList<>(pendingUpdateIds));
                    pendingUpdateIds.clear();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments from keeps its default of 1, and chats open in the plain compose
        // screen.
        if(getArguments() != null){
            from = getArguments().getInt(ARG_FROM);
        }
        // Registered here and unregistered in onDestroy, so events can arrive before initViews
        // builds the adapter; several handlers check the adapter for null for that reason.
        EventBusHelper.register2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void initViews() {
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Clears queued handler work before unregistering, so no delayed message or runnable fires
        // after the fragment is destroyed.
        cancelPendingTasksByToken(null);
        EventBusHelper.unregister2(this);
        super.onDestroy();
    }

    /**
     * The order matters: the listener and adapter are set up first, the map is loaded, flagged ids
     * are queued for a refresh in 3 s, and the first render is queued for 100 ms later.
     */
    private void setupViews() {
        listView = (MySwipeRefreshListView) findView(R.id.list_view);
        // A 30 dp slack, so a first row pulled only slightly above the top still counts as "at
        // top".
        int yellow_offset = DisplayUtils.dip2px(getContext(), 30.0F);
        listView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isSettling = true;
                } else {
                    isSettling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem);
                // For example, at 3x density the slack is 90 px: a first-row top of -60 counts as
                // at top and -120 as scrolled down. Only a change from the last state posts
                // StatusEvent(2, …).
                if (firstVisibleItem == 0 && firstVisibleView.getTop() >= -yellow_offset) {
                    if (isScrolledDown) {
                        isScrolledDown = false;
                        EventBusHelper.post3(new StatusEvent(2, false));
                    }

                } else if (!isScrolledDown) {
                    isScrolledDown = true;
                    EventBusHelper.post3(new StatusEvent(2, true));
                }
            }
        });
        // Pull-to-refresh is off; the list is refreshed only by events and handler messages.
        listView.setRefreshEnabled(false);
        adapter = new ConversationListAdapter(getActivity(), listView.getRecyclerView());
        listView.setAdapter2(adapter);
        adapter.setOnItemClickListener(new ConversationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int action) {
                // Action codes from the adapter: 1 opens a chat, 2 recent matches, 4 the novelty
                // feed through ModCenter, 5 notifications.
                switch (action) {
                    case 1:
                        Object itemData = view.getTag(R.id.tag_item_data);
                        Object viewHolder = view.getTag(R.id.tag_view_holder);
                        // Both tags must be present before the tag is cast to ChatConversation;
                        // otherwise the click does nothing.
                        if (itemData != null && viewHolder != null) {
                            ChatConversation data = (ChatConversation) itemData;

                            ChatTargetInfo info = new ChatTargetInfo();
                            info.setTargetId(data.getTarget());
                            info.setTargetType(data.getTargetType());
                            // The title is the partner's name; the subtitle carries the avatar URL
                            // (a SimpleProfile keeps the avatar as its name).
                            SimpleProfile profile = RelationUtils.getUserProfile(data.getTarget());
                            info.setTitle(profile != null ? profile.getNickname() : "");
                            info.setSubtitle(profile != null ? profile.getName() : null);
                            info.setOnlineStatus(data.getOnlineStatus());
                            // Room type 0 for every chat opened from this list.
                            info.setRoomType(0);
                            // From the half-screen list (over a game) the chat opens marked as
                            // started from a full-screen screen; otherwise as a plain chat.
                            if(isFromHalfScreen(from)){
                                ComposeMessageActivity.startComposeMessageWithFullScreen(getActivity(), info, true);
                            }else{
                                ComposeMessageActivity.startComposeMessage(getActivity(), info);
                            }

                            // composeVisible keeps isReportOnResume false until a
                            // HideComposeMessageFragmentEvent arrives while this fragment is visible.
                            if (getUserVisibleHint()) {
                                composeVisible = true;
                                setExitTime("ShowComposeMessageFragmentEvent", true);
                            }
                        }
                        break;
                    case 2:
                        RecentMatchActivity.start(getActivity());
                        Statistics.trackEventDefault("GAME_RECENT_ENTRY_CLICK");
                        break;
                    case 4:
                        // The unread count is cleared only for a ChatConversation tag, but the
                        // feed screen opens either way.
                        Object d = view.getTag(R.id.tag_item_data);
                        if (d != null && d instanceof ChatConversation) {
                            ChatConversation data = (ChatConversation) d;
                            EventBusHelper.post3(new ClearConversationUnreadCountEvent(
                                data.getTarget(), data.getTargetType()));
                        }
                        ModCenter.getInstance().dispatch(ModActionRequest.obtain()
                                .setActionName("FeedActionProvider")
                                .setPayload(getBaseActivity())
                                .setTarget("LaunchNoveltyActivity"));
                        break;
                    case 5:
                        Object data5 = view.getTag(R.id.tag_item_data);
                        if (data5 != null && data5 instanceof ChatConversation) {
                            ChatConversation data = (ChatConversation) data5;
                            EventBusHelper.post3(new ClearConversationUnreadCountEvent(
                                data.getTarget(), data.getTargetType()));
                        }
                        NotificationActivity.start(getBaseActivity());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, int action) {
                // Only chat rows (1) and notification rows (5) offer removal; returning true
                // consumes every long press, so no click follows.
                if (action == 1 || action == 5) {
                    Object itemData = view.getTag(R.id.tag_item_data);
                    Object viewHolder = view.getTag(R.id.tag_view_holder);
                    if (itemData != null && viewHolder != null) {
                        ChatConversation data = (ChatConversation) itemData;
                        // A single-item menu, so index 0 is the only choice that calls
                        // presenter.removeConversation.
                        String[] items = {getString(R.string.conversation_item_remove)};

                        DialogInterface.OnClickListener listener = (dialog, which) -> {
                            dialog.dismiss();
                            if (which == 0) {
                                presenter.removeConversation(data.getTarget(),
                                    data.getTargetType());
                            }
                        };
                        new MyAlertDialog.Builder(getActivity()).setItems(items, listener).show();
                    }
                }
                return true;
            }
        });
        loadAllConversations();
        scheduleUpdateTargets(getPinnedConversationIds());
        scheduleAdapterNotify();
    }

    /**
     * Status 1 or 2 marks the user's type-0 entry as flagged and any other status clears it;
     * flagged entries are the ones getPinnedConversationIds returns. An unknown user changes
     * nothing.
     */
    private void updateConversationReadState(int status, long userId) {
        if (!conversationMap.isEmpty()) {
            String targetId = TargetTypeEnum.getKey(userId, 0);
            ConversationData data = conversationMap.get(targetId);
            if (data != null) {
                data.setFlagged(status == 1 || status == 2);
                scheduleAdapterNotify();
            }
        }
    }

    /**
     * Each call removes the queued notify and re-posts it 100 ms out, so a burst of 20 events
     * renders once, 100 ms after the last one.
     */
    private void scheduleAdapterNotify() {
        removeMessages(MSG_NOTIFY_ADAPTER);
        sendEmptyMessageDelayedSafely(MSG_NOTIFY_ADAPTER,
                DELAY_SHORT_MS / 10);
    }

    /**
     * Rows are not replaced while RecyclerView is computing a layout; that case, or an
     * IllegalArgumentException from the submit, gets one retry 200 ms later through
     * refreshListRunnable.
     */
    private void refreshAdapter() {
        if (listView == null) {
            return;
        }
        if (!listView.getRecyclerView().isComputingLayout()) {
            try {
                submitSortedConversations();
            } catch (IllegalArgumentException e) {
                postDelayedSafely(refreshListRunnable, 200);
            }
        } else {
            postDelayedSafely(refreshListRunnable, 200);
        }
    }

    /**
     * Rebuilds conversationMap from the cache. The TARGET_NEW_THING entry is dropped when the
     * feedFollowAb value passes AbTestFlags.isOne; otherwise a zero-unread placeholder is added if
     * the cache has none. A null result leaves the previous map untouched.
     */
    private void loadAllConversations() {
        int stats = ABConfigManager.getInstance().getConfigValue("feedFollowAb");
        Logger.i(TAG + " loadAllConversations stats:" + stats);
        List<ConversationData> result = ConversationCache.getInstance().getAllConversations();
        if (result != null) {
            // Cleared only after a non-null result, so a failed read keeps the rows already shown.
            conversationMap.clear();
            boolean specialConversationShowed = false;
            for (ConversationData data : result) {
                if (data.getTarget() == ConversationData.TARGET_NEW_THING) {
                    if (AbTestFlags.isOne(stats)) {
                        continue;
                    }
                    specialConversationShowed = true;
                }
                // Two cache entries with the same target and type collapse into one; the later
                // entry wins.
                conversationMap.put(TargetTypeEnum.getKey(data.getTarget(), data.getTargetType()),
                    data);
            }
            if (!AbTestFlags.isOne(stats) && !specialConversationShowed) {
                ConversationData specialData = new ConversationData();
                specialData.setTarget((long) ConversationData.TARGET_NEW_THING);
                specialData.setTargetType(TargetTypeEnum.SINGLE);
                specialData.setUnreadCount(0);
                conversationMap.put(TargetTypeEnum.getKey(specialData.getTarget(),
                    specialData.getTargetType()), specialData);
            }
            Logger.i(TAG + " loadAllConversations ends result.size=" + result.size());
        } else {
            Logger.i(TAG + " loadAllConversations ends result = null");
        }
    }

    /**
     * The inflated layout's root must be a BaseTextView for the cast; setHeaderView puts it on the
     * adapter as a 40 dp header. In the no-network case the listener is null, so the bar cannot be
     * tapped.
     */
    private void addYellowBar(ActionItemData actionItemData) {
        if (adapter == null || getActivity() == null) {
            return;
        }
        View yellowBar = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_yellow_bar, null, false);
        yellowBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(),
            40.0F)));
        ((BaseTextView) yellowBar).setText(actionItemData.getText());
        yellowBar.setOnClickListener(actionItemData.getListener());
        adapter.setHeaderView(yellowBar);
    }

    private void removeDisconnectBar() {
        if (adapter != null) {
            adapter.removeHeaderView();
        }
    }

    /**
     * When linked, the bar and any pending bar runnable go away. On a change to an unlinked state,
     * the bar shows at once if there is no network, or after 10 s if the network is up but the
     * link is down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        if (adapter == null) {
            return;
        }
        int linkState = KwaiLinkManager.getInstance().getConnectState();
        if (KwaiLinkManager.getInstance().isLinked()) {
            removeDisconnectBar();
            removePendingRunnable(disconnectBarRunnable);
            lastNetworkState = linkState;
        } else if (lastNetworkState != linkState) {
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                addYellowBar(
                    new ActionItemData(AppContext.getContext().getString(
                        R.string.offline_notification_content_no_network), null));
            } else {
                postDelayedSafely(disconnectBarRunnable, 10000);
            }
            lastNetworkState = linkState;
        }
        // Local contacts are set up only when the link is up and the fragment is visible, matching
        // the call in setUserVisibleHint.
        if (KwaiLinkManager.getInstance().isLinked() && isVisibleToUser()) {
            RelationUtils.initLocalContact(getBaseActivity());
        }
    }

    /**
     * Becoming visible restarts the periodic refresh 1 s later and, if the link is disconnected,
     * sends MSG_SHOW_DISCONNECT_BAR after 400 ms, whose case calls presenter.connect.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.i(TAG + "setUserVisibleHint " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Nothing is scheduled while the fragment has no activity.
            if (getBaseActivity() == null) {
                return;
            }
            RelationUtils.initLocalContact(getBaseActivity());
            removeMessages(MSG_PERIODIC_REFRESH);
            sendEmptyMessageDelayedSafely(MSG_PERIODIC_REFRESH, DELAY_SHORT_MS);
            if (KwaiLinkClient.isKwaiLinkDisconnected(KwaiLinkManager
                    .getInstance().getConnectState())) {
                sendEmptyMessageDelayedSafely(MSG_SHOW_DISCONNECT_BAR,
                        400);
            }
        }

    }

    /**
     * The empty view is built once and inserted at index 0 of main_container, under the list; on a
     * non-empty list it is removed and dropped, so the next empty list builds it again.
     */
    private void showEmptyView(boolean empty) {
        if (empty) {
            listView.setVisibility(View.GONE);
            if (emptyView == null) {
                emptyView = new GlobalEmptyView(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(layoutParams);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setClickable(true);
                emptyView.showTextWithActionAndIcon(
                    getString(R.string.conversation_empty_tip),
                        getString(R.string.friend_add_title),
                        R.drawable.default_empty_nofriend);
                emptyView.setActionClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        FriendAddActivity.start2(getActivity(), 0);
                    }
                });
            }

            // The parent check keeps repeated empty refreshes from adding the same view twice.
            if (emptyView.getParent() == null) {
                ViewGroup rootView = (ViewGroup) this.rootView.findViewById(
                        R.id.main_container);
                rootView.addView(emptyView, 0);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            if (emptyView != null && emptyView.getParent() != null) {
                ViewGroup rootView = (ViewGroup) this.rootView.findViewById(
                        R.id.main_container);
                rootView.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    @Subscribe
    public void onEvent(ConversationCacheChangedEvent event) {
        loadAllConversations();

        if (event.eventType == 1) {
            scheduleUpdateTargets(getPinnedConversationIds());
            TravelState state = TravelManager.getInstance().getTravelState();
            if (state != null) {
                updateConversationReadState(state.getTravelStatus(), state.getFriendId());
            }
        }

        if (event.eventType == 2
                && presenter != null) {
            List<Long> addlist = new ArrayList<>();
            if (event.conversationList != null && event.conversationList.size() > 0) {
                for (ChatConversation conversationData : event.conversationList) {
                    if (conversationData != null) {
                        if (conversationData.isPinned()) {
                            addlist.add(conversationData.getTarget());
                        }
                    }
                }
                // Runs only for a non-empty list; an empty or null list queues nothing.
                scheduleUpdateTargets(addlist);
            }
        }

        // Every event type ends with a debounced render and an empty-friend scan 10 s later.
        scheduleAdapterNotify();
        scheduleEmptyCheck();
    }

    /**
     * Runs on the poster's thread; scheduleAdapterNotify only queues handler messages, so any
     * thread can call it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AttachmentUploadingChangeEvent event) {
        if (event != null) {
            scheduleAdapterNotify();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SendingChatMessageCacheChangedEvent event) {
        if (event != null) {
            scheduleAdapterNotify();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TravelStateChangeEvent event) {
        updateConversationReadState(event.status, event.user);
    }

    /**
     * Sorts a snapshot with ConversationData.COMPARATOR. Callers catch IllegalArgumentException,
     * which Collections.sort can throw when a comparator breaks its contract.
     */
    private void submitSortedConversations() {
        ArrayList<ConversationData> conversationList = new ArrayList<>(conversationMap.values());
        Collections.sort(conversationList, ConversationData.COMPARATOR);
        adapter.updateConversations(toListRows(conversationList));
        showEmptyView(conversationList.isEmpty());
    }

    /**
     * The adapter's rows (ChatConversation): each conversation copied column by column, in the
     * same order, with the summary of its latest message and its peer's profile as the chat finds
     * it: the friends' and follows' caches, else the stored profiles, where the chat and a new
     * conversation's fetch (ConversationManager) keep a stranger's.
     */
    private static List<ChatConversation> toListRows(List<ConversationData> conversations) {
        List<ChatConversation> rows = new ArrayList<>(conversations.size());
        for (ConversationData conversation : conversations) {
            ChatConversation row = new ChatConversation();
            row.readContentValues(conversation.toContentValues());
            row.setProfile(RelationUtils.findProfileCore(conversation.getTarget(), true, false));
            rows.add(row.buildSummary(null, null));
        }
        return rows;
    }

    /**
     * Returns the targets of flagged entries, the ones updateConversationReadState flags for
     * travel status 1 or 2; it is empty when the map is.
     */
    private List<Long> getPinnedConversationIds() {
        List<Long> pinnedList = new ArrayList<>();
        ArrayList<ConversationData> cs = new ArrayList<ConversationData>(conversationMap.values());
        if (cs != null && !cs.isEmpty()) {
            for (ConversationData c : cs) {
                if (c != null) {
                    if (c.isFlagged()) {
                        pinnedList.add(c.getTarget());
                    }
                }
            }
        }
        return pinnedList;
    }

    /**
     * Each call queues another run 10 s out; collectEmptyRunnable cancels the rest once one of
     * them runs.
     */
    private void scheduleEmptyCheck() {
        postDelayedSafely(collectEmptyRunnable, DELAY_LONG_MS);
    }

    /**
     * onSaveInstanceState always sets the flag, so any re-creation from saved state reloads the
     * map and renders 300 ms later.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Logger.d("Conversation fragment" + "onViewStateRestored");
        if (savedInstanceState != null && savedInstanceState
                .getBoolean(KEY_RESTORE_AFTER_CRASH)) {
            postDelayedSafely(new Runnable() {
                @Override
                public void run() {
                    loadAllConversations();
                    scheduleAdapterNotify();
                }
            }, 300);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.d("Conversation fragment" + "onSaveInstanceState");
        outState.putBoolean(KEY_RESTORE_AFTER_CRASH, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isStatisticsEnabled() {
        Logger.i(TAG + " : isTopStack  userVisibleHint:" + getUserVisibleHint()
                + " mComposeFragmentIsVisible:" + composeVisible);
        // Counts as on top only when the tab is visible and no chat opened from it is still
        // showing.
        return getUserVisibleHint() && !composeVisible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideComposeMessageFragmentEvent event) {
        if (event == null) {
            return;
        }
        // The flag is cleared only while this tab is visible; a hide event arriving while another
        // tab is shown leaves composeVisible set.
        if (getUserVisibleHint()) {
            composeVisible = false;
            setEntryTime("HideComposeMessageFragmentEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshConversationEvent event) {
        if (event != null) {
            scheduleAdapterNotify();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalChangeEvent event) {
        if (event.getMedal() != null) {
            // The adapter row is updated at once and the type-0 map entry as well, so the next
            // rebuild from the map keeps the new medal.
            adapter.updateConversationFriend(event.getMedal());
            if (conversationMap != null && conversationMap.size() > 0) {
                ConversationData conversationData = conversationMap.get(TargetTypeEnum.getKey(event.getMedal().id, 0));
                if (conversationData != null) {
                    conversationData.setFriend(event.getMedal());
                }
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle() {
        // Streams bound with this transformer end when the view is destroyed, not the fragment.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void updateFollowStatus(List<Long> friendIds) {
        // Each call queues another flush 10 s out without removing earlier ones; the first to fire
        // sends the set, and later ones find it empty unless new ids arrived.
        pendingCacheIds.addAll(friendIds);
        sendEmptyMessageDelayedSafely(MSG_CLEAR_CACHE_IDS, 10000);
    }

    @Override
    public void showFriends(LongSparseArray<? extends UserMedalData> list, boolean isFromService) {
        // Only users that already have a type-0 conversation get friend data; the render is queued
        // even when nothing matched.
        if (conversationMap != null && conversationMap.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                long uid = list.keyAt(i);
                ConversationData conversationData = conversationMap.get(TargetTypeEnum.getKey(uid, 0));
                if (conversationData != null) {
                    if (list.get(uid) != null) {
                        conversationData.setFriend(list.get(uid));
                    }
                }
            }
        }
        scheduleAdapterNotify();
    }

    private void scheduleUpdateTargets(List<Long> pending) {
        // Ids are queued for presenter.refreshFriendInfo by MSG_UPDATE_TARGETS 3 s later, merging
        // calls made in that window.
        pendingUpdateIds.addAll(pending);
        sendEmptyMessageDelayedSafely(MSG_UPDATE_TARGETS, 3000);
    }

    /**
     * With unread messages the list jumps to adapter.computeItemCount(). Otherwise, if isMuted()
     * is true, it jumps to the first mention. Otherwise it scrolls smoothly to the top and
     * restarts the periodic refresh 1 s later.
     */
    @Override
    public void onLaunchComplete() {
        if (listView != null) {
            int unreadTotal = ConversationManager.getInstance()
                .getTotalUnread();
            boolean userVisible = ConversationManager.getInstance()
                .isMuted();
            if (unreadTotal > 0) {
                ((LinearLayoutManager) listView.getRecyclerView()
                    .getLayoutManager()).scrollToPositionWithOffset(
                    adapter.computeItemCount(), 0);
            } else if (userVisible) {
                ((LinearLayoutManager) listView.getRecyclerView()
                    .getLayoutManager()).scrollToPositionWithOffset(
                    adapter.getFirstMentionPosition(), 0);
            } else {
                listView.getRecyclerView().smoothScrollToPosition(0);
                removeMessages(MSG_PERIODIC_REFRESH);
                sendEmptyMessageDelayedSafely(MSG_PERIODIC_REFRESH, DELAY_SHORT_MS);
            }
        }
    }

    /**
     * from is stored in the arguments so it survives re-creation; onCreate reads it back, and 2
     * selects the half-screen behaviour.
     */
    public static ConversationFragment newInstance(int from){
        ConversationFragment fragment =  new ConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageId() {
        return TAB_NAME;
    }

    /**
     * 2 is the value HalfScreenConversationActivity passes to newInstance.
     */
    public boolean isFromHalfScreen(int from){
        return 2 == from;
    }
}
