/*
 * Centred notification dialog with a title, a description, a close icon and an open button. The
 * constructor inflates the layout and looks up the views itself, so the chained setters can be
 * called right after construction, before show. The close icon dismisses the dialog; the open
 * button only runs the listener given to setOpenButton.
 */
package com.kwai.sogame.combus.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class NotificationDialog extends Dialog implements View.OnClickListener {

    private BaseTextView titleView;
    private BaseTextView descriptionView;
    private BaseImageView closeView;
    private BaseTextView openView;

    public NotificationDialog(@NonNull Context context) {
        this(context, R.style.My_AlertDialog);
    }

    public NotificationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Nothing is set up here, because all view setup has already run in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setWindowPosition() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;//设置x坐标
        // With centre gravity, a y of -50 dp places the dialog 50 dp above the centre of the
        // screen.
        layoutParams.y = DisplayUtils.dpToPx(getContext(), -50.0F);//设置y坐标
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }


    private void initViews() {
        setContentView(R.layout.notification_dialog_layout);
        setWindowPosition();
        titleView = (BaseTextView) findViewById(R.id.title_tv);
        descriptionView = (BaseTextView) findViewById(R.id.description_tv);
        openView = (BaseTextView) findViewById(R.id.open_tv);
        closeView = (BaseImageView) findViewById(R.id.close_iv);
        closeView.setOnClickListener(this);
        // Both the back key and a tap outside the window cancel the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon uses this listener; the open button's listener does not dismiss the
        // dialog unless it does so itself.
        if (v.getId() == R.id.close_iv) {
            this.dismiss();
        }
    }

    public NotificationDialog setTitleText(@StringRes int text) {
        titleView.setText(text);
        return this;
    }

    public NotificationDialog setDescription(@StringRes int text) {
        descriptionView.setText(text);
        return this;
    }

    public NotificationDialog setOpenButton(@StringRes int text, View.OnClickListener listener) {
        openView.setText(text);
        openView.setOnClickListener(listener);
        return this;
    }

}
