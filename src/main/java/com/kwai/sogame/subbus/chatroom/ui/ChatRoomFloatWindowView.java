/*
 * Keeps a single floating chat-room bubble alive as the user moves between activities. Static
 * currentData holds the room, the bubble position and the activity hosting the view. Static
 * helpers inflate the view into that activity's content frame, or find and remove it by tag. show
 * creates the data and attaches the view; onActivityResumed and onActivityPaused move it between
 * activities, skip blocked screens and close the room on game screens. dismissWithReason clears
 * the data and posts a ChatRoomIntEvent. Each attached instance reads its position from
 * currentData and draws a colored ring around the avatar. It leaves the room and dismisses on
 * matching bus events.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.jump.JumpActivity;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.oauth.OauthActivity;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.combus.ui.TextEditorActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomFloatData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomIntEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity;
import com.kwai.sogame.subbus.game.ui.GameMultiMatchActivity;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;
import com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity;
import com.tencent.connect.common.AssistActivity;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室悬浮窗
 */
public class ChatRoomFloatWindowView extends FrameLayout {

    /**
     * The default bubble left edge is the screen short side minus 85dp minus 50px, which places it
     * near the right edge; both defaults are computed once, at class load.
     */
    static final int defaultLeft = ScreenMetrics.getShortSide()
            - DisplayUtils.dpToPx(AppContext.getContext(), 85f) - 50;
    static final int defaultTop = 360;
    /**
     * Shared by every instance; it is non-null exactly while a bubble is showing, which is what
     * isShowing reports.
     */
    static ChatRoomFloatData currentData;
    /**
     * Resuming any of these activities leaves the room and dismisses the bubble (see
     * isAllowedActivity).
     */
    private static final Set<Class<? extends Activity>> gameActivities = new HashSet<>();
    /**
     * Resuming one of these leaves currentData in place but doesn't attach the bubble; it
     * reappears on the next allowed activity.
     */
    private static final Set<Class<? extends Activity>> blockedActivities = new HashSet<>();
    private SogameDraweeView avatarView;
    private BaseImageView closeButton;
    private BaseTextView memberCountView;
    GestureDetector gestureDetector;
    View contentView;
    /**
     * Read from the content view's layout params, so they hold the layout's declared sizes rather
     * than measured ones; isInside uses them as the hit box.
     */
    int windowWidth, windowHeight;
    private Paint ringPaint;
    private int centerX, centerY;
    private GestureDetector.OnGestureListener gestureListener
            = new ChatRoomFloatGestureListener(this);
    private GestureDetector.OnDoubleTapListener doubleTapListener
            = new ChatRoomFloatTapListener(this);
    private OnClickListener clickListener = new ChatRoomFloatCloseListener(this);

    static {
        gameActivities.add(MyCocosActivity.class);
        gameActivities.add(GameMultiMatchActivity.class);
        gameActivities.add(DrawGuessActivity.class);
        gameActivities.add(WhoSpyActivity.class);

        blockedActivities.add(ChatRoomDrawGuessActivity.class);
        blockedActivities.add(ChatRoomActivity.class);
        blockedActivities.add(TextEditorActivity.class);
        blockedActivities.add(InputTextActivity.class);
        blockedActivities.add(QQProxy.class);
        blockedActivities.add(AssistActivity.class);
        blockedActivities.add(ReportActivity.class);
        blockedActivities.add(OauthActivity.class);
        blockedActivities.add(JumpActivity.class);
    }

    public ChatRoomFloatWindowView(@NonNull Context context) {
        super(context);
    }

    public ChatRoomFloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomFloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain these ids, or the casts and getLayoutParams calls below
        // fail.
        contentView = findViewById(R.id.rl_chatroom_float_content);
        closeButton = (BaseImageView) findViewById(R.id.img_chatroom_float_close);
        avatarView = (SogameDraweeView) findViewById(R.id.img_chatroom_float_avatar);
        memberCountView = (BaseTextView) findViewById(R.id.txt_chatroom_float_membercount);
        windowWidth = contentView.getLayoutParams().width;
        windowHeight = contentView.getLayoutParams().height;
        closeButton.setOnClickListener(clickListener);

