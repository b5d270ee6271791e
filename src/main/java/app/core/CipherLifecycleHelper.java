/*
 * Records the most recently resumed activity. When that activity is not one of the excluded
 * screens, it asks its CipherManager to try a clipboard match. The manager reports a match through
 * onCipherMatched, which shows IdentificationCipherDialog over the recorded activity if the
 * account is logged in and the profile is complete. Only onActivityResumed does any work. The
 * single instance is created lazily with double-checked locking.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.sogame.combus.cipher.IdentificationCipherDialog;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity;
import com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity;
import com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity;

import java.lang.ref.WeakReference;

/**
 * 1. remember the resumed activity
 * 2. try a cipher match when a trackable activity resumes
 * 3. show the cipher dialog when a cipher is matched
 */
public class CipherLifecycleHelper implements Application.ActivityLifecycleCallbacks,
    CipherManager.MatchListener{

  /**
   * volatile is required for the double-checked locking in getInstance, so other threads never see
   * a partly built instance.
   */
  private static volatile CipherLifecycleHelper instance;
  /**
   * not leak context
   */
  private WeakReference<Activity> topActivity;

  /**
   * Created in the constructor with this as its listener, so matches come back through
   * onCipherMatched.
   */
  private CipherManager cipherController;

  public static CipherLifecycleHelper getInstance() {
    if (instance == null) {
      synchronized (CipherLifecycleHelper.class) {
        if (instance == null) {
          instance = new CipherLifecycleHelper();
        }
      }
    }
    return instance;
  }

  private CipherLifecycleHelper() {
    cipherController = new CipherManager(this);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Updated on every resume, excluded screens included, so a dialog targets whichever activity
    // resumed last.
    topActivity = new WeakReference<>(activity);
    if (isTrackable(activity)) {
      // app全局生命周期
      isCipherReady();
    }
  }

  private boolean isTrackable(Activity activity) {
    if (activity == null) {
      return false;
    }
    // Excluded are the launch, H5 game, multi-game, face dance, login, permission and text-input
    // screens. Resuming any of them records the activity but skips the clipboard match.
    return !((activity instanceof SogameMainActivity) ||
        (activity instanceof H5GameX5WebViewActivity) ||
        (activity instanceof BaseMultiGameActivity) ||
        (activity instanceof FaceDanceActivity) ||
        (activity instanceof LoginActivity) ||
        (activity instanceof PermissionActivity)||
        (activity instanceof InputTextActivity));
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

  /**
   * 匹配暗号返回结果
   */
  @Override
  public void onCipherMatched(CipherMatchInfo cipherInfo) {
    // Needs a recorded activity, a logged-in account and a completed profile; otherwise the match
    // is dropped and nothing here retries it.
    if (topActivity != null && AccountManager2.getInstance().isLoggedIn() && AccountManager2.getInstance().isProfileCompleted()){
      IdentificationCipherDialog.showDialog(topActivity.get(), cipherInfo);
    }
  }

  /**
   * Cipher 准备好
   *
   * @return is next operation success
   */
  public boolean isCipherReady() {
    // Returns false without a controller; otherwise returns tryMatchClipboard's result, which the
    // resume path ignores.
    return cipherController != null && cipherController.tryMatchClipboard();
  }
}
