/*
 * Shows one in-app notification banner at a time over the current activity's content view, keeping
 * its state in static fields used on the main thread. show posts to the main handler, removes any
 * attached banner and stops its timer, then inflates and attaches the new banner, slides it in
 * after layout and arms a 5-second slide-out. The ignore and agree buttons post an
 * AppPushClickEvent and remove the banner. A lifecycle callback removes the banner when its host
 * activity is destroyed. Each step reports an IN_APP_PUSH event whose type string comes from the
 * action and whose page code comes from the data type.
 */
package com.kwai.sogame.combus.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 软通知
 */
public class MessageToast {

    /**
     * Package-visible so ToastLayoutListener can reach the banner. removeToastView sets it to null
     * once the banner is detached.
     */
    static View toastView;
    /**
     * True from the moment showToastView arms the auto-dismiss task until that task runs or is
     * cancelled. show reads it to tell that an earlier banner is being replaced.
     */
    private static boolean showing;
    private static final String TAG = "MessageToast";
    private static Runnable autoDismissTask;
    private static ToastLifecycleCallbacks lifecycleCallbacks;
    /**
     * Written before the post, so later reports read the data from the most recent show call.
     */
    private static MessageToastData currentData;

    public static void show(final MessageToastData data) {
        // A null banner is ignored and leaves the current one untouched.
        if (data == null) {
            return;
        }
        currentData = data;
        AppContext.getMainHandler().post(() -> {
            if (toastView != null) {
                removeToastView();
            }

            // A banner still waiting for its timeout is cut short. Its pending slide-out is
            // cancelled and it is reported with type "2", the same code the timeout reports.
            if (showing) {
                cancelAutoDismiss();
                reportEvent(data.getType(), "2");
            }

            // Registered by showToastView once the banner is attached. removeToastView unregisters
            // it when the banner goes away.
            showToastView(data);
        });
    }

    public static void dismiss() {
        AppContext.getMainHandler().post(() -> {
            removeToastView();
            // If nothing was ever shown, the data type 0 maps to page "0".
            reportEvent(currentData != null ? currentData.getType() : 0, "3");
            cancelAutoDismiss();
        });
    }

    @UiThread
    private static void removeToastView() {
        Logger.d(TAG, "removeToastView");
        // Only a banner that is still attached is removed and unregistered. Without a parent, the
        // field and the callback are left as they are.
        if (toastView != null && toastView.getParent() != null && toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
            toastView = null;
            unregisterLifecycleCallbacks();
        }
    }

    @UiThread
    private static void showToastView(final MessageToastData data) {
        Logger.d(TAG, "showToastView");
        // Without a live current activity the banner is skipped, no timer is armed and showing
        // keeps its value.
        Activity activity = ActivityTracker.getInstance(AppContext.getContext()).getCurrentActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        FrameLayout decorView = (FrameLayout) activity.findViewById(android.R.id.content);
        toastView = createToastView(decorView, data);
        // Kept invisible until the first layout, so slideIn can read the real top and height
        // before the banner appears.
        toastView.setVisibility(View.INVISIBLE);
        decorView.addView(toastView);
        // Registered after attaching, so getToastContext can resolve the host activity when any
        // activity is destroyed.
        registerLifecycleCallbacks();

        // 布局完成后再执行滑入动画
        toastView.getViewTreeObserver().addOnGlobalLayoutListener(new ToastLayoutListener());

        reportEvent(data.getType(), "4");

        // One Runnable instance is reused for every banner, so removeCallbacks in
        // cancelAutoDismiss removes the posted task.
        if (autoDismissTask == null) {
            autoDismissTask = () -> {
                showing = false;
                reportEvent(currentData != null ? currentData.getType() : 0, "2");
                slideOut();
            };
        }

        showing = true;
        // 5秒后自动收起
        AppContext.getMainHandler().postDelayed(autoDismissTask, 5000);
    }

    @UiThread
    private static void slideIn() {
        if (toastView == null) {
            return;
        }
        // Animates y from -height to the laid-out top. For example, a 120 px banner at top 0 moves
        // from -120 to 0 over 500 ms.
        int to = toastView.getTop();
        ObjectAnimator oa = ObjectAnimator.ofFloat(toastView, "y", -toastView.getHeight(), to);
        oa.setDuration(500);
        toastView.setVisibility(View.VISIBLE);
        oa.start();
    }

