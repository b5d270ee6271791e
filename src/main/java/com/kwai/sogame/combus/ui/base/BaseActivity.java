/*
 * Base screen on top of the swipe-back Rx activity. It adds a main-looper handler, one reusable
 * loading dialog, push registration while the screen is resumed, and EventBus handlers that can
 * finish the screen or open the appeal screen. The handler and the destroyed flag gate every task
 * sent through postSafely: postSafely checks the flag under the handler's lock, and onDestroy sets
 * the flag under the same lock before clearing the queue. Loading-dialog calls from any thread go
 * through the post* methods, which run inline on the main looper and post otherwise. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.kwai.sogame.combus.ui.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.swipeback.activity.BaseSwipeBackRxActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends BaseSwipeBackRxActivity {

    /**
     * Set once in onDestroy under the mainHandler lock; after that postSafely refuses new tasks.
     */
    private boolean destroyed = false;
    /**
     * At most one dialog per activity; it is reused while non-null and nulled on dismiss, so the
     * next show builds a new one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Bound to the main looper whatever thread builds the activity, so the Looper comparisons in
     * the post* methods pick out the UI thread.
     */
    private final Handler mainHandler = new BaseActivityHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two subscriber methods below receive events
        // only between these calls.
        EventBusUtils.register(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Throwable t) {
            Logger.error("BaseActivity onResume e=" + t.getMessage());
        }
        // Registration runs even when super.onResume threw. It passes the same value 1 that
        // onPause passes to unregister, so the two calls must stay in step.
        if (isPushEnabled()) {
            AppPushManager.getInstance().registerActivity(this, 1);
        }
    }

    @Override
    protected void onPause() {
        if (isPushEnabled()) {
            AppPushManager.getInstance().unregisterActivity(this, 1);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set under the handler lock. A racing postSafely either enqueues before the
        // flag is set, and is then removed by removeCallbacksAndMessages below, or sees the flag
        // and returns false.
        synchronized (mainHandler) {
            destroyed = true;
        }
        EventBusUtils.unregister(this);

        // Lifecycle callbacks run on the main thread, so this dismisses the dialog inline rather
        // than posting to a handler that is about to be cleared.
        postDismissLoading();
        // A null token removes every pending runnable and message, including ones queued through
        // postDelayedSafely.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @ColorInt
    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    protected void applyBackgroundColor() {
        // With the default transparent colour this does nothing; subclasses opt in by overriding
        // getBackgroundColor.
        if (getBackgroundColor() != Color.TRANSPARENT) {
            View content = getContentRootView();
            if (content != null) {
                content.setBackgroundColor(getBackgroundColor());
            }
        }
    }

    protected View getContentRootView() {
        // Returns the first child of the framework content frame, which is null before any content
        // view has been set.
        return ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }

    public View inflateContentView(@LayoutRes int layoutResID) {
        // With a null parent the root's layout_ attributes are not applied. setContentView(View)
        // then sizes the view to MATCH_PARENT both ways.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        return attachContentView(contentView);
    }

    public View attachContentView(View view) {
        // Applied before setContentView, whose override below then also applies the background
        // colour to this view.
        applyFitsSystemWindows(view);
        setContentView(view);
        return view;
    }

    protected void applyFitsSystemWindows(View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-view overload reapplies the background, so a view swapped in later also
        // gets the subclass colour.
        applyBackgroundColor();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyBackgroundColor();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyBackgroundColor();
    }

    /**
     * 子类覆写这个方法来处理消息
     */
    protected void handleMessage2(Message msg) {
    }

    public final boolean postSafely(Runnable runnable) {
        synchronized (mainHandler) {
            if (!destroyed) {
                // Returns false when destroyed, or when Handler.post fails because the looper is
                // quitting.
                return mainHandler.post(runnable);
            }
        }
        return false;
    }

    public final boolean postDelayedSafely(Runnable runnable, long delayMillis) {
        if (!destroyed) {
            return mainHandler.postDelayed(runnable, delayMillis);
        }
        return false;
    }


    public final void removePendingRunnable(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    protected boolean isPushEnabled() {
        return true;
    }

    public String getPageName() {
        return "";
    }

    private void showLoadingWithListener(CharSequence msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // Reuses the open dialog and replaces its message and cancelable flag. Either path then
        // installs the given cancel listener in place of any earlier one.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(msg);
        } else {
            loadingDialog = LoadingDialog.showWithMessage(this, msg, cancelable);
        }
        loadingDialog.setOnCancelListener(listener);
    }

    private void showLoadingDialog(CharSequence msg, boolean cancelable) {
        // A reused dialog keeps whatever cancel listener an earlier call set.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(msg);
        } else {
            loadingDialog = LoadingDialog.showWithMessage(this, msg, cancelable);
        }
    }

    private void updateLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        } else {
            // With no dialog showing, changing cancelability shows a new dialog without a message.
            loadingDialog = LoadingDialog.show(this, cancelable);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final void postShowLoadingWithListener(@Nullable CharSequence msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // On the main looper the dialog is touched directly. From any other thread the call is
        // posted, and it is dropped once the activity is destroyed.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            showLoadingWithListener(msg, cancelable, listener);
        } else {
            postSafely(() -> showLoadingWithListener(msg, cancelable, listener));
        }
    }

    public final void postShowLoading(@Nullable CharSequence msg, boolean cancelable) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            showLoadingDialog(msg, cancelable);
        } else {
            postSafely(() -> showLoadingDialog(msg, cancelable));
        }
    }

    public final void postSetLoadingCancelable(boolean cancelable) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            updateLoadingCancelable(cancelable);
        } else {
            postSafely(() -> updateLoadingCancelable(cancelable));
        }
    }

    public final void postDismissLoading() {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            dismissLoadingDialog();
        } else {
            postSafely(() -> dismissLoadingDialog());
        }
    }

    public final void setTitleRes(int res) {
        // Title values are keyed by this instance's hashCode, so two instances of one activity
        // class keep separate entries.
        ToastManager.getInstance().setTitleRes(this.hashCode(), res);
    }

    public final void setTitleText(CharSequence text) {
        ToastManager.getInstance().setTitleText(this.hashCode(), text);
    }

    public final void setTitleColorRes(int res) {
        ToastManager.getInstance().setTitleColorRes(this.hashCode(), res);
    }

    public final void setTitleHint(CharSequence hint) {
        ToastManager.getInstance().setTitleHint(this.hashCode(), hint);
    }

    protected String getFinishTag() {
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        if (event != null) {
            // Modes are tested in order, and the first match finishes the screen. With the default
            // empty finish tag, the screen is finished by finish-all and finish-all-empty-tag
            // events, and by an excluded-tag event unless that event reports the empty tag as
            // excluded.
            if (event.isFinishAll()) {
                finish();
            } else if (event.isFinishAllEmptyTag() && TextUtils.isEmpty(getFinishTag())) {
                finish();
            } else if (event.isFinishSpecifiedTag() && event.containsSpecifiedFinishTag(getFinishTag())) {
                finish();
            } else if (event.isFinishAllExcludedTag() && !event.containsExcludedFinishTag(getFinishTag())) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLockEvent event) {
        // Does nothing when the event carries no response. Otherwise its error code, message and
        // error info are passed to the appeal screen.
        if (event != null && event.getResponse() != null) {
            AppealActivity.startForErrorCode(this, event.getResponse().getErrorCode(), event.getResponse().getMessage(), event.getResponse().getErrorInfo());
        }
    }


    protected <V extends View> V findViewCast(@IdRes int id) {
        // The view type is inferred from the caller's assignment, so a wrong type shows up as a
        // ClassCastException at the call site.
        return findViewById(id);
    }

    protected <V extends View> void setClickListenerSafely(V view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    // the other names its screens call

    /** Ends an Rx chain when this screen is destroyed. */
    @SuppressWarnings("rawtypes")
    public LifecycleTransformer bindLifecycle() {
        // Completes the chain on DESTROY, not on the event paired with the subscribe point as
        // bindToLifecycle would.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @SuppressWarnings("rawtypes")
    public LifecycleTransformer bindLifecycle(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    public void showProgressDialog(CharSequence message, boolean cancelable) {
        postShowLoading(message, cancelable);
    }

    public void showProgressDialog(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        postShowLoadingWithListener(message, cancelable, listener);
    }

    public void showProgressDialog(boolean cancelable) {
        // Same loading dialog, shown with a null message.
        postShowLoading(null, cancelable);
    }

    public void dismissProgressDialog() {
        postDismissLoading();
    }
}
