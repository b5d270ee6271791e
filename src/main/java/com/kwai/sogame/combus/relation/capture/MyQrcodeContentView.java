/*
 * Lays out the avatar, QR code, nickname and id that ShareImageUtils saves as an image.
 * attachToActivity inflates the view into the activity's content frame and tags it, so
 * removeFromActivity can find and remove it later without holding a reference. Child views are
 * looked up once inflation finishes, and each setter skips any child the layout lacks.
 */
package com.kwai.sogame.combus.relation.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class MyQrcodeContentView extends ConstraintLayout {

    private SogameDraweeView avatarView;
    private BaseImageView qrcodeView;
    private BaseTextView nameView;
    private BaseTextView idView;

    public MyQrcodeContentView(Context context) {
        super(context);
    }

    public MyQrcodeContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyQrcodeContentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation completes, so the lookups wait until here; before
        // that the fields are null and the setters do nothing.
        initViews();
    }

    private void initViews() {
        avatarView = findViewById(R.id.img_myqrcode_contentview_avatar);
        qrcodeView = findViewById(R.id.img_myqrcode_contentview_qrcode);
        nameView = findViewById(R.id.txt_myqrcode_contentview_name);
        idView = findViewById(R.id.txt_myqrcode_contentview_id);
    }

    public static MyQrcodeContentView attachToActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        MyQrcodeContentView shareContentView = (MyQrcodeContentView) LayoutInflater
                .from(activity).inflate(R.layout.layout_myqrcode_contentview, content, false);
        shareContentView.setTag("MyQrcodeContentView");
        // Index 0 puts the view first in the frame, so it is drawn beneath the activity's existing
        // views.
        content.addView(shareContentView, 0);
        Logger.info("MyQrcodeContentView", "MyQrcodeContentView added");
        return shareContentView;
    }

    public static void removeFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Found by the tag set in attachToActivity; a missing view is ignored, so calling this
        // twice does no harm.
        View shareContentView = content.findViewWithTag("MyQrcodeContentView");
        if (shareContentView != null) {
            content.removeView(shareContentView);
            Logger.info("MyQrcodeContentView", "shareContentView removed");
        }
    }

    public void setAvatar(Bitmap bitmap) {
        if (avatarView != null) {
            // The radius is half the bitmap height, e.g. 60 for an image 120 px tall, which rounds
            // a square avatar into a circle.
            Bitmap roundedBitmap = ImageUtils.roundBitmapWithRadius(bitmap, bitmap.getHeight() / 2);
            avatarView.setImageBitmap(roundedBitmap);
        }
    }

    public void setQrcode(Bitmap bitmap) {
        if (qrcodeView != null) {
            qrcodeView.setImageBitmap(bitmap);
        }
    }

    public void setProfile(ProfileCore profileCore) {
        if (nameView != null) {
            nameView.setText(profileCore.getNickname());
        }
        if (idView != null) {
            // The uid is formatted into a localised string resource.
            idView.setText(getContext().getResources().getString(R.string.face2face_contentview_id, profileCore.getUid()));
        }
    }
}
