/*
 * Shows one in-app push message at a time as a custom top-aligned Toast with agree and ignore
 * buttons, and reports shows, clicks and timeouts under the IN_APP_PUSH statistics event. All
 * state is static and shared. show builds the toast on the main handler and schedules a
 * five-second dismiss runnable. The button handlers and cancel clear the showing flag and remove
 * that runnable, so no timeout is reported after a user action.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.kwai.chat.components.clogic.base.AppContext;
import app.core.EventBusHelper;

public class InAppPushToast {
    private static final String TYPE_AGREE = "1";
    private static final String TYPE_TIMEOUT = "2";
    private static final String TYPE_IGNORE = "3";
    private static final String TYPE_SHOW = "4";
    private static final String TYPE_UNKNOWN = "0";
    private static final String PAGE_AGREE = "1";
    private static final String PAGE_TIMEOUT = "2";
    private static final String PAGE_IGNORE = "3";
    private static final String PAGE_SHOW = "4";
    /**
     * Last toast built by show. It is assigned on the main thread and read by show and cancel to
     * hide it.
     */
    private static Toast currentToast;
    private static Runnable dismissRunnable;
    private static final int DISMISS_DELAY_MS = 5000;
    /**
     * Set when the dismiss runnable is posted and cleared by that runnable, a button or cancel.
     * show uses it to decide whether a replaced toast still counts as timed out.
     */
    private static boolean isToastShowing;
    /**
     * Set before the new toast is built, so the shared dismiss runnable and cancel report the
     * latest message's type.
     */
    private static MessageToastData currentMessage;

    public static void show(MessageToastData data) {
        if (data == null) {
            return;
        }
        currentMessage = data;
        if (currentToast != null) {
            currentToast.cancel();
        }
        // A toast replaced before its five seconds are up is recorded as a timeout, and its
        // pending dismiss is dropped so the timeout isn't reported twice.
        if (isToastShowing) {
            AppContext.getMainHandler().removeCallbacks(dismissRunnable);
            reportStatistic(data.getType(), TYPE_TIMEOUT);
        }
        Context context = AppContext.getApplication();
        // Building and showing run on the main handler, so the view work happens on the UI thread
        // wherever show is called from.
        AppContext.getMainHandler().post(() -> {
            currentToast = createToast(context, data);
            if (currentToast != null) {
                currentToast.show();
                reportStatistic(data.getType(), TYPE_SHOW);
                if (dismissRunnable == null) {
                    // the runnable is reused, so it reports the message shown at the time it runs
                    dismissRunnable = () -> {
                        isToastShowing = false;
                        reportStatistic(currentMessage != null ? currentMessage.getType() : 0, TYPE_TIMEOUT);
                    };
                }
                isToastShowing = true;
                // The statistics timeout fires after 5000 ms, separately from how long the
                // LENGTH_LONG toast stays on screen.
                AppContext.getMainHandler().postDelayed(dismissRunnable, DISMISS_DELAY_MS);
            }
        });
    }

    private static Toast createToast(final Context context, final MessageToastData data) {
        if (data == null) {
            return null;
        }
        // Built on the application context, so the toast holds no reference to the context that
        // was passed in.
        Toast toast = new Toast(context.getApplicationContext());
        LayoutInflater lt = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = lt.inflate(R.layout.toast_message, null);
        SogameDraweeView avatar = v.findViewById(R.id.sdv_avatar);
        if (data.getAvatar() != null) {
            avatar.setImageUrl(ResourceUrlConfig.getUrl(data.getAvatar()));
        }
        BaseTextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText(data.getTitle());
        BaseTextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setText(data.getContent());
        BaseTextView tvIgnore = v.findViewById(R.id.tv_ignore);
        tvIgnore.setText(data.getIgnoreText());
        // Ignore posts an AppPushClickEvent with 1 and the ignore action, and agree posts 0 with
        // the agree action. Both then hide the toast, log the click and stop the pending timeout
        // report.
        tvIgnore.setOnClickListener(ignoreView -> {
            EventBusHelper.post(new AppPushClickEvent(1, data.getIgnoreAction()));
            if (toast != null) {
                toast.cancel();
            }
            reportStatistic(data.getType(), TYPE_IGNORE);
            isToastShowing = false;
            if (dismissRunnable != null) {
                AppContext.getMainHandler().removeCallbacks(dismissRunnable);
            }
        });
        BaseTextView tvAgree = v.findViewById(R.id.tv_agree);
        tvAgree.setText(data.getAgreeText());
        tvAgree.setOnClickListener(agreeView -> {
            EventBusHelper.post(new AppPushClickEvent(0, data.getAgreeAction()));
            if (toast != null) {
                toast.cancel();
            }
            reportStatistic(data.getType(), TYPE_AGREE);
            isToastShowing = false;
            if (dismissRunnable != null) {
                AppContext.getMainHandler().removeCallbacks(dismissRunnable);
            }
        });
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        applyToastWindowStyle(toast);
        return toast;
    }

    /**
     * Puts the action under the key type and a page code derived from the message type. For
     * example, type 2 gives page 1 and type 4 gives page 4. Any type outside 1 to 4, including the
     * 0 sent when no message is set, gives page 0.
     */
    private static void reportStatistic(int type, String action) {
        HashMap<String, String> attrMap = new HashMap<>();
        attrMap.put("type", action);
        if (type == 2) {
            attrMap.put("page", PAGE_AGREE);
        } else if (type == 1) {
            attrMap.put("page", PAGE_IGNORE);
        } else if (type == 3) {
            attrMap.put("page", PAGE_TIMEOUT);
        } else if (type == 4) {
            attrMap.put("page", PAGE_SHOW);
        } else {
            attrMap.put("page", TYPE_UNKNOWN);
        }
        Statistics.trackEvent("IN_APP_PUSH", attrMap);
    }

    /**
     * Uses reflection to reach the Toast's private mTN object and its mParams window params. It
     * sets a custom animation, non-focusable keep-screen-on flags, full width and content height.
     * Any reflection failure is logged and the toast keeps its default window style.
     */
    private static void applyToastWindowStyle(Toast toast) {
        try {
            Object mTN;
            mTN = getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getPrivateField(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.MessageToast;
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private static Object getPrivateField(Object object, String fieldName) throws NoSuchFieldException,
            IllegalAccessException {
        // getDeclaredField looks only at fields declared by the object's own runtime class, not
        // inherited ones, and throws NoSuchFieldException when the name is absent.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    /**
     * Acts only after show has built a toast. It then hides that toast, reports an ignore for the
     * current message and stops the pending timeout report.
     */
    public static void cancel() {
        if (currentToast != null) {
            currentToast.cancel();
            reportStatistic(currentMessage != null ? currentMessage.getType() : 0, TYPE_IGNORE);
            isToastShowing = false;
            if (dismissRunnable != null) {
                AppContext.getMainHandler().removeCallbacks(dismissRunnable);
            }
        }
    }
}
