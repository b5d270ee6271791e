/*
 * Full-screen, non-cancelable dialog with one row for a first permission and one for the
 * microphone. The mode decides what the first row shows: location at launch, or camera in the two
 * recording modes. Rows whose permission is already held are hidden. A background bitmap loads on
 * an IO thread, is set on the window on the main thread, and is recycled when the dialog leaves
 * its window.
 */
package com.kwai.sogame.combus.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.image.BizImageUtils;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PermissionTipDlg extends Dialog {

    /**
     * 启动模式
     */
    public static final int MODE_LANUCH = 0;

    public static final int MODE_RECORD_VIDEO_ALL = 1;

    public static final int MODE_RECORD_ONLY_CAMERA = 2;

    /**
     * Stays MODE_LANUCH when the two-argument constructor is used.
     */
    private int currentMode = MODE_LANUCH;

    private RelativeLayout rlFirst;

    private RelativeLayout rlMic;

    private View mBtnGo;

    private OnButtonClickListener listener;
    /**
     * Kept only so the bitmap behind the window background can be recycled later. It stays null if
     * loading ends while the dialog is not showing.
     */
    Drawable windowDrawable;

    public PermissionTipDlg(@NonNull Context context, OnButtonClickListener listener) {
        super(context, R.style.PermissionTipDialog);
        this.listener = listener;
        init(context);
    }

    public PermissionTipDlg(@NonNull Context context, OnButtonClickListener listener, int currentMode) {
        super(context, R.style.PermissionTipDialog);
        this.listener = listener;
        // Must be set before init, which reads it to lay out the rows and to decide whether the
        // button dismisses.
        this.currentMode = currentMode;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_permission_tip);
        // With both cancel paths off, the back key and taps outside do nothing, so the dialog
        // closes only from code such as the button handler.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

            // 在IO线程加载背景图，主线程设置为窗口背景
            Observable.create(new ObservableOnSubscribe<Drawable>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Drawable> e) throws Exception {
                    Bitmap bitmap = BizImageUtils.get565Bitmap(context, R.drawable.game_match_blur_bg);
                    e.onNext(new BitmapDrawable(context.getResources(),
                            bitmap
                    ));
                    e.onComplete();
                }
            }).subscribeOn(RxHelper.getIOScheduler()).observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<Drawable>() {
                @Override
                public void accept(Drawable drawable) throws Exception {
                    if(drawable != null) {
                        // Applied only if the dialog is still showing when the image arrives.
                        // Otherwise the drawable is dropped and windowDrawable stays unset.
                        if(isShowing()) {
                            windowDrawable = drawable;
                            window.setBackgroundDrawable(drawable);
                        }
                    }
                }
            });
        }

        rlFirst = (RelativeLayout)findViewById(R.id.rl_first);
        rlMic = ((RelativeLayout)findViewById(R.id.rl_mic));
        // Hides the microphone row in every mode once audio is granted, before the mode-specific
        // setup below.
        if(PermissionUtils.checkRecordAudioPermission(getContext())) {
            this.rlMic.setVisibility(View.GONE);
        }

        mBtnGo = findViewById(R.id.txt_permission_popup_btn);
        mBtnGo.setOnClickListener(view -> {
            listener.onClickBtn(PermissionTipDlg.this);
            // In MODE_RECORD_VIDEO_ALL the dialog stays open after the callback, so the listener,
            // which receives the dialog, must close it. Every other mode dismisses here.
            if(currentMode != MODE_RECORD_VIDEO_ALL) {
                dismiss();
            }
        });

        if(currentMode == MODE_RECORD_VIDEO_ALL || currentMode == MODE_RECORD_ONLY_CAMERA) {
            //检测摄像头权限是否已经开启了
            if(PermissionUtils.checkCameraPermission(getContext())) {
                rlFirst.setVisibility(View.GONE);
            }else {
                ((ImageView)rlFirst.findViewById(R.id.img_permission_popup_first))
                        .setImageResource(R.drawable.pop_permissions_camera);
                ((TextView) rlFirst.findViewById(R.id.txt_permission_popup_first_item))
                        .setText(R.string.permission_popup_item_camera);
                ((TextView) rlFirst.findViewById(R.id.txt_permission_popup_first_desc))
                        .setText(R.string.permission_popup_desc_camera);

                // Reached only when the camera is missing: video mode keeps the mic row with its
                // own description, and camera-only mode hides it.
                if (currentMode == MODE_RECORD_VIDEO_ALL) {
                    ((TextView) rlMic.findViewById(R.id.txt_permission_popup_mic_desc))
                            .setText(R.string.permission_popup_desc_mic);
                } else {
                    rlMic.setVisibility(View.GONE);
                }
            }
        }else {
            // Launch mode: the first row keeps its content from the layout and disappears once
            // location is granted.
            if(PermissionUtils.checkLocationPermission(getContext())) {
                rlFirst.setVisibility(View.GONE);
            }
        }

    }

    private void recycleDialogBackground() {
        // The instanceof test also skips a null drawable, and the isRecycled test prevents a
        // second recycle.
        if (windowDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) windowDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after super, so the window is already detached when its background bitmap is freed.
        recycleDialogBackground();
    }

    public interface OnButtonClickListener{
        void onClickBtn(Dialog dlg);
    }
}
