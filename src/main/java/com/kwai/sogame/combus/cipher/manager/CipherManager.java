/*
 * Tracks the most recently resumed activity and starts a cipher check whenever a screen outside a
 * fixed exclusion list comes to the foreground. It does this by implementing the application's
 * activity lifecycle callbacks, of which only the resume callback does any work. The check itself
 * is delegated to a CipherManagerBiz that receives this object as its view. When the biz asks for
 * the identification dialog, it is shown on the remembered activity, but only for a logged-in
 * account that has a profile.
 */
package com.kwai.sogame.combus.cipher.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.cipher.IdentificationCipherDialog;
import com.kwai.sogame.combus.cipher.biz.CipherManagerBiz;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity;
import com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity;
import com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity;

import java.lang.ref.WeakReference;

public class CipherManager implements Application.ActivityLifecycleCallbacks, CipherManagerBiz.ICipherView {

    /**
     * Held weakly so a remembered activity is not kept in memory by this singleton; it is replaced
     * on every resume.
     */
    private WeakReference<Activity> mCurrentActivityRef;

    private CipherManagerBiz mCipherBiz;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile CipherManager sInstance;

    public static CipherManager getInstance() {
        if (sInstance == null) {
            synchronized (CipherManager.class) {
                if (sInstance == null) {
                    sInstance = new CipherManager();
                }
            }
        }
        return sInstance;
    }

    private CipherManager() {
        // The biz is given this object as its view, so its results come back through
        // onShowIdentificationCipherDialog.
        mCipherBiz = new CipherManagerBiz(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Recorded before the exclusion test, so even excluded screens become the dialog target.
        mCurrentActivityRef = new WeakReference<Activity>(activity);
        if (needCipherCheck(activity)) {
            checkCipher();
        }
    }

    /**
     * A null activity never triggers a check; otherwise every activity not of the listed types
     * does.
     */
    private boolean needCipherCheck(Activity activity) {
        if (activity != null) {
            return !(activity instanceof SogameMainActivity
                    || activity instanceof H5GameX5WebViewActivity
                    || activity instanceof BaseMultiGameActivity
                    || activity instanceof FaceDanceActivity
                    || activity instanceof LoginActivity
                    || activity instanceof PermissionActivity
                    || activity instanceof InputTextActivity);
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
    public void onShowIdentificationCipherDialog(CipherMatchInfo matchInfo) {
        // Nothing is shown until at least one activity has resumed, or while the account is logged
        // out or has no profile.
        if (mCurrentActivityRef != null
                && MyAccountManager.getInstance().isLogin()
                && MyAccountManager.getInstance().hasProfile()) {
            IdentificationCipherDialog.showDialog(mCurrentActivityRef.get(), matchInfo);
        }
    }

    /**
     * Returns false when no biz exists; otherwise the result comes from the biz.
     */
    public boolean checkCipher() {
        if (mCipherBiz != null) {
            return mCipherBiz.checkCipher();
        }
        return false;
    }
}
