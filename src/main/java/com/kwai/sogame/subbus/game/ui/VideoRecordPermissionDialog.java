/*
 * Non-cancelable two-button permission dialog, shown through a static method that allows only one
 * at a time. The OK and cancel views forward to the caller's DialogInterface listeners with which
 * values 0 and 1.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;

/**
 * 录屏权限申请框
 */

public class VideoRecordPermissionDialog extends Dialog {

    /**
     * Process-wide flag, set after show and cleared in dismiss; it blocks a second dialog while
     * one is open.
     */
    private static boolean isShowing;
    private TextView cancelButton;
    private TextView okButton;

    public static void show(Activity context,
                            DialogInterface.OnClickListener ok,
                            DialogInterface.OnClickListener cancel) {
        // A call made while a dialog is open only logs a warning and drops the given listeners.
        if (isShowing) {
            Logger.warn("GameVideoRecordPermissionDialog", "录屏权限申请弹窗只能存在一个");
            return;
        }
        VideoRecordPermissionDialog dialog = new VideoRecordPermissionDialog(context);
        dialog.bindOkClick(ok);
        dialog.bindCancelClick(cancel);
        dialog.show();
        isShowing = true;
    }

    private VideoRecordPermissionDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_game_video_record_permission);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses cannot close the dialog, so it goes away only through dismiss.
        setCancelable(false);
        cancelButton = findViewById(R.id.tv_cancel_game_video_record_permission_dialog);
        okButton = findViewById(R.id.tv_ok_game_video_record_permission_dialog);
    }

    private void bindOkClick(DialogInterface.OnClickListener okListener) {
        okButton.setOnClickListener(new PermissionOkClickListener(this, okListener));
    }

    private void bindCancelClick(DialogInterface.OnClickListener cancelListener) {
        cancelButton.setOnClickListener(new PermissionCancelClickListener(this, cancelListener));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the flag here lets the next show call create a dialog again.
        isShowing = false;
    }

}
