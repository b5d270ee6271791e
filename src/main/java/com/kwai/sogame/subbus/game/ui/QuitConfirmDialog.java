/*
 * Two-button confirm dialog built through its Builder, which copies texts and listeners into a new
 * dialog's fields and shows it. onCreate, which runs on the first show, then inflates the layout,
 * fills the views and wires CancelButtonClickListener and QuitButtonClickListener, which read the
 * package-visible listener fields. A null or empty content hides the content view. The dialog
 * ignores back presses and outside taps, so only a button closes it.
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

public class QuitConfirmDialog extends Dialog {

    /**
     * Run by the button listeners before they dismiss; either may be null, and that button then
     * just closes the dialog.
     */
    View.OnClickListener cancelListener;
    View.OnClickListener quitListener;

    private TextView titleView;
    private TextView contentView;
    private TextView quitView;
    private TextView cancelView;

    /**
     * Set by Builder.show before show and read once in onCreate, so later changes do not reach the
     * views.
     */
    private String titleText;
    private String contentText;
    /* package */ String quitText;
    /* package */ String cancelText;

    /* package */ QuitConfirmDialog(Context context) {
        super(context, R.style.CenterThemeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_quit);
        bindViews();
        // Without content the title gets 28dp above and 19dp below; with content it gets 20dp and
        // 14dp. The cast requires the layout to put the title in a LinearLayout.
        if (TextUtils.isEmpty(contentText)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 28.0F), 0, DisplayUtils.dpToPx(getContext(), 19.0F));
            titleView.setLayoutParams(layoutParams);
            contentView.setVisibility(View.GONE);

        } else {
            contentView.setText(contentText);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 20.0F), 0, DisplayUtils.dpToPx(getContext(), 14.0F));
            titleView.setLayoutParams(layoutParams);
        }
        titleView.setText(titleText);
        cancelView.setText(cancelText);
        quitView.setText(quitText);

        cancelView.setOnClickListener(new CancelButtonClickListener(this));
        quitView.setOnClickListener(new QuitButtonClickListener(this));

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Needs setContentView first, since findViewById searches the inflated layout; the title and
     * button texts are drawn fake bold.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        quitView = (TextView) findViewById(R.id.tv_quit);
        titleView.getPaint().setFakeBoldText(true);
        cancelView.getPaint().setFakeBoldText(true);
        quitView.getPaint().setFakeBoldText(true);
    }

    /**
     * Each setter returns this for chaining, and show builds a fresh dialog on every call, so two
     * calls show two dialogs.
     */
    public static class Builder {
        private Activity activity;
        private String title;
        private String content;
        /* package */ String quitText;
        /* package */ String cancelText;
        private View.OnClickListener quitListener;
        private View.OnClickListener cancelListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setQuitButton(String quitText, View.OnClickListener listener) {
            this.quitText = quitText;
            quitListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelText, View.OnClickListener listener) {
            this.cancelText = cancelText;
            cancelListener = listener;
            return this;
        }

        /**
         * Values never set stay null, and setText on null leaves that view empty.
         */
        public void show() {
            QuitConfirmDialog dialog = new QuitConfirmDialog(activity);
            dialog.titleText = title;
            dialog.contentText = content;
            dialog.quitText = quitText;
            dialog.cancelText = cancelText;
            dialog.quitListener = quitListener;
            dialog.cancelListener= cancelListener;
            dialog.show();
        }
    }
}
