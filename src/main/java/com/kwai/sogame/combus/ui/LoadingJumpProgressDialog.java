/*
 * Wraps a Dialog that shows a looping Lottie loading animation above a tip text. The constructor
 * inflates the layout, builds a non-cancelable dialog and starts the animation. The static show
 * factories then build a second layout and dialog, apply the message and the cancelable flag, and
 * display it unless the activity is finishing. Instance methods forward to the inner Dialog when
 * it is not null, and dismiss also stops the animation.
 */
package com.kwai.sogame.combus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;

public class LoadingJumpProgressDialog {

  private Dialog loadingDialog;
  private TextView tipTextView;
  private LottieAnimationView loadingView;

  public LoadingJumpProgressDialog(Activity activity) {
    LayoutInflater layoutInflater = LayoutInflater.from(activity);
    View viewLayout = layoutInflater.inflate(R.layout.dialog_loading_jump, null);
    loadingView = viewLayout.findViewById(R.id.lottie_loading);
    tipTextView = viewLayout.findViewById(com.kwai.sogame.combus.R.id.tipTextView);
    loadingDialog = new Dialog(activity, com.kwai.sogame.combus.R.style.my_progress_dialog_style);
    loadingDialog.setCancelable(false);
    loadingDialog.setContentView(viewLayout,
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    startAnimation(loadingView);
  }

  private static void startAnimation(LottieAnimationView loadingView) {
    // Lottie loads this path from the app's assets; the animation loops until cancelAnimation is
    // called.
    loadingView.setAnimation("lottie/loading_jump.json");
    loadingView.loop(true);
    loadingView.playAnimation();
  }

  private static void cancelAnimation(LottieAnimationView loadingView) {
    if (loadingView != null) {
      loadingView.cancelAnimation();
    }
  }


  /**
   * Uses the shared loading string as the tip text.
   */
  public static LoadingJumpProgressDialog show(Activity activity, boolean cancelable) {
    return show(activity, activity.getString(com.kwai.sogame.combus.R.string.loading), cancelable);
  }

  public static LoadingJumpProgressDialog show(Activity activity, CharSequence message, boolean cancelable) {
    LoadingJumpProgressDialog dialog = new LoadingJumpProgressDialog(activity);
    // A fresh view and Dialog replace the ones the constructor created, so all later calls act on
    // these.
    View v = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_jump, null);
    dialog.tipTextView = v.findViewById(com.kwai.sogame.combus.R.id.tipTextView);
    dialog.loadingView = v.findViewById(R.id.lottie_loading);
    startAnimation(dialog.loadingView);
    dialog.tipTextView.setText(message);
    dialog.loadingDialog = new Dialog(activity, com.kwai.sogame.combus.R.style.my_progress_dialog_style);
    dialog.loadingDialog.setCanceledOnTouchOutside(false);
    dialog.loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    // Back-key cancel follows the flag, while touch-outside cancel stays off either way.
    dialog.setCancelable(cancelable);
    // When showing is skipped, the wrapper is still returned and isShowing reports false.
    if (!activity.isFinishing()) {
      dialog.loadingDialog.show();
    }
    return dialog;
  }

  /**
   * Routes to dismiss rather than Dialog.cancel, so a listener set through setOnCancelListener is
   * not invoked here.
   */
  public void cancel() {
    dismiss();
  }

  /**
   * The animation is stopped together with dismissing the dialog, whether shown or hidden.
   */
  public void dismiss() {
    if (loadingDialog != null) {
      cancelAnimation(loadingView);
      loadingDialog.dismiss();
    }
  }

  public void setCancelable(boolean cancelable) {
    if (loadingDialog != null) {
      loadingDialog.setCancelable(cancelable);
    }
  }

  public void setMessage(CharSequence message) {
    // A null message leaves the current text unchanged.
    if (message != null) {
      if (tipTextView != null) {
        tipTextView.setText(message);
      }
    }
  }

  /**
   * Does not restart the animation, so after dismiss a re-shown dialog keeps its animation
   * cancelled.
   */
  public void show() {
    if (loadingDialog != null) {
      loadingDialog.show();
    }
  }

  /**
   * Unlike dismiss, this leaves the animation uncancelled.
   */
  public void hide() {
    if (loadingDialog != null) {
      loadingDialog.hide();

    }
  }

  public boolean isShowing() {
    if (loadingDialog != null) {
      return loadingDialog.isShowing();
    }
    return false;
  }

  public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
    if (loadingDialog != null) {
      loadingDialog.setOnCancelListener(listener);
    }
  }

  public void setCanceledOnTouchOutside(boolean cancel) {
    if (loadingDialog != null) {
      loadingDialog.setCanceledOnTouchOutside(cancel);
    }

  }

  public void setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
    if (loadingDialog != null) {
      loadingDialog.setOnKeyListener(keyListener);
    }

  }

  public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    if (loadingDialog != null) {
      loadingDialog.setOnDismissListener(listener);
    }

  }

  public Window getWindow() {
    return loadingDialog.getWindow();
  }
}
