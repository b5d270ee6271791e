/*
 * A layout used as the shareable picture card, holding an avatar, nickname, id text, QR code and
 * content picture; the share flow renders it to an image. attachTo inflates it into the activity's
 * content frame at index 0 and tags it, so detachFrom can find and remove it later without a
 * reference. createDetached inflates one with no parent. bindData fills the text, the optional
 * picture and a QR code of the share URL, while setPicBitmap and setAvatarBitmap set images loaded
 * elsewhere.
 */
package com.kwai.sogame.combus.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.qrcode.QRCodeUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public class ShareContentView extends RelativeLayout {
    private BaseImageView avatarView;
    private BaseTextView nameView;
    private BaseTextView idView;
    private BaseImageView qrCodeView;
    private SogameDraweeView picView;

    public ShareContentView(Context context) {
        super(context);
    }

    public ShareContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The children exist only after inflation finishes, so initViews runs here and not in a
     * constructor.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        avatarView = (BaseImageView) findViewById(R.id.img_share_content_avatar);
        nameView = (BaseTextView) findViewById(R.id.txt_share_content_name);
        idView = (BaseTextView) findViewById(R.id.txt_share_content_id);
        qrCodeView = (BaseImageView) findViewById(R.id.img_share_content_qrcode);
        picView = (SogameDraweeView) findViewById(R.id.img_share_content_pic);
    }

    /**
     * With a null root, the XML root's layout params are not applied, and since the view sits in
     * no container, detachFrom will not find it.
     */
    public static ShareContentView createDetached() {
        ShareContentView view = (ShareContentView) LayoutInflater.from(AppContext.getContext())
                .inflate(R.layout.view_share_bigpic_1, null, false);
        view.setTag("ShareContentView_tag");
        Logger.debug("ShareContentView_tag", "shareContentView added");
        return view;
    }

    public static ShareContentView attachTo(Activity activity) {
        FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);

        ShareContentView view = (ShareContentView) LayoutInflater.from(activity)
                .inflate(R.layout.view_share_bigpic_1, container, false);
        view.setTag("ShareContentView_tag");
        // Index 0 puts it first in drawing order, so later children draw over it while it is still
        // measured and laid out.
        container.addView(view, 0);
        Logger.debug("ShareContentView_tag", "shareContentView added");
        return view;
    }

    public static void detachFrom(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);
        // Looks the view up by the shared tag, so callers need not keep a reference to it.
        View view = container.findViewWithTag("ShareContentView_tag");

        if (view != null) {
            container.removeView(view);
            Logger.debug("ShareContentView_tag", "shareContentView removed");
        }
    }

    public void bindData(RelationProfile profile, ThirdPartyShareInfo shareInfo,
            boolean isContentImage) {
        nameView.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
        // game_share_id is a format string that takes the uid.
        idView.setText(String.format(
                getContext().getResources().getString(R.string.game_share_id), profile.getUid()));

        if (isContentImage) {
            picView.setDefaultImage(shareInfo.image);
        }

        // Encodes shareUrl as a 240-pixel black-on-white QR code with the given settings; a null
        // bitmap leaves the current image in place.
        Bitmap bgBitmap = QRCodeUtils.createQRCodeBitmap(shareInfo.shareUrl, 240, "UTF-8", "H",
                "0", getContext().getResources().getColor(R.color.black),
                getContext().getResources().getColor(R.color.white), null, null, 0.0F);

        if (bgBitmap != null) {
            qrCodeView.setImageBitmap(bgBitmap);
        }
    }

    public void setPicBitmap(Bitmap bitmap) {
        if (picView != null) {
            picView.setImageBitmap(bitmap);
        }
    }

    public void setAvatarBitmap(Bitmap bitmap) {
        if (avatarView != null) {
            // A radius of half the height turns a square bitmap into a circle, e.g. 120 px high
            // gives radius 60; bitmap must not be null.
            Bitmap tmp = ImageUtils.roundBitmapWithRadius(bitmap, bitmap.getHeight() / 2);
            avatarView.setImageBitmap(tmp);
        }
    }
}
