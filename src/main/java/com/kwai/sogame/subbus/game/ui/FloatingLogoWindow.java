/*
 * Shows a 50dp logo in a PopupWindow over an Activity's decor view. The user can drag it, it snaps
 * to the left or right screen edge on release, and it half-hides at that edge after a delay. One
 * window is kept per Activity in a static map. A single static SavedState carries the edge side
 * and position between instances: the constructor and show() read it, and saveAndDestroy() writes
 * it. One touch interceptor runs the gestures: down cancels the pending collapse, move drags, and
 * up snaps to an edge, toggles the menu on a tap and restarts the three-second collapse timer on a
 * main-thread Handler.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.core.AppUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 悬浮logo
 */
public class FloatingLogoWindow extends PopupWindow {
    /**
     * The constructor's Activity; its decor view anchors show() and its WindowManager gives the
     * screen size.
     */
    private Activity activity;

    private int logoSize;

    /**
     * Raw screen position of the latest touch event, compared with the down position on ACTION_UP
     * to detect a tap.
     */
    private float touchRawX;

    private float touchRawY;

    private float downRawX;

    private float downRawY;

    /**
     * Set in show() and read by update(); until show() runs this is false and statusBarHeight is
     * 0, so update() does not clamp.
     */
    private boolean isFullscreen;

    private int statusBarHeight;

    /**
     * 手指按下那一刻时间戳
     */
    private long downTime;

    /**
     * 记录悬浮球状态："缩"还是"展"
     */
    private boolean isLogoCollapsed;

    private int screenWidth;

    private int screenHeight;

    //是否正在拖拽
    private boolean isDragging;

    /**
     * Edge-snapped position from the last ACTION_UP, copied into savedState by saveAndDestroy().
     */
    private float savedX;

    private float savedY;

    private GameCenterPopupWindow menuPopup;

    /**
     * 悬浮球是否停靠在屏幕左边
     */
    private boolean isOnLeft = true;

    private ImageView logoView;

    /**
     * The what-0 message whose delivery collapses the logo; each removeMessages(0) cancels it.
     */
    private Message pendingMessage;

    static class SavedState {
        /**
         * 图标的X
         */
        float savedX;

        /**
         * 图标的Y
         */
        float savedY;

        boolean savedOnLeft = true;

        /**
         * Starts at the left edge, at y 0 in fullscreen or just below the status bar otherwise.
         */
        public SavedState(Activity activity) {
            savedX = 0;
            savedY = AppUtils.isFullscreen(activity) ? 0 : SystemUtils.getStatusBarHeight(activity);
            savedOnLeft = true;
        }
    }

    /**
     * Shared by all instances, created by the first constructor and never reset here.
     */
    private static SavedState savedState;

    /**
     * 手指抬起后，多长时间贴边隐藏，毫秒
     */
    private static final int HIDE_DELAYED = 3000;

    /**
     * A down/up pair that moves less than this many pixels on both axes still counts as a tap.
     */
    private int touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();

    /**
     * 不同activity放置不同的FloatingLogoWindow实例
     */
    private static Map<Activity, FloatingLogoWindow> instances = new HashMap<>(2);

    /**
     * Creates and registers a window on the first call for an Activity; entries stay in the map
     * until destroy or destroyAll removes them.
     */
    public static FloatingLogoWindow getInstance(Activity activity) {
        if (!instances.containsKey(activity)) {
            FloatingLogoWindow logo = new FloatingLogoWindow(activity);
            instances.put(activity, logo);
            return logo;
        }
        return instances.get(activity);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        isFullscreen = AppUtils.isFullscreen(activity);
        statusBarHeight = SystemUtils.getStatusBarHeight(activity);
        try {
            View testView = activity.getWindow().getDecorView();
            // Position comes from the shared savedState, not from this instance's savedX and
            // savedY.
            showAtLocation(testView, Gravity.NO_GRAVITY,
                    (int) savedState.savedX, (int) savedState.savedY);
        } catch (Throwable e) {
            Logger.e("Error,", e.getMessage());
            try {
                dismiss();
            } catch (Throwable ignored) {
            }
            // After a failure the window is dismissed and show() retries every 200 ms until it
            // succeeds or the isShowing and finishing checks stop it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            }, 200);
        }
    }

