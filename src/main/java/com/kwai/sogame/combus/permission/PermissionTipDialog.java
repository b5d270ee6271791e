/*
 * Shows a full-screen, non-cancelable dialog listing the permissions still missing, with a confirm
 * button that hands control to an OnConfirmListener. Its background is decoded on the io scheduler
 * by BackgroundSource and applied on the main thread by BackgroundConsumer, which also stores it
 * in the background field so onDetachedFromWindow can recycle that bitmap. Which rows appear
 * depends on mode and on the permissions already held.
 */
package com.kwai.sogame.combus.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.Observable;

/**
 * 权限申请提示弹窗，背景图异步加载
 */
public class PermissionTipDialog extends Dialog {

    private RelativeLayout firstItemLayout;
    private RelativeLayout micItemLayout;
    private View confirmButton;
    private OnConfirmListener listener;

    /**
     * Package-private so BackgroundConsumer can set it; null until the loaded drawable is
     * delivered while the dialog is showing.
     */
    Drawable background;

    /**
     * Selects the layout variant: 1 and 2 turn the first row into a camera request, and 1 also
     * keeps the dialog open after confirm.
     */
    private int mode = 0;

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public PermissionTipDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context, R.style.PermissionTipDialog);
        this.listener = listener;
        setup(context);
    }

    private void setup(Context context) {
        setContentView(R.layout.dialog_permission_tip);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            // The load starts here in the constructor; a drawable delivered while the dialog is
            // not showing is dropped by BackgroundConsumer.
            Observable
                    .create(new BackgroundSource(this, context))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new BackgroundConsumer(this, window));
        }

        firstItemLayout = findViewById(R.id.rl_first);
        micItemLayout = findViewById(R.id.rl_mic);
        // A permission that is already held hides its row; the microphone row is hidden whenever
        // record-audio is granted, whatever the mode.
        if (PermissionChecker.hasRecordAudioPermission(getContext())) {
            micItemLayout.setVisibility(View.GONE);
        }
        confirmButton = findViewById(R.id.txt_permission_popup_btn);
        // The listener runs before any dismissal; in mode 1 the dialog stays open after the
        // listener returns.
        confirmButton.setOnClickListener(v -> {
            listener.onConfirm(PermissionTipDialog.this);
            if (mode != 1) {
                dismiss();
            }
        });
        if (mode == 1 || mode == 2) {
            // mode 1 或 2：第一项改为相机授权
            if (PermissionChecker.hasCameraPermission(getContext())) {
                firstItemLayout.setVisibility(View.GONE);
            } else {
                ((ImageView) firstItemLayout.findViewById(R.id.img_permission_popup_first)).setImageResource
                        (R.drawable.pop_permissions_camera);
                ((TextView) firstItemLayout.findViewById(R.id.txt_permission_popup_first_item))
                        .setText(R.string.permission_popup_item_camera);
                ((TextView) firstItemLayout.findViewById(R.id.txt_permission_popup_first_desc))
                        .setText(R.string.permission_popup_desc_camera);

                if (mode == 1) {
                    ((TextView) micItemLayout.findViewById(R.id.txt_permission_popup_mic_desc))
                            .setText(R.string.permission_popup_desc_mic);
                } else {
                    // In mode 2 with camera still missing, the microphone row is dropped, leaving
                    // camera as the only row.
                    micItemLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // 其他情况第一项为定位授权
            if (PermissionChecker.hasLocationPermission(getContext())) {
                firstItemLayout.setVisibility(View.GONE);
            }
        }
    }

    //#region 清除背景
    private void recycleBackground() {
        // Only a BitmapDrawable's bitmap can be freed; a null or already recycled bitmap is
        // skipped so recycle is never repeated.
        if (background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The bitmap is recycled after the window has detached, so the window no longer draws it.
        super.onDetachedFromWindow();
        recycleBackground();
    }
    //#endregion
}
