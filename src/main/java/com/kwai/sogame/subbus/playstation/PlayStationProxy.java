/*
 * Bridges a running game and the host app: it receives game requests as EventBus events and
 * forwards most of them to the server side through PlayStationClient.postNotifyServer as JSON, and
 * it draws floating overlays (an onlooker button and list, a small chat tabloid and a full chat
 * panel) inside a FrameLayout container. A PSGameConfigEvent drives the overlays: it stores
 * players to exclude, queries each player's mic status, and its config decides whether onlookers
 * are requested and the tabloid is shown. Chat messages are buffered in order until the chat panel
 * exists, then go straight to it. The constructor registers with the bus and destroy unregisters,
 * so destroy must be called once the host is done.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.sogame.subbus.playstation.event.PSGameClearPushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetUnreadMsgCountEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetDynamicTipsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHideNavigationBarEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGotoNotificationSettingEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIsAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowConversationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowConversationListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShareEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameResumeEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePauseEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowVIPPayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetChatRoomMsgEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetDownLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetMicStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetMicStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetOnlookersListEvent;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.commonview.StatusBarUtils;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.MediaConfig;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.enums.ShareStyleEnum;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.HalfScreenConversationActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.multigame.view.GameChatPanelView;
import com.kwai.sogame.subbus.chatroom.multigame.view.GameChatTabloidView;
import com.kwai.sogame.subbus.chatroom.multigame.view.GameOnlookersView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomBezierInterpolator;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.playstation.data.ChatMessage;
import com.kwai.sogame.subbus.playstation.data.FloatWindowConfig;
import com.kwai.sogame.subbus.playstation.data.QuitGameForceParams;
import com.kwai.sogame.subbus.playstation.data.ErrorParams;
import com.kwai.sogame.subbus.playstation.data.GameError;
import com.kwai.sogame.subbus.playstation.data.OnlookerListParams;
import com.kwai.sogame.subbus.playstation.data.PSUserInfo;
import com.kwai.sogame.subbus.playstation.data.SceneInfo;
import com.kwai.sogame.subbus.playstation.effect.AudioManager2;
import com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAckEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDataResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFlagStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNoticeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnlookerChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePlaceholderEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomDetailEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSessionEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSidEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserBaseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserVolumeEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;
import com.kwai.sogame.subbus.playstation.ui.MessageToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own overlays: the chat panel (send, close), the tabloid (click, expand) and the
 * onlookers view (close), so every overlay action comes back through this one object.
 */
public class PlayStationProxy implements GameChatPanelView.ChatPanelListener, GameChatTabloidView.TabloidListener, GameOnlookersView.OnCloseListener {

    /**
     * Height in pixels of both bottom panels, 232dp converted once with the application context
     * when the class loads.
     */
    private static final int panelHeight = DisplayUtils.dip2px(AppContext.getContext(), 232);
    /**
     * Y coordinate where a bottom panel starts in portrait; a raw touch with a smaller Y is above
     * the panel. For example, a real height of 2340 and a panel of 696 give 1644.
     */
    private static final int portraitPanelTop = ScreenMetrics.getRealHeight() - panelHeight;
    /**
     * In landscape the short side is the screen height, so the panel starts at short side minus
     * panel height, for example 1080 - 696 = 384.
     */
    private static final int landscapePanelTop = ScreenMetrics.getShortSide() - panelHeight;

    /**
     * Width of the strip left of the landscape onlookers view, which is pushed right by this much;
     * touches with a raw X below it fall outside the view. For example, 2340 and 1080 give 1260.
     */
    private static final int landscapeSideOffset = Math.abs(ScreenMetrics.getShortSide() - ScreenMetrics.getLongSide());
    /**
     * A higher threshold than portraitPanelTop by the status bar height, used in portrait while
     * the keyboard or emoji panel is open; for example, 1644 - 72 = 1572.
     */
    private static final int panelTopInset = portraitPanelTop - StatusBarUtils.getStatusBarHeight();


    private PlayStationStateListener listener;

    /**
     * Current onlookers, built up by updateOnlookers. The same list object is handed to the
     * button's click listener and to the onlookers view, and destroy swaps in a new empty list.
     */
    private List<PSUserInfo> onlookers;
    /**
     * User ids taken from the last config's players; they are stripped from onlookers on every
     * update. Stays null until a config with players arrives.
     */
    private List<Long> excludedUids;
    /**
     * Last non-null config from updateConfig; its fractional positions place the onlooker button
     * and the tabloid.
     */
    private FloatWindowConfig config;
    /**
     * Chat messages that arrive before the chat panel exists, kept sorted by seq and capped at 300
     * by addChatMessage; emptied once the panel is created and fed.
     */
    private List<ChatMessage> chatMessages;

