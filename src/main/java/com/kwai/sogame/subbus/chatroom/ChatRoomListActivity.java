/*
 * Shows a snapping list of chat rooms and plays an audio preview of the room in focus. A
 * ChatRoomInfoPresenter loads pages and calls back into showGameResult, and also into
 * showGameAction when the user is sent straight into a room. Loading starts in onCreate with
 * cursor 0. Each successful page stores the returned offset as the next cursor, and -1 ends
 * paging. When scrolling settles, a delayed handler message calls selectRoom, which recolors the
 * background and, if sound is on and the user is not in a room, starts a link-mic preview through
 * MultiGameLinkMicManager.
 */
package com.kwai.sogame.subbus.chatroom;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.SwipeRefreshCustomFlingListView;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomListAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomIntEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AppUtils;
import app.core.ChatRoomGameView;
import app.core.ChatRoomInfoPresenter;
import app.core.ForegroundTracker;
import app.core.LinkMicCallback;
import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;
import app.core.MultiGameLinkMicManager;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;

public class ChatRoomListActivity extends BaseFragmentActivity implements View.OnClickListener, ChatRoomGameView {
    private static final String TAG = "ChatRoomListActivity";

    private TitleBarStyleA titleBar;
    private SwipeRefreshCustomFlingListView listView;
    private RecyclerView recyclerView;
    private BaseImageView refreshButton, voiceButton;
    private BaseImageView createButton;

    private View arrowLeft, arrowRight;
    private View emptyView, bgGradient;
    /**
     * True while the empty view replaces the list. While set, the refresh button reloads from the
     * first page and room-removal events are ignored.
     */
    private boolean emptyShown;

    /**
     * Set when the AB flag is on and the user is not in a room. While set, list results leave the
     * loading dialog for showGameAction to dismiss.
     */
    private boolean enterDirectly = false;
    private ChatRoomListAdapter adapter;
    private LinearSnapHelper snapHelper;
    /**
     * Adapter position of the focused room. Starts at 0 and changes only in selectRoom.
     */
    private int currentIndex;

    private ChatRoomInfoPresenter loader;
    /**
     * Paging offset passed to the loader: 0 asks for the first page, and -1 stored from a result
     * means no further pages.
     */
    private long cursor;
    /**
     * Stays true until a page loads successfully, so the next result replaces the adapter data
     * instead of appending to it.
     */
    private boolean firstPage = true;
    /**
     * Set before each loadChatRoomInfo call and cleared in showGameResult, so load-more never
     * overlaps another request.
     */
    private boolean loading;
    /**
     * Handler message posted when scrolling stops; arg1 carries the position chosen as centered.
     */
    private static final int MSG_SCROLL_POSITION = 100;

    /**
     * Whether room audio preview plays. Read from and written back to the
     * "key_chat_room_list_sound" preference, with true as the default.
     */
    private boolean soundOn;

