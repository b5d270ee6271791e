/*
 * Two-button confirmation dialog for closing the result video page; callers attach their own
 * handlers to the OK and cancel text views after construction.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;

/**
 * 游戏结果视频页关闭对话框
 */

public class GameResultCloseDialog extends Dialog {

    private TextView cancelButton;
    private TextView okButton;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener okClickListener;

    public GameResultCloseDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_game_result_video_close);
        // A transparent window background lets only the inflated layout show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelButton = findViewById(R.id.tv_cancel_game_result_video_close_dialog);
        okButton = findViewById(R.id.tv_ok_game_result_video_close_dialog);
    }

    public void setOkListener(View.OnClickListener okListener) {
        okClickListener = okListener;
        // Neither button dismisses the dialog by itself, so the given listener must do that if
        // needed; passing null removes the handler.
        okButton.setOnClickListener(okClickListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        cancelClickListener = cancelListener;
        cancelButton.setOnClickListener(cancelClickListener);
    }

}