    private String gameId;
    private long entryTime;
    /**
     * Reference size that the config's fractional positions multiply against: short side by real
     * height in portrait, swapped to real height by short side in landscape by the constructor.
     */
    private int baseWidth = ScreenMetrics.getShortSide(), baseHeight = ScreenMetrics.getRealHeight();
    private boolean isLandscape = false;
    /**
     * When true, a newly built tabloid is collapsed right after creation.
     */
    private boolean chatCollapsed = false;

    /**
     * Package-private host layout for all overlays; destroy sets it to null, which hasContainer
     * checks before event-driven UI updates.
     */
    FrameLayout container;
    private TextView onlookerButton = null;
    private GameOnlookersView onlookersView = null;
    /**
     * Visibility flag for the onlookers view, needed because hiding only slides the view down and
     * leaves it attached.
     */
    private boolean onlookersShown = false;
    private GameChatTabloidView chatTabloidView = null;
    private GameChatPanelView chatPanelView = null;
    /**
     * Visibility flag for the chat panel; it also decides whether incoming messages raise the
     * tabloid's unread count.
     */
    private boolean chatPanelShown = false;
    private Activity activity;
    /**
     * Created lazily by showProgress and cleared by dismissProgress, so at most one loading dialog
     * is held.
     */
    private LoadingDialog progressDialog;

    /**
     * Stores the game context and, for landscape, swaps the base size. Registering on the bus
     * comes last, so subscribers only run once the fields are set.
     */
    public PlayStationProxy(Activity activity, PlayStationStateListener listener, String gameId, long entryTime, FrameLayout container, boolean isLandscape, boolean chatCollapsed) {
        this.onlookers = new ArrayList<>();
        this.chatMessages = new ArrayList<>();

        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.gameId = gameId;
        this.entryTime = entryTime;
        this.isLandscape = isLandscape;
        this.chatCollapsed = chatCollapsed;
        // In landscape the width becomes the real height (long side) and the height the short
        // side, matching the rotated layout.
        if (isLandscape) {
            baseWidth = ScreenMetrics.getRealHeight();
            baseHeight = ScreenMetrics.getShortSide();
        }
        EventBusUtils.register(this);
    }

    /**
     * Delegates with no check, so the bars are hidden on every call.
     */
    public void hideNavigationBarIfNeeded(Activity activity) {
        hideNavigationBar(activity);
    }

    /**
     * Sticky immersive mode with fullscreen and hidden navigation hides both system bars; a swipe
     * shows them only for a moment before they hide again.
     */
    public void hideNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Detaches the chat panel and drops the references to the views and the container before
     * unregistering, so later UI calls see a null container and return early.
     */
    public void destroy() {
        if (chatPanelView != null) {
            chatPanelView.detach();
        }
        container = null;
        onlookerButton = null;
        onlookersView = null;
        chatPanelView = null;
        onlookers = new ArrayList<>();
        EventBusUtils.unregister(this);
    }

