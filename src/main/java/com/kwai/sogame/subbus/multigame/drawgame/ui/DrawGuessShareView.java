/*
 * Builds a share card for the draw-and-guess game: the card is attached to an activity's content
 * frame, filled with profile, drawing and QR data, and later removed. show inflates the card, tags
 * it and inserts it as the first child of the content FrameLayout, so it is drawn behind the views
 * already there. hide finds it again by that tag. bindProfile fills the card after inflation, and
 * setBackgroundBitmap can supply the background image when bindProfile left it unset.
 */
package com.kwai.sogame.subbus.multigame.drawgame.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.myqrcode.QrCodeUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public class DrawGuessShareView extends RelativeLayout {

    /**
     * Serves both as the log tag and as the view tag that hide searches for, which keeps show and
     * hide matched.
     */
    private static final String TAG = "DrawGuessShareView_tag";

    private SogameDraweeView avatarView;
    private SogameDraweeView picBgView;
    private BaseTextView nameView;
    private BaseTextView idView;
    private BaseTextView tipView;

    private BaseImageView picView;
    private BaseImageView qrcodeView;


    public DrawGuessShareView(Context context) {
        super(context);
    }

    public DrawGuessShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawGuessShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Runs from onFinishInflate, so the fields stay null for a view built in code without this
     * layout; setBackgroundBitmap checks for that, bindProfile does not.
     */
    private void initViews() {
        avatarView = (SogameDraweeView) findViewById(R.id.img_draw_share_avatar);
        picBgView = (SogameDraweeView) findViewById(R.id.img_draw_share_pic_bg);
        nameView = (BaseTextView) findViewById(R.id.txt_draw_share_name);
        idView = (BaseTextView) findViewById(R.id.txt_draw_share_id);
        tipView = (BaseTextView) findViewById(R.id.txt_draw_share_tip);

        picView = (BaseImageView) findViewById(R.id.img_draw_share_pic);
        qrcodeView = (BaseImageView) findViewById(R.id.img_draw_share_qrcode);
    }

    public static DrawGuessShareView show(Activity activity) {
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        // Inflated with attachToRoot false, so the root's layout params apply while the insertion
        // happens explicitly at index 0 below.
        DrawGuessShareView view = (DrawGuessShareView) LayoutInflater.from(activity).inflate(R.layout.view_share_drawguess, root, false);
        view.setTag(TAG);
        root.addView(view, 0);
        Logger.info(TAG, "DrawGuessShareView added");
        return view;
    }

    public static void hide(Activity activity) {
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        // findViewWithTag returns a single match, so each call removes at most one card; two show
        // calls need two hide calls, and with no card present nothing happens.
        View view = root.findViewWithTag(TAG);
        if (view != null) {
            root.removeView(view);
            Logger.info(TAG, "DrawGuessShareView removed");
        }
    }

    /**
     * Returns early only for a null profile; info is read unconditionally for the QR code, so it
     * must be non-null.
     */
    public void bindProfile(ProfileData profile, ThirdPartyShareInfo info, String imArray, Bitmap thumb, boolean isFirstHalf) {
        if (profile == null) {
            Logger.debug(TAG, "profile is null.");
            return;
        }
        avatarView.setSmallImage(RelationUtils.getDisplayName(profile.getCoreProfile()));
        nameView.setText(RelationUtils.getDisplayNickname(profile.getCoreProfile()));
        // The uid is boxed to Long to fill the format string from R.string.game_share_id.
        idView.setText(String.format(getContext().getResources().getString(R.string.game_share_id), Long.valueOf(profile.getUid())));
        picView.setImageBitmap(thumb);
        tipView.setText(imArray);
        // The background comes from info.image only when isFirstHalf is true; otherwise it stays
        // as it was, for setBackgroundBitmap to fill.
        if (isFirstHalf) {
            picBgView.setImageURI(info.image);
        }
        // Encodes info.shareUrl as a black-on-white QR bitmap of size 120; if encoding yields
        // null, the previous QR image is kept.
        Bitmap bitmap = QrCodeUtils.encodeQrCode(info.shareUrl, 120, "UTF-8", null, "0", getContext().getResources().getColor(R.color.black), getContext().getResources().getColor(R.color.white), null, null, 0.0F);
        if (bitmap != null) {
            qrcodeView.setImageBitmap(bitmap);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        if (picBgView != null) {
            picBgView.setImageBitmap(bitmap);
        }
    }

}