        initGestures();
    }

    private void initGestures() {
        // The detector is built before the touch listener is installed, and the gesture listeners
        // receive this view.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
        setOnTouchListener(new FloatWindowTouchListener(this));
    }

    /**
     * Hit test in screen coordinates against the stored top-left plus content size, with edges
     * inclusive. E.g. with left 900 and width 200, x from 900 to 1100 is inside. It returns false
     * when no bubble exists.
     */
    final boolean isInside(float screenX, float screenY) {
        if (currentData == null) return false;
        if (screenX < currentData.getLeft() || screenX > currentData.getLeft() + windowWidth)
            return false;
        if (screenY < currentData.getTop() || screenY > currentData.getTop() + windowHeight)
            return false;
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus registration follows attachment, so a view removed from its previous activity stops
        // reacting to room events.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    /**
     * Makes data the shared state, recolors the ring, sets the avatar and member count, and
     * positions the content through its margins. addToActivity calls it after adding the view.
     */
    final void bindData(@NonNull ChatRoomFloatData data) {
        ChatRoomFloatWindowView.currentData = data;
        initRingPaint();
        avatarView.setSmallImage(currentData.getAvatarUrl());
        memberCountView.setText(
                String.format(getContext().getString(R.string.chatroom_float_window_member_count),
                        currentData.getMemberCount()));

        // 根据存储的左上位置放置悬浮窗
        FrameLayout.LayoutParams _layoutParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
        _layoutParams.leftMargin = currentData.getLeft();
        _layoutParams.topMargin = currentData.getTop();
        contentView.setLayoutParams(_layoutParams);
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The ring is drawn after the children, so it sits on top of them.
        if (currentData == null)
            return;
        // Ring center: the stored left/top, plus the avatar's offset inside its parent, plus half
        // its size; the radius is 30dp and the stroke 9px.
        centerX = (int) (currentData.getLeft() + avatarView.getX() + (avatarView.getWidth() / 2));
        centerY = (int) (currentData.getTop() + avatarView.getY() + (avatarView.getHeight() / 2));
        canvas.drawCircle(centerX, centerY, DisplayUtils.dpToPx(getContext(), 30f),
                ringPaint);
    }

    private void initRingPaint() {
        // The paint is created once per instance, and its color is refreshed from the data on
        // every bind.
        if (ringPaint == null) {
            ringPaint = new Paint();
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(9);
        }
        if (currentData != null)
            ringPaint.setColor(currentData.getColor());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomStringEvent event) {
        // Only an event whose value equals this room's id closes the room; other ids are ignored.
        if (currentData != null && TextUtils.equals(event.value, currentData.getRoomId())) {
            ChatRoomManager.getInstance().leaveRoomIfCurrent(currentData.getRoomId());
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent event) {
        // Any lock status event closes the current room and bubble, whatever it contains.
        if (currentData != null) {
            ChatRoomManager.getInstance().leaveRoomIfCurrent(currentData.getRoomId());
            dismiss();
        }
    }

    /**
     * 在给定Activity中展示聊天室悬浮窗
     */
    @UiThread
    public static void show(Activity activity, String roomId, int memberCount,
            int color, long hostUid) {
        // Only the first call creates a bubble; while one exists, later calls are ignored, even
        // for a different room. If the cached host profile gives no avatar, the profile is fetched
        // on the io scheduler and delivered on the main thread to a consumer given the room id.
        if (currentData == null) {
            ProfileCore _hostProfile = RelationUtils.findProfileCore(hostUid, false, false);
            String _hostAvatar = _hostProfile == null ? "" : _hostProfile.getAvatar();
            currentData = new ChatRoomFloatData(roomId, memberCount, color,
                    _hostAvatar, activity,
                    defaultLeft, defaultTop);
            addToActivity(currentData);
            if (TextUtils.isEmpty(_hostAvatar)) {
                Observable.create(new ChatRoomProfileSource(hostUid))
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new ChatRoomProfileConsumer(roomId));
            }
        }
    }

    public static void showForUser(String roomId, int gameType, int videoRoom,
            long targetIds) {
        // The top activity is captured now, before the background fetch, and handed with the room
        // arguments to the consumer on the main thread.
        Activity activity = ActivityTracker.getInstance(AppContext.getContext()).getTopActivity();
        Observable.create(new ChatRoomProfileFetcher(targetIds))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ChatRoomProfileJoinConsumer(roomId, gameType, videoRoom, activity));
    }

    public static void onActivityResumed(Activity activity) {
        // The checks run in order, so isAllowedActivity only sees a non-null currentData. When it
        // dismisses a game activity, it returns false and the move is skipped. Otherwise the view
        // is removed from the old host, if still set, and a fresh one is attached to the new
        // activity.
        if (currentData != null && activity != currentData.getActivity()
                && isAllowedActivity(activity)) {
            removeFromActivity(currentData);
            currentData.setActivity(activity);

            addToActivity(currentData);
        }
    }

    public static void onActivityPaused(Activity activity) {
        if (currentData != null && activity == currentData.getActivity()) {
            // A finishing or destroyed activity's view is not removed explicitly. The host is
            // cleared either way, so the next resumed activity counts as different and reattaches.
            if (!activity.isDestroyed() && !activity.isFinishing())
                removeFromActivity(currentData);
            currentData.setActivity(null);
        }
    }

    /**
     * 隐藏聊天室悬浮窗
     */
    public static void dismiss() {
        // A plain dismiss reports reason 0.
        dismissWithReason(0);
    }

    public static void dismissWithReason(int reason) {
        if (currentData != null) {
            // Removal must happen before currentData is nulled, because it needs the stored host
            // activity. The event is posted only when a bubble existed, so repeated calls post
            // once.
            removeFromActivity(currentData);
            currentData = null;
            EventBusUtils.post(new ChatRoomIntEvent(reason));
        }
    }

    /**
     * @return 当前是否在显示聊天室悬浮窗
     */
    public static boolean isShowing() {
        return currentData != null;
    }

    public static int getFloatX() {
        // Falls back to the defaults when no bubble exists, so callers always get a position.
        return currentData != null ? currentData.getLeft() : defaultLeft;
    }

    public static int getFloatY() {
        return currentData != null ? currentData.getTop() : defaultTop;
    }

    public static int getAvatarX() {
        // The avatar position uses fixed dp offsets from the bubble's top-left, not the laid-out
        // avatar view.
        return getFloatX() + DisplayUtils.dpToPx(AppContext.getContext(), 42.5f);
    }

    public static int getAvatarY() {
        return getFloatY() + DisplayUtils.dpToPx(AppContext.getContext(), 47.5f);
    }

    public static int getCloseSize() {
        return DisplayUtils.dpToPx(AppContext.getContext(), 25f);
    }

    /**
     * 添加悬浮窗
     */
    static void addToActivity(ChatRoomFloatData data) {
        // A new view is inflated for every attach. Inflating with the parent but without attaching
        // gives it FrameLayout params, and the tag lets removeFromActivity and findFloatWindow
        // locate it later. onFinishInflate has already run, so bindData can use the child views.
        if (data != null) {
            Activity activity = data.getActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                FrameLayout _contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
                ChatRoomFloatWindowView _floatWindowView =
                        (ChatRoomFloatWindowView) LayoutInflater.from(activity).inflate(
                                R.layout.view_chatroom_float_window, _contentLayout, false);
                _floatWindowView.setTag("ChatRoomFloatWindowView");
                _contentLayout.addView(_floatWindowView);

                if (Logger.isEnabled()) Logger.log("ChatRoomFloatWindowView", "Float Window Added");

                _floatWindowView.bindData(data);
            }
        }
    }

    /**
     * 移除悬浮窗
     */
    static void removeFromActivity(ChatRoomFloatData curData) {
        // It is a no-op without a host. Only the first view carrying the tag is removed, and,
        // unlike addToActivity, a finishing host is not checked.
        if (curData != null) {
            Activity activity = curData.getActivity();
            if (activity != null) {
                FrameLayout _contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
                View floatView = _contentLayout.findViewWithTag("ChatRoomFloatWindowView");
                if (floatView != null)
                    _contentLayout.removeView(floatView);
            }
        }
    }

    /**
     * 在给定activity中查找悬浮窗
     */
    static ChatRoomFloatWindowView findFloatWindow(@NonNull ChatRoomFloatData curData) {
        // Returns null for a finishing or destroyed host, or when the tagged view is missing or of
        // another type.
        Activity activity = curData.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FrameLayout _contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
            View floatView = _contentLayout.findViewWithTag("ChatRoomFloatWindowView");
            if (floatView instanceof ChatRoomFloatWindowView) {
                return (ChatRoomFloatWindowView) floatView;
            }
        }
        return null;
    }

    /**
     * @return 当前Activity是否允许显示悬浮窗
     */
    private static boolean isAllowedActivity(Activity activity) {
        // This check has a side effect: a game activity leaves the current room and dismisses the
        // bubble before false is returned.
        if (gameActivities.contains(activity.getClass())) {
            // 游戏界面：关闭房间，不显示悬浮窗
            ChatRoomManager.getInstance().leaveRoomIfCurrent(currentData.getRoomId());
            dismiss();
            return false;
        }

        // Blocked activities return false without dismissing, so the room stays open.
        return !(blockedActivities.contains(activity.getClass()));
    }

}