    /**
     * Passed to every startGame call. Only onPayload acts: it switches the adapter to focus mode 2
     * through postSafely.
     */
    private LinkMicCallback roomCallback = new LinkMicCallback() {
        @Override
        public void onNotify(int notifyId, String extra) {

        }

        @Override
        public void onPayload(String payload) {
            postSafely(() -> {
                if (adapter != null) {
                    adapter.setFocusMode(2);
                }
            });
        }

        @Override
        public void onStateChanged(boolean videoAvail, Map<Long, Boolean> audios) {
        }
    };

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // force is false, so settling on the room already in focus does nothing.
        if (msg.what == MSG_SCROLL_POSITION) {
            selectRoom(msg.arg1, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_chat_room_list);
        StatusBarHelper.setStatusBarColorAndMode(this, R.color.white, true);

        // Views and the adapter must exist before loading starts, because the presenter callbacks
        // write into adapter and listView.
        initViews();
        loadInitialData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview of the focused room when the screen returns, under the same
        // conditions used in updateSound.
        resumeRoom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the preview only under the conditions in which resumeRoom starts it: the user is
        // not in a room and sound is on.
        if (!ChatRoomManager.getInstance().isInRoom() && soundOn) {
            MultiGameLinkMicManager.getInstance().endGame(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the title-bar back button and a LockStatusEvent, so the
        // preview is always ended when the screen closes.
        leaveRoom();
    }

    private void initViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar);
        titleBar.getLeftButton().setOnClickListener(v -> finish());
        titleBar.getTitle().setText(R.string.chat_room);
        listView = (SwipeRefreshCustomFlingListView) findViewById(R.id.lv_chat_room);
        refreshButton = (BaseImageView) findViewById(R.id.iv_refresh);
        voiceButton = (BaseImageView) findViewById(R.id.iv_voice);
        createButton = (BaseImageView) findViewById(R.id.iv_create);
        bgGradient = findViewById(R.id.bg_gradient);
        arrowLeft = findViewById(R.id.iv_arrow_left);
        arrowRight = findViewById(R.id.iv_arrow_right);
        emptyView = findViewById(R.id.ll_empty);

        refreshButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        createButton.setOnClickListener(this);

        listView.setFlingFactor(0.3f);
        recyclerView = listView.getRecyclerView();

        snapHelper = new LinearSnapHelper();
        // LinearSnapHelper settles the item nearest the RecyclerView's center after a fling or
        // scroll ends.
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new ChatRoomListAdapter(this, listView.getRecyclerView());
        recyclerView.setAdapter(adapter);

        initListeners();

        // The saved flag is read before any room is selected, so the first selectRoom call uses
        // it.
        soundOn = AppSharedPrefs.getBoolean2("key_chat_room_list_sound", true);
        if (soundOn) {
            voiceButton.setImageResource(R.drawable.chatroom_button_soundon);
        } else {
            voiceButton.setImageResource(R.drawable.chatroom_button_soundoff);
        }
    }