    @UiThread
    private static void slideOut() {
        if (toastView == null) {
            return;
        }
        // With a single value, y animates from its current value to -height, moving the banner
        // fully above its container before the end listener runs.
        ObjectAnimator oa = ObjectAnimator.ofFloat(toastView, "y", -toastView.getHeight());
        oa.setDuration(500);
        oa.addListener(new AnimationEndListener());
        oa.start();
    }

    private static View createToastView(ViewGroup parent, final MessageToastData data) {
        // The parent supplies layout params only; attachToRoot false leaves the attaching to
        // showToastView.
        LayoutInflater inflater = (LayoutInflater) AppContext.getApplication().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_message, parent, false);
        SogameDraweeView avatarView = (SogameDraweeView) view.findViewById(R.id.sdv_avatar);
        // getTitle supplies the avatar image and getContent fills the tv_title text.
        if (data.getTitle() != null) {
            avatarView.setSmallImage(ImageUrlResolver.getUrl(data.getTitle()));
        }
        BaseTextView contentView = (BaseTextView) view.findViewById(R.id.tv_title);
        contentView.setText(data.getContent());

        BaseTextView imageUrlView = (BaseTextView) view.findViewById(R.id.tv_content);
        // Without a second line, the first line is drawn bold and the tv_content view is removed
        // from the layout with GONE.
        if (TextUtils.isEmpty(data.getImageUrl())) {
            contentView.getPaint().setFakeBoldText(true);
            imageUrlView.setVisibility(View.GONE);
        } else {
            contentView.getPaint().setFakeBoldText(false);
            imageUrlView.setVisibility(View.VISIBLE);
            imageUrlView.setText(data.getImageUrl());
        }

        BaseTextView cancelView = (BaseTextView) view.findViewById(R.id.tv_ignore);
        cancelView.setText(data.getIgnoreText());
        cancelView.setOnClickListener(v -> {
            // The ignore button posts code 1 with the jump target and reports "3". The agree
            // button below posts code 0 with the jump URL and reports "1".
            EventBusUtils.post(new AppPushClickEvent(1, data.getJumpTarget()));
            removeToastView();
            reportEvent(data.getType(), "3");
            cancelAutoDismiss();
        });
        BaseTextView gotoView = (BaseTextView) view.findViewById(R.id.tv_agree);
        gotoView.setText(data.getAgreeText());
        gotoView.setOnClickListener(v -> {
            EventBusUtils.post(new AppPushClickEvent(0, data.getJumpUrl()));
            removeToastView();
            reportEvent(data.getType(), "1");
            cancelAutoDismiss();
        });
        return view;
    }

    /**
     * showing is cleared only when a task exists to remove.
     */
    private static void cancelAutoDismiss() {
        if (autoDismissTask != null) {
            AppContext.getMainHandler().removeCallbacks(autoDismissTask);
            showing = false;
        }
    }

    private static class ToastLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }


        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Compares the banner's parent context with the destroyed activity, so when other
            // activities are destroyed the banner stays.
            Context c = getToastContext();
            if (c == activity) {
                onOwnerActivityDestroyed();
            }
        }

    }

    static void onToastLaidOut() {
        slideIn();
    }

    static void onOwnerActivityDestroyed() {
        removeToastView();
    }

    private static Context getToastContext() {
        if (toastView != null && toastView.getParent() != null && toastView.getParent() instanceof ViewGroup) {
            return ((ViewGroup) toastView.getParent()).getContext();
        }

        return null;
    }

    private static void registerLifecycleCallbacks() {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ToastLifecycleCallbacks();
        }
        // Unregistering first keeps a single registration when a new banner is shown while the
        // callback is still registered.
        AppContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        AppContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private static void unregisterLifecycleCallbacks() {
        if (lifecycleCallbacks != null) {
            AppContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private static void reportEvent(int dataType, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Maps the data type to a page code: 2 gives "1", 1 gives "3", 3 gives "2", 4 gives "4",
        // and anything else gives "0". The type values used in this class are "1" agree, "2"
        // replaced or timed out, "3" ignored or dismissed, and "4" shown.
        if (dataType == 2) {
            params.put("page", "1");
        } else if (dataType == 1) {
            params.put("page", "3");
        } else if (dataType == 3) {
            params.put("page", "2");
        } else if (dataType == 4) {
            params.put("page", "4");
        } else {
            params.put("page", "0");
        }
        StatisticsReporter.report("IN_APP_PUSH", params);
    }
}
