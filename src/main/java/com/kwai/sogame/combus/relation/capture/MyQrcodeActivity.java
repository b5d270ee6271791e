/*
 * Shows the user's own QR code with avatar and nickname, and lets the user save or share it as an
 * image. A MyQrcodePresenter generates the bitmap off the main thread and calls showQrcode. The
 * first shareQrcode call attaches a MyQrcodeContentView and waits for its layout;
 * QrcodeLayoutListener, QrcodeBitmapConsumer and ShareContentRunnable then fill and save that
 * view. Later calls save the existing view directly. The shareMode flag, set by the click listener
 * just before, decides whether QrcodeShareCallback opens a share dialog or shows a toast.
 */
package com.kwai.sogame.combus.relation.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MyQrcodeActivity extends BaseActivity implements QrcodeView {

    private View backButton;
    private View shareButton;
    private View saveButton;
    private SogameDraweeView avatarView;
    private BaseImageView qrcodeView;
    private BaseTextView nameView;
    private MyQrcodePresenter presenter;
    private View.OnClickListener clickListener = new MyQrcodeClickListener(this);
    /**
     * Package-private because the helper listeners and callbacks read and write these fields
     * directly.
     */
    Bitmap qrcodeBitmap;
    MyQrcodeContentView contentView;
    boolean shareMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, false);

        initViews();
        loadData();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    private void loadData() {
        avatarView.setSmallImage(AccountHelper.getAvatarUrl());
        nameView.setText(AccountHelper.getNickname());
        // 230 dp is converted to pixels for the current density, e.g. 690 px at a density of 3.
        presenter.requestQrcode(DisplayUtils.dip2px(this, 230.0F));
    }

    private void initViews() {
        // The presenter must exist before loadData calls requestQrcode; it keeps only a weak
        // reference to this activity.
        presenter = new MyQrcodePresenter(this);
        backButton = findViewById(R.id.img_myqrcode_back);
        saveButton = findViewById(R.id.img_myqrcode_save);
        shareButton = findViewById(R.id.img_myqrcode_share);
        avatarView = findViewById(R.id.img_myqrcode_avatar);
        qrcodeView = findViewById(R.id.img_myqrcode_code);
        nameView = findViewById(R.id.txt_myqrcode_name);

        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        // Only detaches the content view if shareQrcode created one.
        if (contentView != null) {
            MyQrcodeContentView.removeFromActivity(this);
        }
        super.onDestroy();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyQrcodeActivity.class));
    }

    @Override
    public LifecycleTransformer lifecycleProvider() {
        // Ends the presenter's stream at DESTROY so that a late bitmap is not delivered to a
        // finished activity.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showQrcode(Bitmap bitmap) {
        // Null signals a failed generation; the bitmap is kept only on success, so save and share
        // do nothing until a code exists.
        if (bitmap != null) {
            qrcodeBitmap = bitmap;
            qrcodeView.setImageBitmap(bitmap);
        } else {
            setTitleRes(R.string.qrcode_generate_fail);
        }
    }

    @SuppressLint("CheckResult")
    final void shareQrcode() {
        if (qrcodeBitmap != null) {
            if (contentView == null) {
                contentView = MyQrcodeContentView.attachToActivity(this);
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new QrcodeLayoutListener(this));
            } else {
                // The view was filled on the first tap, so it is saved at once with the current
                // shareMode.
                ShareImageUtils.saveShareImage(AppContext.getContext(), "", contentView, shareMode,
                        false, "qrcodeshare.jpg", shareCallback);
            }
        }
    }

    ShareImageUtils.ShareCallback shareCallback = new QrcodeShareCallback(this);
}
