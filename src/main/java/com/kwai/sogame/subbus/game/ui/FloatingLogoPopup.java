/*
 * Shows a small logo in a PopupWindow over an activity, with one static saved position that every
 * new popup starts from. getInstance keeps one popup per activity in a static map. show places
 * that popup over the decor view at the saved position, and destroy releases it, writing its side
 * and coordinates back to the saved position before dismissing. A main-looper handler gets a
 * delayed message three seconds after construction, and a touch interceptor is installed on the
 * window. Y coordinates passed to update are clamped to at least the navigation bar height unless
 * the activity is full screen.
 */
package com.kwai.sogame.subbus.game.ui;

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
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.util.NotchUtil;

import java.util.HashMap;
import java.util.Map;

public class FloatingLogoPopup extends PopupWindow {

    /**
     * Keyed by activity so repeated getInstance calls return the same popup; entries leave only
     * through destroy, which also releases the popup.
     */
    private static Map<Activity, FloatingLogoPopup> instances = new HashMap<>(2);
    /**
     * the touch slop limit value.
     */
    int touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
    /**
     * position shared by all popups, kept between instances.
     */
    private static SavedPosition sharedState;
    private Activity activity;
    /**
     * the floating popup window content view width.
     */
    int size;
    /**
     * define window locating in the right side of the screen.
     */
    boolean rightSide = true;
    /**
     * Current coordinates; release copies them and rightSide into sharedState so the next popup
     * created starts where this one was.
     */
    float posY;
    float posX;
    boolean dragging = false;
    /**
     * Refreshed on each show(); the update overloads use them to clamp y.
     */
    private boolean fullScreen;
    private int navBarHeight;
    float touchLastY;
    float touchLastX;
    Message message;
    Handler handler;
    /**
     * the body content view.
     */
    ImageView logoView;
    GoGameCenterPopup tipDialog;
    float touchStartY;
    float touchStartX;
    int screenHeight;
    int screenWidth;
    long showTime;
    boolean dismissed;

    public FloatingLogoPopup(Context context) {
        super();
        activity = (Activity) context;
        size = DisplayUtils.dpToPx(context, 50.0f);

        // Bound to the main looper so the delayed message and posted runnables run on the UI
        // thread.
        handler = new MessageDispatchHandler(this, Looper.getMainLooper());
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = 0;
        message.arg2 = fullScreen ? 0 : navBarHeight;
        // Queues what = 0 to fire 3000 ms after construction; release removes it if it has not
        // fired yet.
        handler.sendMessageDelayed(message, 3000);

        // The first popup creates the shared position; every popup starts from it.
        if (null == sharedState) {
            sharedState = new SavedPosition(activity);
            posX = sharedState.x;
            posY = sharedState.y;
        } else {
            posX = sharedState.x;
            posY = sharedState.y;
            rightSide = sharedState.rightSide;
        }

        logoView = new ImageView(context);
        logoView.setMinimumWidth(size);
        logoView.setMinimumHeight(size);
        logoView.setImageResource(R.drawable.sogame_union_pop_logo);

        setContentView(logoView);
        setWidth(size);
        setHeight(size);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);

        // Set again after the branch so rightSide follows the saved state in both cases, including
        // when this popup just created it.
        rightSide = sharedState.rightSide;
        placeLogo((int) sharedState.x, (int) sharedState.y);
        setTouchInterceptor(new FloatingWindowTouchListener(this, context));
    }

    public static FloatingLogoPopup getInstance(Activity context) {
        if (instances.containsKey(context)) {
            return instances.get(context);
        }
        FloatingLogoPopup instance = new FloatingLogoPopup(context);
        instances.put(context, instance);
        return instance;
    }

    public void show() {
        // Returns early when already showing or when the activity is missing or finishing, so
        // repeated calls never show the popup twice.
        if (isShowing() || activity == null || activity.isFinishing()) {
            return;
        }
        // Read here rather than in the constructor so the clamp in update uses the activity's
        // current full-screen state and navigation bar height.
        fullScreen = AppUtils.isFullScreen(activity);
        navBarHeight = com.kwai.chat.components.utils.AppUtils.getNavigationBarHeight(activity);
        try {
            // Placed at the shared saved coordinates, not at this popup's own posX/posY.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    (int) sharedState.x, (int) sharedState.y);
        } catch (Throwable e) {
            Logger.e("Error,", e.getMessage());
            try {
                dismiss();
            } catch (Throwable e2) {
                //ignore
            }
            handler.postDelayed(new DispatchRunnable(this), 200);
        }
    }

    final int getScreenWidth() {
        // From API 17, getRealMetrics gives the full display size including system bars; older
        // versions fall back to the system resources' metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels;
        } else {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
    }

    final int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        } else {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Swaps in the drawable for the current side and scrolls the image content by half the logo
     * size, +size/2 on the right side and -size/2 on the left (25 dp either way for the 50 dp
     * logo). It then tags the view with true and closes any open tip popup.
     */
    final void placeLogo(int x, int y) {
        if (rightSide) {
            logoView.setScrollX(size / 2);
            logoView.setImageResource(R.drawable.sogame_union_pop_little_right);
        } else {
            logoView.setImageResource(R.drawable.sogame_union_pop_little_left);
            logoView.setScrollX(-size / 2);
        }
        logoView.setTag(true);
        dismissTip();
    }


    @Override
    public void update(int x, int y) {
        // Clamps y up to the navigation bar height when not full screen. With navBarHeight 120, y
        // = 50 becomes 120 while y = 300 stays; in full screen 50 stays 50. Width and height are
        // forced to the logo size.
        update(x, !fullScreen && y <= navBarHeight ? navBarHeight : y, size, size);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        // Applies the same clamp so four-argument callers get it too; after the two-argument form
        // has clamped, repeating it changes nothing.
        super.update(x, !fullScreen && y <= navBarHeight ? navBarHeight : y, width, height);
    }

    /**
     * Saves side and position into the shared state first, so the next popup opens where this one
     * was. It then removes the pending what = 0 message and drops the handler before dismissing
     * the popup and its tip.
     */
    private void release() {
        if (null != sharedState) {
            sharedState.rightSide = rightSide;
            sharedState.x = posX;
            sharedState.y = posY;
        }

        handler.removeMessages(0);
        handler = null;
        message = null;

        try {
            dismiss();
            dismissTip();
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Closes the tip popup if one is open and clears the reference, so a second call does nothing.
     */
    final void dismissTip() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * Releases and unregisters this activity's popup; an activity with no entry is ignored.
     */
    public static void destroy(Activity activity) {
        if (instances.containsKey(activity)) {
            instances.get(activity).release();
            instances.remove(activity);
        }
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        logoView.getLocationOnScreen(location);
        int statusBarHeight = NotchUtil.getNotchHeight();
        // Y is reduced by the notch height: a view at y = 400 with an 80 px notch reports 320.
        location[1] -= statusBarHeight;
        return location;
    }

    /**
     * Position kept across popups: x starts at 0, y at the navigation bar height unless the
     * activity is full screen, and right side true; release overwrites all three.
     */
    static class SavedPosition {
        float x = 0, y;
        boolean rightSide;

        public SavedPosition(Activity activity) {
            y = !AppUtils.isFullScreen(activity)
                    ? com.kwai.chat.components.utils.AppUtils.getNavigationBarHeight(activity) : 0;
            rightSide = true;
        }
    }
}