    private Handler handler;

    public FloatingLogoWindow(final Context context) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        this.activity = (Activity) context;
        logoSize = DisplayUtils.dpToPx(context, 50.0f);
        // Each delivered message collapses the logo on the main thread; snapToEdge picks the side
        // from isOnLeft.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                snapToEdge(msg.arg1, msg.arg2);
            }
        };

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        //开始计时
        pendingMessage = handler.obtainMessage();
        pendingMessage.what = 0;
        pendingMessage.arg1 = 0;
        pendingMessage.arg2 = isFullscreen ? 0 : statusBarHeight;
        handler.sendMessageDelayed(pendingMessage, HIDE_DELAYED);
        // The first instance creates the shared state; every instance copies its position from it.
        if (savedState == null) {
            savedState = new SavedState((Activity) context);
        }
        savedX = savedState.savedX;
        savedY = savedState.savedY;
        isOnLeft = savedState.savedOnLeft;
        logoView = new ImageView(context);
        logoView.setMinimumWidth(logoSize);
        logoView.setMinimumHeight(logoSize);
        logoView.setImageResource(R.drawable.sogame_union_pop_logo);
        setContentView(logoView);
        setWidth(logoSize);
        setHeight(logoSize);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x0));
        setOutsideTouchable(false);
        isOnLeft = savedState.savedOnLeft;
        // The logo starts collapsed before it is ever shown, and the delayed message collapses it
        // again after three seconds.
        snapToEdge((int) savedState.savedX, (int) savedState.savedY);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 重置宽高
                        screenWidth = getScreenWidth();
                        screenHeight = getScreenHeight();
                        // 记录按下那一刻手指位置
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Only snapToEdge sets the tag to true, so this records whether the logo
                        // was half-hidden when the finger went down.
                        isLogoCollapsed = logoView.getTag() != null && logoView.getTag().equals(true);
                        //按下一瞬间，记录一下按下的时间
                        downTime = System.currentTimeMillis();
                        //如果悬浮球是收起的状态，则显示悬浮球，令滚动量为0
                        if (isLogoCollapsed) {
                            // Scrolling back to 0 reveals the whole logo, so touching a collapsed
                            // logo expands it instead of opening the menu.
                            logoView.setScrollX(0);
                        }
                        handler.removeMessages(0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //按下超过100毫秒，认定为拖动
                        if (System.currentTimeMillis() - downTime > 100) {
                            //标记当前正在拖动
                            isDragging = true;

                            // Near the top edge the logo pins at y 0, and near the bottom at
                            // screenHeight - logoSize; elsewhere it centres under the finger. For
                            // example, with logoSize 150 and screenHeight 2340, a finger at y 2300
                            // (above 2265) puts the logo at 2190. x is centred but never clamped.
                            if (touchRawY < logoSize / 2) {
                                update((int) event.getRawX() - logoSize / 2, 0);
                            } else if (touchRawY > screenHeight - logoSize / 2) {
                                update((int) event.getRawX() - logoSize / 2, screenHeight - logoSize);
                            } else {
                                update((int) event.getRawX() - logoSize / 2, (int) event.getRawY() - logoSize / 2);
                            }

                            dismissMenu();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        logoView.setImageResource(R.drawable.sogame_union_pop_logo);
                        //如果手指离开屏幕时，手指位置小于1/2屏幕宽度
                        if (touchRawX < (screenWidth / 2)) {
                            isOnLeft = true;
                            savedX = 0;
                            savedY = event.getRawY() - (logoSize / 2);
                        } else {
                            isOnLeft = false;
                            savedX = screenWidth - logoSize;
                            savedY = event.getRawY() - (logoSize / 2);
                        }
                        //移动到贴边位置
                        if (isDragging) {
                            // Only a drag moves the window to the edge; a tap leaves it in place.
                            update((int) savedX, (int) savedY);
                        }
                        // 如果按下和抬起时的位移都在touchSlop内，认定为点击行为
                        float dx = downRawX - touchRawX;
                        float dy = downRawY - touchRawY;
                        if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop
                                && !isDragging && !isLogoCollapsed) {
                            // Taps toggle the menu: the first opens it beside the logo's screen
                            // position, and the next dismisses it.
                            if (menuPopup == null) {
                                menuPopup = new GameCenterPopupWindow(context);
                                int[] location = getLogoLocation();
                                menuPopup.showNearAnchor(location[0], logoSize, location[1], isOnLeft);
                            } else {
                                dismissMenu();
                            }
                        }
                        //重置悬浮球收起状态
                        isLogoCollapsed = false;
                        logoView.setTag(false);
                        handler.removeMessages(0);
                        //重新开始计时
                        pendingMessage = handler.obtainMessage();
                        pendingMessage.what = 0;
                        pendingMessage.arg1 = (int) savedX;
                        pendingMessage.arg2 = (int) savedY;
                        handler.sendMessageDelayed(pendingMessage, HIDE_DELAYED);

                        //重置状态
                        downTime = 0;
                        //重置
                        isDragging = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // The collapse message removed on ACTION_DOWN is not reposted here, so the
                        // logo stays expanded until the next ACTION_UP.
                        downTime = 0;
                        isDragging = false;
                        break;
                }
                // Returning true consumes every event, so the popup's own touch handling never
                // receives it.
                return true;
            }
        });
    }

    private int getScreenWidth() {
        // On API 17 and later the real metrics include the areas taken by system bars; older
        // versions fall back to the system resources' metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels;
        } else {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
    }

    private int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        } else {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * @param x 距离左边界
     * @param y 距离上边界
     */
    private void snapToEdge(int x, int y) {
        // A positive scrollX shifts the content left, so at the left edge half the logo slides out
        // of the window; the negative value on the right edge hides the right half.
        if (isOnLeft) {
            logoView.setScrollX(logoSize / 2);
            logoView.setImageResource(R.drawable.sogame_union_pop_little_right);
        } else {
            logoView.setImageResource(R.drawable.sogame_union_pop_little_left);
            logoView.setScrollX(-logoSize / 2);
        }
        // ACTION_DOWN reads this tag to tell that the logo is collapsed.
        logoView.setTag(true);
        dismissMenu();
    }

    @Override
    public void update(int x, int y) {
        // Forces the size to logoSize. Outside fullscreen, any y at or above the status bar moves
        // to its bottom edge: with statusBarHeight 72, y 10 becomes 72.
        update(x, (!isFullscreen && y <= statusBarHeight) ? statusBarHeight : y, logoSize, logoSize);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        // The same clamp applies here, so both update forms pass through it and applying it twice
        // changes nothing.
        super.update(x, (!isFullscreen && y <= statusBarHeight) ? statusBarHeight : y, width, height);
    }

    private void saveAndDestroy() {
        // Writing back lets the next instance, even for another Activity, start at this side and
        // position.
        if (savedState != null) {
            savedState.savedOnLeft = isOnLeft;
            savedState.savedX = savedX;
            savedState.savedY = savedY;
        }
        handler.removeMessages(0);
        pendingMessage = null;
        handler = null;
        try {
            dismiss();
            dismissMenu();
        } catch (Throwable ignored) {
        }
    }

    private void dismissMenu() {
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    public static void destroy(Activity activity) {
        if (instances.containsKey(activity)) {
            instances.get(activity).saveAndDestroy();
            instances.remove(activity);
        }
    }

    public static void destroyAll() {
        // The map is cleared after the loop because removing entries while iterating keySet would
        // throw ConcurrentModificationException. Every instance writes the same savedState, so the
        // last one in HashMap order decides the shared position.
        Set<Activity> set = instances.keySet();
        for (Activity key : set) {
            instances.get(key).saveAndDestroy();
        }
        instances.clear();
    }

    public int[] getLogoLocation() {
        int[] temp = new int[2];
        // Gives the ImageView's top-left corner in screen coordinates; scrollX moves only the
        // view's content, not this location.
        logoView.getLocationOnScreen(temp);
        return temp;
    }

}
