/*
 * Runs the chat room list screen: a grid of rooms loaded page by page through
 * ChatRoomDataPresenter, a create button, and a title bar link to the achievement rank. The
 * presenter's callbacks showPromotionList, showError, showPromotionItems and showPromotion update
 * the adapter and the loading dialog. roomId holds the next page offset from the server, with -1
 * meaning no further page. requesting blocks a second page load while one is in flight, and
 * firstPage chooses between rebinding and appending. Under an A/B flag, and only when the user is
 * not in a room, the screen also asks for a random room and leaves the loading dialog up for
 * showError to dismiss.
 */
package com.kwai.sogame.subbus.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.relation.profile.achievement.UserAchievementRankActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomShowAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomDataPresenter;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomListFooter;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomPermissionDialog;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomPromotionView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomShowActivity extends BaseFragmentActivity implements ChatRoomPromotionView, View.OnClickListener {

    private View topHead;

    private TitleBarStyleC titleBar;
    private MySwipeRefreshGridView roomListView;

    ChatRoomDataPresenter presenter;
    private TextView createButton;
    private ChatRoomShowAdapter adapter;
    /**
     * Paging offset passed to loadRoomDetail, not a chat room id. It starts at 0, takes each
     * page's offset, and -1 marks the end of the list.
     */
    long roomId;
    /**
     * Set before each list request and cleared by showPromotionList on both its failure and
     * success paths.
     */
    boolean requesting;
    private ChatRoomListFooter footer;
    private boolean firstPage = true;
    /**
     * Set in initEnterRoom; showError clears it.
     */
    private boolean enterRandom = false;

    public static void start(Context context) {
        Intent it = new Intent(context, ChatRoomShowActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.enableImmersive(this);
        ActivityHelper.setDarkStatusBar(this, false);
        setContentView(R.layout.activity_chat_room_show);
        initTitleBar();
        // Must run before initEnterRoom, because it creates roomListView and adapter, which the
        // presenter callbacks use.
        dismissLoadingDialog();
        initEnterRoom();
    }

    private void initTitleBar() {
        titleBar = (TitleBarStyleC) findViewById(R.id.titlebar);
        titleBar.getLeftButton().setOnClickListener(view -> finish());
        titleBar.getTitle().setText(R.string.chat_room);

        titleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back_white);
        titleBar.hideBottomLine();
        titleBar.getRightText().setVisibility(View.VISIBLE);
        titleBar.getRightText().setText(R.string.achievement_rank_title);
        titleBar.getRightText().getPaint().setFakeBoldText(false);
        titleBar.getRightText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleBar.getRightText().setTextColor(getResources().getColor(R.color.white));
        titleBar.getRightText().setOnClickListener(v -> {
            UserAchievementRankActivity.start(ChatRoomShowActivity.this);
        });
        initTopHead();
    }

    protected void initTopHead() {
        topHead = findView(R.id.top_head);
        // The header takes the height of the status bar
        ((RelativeLayout.LayoutParams) this.topHead.getLayoutParams()).height = AppUtils.getStatusBarHeight(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.getPaddingCount();
        }
        super.onDestroy();
    }


    /**
     * Finds the list and create button, builds the adapter with an empty-state view, and attaches
     * the list listeners; no dialog is involved.
     */
    private void dismissLoadingDialog() {
        roomListView = (MySwipeRefreshGridView) findViewById(R.id.lv_chat_room);

        createButton = (TextView) findView(R.id.tv_create);
        createButton.setOnClickListener(this);
        createButton.getPaint().setFakeBoldText(true);

        adapter = new ChatRoomShowAdapter(this, roomListView.getRecyclerView());
        LayoutInflater inflater = getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.chat_room_list_empty_view, null, false);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // On Android a null listener still marks the view clickable, so taps on the empty view are
        // consumed with no action.
        emptyView.setOnClickListener(null);
        adapter.setEmptyView(emptyView);
        roomListView.setAdapter(adapter);

        initListeners();
    }


    private void initListeners() {
        roomListView.getRecyclerView().addItemDecoration(new GridSpacingDecoration(this));
        roomListView.setOnRefreshListener(new RoomRefreshListener(this));
        roomListView.getLayoutManager().addEdgeListener(new ListScrollListener(this));
    }

    private boolean isRoomCreated() {
        // Because roomId holds the paging offset, this is true until a page returns offset -1.
        return roomId != -1;
    }

    /**
     * Skips the load when paging has ended, a request is in flight, or the presenter does not
     * exist yet. requesting is cleared when a result arrives.
     */
    final void loadRooms() {
        if (isRoomCreated() && !requesting && presenter != null) {
            requesting = true;
            presenter.loadRoomDetail(roomId);
            // Type "1" marks a paged load; initEnterRoom reports "2" for the first load.
            trackEvent("1");
        }
    }

    /**
     * Pages only when the list already holds rooms. The adapter's footer shows until
     * showPromotionList gets the page.
     */
    final void loadMoreRooms() {
        if (!isRoomCreated() || adapter == null || adapter.computeItemCount()) {
            return;
        }
        // The footer is turned on before loadRooms, which may still skip the request when one is
        // already in flight. showPromotionList sets the footer again when a result comes back.
        adapter.setFooterEnabled(true);
        loadRooms();
    }


    /**
     * Rewinds paging to offset 0 so the next showPromotionList rebinds the list instead of
     * appending.
     */
    final void resetPaging() {
        roomId = 0;
        firstPage = true;
    }

    private void initEnterRoom() {
        // Random entry needs the A/B flag to be on and the user to be outside every room.
        enterRandom = AbTestFlags.isOneBeta(ABConfigManager.getInstance().getConfigValue(
                "enterMultiChatRoomDirectlyAb")) && !ChatRoomManager.getInstance().isInRoom();
        String string = getString(R.string.loading);
        if (enterRandom) {
            string = getString(R.string.chat_room_enter_random);
        }
        presenter = new ChatRoomDataPresenter(this);
        showLoading(string, true);
        // Set here so loadMoreRooms cannot start a second load before the first list result
        // arrives.
        requesting = true;
        // roomId is still 0 here, so this asks for the first page.
        presenter.loadRoomDetail(roomId);
        if (enterRandom) {
            presenter.loadRoomPage();
        }
        presenter.loadRoomList();
        trackEvent("2");
    }

    @Override
    public void showPromotionList(PbResult<ChatRoomListResult> result) {
        roomListView.setRefreshing(false);
        adapter.setFooterEnabled(false);
        // A failed, null or empty result takes this path.
        if (result == null || !result.isSuccess() || result.getData() == null || result.getData().chatRooms == null
                || result.getData().chatRooms.isEmpty()) {
            if (firstPage) {
                // On the first page with random entry on, the dialog stays up and no tip is shown,
                // leaving both to showError.
                if (!enterRandom) {
                    if (result != null && !PacketParseUtil.isUserLockCode(result.getErrorCode())) {
                        showTip(result.getMessage());
                    }
                    dismissLoading3();
                }
            } else {
                // On later pages any failure shows the server message unless it is a user lock
                // code, and the dialog is dismissed.
                if (result != null && !PacketParseUtil.isUserLockCode(result.getErrorCode())) {
                    showTip(result.getMessage());
                }
                dismissLoading3();
            }
            // roomId and firstPage are kept unchanged here, so the next load asks for the same
            // offset again.
            requesting = false;
            return;
        }
        ChatRoomListResult data = result.getData();
        // Example: offset 20 makes the next loadRooms ask for the page at 20; offset -1 ends
        // paging.
        roomId = data.offset;
        if (firstPage) {
            // Only the first page sets the friend room sections and replaces the list; later pages
            // append.
            adapter.setSections(data.friendRooms);
            adapter.bindRoomList(data);
        } else {
            adapter.appendRoomList(data);
        }

        // With random entry pending, the loading dialog stays up for showError to dismiss.
        if (!enterRandom) {
            dismissLoading3();
        }

        // The footer shows only while another page exists; for offset -1 it is hidden and
        // loadRooms skips.
        adapter.setFooterEnabled(isRoomCreated());
        requesting = false;
        firstPage = false;
    }

    @Override
    public void showError(PbResult data) {
        // Clearing enterRandom ends the random-entry wait, so later list results dismiss the
        // loading dialog themselves.
        enterRandom = false;
        dismissLoading3();
        // A success whose extra is a String is taken as the room id to enter. A failure shows the
        // server message, or a generic failed text when it is empty, unless the code is a user
        // lock code.
        if (data != null && data.isSuccess() && (data.getExtra() instanceof String)) {
            ChatRoomManager.getInstance().enterRoomById((String) data.getExtra());
        } else if (data != null && !PacketParseUtil.isUserLockCode(data.getErrorCode())) {
            if (TextUtils.isEmpty(data.getMessage())) {
                showTip(R.string.chat_room_enter_random_failed);
            } else {
                showTip(data.getMessage());
            }
        }
    }

    @Override
    public void showPromotionItems(List<PromotionBanner> data) {
        // Ignored until both the banner data and the adapter exist.
        if (data == null || adapter == null) {
            return;
        }
        adapter.updateHeader(data);
    }

    @Override
    public void showPromotion(ChatRoomPermissionData chatRoomPermissionData) {
        if (chatRoomPermissionData == null) {
            Logger.e("ChatRoomShowActivity", "onVerifyChatRoomPermission data==null");
            return;
        }
        Logger.d("ChatRoomShowActivity", "onVerifyChatRoomPermission" + " bindPhone:" + chatRoomPermissionData.bindPhone
                + " certificated:" + chatRoomPermissionData.certificated
                + " adult:" + chatRoomPermissionData.adult
                + " accountNormal:" + chatRoomPermissionData.accountNormal);

        // Creating a room needs all four flags: normal account, adult, bound phone and certified.
        boolean isSatisfied = chatRoomPermissionData.accountNormal && chatRoomPermissionData.adult && chatRoomPermissionData.bindPhone &&
                chatRoomPermissionData.certificated;
        if (isSatisfied) {
            // A room owner must quit first. A user who is only a member of a room leaves it, the
            // create screen opens, and the floating window closes.
            if (ChatRoomManager.getInstance().isOwnerInRoom()) {
                showTip(R.string.chatroom_quit_before_action);
            } else if (ChatRoomManager.getInstance().isInRoom()) {
                ChatRoomManager.getInstance().leaveRoom();
                ChatRoomCreateActivity.start(this);
                ChatRoomFloatWindowView.dismissWithReason(1);
            } else {
                ChatRoomCreateActivity.start(this);
            }
        } else {
            // Any missing permission opens a dialog whose buttons are handled by
            // ShowPermissionDialogListener and ShowDismissListener.
            new ChatRoomPermissionDialog(this)
                    .setTitle(getString(R.string.chat_permission_dialog_title))
                    .setMessage(getString(R.string.chat_permission_dialog_message))
                    .setPositiveButton(getString(R.string.chat_permission_dialog_positive), new ShowPermissionDialogListener(this))
                    .setNegativeButton(getString(R.string.chat_permission_dialog_negative), new ShowDismissListener(this))
                    .show();

        }
    }

    @Override
    public void onClick(View v) {
        // presenter exists from onCreate onward, so the check guards only clicks before that
        // point.
        if (v.getId() == R.id.tv_create && presenter != null) {
            presenter.loadCurrentRoom();
        }
    }

    /**
     * Reports a MULTI_CHAT_ROOM_LIST_GET statistics event tagged with the given type.
     */
    void trackEvent(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        StatisticsReporter.report(
                "MULTI_CHAT_ROOM_LIST_GET",
                params);
    }

    @Override
    public LifecycleTransformer bindLifecycle(ActivityEvent activityEvent) {
        // Gives the presenter an RxLifecycle transformer that ends its streams at the given
        // activity event.
        return bindUntilEvent(activityEvent);
    }


    /**
     * Any lock status change closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent event) {
        finish();
    }

    /**
     * Sticky with priority 100, so an event posted before this subscriber registered is still
     * delivered. The room with that id is then removed from the list when the id is not empty and
     * the adapter exists.
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomStringEvent event) {
        Logger.i("ChatRoomShowActivity", "onEvent ChatRoomDestroyedEvent, roomId: " + event.value);
        String roomId = event.value;
        if (!TextUtils.isEmpty(roomId) && adapter != null) {
            adapter.removeRoom(roomId);
        }
    }


}
