/*
 * Shows a draggable floating icon as a popup over an activity. There is one popup per activity,
 * and a static State shared by all of them holds the icon's position and side. getInstance creates
 * or returns the popup for an activity, and show places it at the shared position. The touch
 * interceptor drags the icon, snaps it to the nearer side edge on release, and toggles an
 * OpreatoinFloatView on a tap. Three seconds after creation, and after each touch release, a
 * main-thread message turns the icon into a half-hidden small icon. release writes the current
 * position back into State, so the next popup that is built starts where this one was.
 */
package com.kwai.sogame.subbus.game.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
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

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.utils.NotchScreenUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FloatView extends PopupWindow {

    /**
     * Cache of one popup per activity. Entries are removed only by release(Activity) or
     * releaseAllFloatView, so a popup stays referenced here until one of them runs for its
     * activity.
     */
    private static Map<Activity, FloatView> floatPopupMaps = new HashMap<Activity, FloatView>(2);

    //全局控制
    private static State sState;
    ImageView iv;
    OpreatoinFloatView opreatoinFloatView;
    /**
     * System distance in pixels below which a finger movement between down and up still counts as
     * a tap.
     */
    int touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
    int screenWidth;
    int screenHeight;
    int size;//按钮大小
    float lastX;
    float lastY;
    float curX;
    float curY;
    boolean hasMove;
    private int statusBarHeight;
    float showX;
    float showY;
    boolean showLeft = true;
    long downTime;
    /**
     * Main-looper handler whose what-0 messages shrink the icon. A pending message is removed on
     * every touch down and replaced after every touch up.
     */
    Handler handler;
    Message message;
    boolean downTouchIsSmallIcon = false; //触摸开始操作是否是变小的图标
    private boolean activityIsFullScreen;
    private Activity context;

    @SuppressLint("ClickableViewAccessibility")
    public FloatView(Context context) {
        this.context = (Activity) context;
        // Icon side length is 50dp in pixels, e.g. 150 px at a density of 3, and is also the
        // popup's width and height.
        size = DisplayUtils.dip2px(context, 50);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                toSmallIcon(msg.arg1, msg.arg2);
            }
        };
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        // Schedules the first shrink three seconds after construction.
        message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = 0;
        message.arg2 = activityIsFullScreen ? 0 : statusBarHeight;
        handler.sendMessageDelayed(message, 3000);
        // The first popup ever built creates the shared State with its default position. Later
        // popups copy the saved position and side into their own fields.
        if (sState == null) {
            sState = new State(this.context);
        } else {
            showX = sState.showX;
            showY = sState.showY;
            showLeft = sState.showLeft;
        }
        iv = new ImageView(context);
        iv.setMinimumWidth(size);
        iv.setMinimumHeight(size);
        iv.setImageResource(R.drawable.sogame_union_pop_logo);
        setContentView(iv);
        setWidth(size);
        setHeight(size);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        showLeft = sState.showLeft;
        // The popup starts in its small, half-hidden form.
        toSmallIcon((int) sState.showX, (int) sState.showY);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                curX = event.getRawX();
                curY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        screenWidth = getScreenWidth();
                        screenHeight = getScreenHeight();
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // The tag is true only after toSmallIcon and is reset to false on touch
                        // up, so it tells whether this touch started on the small icon.
                        downTouchIsSmallIcon = iv.getTag() != null && iv.getTag().equals(Boolean.TRUE);
                        downTime = System.currentTimeMillis();
                        if (downTouchIsSmallIcon) {
                            // Undoes the half-hidden scroll so the full icon shows while the
                            // finger is down.
                            iv.setScrollX(0);
                        }
                        handler.removeMessages(0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement in the first 100 ms after down is ignored, so a short tap with
                        // jitter does not drag the popup.
                        if (System.currentTimeMillis() - downTime > 100) {
                            hasMove = true;
                            // Keeps the icon centered under the finger. It is pinned to the top
                            // when the finger is within half an icon of the top edge, and to
                            // screenHeight - size near the bottom, so it stays on screen
                            // vertically.
                            if (curY < size / 2) {
                                update((int) event.getRawX() - size / 2, 0);
                            } else if (curY > screenHeight - size / 2) {
                                update((int) event.getRawX() - size / 2, screenHeight - size);
                            } else {
                                update((int) event.getRawX() - size / 2, (int) event.getRawY() - size / 2);
                            }
                            dismissOpreationFloatView();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        downTime = 0;
                        hasMove = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        iv.setImageResource(R.drawable.sogame_union_pop_logo);
                        // Snaps to the nearer side. With screenWidth 1080 and size 150, a release
                        // at x 700 goes right and showX becomes 930, while a release at x 300 goes
                        // left with showX 0.
                        if (curX < screenWidth / 2) {
                            showLeft = true;
                            showX = 0;//左侧显示小iv
                            showY = event.getRawY() - size / 2;
                        } else {
                            showLeft = false;
                            showX = screenWidth - size;//右侧显示小iv
                            showY = event.getRawY() - size / 2;
                        }
                        if (hasMove) {
                            update((int) showX, (int) showY);
                        }
                        float deltaX = lastX - curX;
                        float deltaY = lastY - curY;
                        //点击显示或隐藏操作浮窗
                        if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop && !hasMove && !downTouchIsSmallIcon) {
                            if (opreatoinFloatView == null) {
                                opreatoinFloatView = new OpreatoinFloatView(context);
                                int[] xy = getIconXYInScreen();
                                // The operation view is placed from the icon's on-screen position,
                                // the icon size and the side the icon sits on.
                                opreatoinFloatView.show(xy[0], size, xy[1], showLeft);
                            } else {
                                dismissOpreationFloatView();
                            }
                        }
                        downTouchIsSmallIcon = false;
                        iv.setTag(false);
                        // Restarts the three-second countdown to shrink from this release.
                        handler.removeMessages(0);
                        message = handler.obtainMessage();
                        message.what = 0;
                        message.arg1 = (int) showX;
                        message.arg2 = (int) showY;
                        handler.sendMessageDelayed(message, 3000);
                        downTime = 0;
                        hasMove = false;
                        break;
                }
                // Every touch is consumed here, including actions not handled by the switch.
                return true;
            }
        });
    }

    /**
     * Returns the cached popup for the activity, building and caching it on the first request.
     */
    public static FloatView getInstance(final Activity activity) {
        if (!floatPopupMaps.containsKey(activity)) {
            FloatView floatPopupWindow = new FloatView(activity);
            floatPopupMaps.put(activity, floatPopupWindow);
            return floatPopupWindow;
        } else {
            return floatPopupMaps.get(activity);
        }
    }

    public void show() {
        // Does nothing while already shown, without a context, or once the activity is finishing.
        if (isShowing() || context == null || context.isFinishing()) {
            return;
        }
        // The full-screen flag and status bar height are read here, so the status-bar clamp in
        // update depends on show having run.
        activityIsFullScreen = BizUtils.isFullScreen(context);
        statusBarHeight = AndroidUtils.getStatusBarHeight(context);
        try {
            // Placed at the shared State position, not at this instance's own showX and showY.
            showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) sState.showX, (int) sState.showY);
        } catch (Throwable t) {
            MyLog.e("Error,", t.getMessage());
            try {
                dismiss();
            } catch (Throwable t2) {
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            }, 200);
        }
    }

    final int getScreenWidth() {
        // On API 17 and later the real display size, including system bars, is used. Older
        // versions fall back to the system resource metrics.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        } else {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
    }

    final int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Shrinks the icon by scrolling its content half a size and swapping in the small image for
     * the side it sits on, so half of the icon falls outside the popup. The true tag is what the
     * next touch down checks, and any open operation view is closed.
     */
    final void toSmallIcon(int x, int y) {
        if (showLeft) {
            iv.setScrollX(size / 2);
            iv.setImageResource(R.drawable.sogame_union_pop_little_right);
        } else {
            iv.setImageResource(R.drawable.sogame_union_pop_little_left);
            iv.setScrollX(-size / 2);
        }
        iv.setTag(true);
        dismissOpreationFloatView();
    }

    @Override
    public void update(int x, int y) {
        // When the activity is not full screen, any y at or above the status bar's height is
        // raised to statusBarHeight, e.g. y 10 with a 72 px bar becomes 72.
        y = (!activityIsFullScreen && y <= statusBarHeight) ? statusBarHeight : y; //不在最上边
        update(x, y, size, size);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        //全屏的话，可以绘制下去，不全屏不能绘制到Statusbar
        y = (!activityIsFullScreen && y <= statusBarHeight) ? statusBarHeight : y;
        super.update(x, y, width, height);
    }

    /**
     * Saves side and position to the shared State first so a later popup restores them. It then
     * cancels the pending shrink and dismisses both popups, ignoring any failure.
     */
    private void release() {
        if (sState != null) {
            sState.showLeft = showLeft;
            sState.showX = showX;
            sState.showY = showY;
        }
        handler.removeMessages(0);
        message = null;
        handler = null;
        try {
            dismiss();
            dismissOpreationFloatView();
        } catch (Throwable t) {
        }
    }

    /**
     * Nulling the field lets the next tap create a new operation view.
     */
    final void dismissOpreationFloatView() {
        if (opreatoinFloatView != null) {
            opreatoinFloatView.dismiss();
            opreatoinFloatView = null;
        }
    }

    public static void release(Activity activity) {
        if (floatPopupMaps.containsKey(activity)) {
            floatPopupMaps.get(activity).release();
            floatPopupMaps.remove(activity);
        }
    }

    public static void releaseAllFloatView() {
        // Every entry is released first and the map is cleared only after the loop, since removing
        // entries during the key iteration would break the iterator.
        Iterator<Activity> iterator = floatPopupMaps.keySet().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            floatPopupMaps.get(activity).release();
        }
        floatPopupMaps.clear();
    }

    public int[] getIconXYInScreen() {
        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        // Y is reduced by the notch height from NotchScreenUtils before the location is returned.
        location[1] = location[1] - NotchScreenUtils.getNotchHeight();
        return location;
    }

    static class State {
        float showX = 0;
        float showY = 0;
        boolean showLeft;

        public State(Activity activity) {
            // The default position is x 0 on the left edge, with y just below the status bar, or 0
            // when the activity is full screen.
            showY = !BizUtils.isFullScreen(activity) ? AndroidUtils.getStatusBarHeight(activity) : 0;
            showLeft = true;
        }
    }
}
