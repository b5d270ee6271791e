/*
 * Watches activity resumes to start clipboard cipher matching, and shows the match dialog when a
 * result comes back. getInstance lazily creates one shared instance. That instance owns a
 * CipherManager whose listener is the instance itself. On each resume it records the activity
 * weakly and, unless the activity's type is excluded, asks the manager to check the clipboard. The
 * manager matches in the background and later calls onCipherMatched, which opens the dialog over
 * the most recently resumed activity if the account checks pass.
 */
package com.kwai.sogame.combus.cipher.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.cipher.IdentificationCipherDialog;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.cipher.request.CipherManager;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity;
import com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity;
import com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity;

import java.lang.ref.WeakReference;

public class CipherPopupTrigger implements Application.ActivityLifecycleCallbacks, CipherManager.CipherListener {

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CipherPopupTrigger instance;

    public static CipherPopupTrigger getInstance() {
        if (instance == null) {
            synchronized (CipherPopupTrigger.class) {
                if (instance == null) {
                    instance = new CipherPopupTrigger();
                }
            }
        }
        return instance;
    }

    private CipherPopupTrigger() {
    }

    /**
     * Weak so a finished activity is not kept alive; its referent can already be gone when a match
     * result arrives.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Passes this as the listener, which the manager holds only weakly; the static instance field
     * keeps it reachable.
     */
    private CipherManager manager = new CipherManager(this);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set before the eligibility check, so an excluded screen still becomes the dialog host if
        // it is the latest one resumed.
        currentActivity = new WeakReference<Activity>(activity);
        if (isEligibleActivity(activity)) {
            tryMatchClipboard();
        }
    }

    /**
     * A null activity and each listed type return false, so resuming those screens never reads the
     * clipboard.
     */
    private boolean isEligibleActivity(Activity act) {
        if (act != null) {
            return !(act instanceof SogameMainActivity ||
                    act instanceof H5GameX5WebViewActivity ||
                    act instanceof BaseMultiGameActivity ||
                    act instanceof FaceDanceActivity ||
                    act instanceof LoginActivity ||
                    act instanceof PermissionActivity ||
                    act instanceof InputTextActivity);
        }
        return false;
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

    }

    @Override
    public void onCipherMatched(CipherMatchInfo info) {
        if (currentActivity != null &&
                AccountManager.getInstance().isLoggedIn() &&
                AccountManager.getInstance().hasAccountOrProfile()) {
            IdentificationCipherDialog.showDialog(currentActivity.get(), info);
        }
    }

    /**
     * True only when a new cipher was found on the clipboard and handed off; the match result
     * arrives later through onCipherMatched.
     */
    public boolean tryMatchClipboard() {
        if (manager != null) {
            return manager.matchFromClipboard();
        }
        return false;
    }
}
