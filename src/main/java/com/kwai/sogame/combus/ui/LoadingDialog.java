/*
 * Wraps a platform Dialog that shows a looping Lottie loading animation above a tip text. The
 * static show and showWithMessage factories build the dialog, set its message and back-key
 * cancelability, and show it unless the activity is finishing. The instance methods then show,
 * dismiss, relabel or observe that same dialog, and dismiss cancels the animation before closing
 * the window.
 */
package com.kwai.sogame.combus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;

/**
 * Loading弹窗
 */
public class LoadingDialog {
    private Dialog dialog;
    private TextView tipView;
    private LottieAnimationView animationView;

    /**
     * Builds a dialog that ignores the back key but does not show it; showDialog must be called to
     * make it appear.
     */
    public LoadingDialog(final Activity mActivity) {
        // 得到加载view
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_loading_jump, null);
        animationView = (LottieAnimationView) view.findViewById(R.id.lottie_loading);
        tipView = (TextView) view.findViewById(R.id.tipTextView);
        // 创建自定义样式Dialog
        dialog = new Dialog(mActivity, R.style.my_progress_dialog_style);
        // 不可以用“返回键”取消
        dialog.setCancelable(false);
        // 设置布局
        dialog.setContentView(view,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        // The animation starts here, before the dialog is visible, and loops until dismiss cancels
        // it.
        startAnimation(animationView);
    }

    private static void startAnimation(LottieAnimationView animationView) {
        // A Lottie asset path, so the JSON file is read from the app's assets.
        animationView.setAnimation("lottie/loading_jump.json");
        animationView.loop(true);
        animationView.playAnimation();
    }

    private static void stopAnimation(LottieAnimationView animationView) {
        // The null check lets dismiss proceed even if the layout had no animation view.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * 显示进度条Dialog
     *
     * @param activity 传一个activity  不能传context否者无法显示
     * @param cancel   是否可以按返回键取消
     * @return LoadingDialog Dialog返回值
     */
    public static LoadingDialog show(final Activity activity, final boolean cancel) {
        // Uses the app's loading string resource as the message.
        return showWithMessage(activity, activity.getString(R.string.loading), cancel);
    }

    public static LoadingDialog showWithMessage(final Activity activity, CharSequence text, final boolean cancel) {
        // This instance's fields are reassigned below, so dismiss, setMessage and the other
        // instance methods act on the dialog created in this method.
        LoadingDialog loadingDialog = new LoadingDialog(activity);

        // 得到加载view
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_jump, null);
        loadingDialog.tipView = (TextView) v.findViewById(R.id.tipTextView);
        loadingDialog.animationView = (LottieAnimationView) v.findViewById(R.id.lottie_loading);
        startAnimation(loadingDialog.animationView);

        loadingDialog.tipView.setText(text);

        // 创建自定义样式Dialog
        loadingDialog.dialog = new Dialog(activity, R.style.my_progress_dialog_style);
        // 点击其他地方不会 dismiss
        loadingDialog.dialog.setCanceledOnTouchOutside(false);
        // 设置布局
        loadingDialog.dialog.setContentView(v,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        // Applies the caller's back-key choice, while outside touches stay disabled either way.
        loadingDialog.setCancelable(cancel);

        // 显示之前如果Activity已经finish了，不能再show
        if (!activity.isFinishing()) {
            loadingDialog.dialog.show();
        }
        return loadingDialog;
    }


    /**
     * 隐藏加载Dialog
     */
    public void dismiss() {
        // Because of the isShowing check, a second call does nothing, and the animation is not
        // touched if the dialog never appeared.
        if (dialog != null && dialog.isShowing()) {
            stopAnimation(animationView);
            dialog.dismiss();
        }
    }

    /**
     * 设置是否可以按返回键取消
     *
     * @param cancelable 是否可取消
     */
    public void setCancelable(final boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setMessage(CharSequence text) {
        // A null text is ignored rather than clearing the current message.
        if (text != null && tipView != null) {
            tipView.setText(text);
        }
    }


    /**
     * 出现一个弹窗
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * 弹窗是否正在显示
     *
     * @return 是否正在显示
     */
    public boolean isShowing() {
        // Reports false when no dialog exists.
        return dialog != null ? dialog.isShowing() : false;
    }


    /**
     * 设置退出监听
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // The back key can trigger this listener only while the dialog is cancelable, as set by
        // the cancel flag or setCancelable.
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }
}
