/*
 * Base screen that adds a main-thread handler guarded by a destroyed flag, one reusable loading
 * dialog, toast helpers, tag-based fragment transactions and event-bus reactions to finish and
 * account-lock events. The handler is bound to the main looper; postSafely and its relatives
 * refuse work once onDestroy sets the flag, and onDestroy then drops any queued messages.
 * Loading-dialog calls made off the main thread are posted through postSafely, so the dialog field
 * is only touched on the main thread. Fragments added with addFragment use their tag as the
 * back-stack name, and onBackPressed reads that name to offer the top fragment the back press
 * first.
 */
package com.kwai.sogame.combus.ui.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.kwai.sogame.combus.ui.swipeback.activity.BaseSwipeBackRxFragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends BaseSwipeBackRxFragmentActivity implements FragmentManager
        .OnBackStackChangedListener {

    /**
     * Fragments implement this to consume a back press: true stops onBackPressed, false lets the
     * activity go on. Only the fragment named by the top back-stack entry is asked.
     */
    public interface BackPressHandler {
        boolean handleBackPress();
    }

    /**
     * Written under the mainHandler lock in onDestroy; postSafely reads it under the same lock, so
     * no post can slip in between its check and the handler call once destruction starts.
     */
    private boolean destroyed = false;
    /**
     * Bound to the main looper; messages it receives go to dispatchMessage through
     * FragmentActivityHandler.
     */
    private final Handler mainHandler = new FragmentActivityHandler(this, Looper.getMainLooper());
    /**
     * Created lazily by the show methods and reused until dismissLoadingDialog clears it; null
     * means no dialog is showing through this activity.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the Subscribe methods below get events for the
        // whole created lifetime.
        EventBusUtils.register(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Does nothing and does not call super, so no instance state is written to outState here or by
     * the superclasses.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Any throwable from restoring state is swallowed and the activity goes on with whatever
        // was restored before the failure.
        try {
            super.onRestoreInstanceState(state);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // A failure in the superclass resume is logged and does not stop the push registration
        // below.
        try {
            super.onResume();
        } catch (Throwable e) {
            Logger.e("BaseFragmentActivity onResume e=" + e.getMessage());
        }
        // Subclasses return false from isPushEnabled to stay out of AppPushManager; onPause undoes
        // the registration under the same check.
        if (isPushEnabled()) {
            AppPushManager.getInstance().registerActivity(this, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPushEnabled()) {
            AppPushManager.getInstance().unregisterActivity(this, 1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so postSafely refuses new work before queued messages are cleared at the end
        // of this method.
        synchronized (mainHandler) {
            destroyed = true;
        }
        EventBusUtils.unregister(this);
        // onDestroy runs on the main thread, so this dismisses the dialog directly instead of
        // posting.
        dismissLoading3();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        // A null token removes every pending callback and message, including ones posted before
        // the flag was set.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Only the top back-stack entry is checked, and its name is used as a fragment tag; this
        // holds for entries made by addFragment and switchFragment. Example: after addFragment(f,
        // id, "search", false) with f a BackPressHandler that returns true, the back press is
        // consumed by f.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry topEntry = fragmentManager.getBackStackEntryAt(fragmentManager
                    .getBackStackEntryCount() - 1);
            String topEntryTag = topEntry.getName();
            if (!TextUtils.isEmpty(topEntryTag)) {
                Fragment top = fragmentManager.findFragmentByTag(topEntryTag);
                if (top != null && top instanceof BackPressHandler) {
                    if (((BackPressHandler) top).handleBackPress()) {
                        return;
                    }
                }
            }
        }
        // super.onBackPressed is never called, so back-stack entries are not popped here. A true
        // result means a subclass took over the back press and finish is skipped; the default
        // false finishes the activity.
        if (!shouldFinishOnBackPressed()) {
            finish();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Each setContentView overload reapplies the subclass background color to the new content
        // root.
        super.setContentView(layoutResID);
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
     * Inflating with a null parent drops the layout_* attributes of the root element; the view
     * then goes through prepareContentView.
     */
    public View inflateContentView(int layout) {
        View v = LayoutInflater.from(this).inflate(layout, null);
        return prepareContentView(v);
    }

    /**
     * Sets fitsSystemWindows before attaching the view, then returns the same view so callers can
     * look up its children.
     */
    public View prepareContentView(View contentView) {
        setViewFitsSystemWindows(contentView);
        setContentView(contentView);
        return contentView;
    }

    public void setViewFitsSystemWindows(View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }

    /**
     * Gets every message delivered to mainHandler. The default drops it, so subclasses override
     * this to act on messages sent with sendMessageSafely.
     */
    protected void dispatchMessage(Message msg) {
    }

    protected boolean isPushEnabled() {
        return true;
    }

    public String getPageName() {
        return "";
    }

    /**
     * Returns false without posting once onDestroy has set the flag; otherwise returns the result
     * of Handler.post.
     */
    public final boolean postSafely(Runnable r) {
        synchronized (mainHandler) {
            if (!destroyed) {
                return mainHandler.post(r);
            }
        }
        return false;
    }

    /**
     * Same destroyed check as postSafely, with a delay; runnables still pending at onDestroy are
     * removed there.
     */
    public final boolean postDelayedSafely(Runnable r, long delayMillis) {
        if (!destroyed) {
            return mainHandler.postDelayed(r, delayMillis);
        }
        return false;
    }

    /**
     * obtainMessageWhat gives a message already targeted at this handler, which ends up in
     * dispatchMessage on the main thread.
     */
    public final boolean sendMessageSafely(Message msg) {
        if (!destroyed) {
            return mainHandler.sendMessage(msg);
        }
        return false;
    }

    public final boolean sendMessageDelayedSafely(Message msg, long delayMillis) {
        if (!destroyed) {
            return mainHandler.sendMessageDelayed(msg, delayMillis);
        }
        return false;
    }

    /**
     * Removes only pending posts of this exact Runnable instance.
     */
    public final void removeCallbackSafely(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    /**
     * Affects only messages queued on this activity's own handler.
     */
    public final void removeMessagesWhat(int what) {
        mainHandler.removeMessages(what);
    }

    public final Message obtainMessageWhat(int what) {
        return mainHandler.obtainMessage(what);
    }

    /**
     * Reuses an existing dialog by changing its message and cancelability in place, and sets the
     * cancel listener on every call, for a reused dialog as well as a new one.
     */
    private void showLoadingDialog(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(message);
        } else {
            loadingDialog = LoadingDialog.showWithMessage(this, message, cancelable);
        }
        loadingDialog.setOnCancelListener(listener);
    }

    /**
     * Same reuse as showLoadingDialog, but a cancel listener set earlier is left untouched.
     */
    private void updateLoadingDialog(CharSequence message, boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(message);
        } else {
            loadingDialog = LoadingDialog.showWithMessage(this, message, cancelable);
        }
    }

    /**
     * With no dialog showing, this opens one with no message just to carry the cancelable flag.
     */
    private void setLoadingDialogCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        } else {
            loadingDialog = LoadingDialog.show(this, cancelable);
        }
    }

    /**
     * Clearing the field makes the next show call create a new dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final void showLoading(CharSequence message, boolean cancelable) {
        // Comparing loopers tells whether the caller is on the main thread. Off it, the work is
        // posted, and it is dropped without notice if the activity is already destroyed.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            updateLoadingDialog(message, cancelable);
        } else {
            postSafely(() -> updateLoadingDialog(message, cancelable));
        }
    }

    public final void setLoadingCancelable(boolean cancelable) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            setLoadingDialogCancelable(cancelable);
        } else {
            postSafely(() -> setLoadingDialogCancelable(cancelable));
        }
    }


    /**
     * Off the main thread, the message and listener are captured by the posted lambda.
     */
    public final void showLoading(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            showLoadingDialog(message, cancelable, listener);
        } else {
            postSafely(() -> showLoadingDialog(message, cancelable, listener));
        }
    }

    /**
     * Called by onDestroy and by the dismiss aliases; does nothing when no dialog is showing.
     */
    public final void dismissLoading3() {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            dismissLoadingDialog();
        } else {
            postSafely(() -> dismissLoadingDialog());
        }
    }

    /**
     * 在当前页面显示一条提示信息
     */
    public final void showTip(CharSequence message) {
        // The activity's hashCode is passed to ToastManager as a key along with the message.
        ToastManager.getInstance().showTip(hashCode(), message);
    }

    /**
     * 同 {@link #showTip(CharSequence)}，使用字符串资源
     */
    public final void showTip(int resid) {
        ToastManager.getInstance().showTip(hashCode(), resid);
    }

    /**
     * 在当前页面显示一条持续提示信息
     */
    public final void showPersistentTip(CharSequence message) {
        ToastManager.getInstance().showPersistentTip(hashCode(), message);
    }

    /**
     * 同 {@link #showPersistentTip(CharSequence)}，使用字符串资源
     */
    public final void showPersistentTip(int resid) {
        ToastManager.getInstance().showPersistentTip(hashCode(), resid);
    }

    /**
     * The same toasts as showTip, under the names that many screens use.
     */
    public final void showToast(int resid) {
        showTip(resid);
    }

    public final void showToast(String message) {
        showTip(message);
    }

    public final void showToastShort(int resid) {
        showTip(resid);
    }

    public final void showTipResource(int resid) {
        showTip(resid);
    }

    public final void toast(String message) {
        showTip(message);
    }

    public final void dismissProgress() {
        dismissLoading3();
    }

    public final void setProgressCancelable(boolean cancelable) {
        setLoadingCancelable(cancelable);
    }

    /**
     * Delegates to addFragment, so the tag is also the back-stack entry name.
     */
    public int addFragmentToBackStack(Fragment to, int containerId, String tag, boolean allowingStateLoss) {
        return addFragment(to, containerId, tag, allowingStateLoss);
    }


    /**
     * from is hidden, not removed, so it keeps its view and state. Both operations share one
     * back-stack entry named tag, so popping that entry removes to and shows from again.
     */
    public int switchFragment(Fragment from, Fragment to, int containerId, String tag,
                              boolean allowingStateLoss) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(from);
        ft.add(containerId, to, tag);
        ft.addToBackStack(tag);
        // commitAllowingStateLoss lets the commit go through after onSaveInstanceState, where
        // commit would throw; the int returned is the back-stack entry id.
        return allowingStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
    }

    /**
     * Adds on top without hiding whatever is already in containerId.
     */
    public int addFragment(Fragment to, int containerId, String tag, boolean allowingStateLoss) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, to, tag);
        ft.addToBackStack(tag);
        return allowingStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
    }

    /**
     * With no back-stack entry, back presses never consult this fragment, and the commit returns a
     * negative id.
     */
    public int addFragmentWithoutBackStack(Fragment to, int containerId, String tag, boolean
            allowingStateLoss) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, to, tag);
        return allowingStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
    }

    /**
     * Removes the fragments currently in containerId before adding to, with no back-stack entry,
     * so a back press cannot bring them back.
     */
    public int replaceFragment(Fragment to, int containerId, String tag, boolean allowingStateLoss) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, to, tag);
        return allowingStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
    }

    /**
     * Removes the fragment without touching the back stack; a tag with no match leaves everything
     * as it is.
     */
    public void removeFragmentByTag(String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(f);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Hide and show always allow state loss; a tag with no match does nothing.
     */
    public void hideFragment(String tag) {
        Fragment f = findFragment(tag);
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(f);
            ft.commitAllowingStateLoss();
        }
    }

    public void showFragment(String tag) {
        Fragment f = findFragment(tag);
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(f);
            ft.commitAllowingStateLoss();
        }
    }

    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * enter and exit apply to this removal. After the commit, the top back-stack entry is popped
     * as well when its name equals tag, so an entry made by addFragment does not outlive its
     * fragment.
     */
    public void removeFragmentWithAnimation(String tag, int enter, int exit) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(enter, exit);
            ft.remove(f);
            ft.commitAllowingStateLoss();

            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                String tagBack = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                if (tag.equals(tagBack)) {
                    try {
                        // Exceptions from popping, such as after state has been saved, are
                        // swallowed and the entry stays.
                        getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Animation ids of 0 mean no custom animation.
     */
    public void removeFragment(String tag) {
        removeFragmentWithAnimation(tag, 0, 0);
    }

    /**
     * Same remove-then-pop sequence as removeFragmentWithAnimation, with no animation.
     */
    public void removeFragmentAndPop(String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(f);
            ft.setCustomAnimations(0, 0);
            ft.commitAllowingStateLoss();

            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                String tagBack = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                if (tag.equals(tagBack)) {
                    try {
                        getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate; empty here so subclasses can override it.
     */
    @Override
    public void onBackStackChanged() {

    }

    /**
     * 0 means no color, and applyBackgroundColor skips it, so fully transparent black cannot be
     * set this way.
     */
    @ColorInt
    protected int getBackgroundColor() {
        return 0;
    }

    /**
     * Example: a subclass returning 0xFFFFFFFF gets its content root painted white after every
     * setContentView.
     */
    protected void applyBackgroundColor() {
        if (getBackgroundColor() != 0) {
            View contentView = getContentRootView();
            if (contentView != null) {
                contentView.setBackgroundColor(getBackgroundColor());
            }
        }
    }

    /**
     * Child 0 of the framework content frame is the view passed to setContentView; it is null when
     * no content has been set.
     */
    protected View getContentRootView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }


    /**
     * Runs on the main thread. The checks are tried in order and the first match finishes this
     * activity. Example: a page whose finish tag is "" finishes on a finish-all-empty-tag event,
     * while one whose tag is in the excluded set survives a finish-all-excluded-tag event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        if (event != null) {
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

    /**
     * Each instance registered with the event bus gets this event and starts AppealActivity with
     * the response's error code, message and info; an event with no response is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLockEvent event) {
        if (event != null && event.getResponse() != null) {
            AppealActivity.startForErrorCode(this, event.getResponse().getErrorCode(), event.getResponse()
                    .getMessage(), event.getResponse().getErrorInfo());
        }
    }

    /**
     * Returning true tells onBackPressed that the subclass handled the back press, so the activity
     * does not finish there.
     */
    protected boolean shouldFinishOnBackPressed() {
        return false;
    }

    /**
     * Compared with FinishActivityEvent tags; the default empty tag makes this activity subject to
     * finish-all-empty-tag events.
     */
    protected String getFinishTag() {
        return "";
    }

    /**
     * The return type is inferred at the call site, so a wrong target type fails there with
     * ClassCastException.
     */
    protected <V extends View> V findView(@IdRes int viewId) {
        return findViewById(viewId);
    }

    /**
     * Null views are skipped, for layouts where the view is optional.
     */
    protected <V extends View> void setClickListenerIfPresent(V view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    // the other names its screens call

    /** Ends an Rx chain when this screen is destroyed. */
    @SuppressWarnings("rawtypes")
    public LifecycleTransformer bindLifecycle() {
        // Rx chains composed with this transformer end when the DESTROY lifecycle event is
        // emitted.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @SuppressWarnings("rawtypes")
    public LifecycleTransformer bindLifecycle(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    public void showProgressDialog(CharSequence message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    public void showProgressDialog(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        showLoading(message, cancelable, listener);
    }

    /**
     * Shows the dialog with a null message.
     */
    public void showProgressDialog(boolean cancelable) {
        showLoading(null, cancelable);
    }

    public void dismissProgressDialog() {
        dismissLoading3();
    }

    public void dismissLoading() {
        dismissLoading3();
    }

    public void showToastRes(int resid) {
        showToast(resid);
    }

    public void showTipRes(int resid) {
        showTipResource(resid);
    }
}