    /**
     * Null configs are ignored and the previous config stays. With showOnlook, the current
     * onlooker ids are sent to the server (null when there are none), and the answer arrives later
     * as PSGameOnGetOnlookersListEvent. With showMessage, showChatTabloid builds and adds a new
     * tabloid each time this runs.
     */
    public void updateConfig(FloatWindowConfig config) {
        if (config == null) {
            return;
        }
        this.config = config;
        if (config.showOnlook) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetOnlookersList", GsonUtils.toJson(new OnlookerListParams(getOnlookerUids())));
        }
        if (config.showMessage) {
            showChatTabloid(container);
        }
    }

    /**
     * Applies one server change set: the additions are appended first, then a single pass removes
     * deleted ids and excluded players. For example, [A, B] with add [C], delete [B] and excluded
     * [A] becomes [C]. A user both added and deleted in the same event ends up removed, and
     * additions are not checked for duplicates.
     */
    private void updateOnlookers(PSGameOnGetOnlookersListEvent onlookerChangeEvent) {
        if (onlookerChangeEvent == null) {
            return;
        }
        List<PSUserInfo> added = onlookerChangeEvent.getAddOnlookers();
        if (added != null && !added.isEmpty()) {
            onlookers.addAll(added);
        }
        List<Long> deleted = onlookerChangeEvent.getDeleteOnlookers();
        if (onlookers != null) {
            Iterator<PSUserInfo> ite = onlookers.iterator();
            while (ite.hasNext()) {
                PSUserInfo userInfo = ite.next();
                if ((deleted != null && deleted.contains(userInfo.getUserId()))
                        || (excludedUids != null && excludedUids.contains(userInfo.getUserId()))) {
                    ite.remove();
                }
            }
        }
    }

    /**
     * The button is built and placed only once, at config fractions of the base size (for example
     * 0.9 × 1080 = 972px) or at 100,300px without a config. Later calls only refresh the count
     * text and replace the click listener.
     */
    private void showOnlookerButton(FrameLayout container, List<PSUserInfo> onlookers) {
        if (container == null) {
            return;
        }
        if (onlookerButton == null) {
            int size = DisplayUtils.dip2px(container.getContext(), 40);
            int left = 100;
            int top = 300;
            if (config != null && config.onlookPosition != null) {
                left = (int) (config.onlookPosition.left * baseWidth);
                top = (int) (config.onlookPosition.top * baseHeight);
            }
            onlookerButton = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.multi_game_onlooker_btn_view, container, false);
            onlookerButton.getPaint().setFakeBoldText(true);
            FrameLayout.LayoutParams onlookerParams = new FrameLayout.LayoutParams(size, size);
            onlookerParams.setMargins(left, top, 0, 0);
            container.addView(onlookerButton, onlookerParams);
        }
        if (onlookers != null) {
            // The label shows the current onlooker count through a formatted string resource.
            onlookerButton.setText(container.getContext().getString(R.string.multi_game_btn_onlookers_num, onlookers.size()));
            onlookerButton.setOnClickListener(new OnlookersClickListener(this, onlookers));
        }
    }

    /**
     * The first call builds the list at the bottom of the container and shows it at once. Later
     * calls slide it back in only if it is hidden. The click event is reported only when the view
     * actually becomes visible.
     */
    void showOnlookersView(FrameLayout container) {
        if (container == null || onlookers == null) {
            return;
        }
        if (onlookersView == null) {
            onlookersView = new GameOnlookersView(container.getContext());
            onlookersView.setOnlookers(onlookers);
            onlookersView.setCloseListener(this);
            // Uses the smaller of the two sides, so the list is as wide as the portrait screen in
            // both orientations.
            int width = ScreenMetrics.getShortSide() < ScreenMetrics.getLongSide() ? ScreenMetrics.getShortSide() : ScreenMetrics.getLongSide();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, panelHeight);
            if (isLandscape) {
                // In landscape, a left margin equal to the side difference puts the list at the
                // right edge. For example, with sides 2340 and 1080, the margin 1260 plus the
                // width 1080 gives 2340.
                lp.setMargins(Math.abs(ScreenMetrics.getLongSide() - ScreenMetrics.getShortSide()), 0, 0, 0);
            }
            lp.gravity = Gravity.BOTTOM;
            container.addView(onlookersView, lp);
            onlookersShown = true;
            PlayStationClient.getInstance().reportEvent("ONLOOK_CLICK");
        } else if (!onlookersShown) {
            onlookersShown = true;
            slideInView(onlookersView);
            PlayStationClient.getInstance().reportEvent("ONLOOK_CLICK");
        }
    }

    /**
     * Only slides the view below the screen; the view stays attached, so showOnlookersView can
     * slide it back in.
     */
    private void hideOnlookersView() {
        if (onlookersShown && onlookersView != null) {
            onlookersShown = false;
            slideOutView(onlookersView);
        }
    }

    @Override
    public void onClose() {
        hideOnlookersView();
    }

    /**
     * Places a new tabloid at the config's message position times the base size, or at 100,600px.
     * It then shows the newest buffered message and an unread count equal to the buffer size. The
     * context comes from the container field while the view is added to the parameter.
     */
    public void showChatTabloid(FrameLayout container) {
        if (container == null) {
            return;
        }
        int left = 100;
        int top = 600;
        if (config != null && config.messagePosition != null) {
            left = (int) (config.messagePosition.left * baseWidth);
            top = (int) (config.messagePosition.top * baseHeight);
        }

        chatTabloidView = new GameChatTabloidView(this.container.getContext());
        chatTabloidView.setListener(this);
        chatTabloidView.updateBounds(isLandscape);
        // Reuses the layout params the tabloid already holds after updateBounds and only adds the
        // margins.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) chatTabloidView.getLayoutParams();
        lp.setMargins(left, top, 0, 0);
        container.addView(chatTabloidView, lp);
        if (chatMessages != null) {
            int size = chatMessages.size();
            if (size > 0) {
                chatTabloidView.setMessage(chatMessages.get(size - 1));
            }
            chatTabloidView.setUnreadCount(size);
        }
        // Collapses only if the tabloid is expanded, since toggle would otherwise expand it.
        if (chatCollapsed) {
            if (chatTabloidView.isExpanded()) {
                chatTabloidView.toggle();
            }
        }

        // 1x1 view at the far corner so the container spans the whole base area
        View placeholder = new View(activity);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(1, 1);
        lp2.setMargins(baseWidth - 1, baseHeight - 1, 0, 0);
        container.addView(placeholder, lp2);
    }

    /**
     * The first call builds the panel, loads the buffered messages into it and shows it. Later
     * calls slide it back in if it is hidden. Each path that shows the panel hides the tabloid and
     * reports the open state. The tabloid's unread count is reset to zero on every call.
     */
    private void showChatPanel(FrameLayout container) {
        if (container == null) {
            return;
        }
        if (chatPanelView == null) {
            chatPanelView = new GameChatPanelView(container.getContext());
            chatPanelView.addMessages(chatMessages);
            chatPanelView.setActionListener(this);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) chatPanelView.getLayoutParams();
            // Portrait width is the short side; in landscape the larger side is used so the panel
            // spans the whole rotated width.
            lp.width = ScreenMetrics.getShortSide();
            if (isLandscape) {
                lp.width = ScreenMetrics.getShortSide() < ScreenMetrics.getLongSide() ? ScreenMetrics.getLongSide() : ScreenMetrics.getShortSide();
            }
            lp.gravity = Gravity.BOTTOM;

            container.addView(chatPanelView, lp);
            // Cleared only after addMessages copies the buffer. From now on, incoming messages go
            // to the panel directly, since chatPanelView is no longer null.
            chatMessages.clear();
            chatPanelShown = true;
            if (chatTabloidView != null) {
                chatTabloidView.hide();
            }
            reportChatPanelStatus(true);
        } else if (!chatPanelShown) {
            chatPanelShown = true;
            slideInView(chatPanelView);
            if (chatTabloidView != null) {
                chatTabloidView.hide();
            }
            reportChatPanelStatus(true);
        }
        if (chatMessages != null && chatTabloidView != null) {
            chatTabloidView.setUnreadCount(0);
        }
    }

    /**
     * Does nothing unless the panel is shown, so repeated calls neither animate twice nor report
     * twice. The tabloid comes back because showChatPanel hid it.
     */
    final void hideChatPanel() {
        if (chatPanelShown && chatPanelView != null) {
            chatPanelShown = false;
            slideOutView(chatPanelView);
            if (chatTabloidView != null) {
                chatTabloidView.show();
            }
            reportChatPanelStatus(false);
        }
    }

    /**
     * Looks only at ACTION_DOWN and returns true when the touch closed something, so the caller
     * can consume it. Landscape: onlookers close on a touch above the panel or left of the side
     * offset, and the chat closes on a touch above the panel, but only while neither keyboard nor
     * emoji is open. Portrait: with the keyboard or emoji open, only a touch above panelTopInset
     * closes the chat. For example, with top 1644 and inset 1572, a touch at Y 1600 closes it only
     * when neither is open.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        boolean eaten = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isLandscape) {
                if ((event.getRawY() < landscapePanelTop || event.getRawX() < landscapeSideOffset) && onlookersShown) {
                    eaten = true;
                    hideOnlookersView();
                }
                if (chatPanelShown && chatPanelView != null && !chatPanelView.isKeyboardShown() && !chatPanelView.isEmojiShown()) {
                    if (event.getRawY() < landscapePanelTop && chatPanelShown) {
                        eaten = true;
                        hideChatPanel();
                    }
                }
            } else {
                if (event.getRawY() < portraitPanelTop && onlookersShown) {
                    eaten = true;
                    hideOnlookersView();
                }
                if (chatPanelShown && chatPanelView != null) {
                    if (!chatPanelView.isKeyboardShown() && !chatPanelView.isEmojiShown()) {
                        if (event.getRawY() < portraitPanelTop && chatPanelShown) {
                            eaten = true;
                            hideChatPanel();
                        }
                    } else if (event.getRawY() < panelTopInset && chatPanelShown) {
                        eaten = true;
                        chatPanelView.hideKeyboard();
                        chatPanelView.hideEmojiPanel();
                        hideChatPanel();
                    }
                }
            }
        }
        return eaten;
    }

    /**
     * A tabloid click swaps the onlookers list for the chat panel, so the two bottom panels never
     * show at once.
     */
    @Override
    public void onClicked() {
        hideOnlookersView();
        showChatPanel(container);
    }

    /**
     * Closes the keyboard and emoji panel first, since hideChatPanel only animates the panel
     * itself.
     */
    @Override
    public void onCloseClicked() {
        if (chatPanelView != null) {
            chatPanelView.hideKeyboard();
            chatPanelView.hideEmojiPanel();
        }
        hideChatPanel();
    }

    /**
     * Reports the tabloid expanding ("1") or collapsing ("2") under EXPAND_CHAT, separate from the
     * full panel's EXPAND_CHAT_FULL.
     */
    @Override
    public void onExpandChanged(boolean status) {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("game_id", gameId);
        if (status) {
            attrs.put("status", "1");
        } else {
            attrs.put("status", "2");
        }
        PlayStationClient.getInstance().reportStatistics("EXPAND_CHAT", attrs);
    }

    /**
     * Status is "1" for opened and "2" for closed, the same encoding onExpandChanged uses.
     */
    private void reportChatPanelStatus(boolean status) {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("game_id", gameId);
        if (status) {
            attrs.put("status", "1");
        } else {
            attrs.put("status", "2");
        }
        PlayStationClient.getInstance().reportStatistics("EXPAND_CHAT_FULL", attrs);
    }

    /**
     * Blank text is dropped. The given date becomes the message seq, which is also the key
     * addChatMessage sorts by.
     */
    @Override
    public void onSend(String content, long date) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setText(content);
        message.setSeq(date);
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.SendChatRoomMsg", GsonUtils.toJson(message));
    }

    /**
     * Moves the view up from 270dp below its slot to 0 over 580ms with an ease-out curve. 270dp is
     * more than the 232dp panel height, so the panel starts fully out of sight.
     */
    private void slideInView(final View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", DisplayUtils.dip2px(AppContext.getContext(), 270), 0);
        anim.setDuration(580);
        ChatRoomBezierInterpolator interpolator = new ChatRoomBezierInterpolator(0.15, 1, 0.48, 1);
        anim.setInterpolator(interpolator);
        anim.start();
    }

    /**
     * Moves the view down by 270dp over 430ms with an ease-in curve. The view stays in the layout
     * and keeps taking space, only translated.
     */
    private void slideOutView(final View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0, DisplayUtils.dip2px(AppContext.getContext(), 270));
        anim.setDuration(430);
        ChatRoomBezierInterpolator interpolator = new ChatRoomBezierInterpolator(0.52, 0, 0.74, 0);
        anim.setInterpolator(interpolator);
        anim.start();
    }

    /**
     * Returns null, not an empty list, when there are no onlookers, and skips null entries, so the
     * result can be shorter than the list.
     */
    final List<Long> getOnlookerUids() {
        if (onlookers != null && !onlookers.isEmpty()) {
            int size = onlookers.size();
            List<Long> onlookerUids = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                PSUserInfo userInfo = onlookers.get(i);
                if (userInfo != null) {
                    onlookerUids.add(userInfo.getUserId());
                }
            }
            return onlookerUids;
        }
        return null;
    }

    /**
     * Scans from newest to oldest and inserts after the first message whose seq is less than or
     * equal to the new one, or at the front if none is. For example, seqs [10, 20, 30] with 25:
     * i=2 fails, i=1 passes, so 25 goes to index 2. A message with the same sender and client seq
     * as an entry scanned before the insertion point is dropped.
     */
    private void addChatMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        if (chatMessages.size() > 0) {
            for (int i = chatMessages.size() - 1; i >= 0; i--) {
                ChatMessage message = chatMessages.get(i);
                if (chatMessage.getSender() == message.getSender() && chatMessage.getClientSeq() == message.getClientSeq()) {
                    return;
                }
                // Equal seqs count as newer, so a message with an existing seq goes after it and
                // arrival order is kept.
                if (chatMessage.getSeq() >= message.getSeq()) {
                    if (i == chatMessages.size() - 1) {
                        chatMessages.add(chatMessage);
                    } else {
                        chatMessages.add(i + 1, chatMessage);
                    }
                    break;
                } else if (i == 0) {
                    chatMessages.add(0, chatMessage);
                }
            }
        } else {
            chatMessages.add(chatMessage);
        }
        // Each call adds at most one message, so dropping the single oldest one keeps the buffer
        // at 300.
        if (chatMessages.size() > 300) {
            chatMessages.remove(0);
        }
    }

    private boolean hasContainer() {
        return container != null;
    }

    /**
     * startTime must come from SystemClock.elapsedRealtime. Nothing is reported when startTime is
     * zero or less, or when no time has passed. The duration also goes out cast to int as the type
     * value, and the shared-window flag is sent as 1 or 0.
     */
    public void reportDuration(String method, boolean shareWindow, long startTime) {
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (duration > 0 && startTime > 0) {
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("gameid", gameId);
            attrs.put("entrytime", String.valueOf(startTime));
            attrs.put("duration", String.valueOf(duration));
            attrs.put("type", String.valueOf(shareWindow ? 1 : 0));
            PlayStationClient.getInstance().reportStatisticsWithType(method, attrs, (int) duration);
        }
    }

    /**
     * Unlike reportDuration, the shared-window flag here is 1 or 2, and there is no guard on
     * startTime.
     */
    public void reportForceQuit(boolean shareWindow, long startTime) {
        long duration = SystemClock.elapsedRealtime() - startTime;
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameQuitForce",
                GsonUtils.toJson(new QuitGameForceParams(gameId, shareWindow ? 1 : 2, duration)));
    }

    /**
     * Only matches whose type passes isMatchTypeFour query the earpiece, with an empty payload.
     */
    public void requestEarpieceStatus(int matchType) {
        if (GameMatchTypeEnum.isMatchTypeFour(matchType)) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetEarpieceStatus", "");
        }
    }

    /**
     * Sends an "on" flag state marked as having no permission, for the same match type as
     * requestEarpieceStatus.
     */
    public void setEarpieceStatus(int matchType) {
        if (GameMatchTypeEnum.isMatchTypeFour(matchType)) {
            PSGameFlagStateEvent event = new PSGameFlagStateEvent(true);
            event.setGameId(gameId);
            event.setHasPermission(false);
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetEarpieceStatus", GsonUtils.toJson(event));
        }
    }

    /**
     * Acts only on file-missing errors, and error must not be null. It reports whether any search
     * path plus file name exists, then deletes cached files by type (unknown deletes both,
     * framework the JS file, resource the share file), and finally clears the cached version for
     * this game and type.
     */
    public void checkGameFiles(ErrorParams error, String jsFilePath, String shareFilePath) {
        if (error.isFileMissingCode()) {
            boolean exist = false;
            if (error.getSearchPath() != null && error.getSearchPath().length > 0) {
                for (String s : error.getSearchPath()) {
                    if (!TextUtils.isEmpty(error.getFileName())) {
                        // The file name is joined without a separator, so each search path must
                        // already end with one.
                        s += error.getFileName();
                    }
                    File file = new File(s);
                    if (file.exists()) {
                        exist = true;
                        break;
                    }
                }
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("gameid", gameId);
            if (exist) {
                map.put("exist", "1");
            } else {
                map.put("exist", "0");
            }
            PlayStationClient.getInstance().reportStatistics("GAME_FILE_NOT_EXIST", map);

            if ((ErrorParams.isUnknownMissingType(error.getType())
                    || ErrorParams.isFrameworkMissingType(error.getType())) && !TextUtils.isEmpty(jsFilePath)) {
                File file = new File(jsFilePath);
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
            }
            if ((ErrorParams.isUnknownMissingType(error.getType())
                    || ErrorParams.isResourceMissingType(error.getType())) && !TextUtils.isEmpty(shareFilePath)) {
                File file = new File(shareFilePath);
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
            }
            PlayStationClient.getInstance().clearGameExistVersionInCache(gameId, error.getType());
        }
    }

    /**
     * Colors the brackets and the name but not the title: the span runs from the title's length to
     * the end. For example, a 4-character title and the name "X" give a span from 4 to 7.
     */
    public void showAchieveToast(AchieveGloryEvent e) {
        if (e != null) {
            String title = AppContext.getApplication().getResources().getString(R.string.achieve_glory);
            SpannableStringBuilder tmpBuilder = new SpannableStringBuilder(title).append("【").append(e.getName()).append("】");
            tmpBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#9882FF")), title.length(), tmpBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            MessageToastHelper.show(new MessageToastData(e.getIcon(), tmpBuilder));
        }
    }

    /**
     * Runs on the main thread because it touches views. The list is updated even after destroy,
     * but the button and view refresh only while a container exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetOnlookersListEvent onlookerChangeEvent) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("PlayStationProxy", "PSGameOnGetOnlookersListEvent");
        }
        updateOnlookers(onlookerChangeEvent);
        if (hasContainer()) {
            showOnlookerButton(container, onlookers);
            if (onlookersView != null) {
                onlookersView.setOnlookers(onlookers);
            }
        }
    }

    /**
     * With record-audio permission, forwards the request with game id, entry time and a permission
     * flag. Without it, tells the listener paused=false and asks for the permission, and the
     * request is not forwarded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSetEarpieceStatusEvent event) {
        if (event != null) {
            if (Logger.isLoggable()) {
                Logger.info("PlayStationProxy", "PSGameSetEarpieceStatusEvent on=" + event.isOn());
            }
            if (PermissionChecker.hasRecordAudioPermission(activity)) {
                event.setGameId(gameId);
                event.setEntryTime(String.valueOf(entryTime));
                event.setHasPermission(true);
                PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetEarpieceStatus", GsonUtils.toJson(event));
            } else {
                if (listener != null) {
                    listener.onPausedChanged(false);
                }
                PermissionActivity.requestPermission(activity, "android.permission.RECORD_AUDIO", 8018);
            }
        }
    }

    /**
     * The listener hears the requested open state before the permission check, so it is told even
     * when the request is not forwarded. A missing permission reports paused=true and asks for it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSetMicStatusEvent event) {
        Logger.debug("PlayStationProxy", "PSGameSetMicStatusEvent");
        if (event != null) {
            if (listener != null) {
                listener.onPlayingChanged(event.isOpen());
            }
            if (PermissionChecker.hasRecordAudioPermission(activity)) {
                event.setGameId(gameId);
                event.setEntryTime(String.valueOf(entryTime));
                PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetMicStatus", GsonUtils.toJson(event));
            } else {
                if (listener != null) {
                    listener.onPausedChanged(true);
                }
                PermissionActivity.requestPermission(activity, "android.permission.RECORD_AUDIO", 8018);
            }
        }
    }

    /**
     * Adds the game id and forwards. The config handler also calls it directly for each player.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetMicStatusEvent event) {
        Logger.debug("PlayStationProxy", "PSGameGetMicStatusEvent");
        if (event != null) {
            event.setGameId(gameId);
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetMicStatus", GsonUtils.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSetDownLinkMicEvent event) {
        Logger.debug("PlayStationProxy", "PSGameSetDownLinkMicEvent");
        if (event != null) {
            event.setGameId(gameId);
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetDownLinkMic", GsonUtils.toJson(event));
        }
    }

    /**
     * The tabloid always shows the newest message, but unread grows only while the panel is
     * hidden. If the panel has been built, even while hidden, it takes the message. Otherwise the
     * message is buffered for the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetChatRoomMsgEvent event) {
        Logger.debug("PlayStationProxy", "PSGameOnGetChatRoomMsgEvent");
        if (event != null) {
            if (chatTabloidView != null) {
                chatTabloidView.setMessage(event);
                if (!chatPanelShown) {
                    chatTabloidView.incrementUnread();
                }
            }
            if (chatPanelView != null) {
                chatPanelView.addMessage(event);
            } else {
                addChatMessage(event);
            }
        }
    }

    /**
     * A config with players replaces the excluded ids and asks for each player's mic status. A
     * config without players keeps the old exclusions. The embedded chat-room config is applied
     * last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameConfigEvent event) {
        Logger.debug("PlayStationProxy", "PSGameConfigEvent");
        if (event == null) {
            return;
        }
        // Excluded ids are parsed from strings with NumberUtils.parseLong.
        if (event.players != null && event.players.length > 0) {
            excludedUids = new ArrayList<>();
            for (String uid : event.players) {
                excludedUids.add(NumberUtils.parseLong(uid));
                onEvent(new PSGameGetMicStatusEvent(uid));
            }
        }
        updateConfig(event.chatroomGameConfig);
    }

    /**
     * The event itself is not forwarded; only an empty ShowVIPPay notice is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowVIPPayEvent event2) {
        Logger.debug("PlayStationProxy", "PSGameShowVIPPayEvent");
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.ShowVIPPay", "");
    }

    /**
     * The three effect events are passed straight to the AudioManager2 singleton, which owns the
     * audio effect state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameStopEffectEvent psGameInviteEvent) {
        Logger.info("PlayStationProxy", "PSGameStopEffectEvent");
        AudioManager2.getInstance().resumeOnEvent(psGameInviteEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGamePauseEffectEvent playStationGamePauseEffectEvent) {
        Logger.info("PlayStationProxy", "PSGamePauseEffectEvent");
        AudioManager2.getInstance().pauseIfPlaying(playStationGamePauseEffectEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameResumeEffectEvent playStationGameResumeEffectEvent) {
        Logger.info("PlayStationProxy", "PSGameResumeEffectEvent");
        AudioManager2.getInstance().onEffectStateChanged(playStationGameResumeEffectEvent);
    }

    /**
     * Null events and empty search keys are dropped before logging, so nothing is sent for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSearchUserEvent playStationGameSearchUserEvent) {
        if (playStationGameSearchUserEvent == null || TextUtils.isEmpty(playStationGameSearchUserEvent.getKey())) {
            return;
        }
        Logger.info("PlayStationProxy", "PSGameSearchUserEvent key=" + playStationGameSearchUserEvent.getKey());
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.SearchUser", GsonUtils.toJson(playStationGameSearchUserEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameFollowEvent playStationGameFollowEvent) {
        if (playStationGameFollowEvent == null) {
            return;
        }
        Logger.info("PlayStationProxy", "PSGameFollowEvent uid=" + playStationGameFollowEvent.getUid());
        // Follow requests carry the game id as their unique id; cancel-follow requests are
        // forwarded unchanged.
        playStationGameFollowEvent.setUniqueId(gameId);
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.Follow", GsonUtils.toJson(playStationGameFollowEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameCancelFollowEvent playStationGameCancelFollowEvent) {
        if (playStationGameCancelFollowEvent == null) {
            return;
        }
        Logger.info("PlayStationProxy", "PSGameCancelFollowEvent uid=" + playStationGameCancelFollowEvent.getUid());
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.CancelFollow", GsonUtils.toJson(playStationGameCancelFollowEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameGetUserListEvent playStationGameGetUserListEvent) {
        if (playStationGameGetUserListEvent == null) {
            return;
        }
        Logger.info("PlayStationProxy", "PSGameGetUserListEvent");
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetUserList", GsonUtils.toJson(playStationGameGetUserListEvent));
    }

    /**
     * Shows a non-cancelable progress dialog before asking for share data. It stays up until
     * GetShareInfoEvent dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShareEvent psGameShareEvent) {
        Logger.debug("PlayStationProxy", "PSGameShareEvent");
        if (psGameShareEvent != null) {
            showProgress(activity.getString(R.string.share_requesting), false);
            psGameShareEvent.setGameId(gameId);
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ShareAction", GsonUtils.toJson(psGameShareEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetShareInfoEvent getShareInfoEvent) {
        // Dismisses the progress first, so even a null event clears the dialog. Style zero means
        // failure, style one shares the web info, style two the picture info, and other styles end
        // in the failure toast.
        Logger.debug("PlayStationProxy", "GetShareInfoEvent");
        dismissProgress();
        if (getShareInfoEvent != null) {
            if (ShareStyleEnum.isStyleZero(getShareInfoEvent.shareStyle)) {
                AppUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.live_share_fail));
                return;
            }
            ShareInfo shareInfo = null;
            if (ShareStyleEnum.isStyleOne(getShareInfoEvent.shareStyle)) {
                shareInfo = getShareInfoEvent.webInfo;
            } else if (ShareStyleEnum.isStyleTwo(getShareInfoEvent.shareStyle)) {
                shareInfo = getShareInfoEvent.picInfo;
            }
            if (shareInfo != null) {
                if (ThirdPlatformTypeEnum.isWechat(getShareInfoEvent.platform)) {
                    ShareManager.getInstance().shareToPlatformId(getShareInfoEvent.platform, activity, shareInfo);
                } else if (ThirdPlatformTypeEnum.isMoments(getShareInfoEvent.platform)) {
                    ShareManager.getInstance().shareToPlatformId(getShareInfoEvent.platform, activity, shareInfo);
                } else if (ThirdPlatformTypeEnum.isQq(getShareInfoEvent.platform)) {
                    PlayStationQQProxy.shareToQQ(shareInfo, activity, "YOUR_QQ_APP_ID", MediaConfig.APP_NAME);
                } else if (ThirdPlatformTypeEnum.isQzone(getShareInfoEvent.platform)) {
                    PlayStationQQProxy.shareToQZone(shareInfo, activity, "YOUR_QQ_APP_ID", MediaConfig.APP_NAME);
                } else {
                    AppUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.share_app_not_support));
                }
            } else {
                AppUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.live_share_fail));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowConversationListEvent psGameEventStub) {
        Logger.debug("PlayStationProxy", "PSGameShowConversationListEvent");
        HalfScreenConversationActivity.start(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowConversationEvent psGameUidEvent) {
        // A missing or empty uid opens nothing.
        if (psGameUidEvent == null || TextUtils.isEmpty(psGameUidEvent.getUid())) {
            return;
        }
        Logger.debug("PlayStationProxy", "PSGameShowConversationEvent");
        ChatTargetInfo targetInfo = new ChatTargetInfo();
        // The uid string is parsed with NumberUtils before the chat over the game opens.
        targetInfo.setTargetId(NumberUtils.parseLong(psGameUidEvent.getUid()));
        targetInfo.setTargetType(0);
        targetInfo.setTitle("");
        // The chat over a running game: true keeps the margins of a full-screen game screen.
        ComposeMessageActivity.startComposeMessageWithFullScreen(activity, targetInfo, true);
    }

    /**
     * The count is only requested here; the event carries no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameGetUnreadMsgCountEvent notice) {
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetUnreadMsgCount", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameGotoNotificationSettingEvent event) {
        IntentHelper.openNotificationSettings(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGamePushEvent event) {
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.Push", GsonUtils.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameClearPushEvent event) {
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ClearPush", GsonUtils.toJson(event));
        }
    }

    /**
     * Lets the game hide the system bars again, for example after they came back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameHideNavigationBarEvent gameReportEvent) {
        hideNavigationBar(activity);
    }

    /**
     * Runs on the posting thread and forwards the tips unchanged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSetDynamicTipsEvent event) {
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetDynamicTips", GsonUtils.toJson(event));
        }
    }

    /**
     * ASYNC runs this on an EventBus background thread. Only the ad type and game id are sent, not
     * the whole event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(PSGameIsAdAvailableEvent event) {
        if (event != null) {
            if (Logger.isLoggable()) {
                Logger.info("PlayStationProxy", "PSGameIsAdAvailableEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.IsAdAvailable",
                    GsonUtils.toJson(new SceneInfo(event.type, gameId)));
        }
    }

    /**
     * Also on an EventBus background thread; the event is forwarded whole.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(PSGameGetLocalImgPathEvent event2) {
        if (event2 != null) {
            if (Logger.isLoggable()) {
                Logger.info("PlayStationProxy", "PSGameGetLocalImgPathEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetLocalImgPath", GsonUtils.toJson(event2));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGamePayEvent event3) {
        if (event3 != null) {
            if (Logger.isLoggable()) {
                Logger.info("PlayStationProxy", "PSGamePayEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GamePay", GsonUtils.toJson(event3));
        }
    }

    /**
     * Forwards the uid list as a volume query, which the log line names.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUidsEvent event4) {
        if (event4 != null) {
            if (Logger.isLoggable()) {
                Logger.info("PlayStationProxy", "PSGameGetUsersVolumeEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetUsersVolume", GsonUtils.toJson(event4));
        }
    }

    /**
     * Reuses an open dialog and only updates its message and cancelability, so repeated share
     * requests do not stack dialogs.
     */
    @SuppressWarnings("SameParameterValue")
    private void showProgress(CharSequence message, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(message);
        } else {
            progressDialog = LoadingDialog.showWithMessage(activity, message, cancelable);
        }
    }

    /**
     * Dropping the reference after dismiss makes the next showProgress create a new dialog.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
