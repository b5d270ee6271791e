/*
 * Shows a centered confirm dialog with a title, optional content text and two buttons, built only
 * through QuitDialogBuilder because the constructor is private. The builder collects texts and
 * listeners, copies them into a new dialog's fields and shows it. onCreate then reads those fields
 * to fill the views, so they must be set before show. Either button runs its listener, if there is
 * one, and then dismisses the dialog. Back presses and outside touches do not close it.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import app.core.SafeClickListener;

public class GameQuitDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView quitView;

    private String titleText;
    private String contentText;
    private String quitText;
    private String cancelText;

    private View.OnClickListener quitListener;
    private View.OnClickListener cancelListener;

    private GameQuitDialog(Context context) {
        super(context, R.style.CenterThemeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_quit);
        bindViews();
        LinearLayout.LayoutParams layoutParams;
        // Without content, the body is hidden and the title gets larger margins (28 dp above, 19
        // dp below) to fill the space. With content, the margins are 20 dp and 14 dp.
        if (TextUtils.isEmpty(contentText)) {
            layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 28.0f), 0, DisplayUtils.dpToPx(getContext(), 19.0f));
            titleView.setLayoutParams(layoutParams);
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(contentText);
            layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 20.0f), 0, DisplayUtils.dpToPx(getContext(), 14.0f));
            titleView.setLayoutParams(layoutParams);
        }

        titleView.setText(titleText);
        cancelView.setText(cancelText);
        quitView.setText(quitText);
        cancelView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // A null listener is allowed; the button then only dismisses the dialog.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                GameQuitDialog.this.dismiss();
            }
        });
        quitView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (quitListener != null) {
                    quitListener.onClick(v);
                }
                GameQuitDialog.this.dismiss();
            }
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        quitView = findViewById(R.id.tv_quit);
        // Fake bold draws a heavier stroke on the title and both button labels without a bold
        // font.
        titleView.getPaint().setFakeBoldText(true);
        cancelView.getPaint().setFakeBoldText(true);
        quitView.getPaint().setFakeBoldText(true);
    }


    /**
     * Each setter returns the builder for chaining. Any text left unset stays null when the dialog
     * reads it in onCreate.
     */
    public static class QuitDialogBuilder {

        private String titleText;
        private String contentText;
        private String quitText;
        private String cancelText;

        private View.OnClickListener quitListener;
        private View.OnClickListener cancelListener;

        private Activity activity;

        public QuitDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public QuitDialogBuilder setTitle(String title) {
            titleText = title;
            return this;
        }

        public QuitDialogBuilder setContent(String content) {
            contentText = content;
            return this;
        }

        public QuitDialogBuilder setQuitButton(String text, View.OnClickListener listener) {
            quitText = text;
            quitListener = listener;
            return this;
        }

        public QuitDialogBuilder setCancelButton(String text, View.OnClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog, so calling show twice opens two dialogs.
         */
        public void show() {
            GameQuitDialog quitDialog = new GameQuitDialog(activity);
            quitDialog.titleText = titleText;
            quitDialog.contentText = contentText;
            quitDialog.quitText = quitText;
            quitDialog.cancelText = cancelText;
            quitDialog.quitListener = quitListener;
            quitDialog.cancelListener = cancelListener;
            quitDialog.show();
        }
    }
}