    private void setupItemOffset(int listHeight) {
        // For example, with density 1 and a 600px list: minBottom = 300 - 112 = 188, which is at
        // least 110, so offsetBottom is 188.
        final int minBottom = listHeight / 2 - DisplayUtils.dip2px(this, 112.0f);
        // The value is clamped to at least 110dp. With a 400px list at density 1, minBottom is 88,
        // so offsetBottom becomes 110.
        final int offsetBottom = (minBottom < DisplayUtils.dip2px(this, 110.0f)) ? DisplayUtils.dip2px(this, 110.0f) : minBottom;

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    // Item 0 gets offsetBottom minus 140dp. That gives 48px in the 600px example,
                    // and -30px in the 400px one, which pulls item 1 up over item 0.
                    outRect.bottom = offsetBottom - DisplayUtils.dip2px(ChatRoomListActivity.this, 140.0f);
                } else {
                    outRect.bottom = DisplayUtils.dip2px(ChatRoomListActivity.this, 20.0f);
                }
            }
        });
    }

    private void initListeners() {
        // Height is 0 before the first layout. In that case the decoration is set up on the first
        // global layout, and the listener is then removed so it is added only once.
        if (listView != null && listView.getHeight() != 0) {
            setupItemOffset(listView.getHeight());
        } else if (listView != null) {
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int listHeight = listView.getHeight();
                    setupItemOffset(listHeight);
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the final idle state posts a selection, 10ms later. Any other state cancels
                // a pending message, so selection does not change mid-scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = llm.findFirstVisibleItemPosition();
                    int centerIndex = findCenterPosition(recyclerView, firstPosition);
                    Message msg = obtainMessageWhat(MSG_SCROLL_POSITION);
                    msg.arg1 = centerIndex;
                    sendMessageDelayedSafely(msg, 10L);
                } else {
                    removeMessagesWhat(MSG_SCROLL_POSITION);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        listView.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at cursor 0 with firstPage true, so the result replaces
                // the list and refocuses it.
                if (loader != null) {
                    resetPaging();
                    loading = true;
                    loader.loadChatRoomInfo(cursor);
                    reportListGet("1");
                }
            }
        });

        listView.addOnScrollListener2(new SwipeRefreshHelper.RefreshCallback() {
            @Override
            public void onPullStart(RecyclerView recyclerView) {

            }

            @Override
            public void onRefreshTriggered(RecyclerView recyclerView) {
                // Load-more asks for the next page with the stored cursor, but only if the server
                // reported more pages and no request is in flight.
                if (hasMore() && !loading && loader != null) {
                    loading = true;
                    loader.loadChatRoomInfo(cursor);
                    reportListGet("1");
                }
            }

            @Override
            public int getRefreshOffset() {
                return 1;
            }

            @Override
            public void onRefresh(RecyclerView recyclerView) {

            }
        });
    }

    // Picks the first of the next few items whose top lies less than 225dp above the screen center.
    private int findCenterPosition(RecyclerView recyclerView, int firstPosition) {
        // Checks at most positions firstPosition through firstPosition+3. For example, with a
        // 1920px screen at density 3 (225dp = 675px, center 960): a top of 400 gives 560 and is
        // picked, a top of 200 gives 760 and is not, and a top of 1000 gives -40 and is not.
        for (int i = 0; i < 4; ++i) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(firstPosition + i);
            if (view != null && (AppContext.getScreenHeight() / 2 - view.getTop() < DisplayUtils.dip2px(this, 225.0f))
                    && (AppContext.getScreenHeight() / 2 - view.getTop() > 0)) {
                return firstPosition + i;
            }
        }
        // Falls back to the first visible position when none of the four qualify.
        return firstPosition;
    }

    private boolean hasMore() {
        // Only a -1 cursor, stored from a result, means there are no more pages.
        return cursor != -1L;
    }

    private void resetPaging() {
        cursor = 0L;
        firstPage = true;
    }

    public void selectRoom(int position, boolean force) {
        if (currentIndex == position && !force) {
            return;
        }

        // With force true, as after a first page, the focus and background are redone even if the
        // position is unchanged.
        currentIndex = position;
        adapter.setFocusPosition(position);

        if (adapter == null || adapter.getRoomInfo(position) == null) {
            return;
        }
        ChatRoomInfo roomInfo = adapter.getRoomInfo(position);
        int color = ChatRoomManager.getInstance().getAvatarColor(roomInfo.roomId);
        // The background gradient runs from black to the avatar color of the focused room.
        bgGradient.setBackground(AppUtils.createGradientDrawable(0, 0.0f, getResources().getColor(R.color.black), color));
        // Calling this with the current flag re-saves it and restarts the preview for the room
        // that now has focus.
        updateSound(soundOn);
    }

    private void updateSound(boolean on) {
        soundOn = on;
        // Saved before the in-room check, so the button state persists even while the user is in a
        // room.
        AppSharedPrefs.putBoolean2("key_chat_room_list_sound", soundOn);
        if (soundOn) {
            voiceButton.setImageResource(R.drawable.chatroom_button_soundon);
        } else {
            voiceButton.setImageResource(R.drawable.chatroom_button_soundoff);
        }
        // While the user is in a room, only the icon and preference change; the preview is not
        // started or ended.
        if (!ChatRoomManager.getInstance().isInRoom()) {
            if (soundOn) {
                if (adapter == null || adapter.getRoomInfo(currentIndex) == null) {
                    return;
                }
                // Focus mode 1 is set before startGame, and roomCallback.onPayload later moves it
                // to 2.
                adapter.setFocusMode(1);
                ChatRoomInfo roomInfo = adapter.getRoomInfo(currentIndex);
                MultiGameLinkMicManager.getInstance().startGame(roomInfo.roomId, roomInfo.linkMicId,
                        roomCallback, roomInfo.mediaEngineType, false);
            } else {
                MultiGameLinkMicManager.getInstance().endGame(true);
            }
        }
    }

    /**
     * Same start path as updateSound, but it changes neither the preference nor the adapter focus
     * mode.
     */
    private void resumeRoom() {
        if (!ChatRoomManager.getInstance().isInRoom() && soundOn) {
            if (adapter == null || adapter.getRoomInfo(currentIndex) == null) {
                return;
            }
            ChatRoomInfo roomInfo = adapter.getRoomInfo(currentIndex);
            MultiGameLinkMicManager.getInstance().startGame(roomInfo.roomId, roomInfo.linkMicId,
                    roomCallback, roomInfo.mediaEngineType, false);
        }
    }

    private void leaveRoom() {
        // endGame gets true only when the user is not in a room.
        MultiGameLinkMicManager.getInstance().endGame(!ChatRoomManager.getInstance().isInRoom());
        if (adapter != null) {
            adapter.setFocusMode(0);
        }
    }

    private void loadInitialData() {
        enterDirectly = AbTestFlags.isOne(ABConfigManager.getInstance().getConfigValue("enterMultiChatRoomDirectlyAb"))
                && !ChatRoomManager.getInstance().isInRoom();
        String loadingText = getString(R.string.loading);
        if (enterDirectly) {
            loadingText = getString(R.string.chat_room_enter_random);
        }
        loader = new ChatRoomInfoPresenter(this);
        showLoading(loadingText, true);
        loading = true;
        // cursor is still 0 here. loadCurrentChatRoom answers through showGameAction, which
        // dismisses the loading dialog.
        loader.loadChatRoomInfo(cursor);
        if (enterDirectly) {
            loader.loadCurrentChatRoom();
        }
        // Statistics type "2" marks the initial load, and "1" marks refreshes and load-more.
        reportListGet("2");
    }

    @Override
    public void showGameResult(PbResult<ChatRoomListResult> result) {
        // An empty room list is handled like a failure.
        if (result != null && result.isSuccess() && result.getData() != null && result.getData().chatRooms != null && !result.getData().chatRooms.isEmpty()) {
            ChatRoomListResult roomListResult = result.getData();
            hideEmpty();
            // The cursor is stored before hasMore() is read below.
            cursor = roomListResult.offset;
            if (firstPage) {
                adapter.loadRoomData(roomListResult, false);
                adapter.setRecommendList(roomListResult.friendRooms);
                recyclerView.getLayoutManager().scrollToPosition(0);
                // A first page scrolls to the top and forces focus onto position 1.
                selectRoom(1, true);
            } else {
                adapter.loadRoomData(roomListResult, true);
            }
            // In enter-directly mode the dialog stays up until showGameAction.
            if (!enterDirectly) {
                dismissLoading3();
            }
            // Tells the adapter whether more pages remain.
            adapter.setLoading(hasMore());
            loading = false;
            listView.setRefreshing(false);
            firstPage = false;
        } else {
            loading = false;
            listView.setRefreshing(false);
            if (firstPage) {
                if (!enterDirectly) {
                    // No tip is shown for lock error codes, as judged by PacketResponseParser.
                    if (result != null && !PacketResponseParser.isLockErrorCode(result.getErrorCode())) {
                        showTip(result.getMessage());
                    }
                    dismissLoading3();
                }
                // A failed first page shows the empty view, even in enter-directly mode. A failed
                // later page keeps the rooms already shown.
                showEmpty();
            } else {
                if (result != null && !PacketResponseParser.isLockErrorCode(result.getErrorCode())) {
                    showTip(result.getMessage());
                }
                dismissLoading3();
            }
        }
    }

    @Override
    public void showGameAction(PbResult result) {
        // Clearing the flag lets later list results dismiss the loading dialog themselves.
        enterDirectly = false;
        dismissLoading3();
        if (result != null && result.isSuccess() && result.getExtra() instanceof String) {
            // On success the extra holds the room id to enter.
            ChatRoomManager.getInstance().enterRoomById((String) result.getExtra());
        } else if (result != null && !PacketResponseParser.isLockErrorCode(result.getErrorCode())) {
            if (TextUtils.isEmpty(result.getMessage())) {
                // Falls back to a generic failure text when the server message is empty.
                showTipResource(R.string.chat_room_enter_random_failed);
            } else {
                showTip(result.getMessage());
            }
        }
    }

    public void showEmpty() {
        emptyShown = true;
        listView.setVisibility(View.GONE);
        arrowLeft.setVisibility(View.GONE);
        arrowRight.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The empty state uses a fixed black-to-grey gradient instead of a room color.
        bgGradient.setBackground(AppUtils.createGradientDrawable(0, 0.0f, getResources().getColor(R.color.black), getResources().getColor(R.color.grey_4a4a4a)));
    }

    private void hideEmpty() {
        emptyShown = false;
        listView.setVisibility(View.VISIBLE);
        arrowLeft.setVisibility(View.VISIBLE);
        arrowRight.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh: {
                // The list is GONE while the empty view shows, so pull-to-refresh cannot be used.
                // The button reloads the first page behind a loading dialog instead.
                if (refreshButton == null || emptyShown) {
                    resetPaging();
                    if (loader != null) {
                        showLoading(getString(R.string.loading), true);
                        loading = true;
                        loader.loadChatRoomInfo(cursor);
                        reportListGet("1");
                    }
                    return;
                }
                // Otherwise it scrolls to the top and starts the list's refresh.
                recyclerView.smoothScrollToPosition(0);
                listView.startRefreshing();
                break;
            }
            case R.id.iv_voice: {
                updateSound(!soundOn);
                // Reported after toggling: "2" means sound was turned on, "1" means it was turned
                // off.
                reportMuteClick(soundOn ? "2" : "1");
                break;
            }
            case R.id.iv_create: {
                // A room owner must quit first. Otherwise the current room is left, or the preview
                // ended, before the create screen opens.
                if (ChatRoomManager.getInstance().isOwnerInRoom()) {
                    showTipResource(R.string.chatroom_quit_before_action);
                    return;
                }
                if (ChatRoomManager.getInstance().isInRoom()) {
                    ChatRoomManager.getInstance().leaveRoom();
                    ChatRoomCreateActivity.start(this);
                    ChatRoomFloatWindowView.dismissWithReason(1);
                } else {
                    leaveRoom();
                    ChatRoomCreateActivity.start(this);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ChatRoomIntEvent event) {
        // Ignored unless this activity is the resumed one, and ignored when the value is 1. Any
        // other value re-runs updateSound to refresh the preview.
        if (ForegroundTracker.getInstance(this).getResumedActivity() != this) {
            return;
        }
        if (event.value == 1) {
            return;
        }
        updateSound(soundOn);
    }

    private void reportListGet(String type) {
        HashMap<String, String> customParams = new HashMap<>();
        customParams.put("type", type);
        Statistics.trackEvent("MULTI_CHAT_ROOM_LIST_GET", customParams);
    }

    private void reportMuteClick(String action) {
        HashMap<String, String> customParams = new HashMap<>();
        customParams.put("action", action);
        Statistics.trackEvent("MULTI_CHAT_ROOM_MUTE_CLICK", customParams);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent event) {
        // A lock status change closes the screen, which also ends the preview through finish.
        finish();
    }

    /**
     * Sticky, with priority 100. The value is the id of a room to drop from the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 100)
    public void onEvent(final ChatRoomStringEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info(TAG, "onEvent ChatRoomDestroyedEvent, roomId: " + event.value);
        }
        String roomId = event.value;
        // Ignored while the empty view shows.
        if (emptyShown) {
            return;
        }
        if (!TextUtils.isEmpty(roomId) && adapter != null) {
            adapter.removeRoomById(roomId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                // The volume keys adjust the stream chosen by the mic link status. The key is
                // consumed only when adjustStreamVolume returns true; otherwise default handling
                // runs.
                if (SoundVolumeManager.adjustStreamVolume(MultiGameLinkMicManager.getInstance().getMicLinkStatus(), true)) {
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (SoundVolumeManager.adjustStreamVolume(MultiGameLinkMicManager.getInstance().getMicLinkStatus(), false)) {
                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
