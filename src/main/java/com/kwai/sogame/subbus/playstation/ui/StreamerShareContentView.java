/*
 * A constraint-layout card that displays a streamer's avatar, picture, nickname, user id and
 * invite code for sharing. createView inflates it from its layout. onFinishInflate then binds and
 * styles the child views, and those must be bound before bindProfile is called. The bitmap setters
 * skip silently when their image view was not bound.
 */
package com.kwai.sogame.subbus.playstation.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class StreamerShareContentView extends ConstraintLayout {

    private BaseImageView avatarImage;
    private BaseImageView picImage;
    private BaseTextView nameText;
    private BaseTextView idText;
    private BaseTextView codeTitleText;
    private BaseTextView inviteCodeText;

    public StreamerShareContentView(Context context) {
        super(context);
    }

    public StreamerShareContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamerShareContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called after inflation. A view built directly through a constructor never binds its
     * children, so its text fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Each of these ids must exist in the inflated layout. A missing codeTitleText or
     * inviteCodeText fails with a NullPointerException when it is made bold.
     */
    private void initViews() {
        avatarImage = findViewById(R.id.img_share_streamer_avatar);
        picImage = findViewById(R.id.img_share_streamer_pic);
        nameText = findViewById(R.id.txt_share_streamer_name);
        idText = findViewById(R.id.txt_share_streamer_id);
        inviteCodeText = findViewById(R.id.txt_share_streamer_invitecode);
        codeTitleText = findViewById(R.id.tv_code_title);

        codeTitleText.getPaint().setFakeBoldText(true);
        inviteCodeText.getPaint().setFakeBoldText(true);
    }

    /**
     * Inflates without a parent, so root layout params from the XML are not applied. The cast
     * requires the layout's root to be this class.
     */
    public static StreamerShareContentView createView() {
        LayoutInflater inflater = LayoutInflater.from(AppContext.getContext());
        View v = inflater.inflate(R.layout.view_share_streamer, null, false);
        // Tags the view so it can be found again by this tag.
        v.setTag("StreamerShareContentView_tag");
        if(Logger.isDebugEnabled()) {
            Logger.debug("StreamerShareContentView_tag", "StreamerShareContentView created");
        }
        return (StreamerShareContentView)v;
    }

    /**
     * The nickname comes from core, but the id line uses the logged-in account's user id formatted
     * into R.string.profile_id, not an id from core.
     */
    public void bindProfile(ProfileCore core, String inviteCode) {
        nameText.setText(core.getNickname());
        idText.setText(AppContext.getContext().getResources().getString(R.string.profile_id, AccountManager.getInstance().getUserId()));
        inviteCodeText.setText(inviteCode);
    }

    /**
     * The bitmap must be non-null. The corner radius is half its height, so a 200×200 bitmap gets
     * radius 100 and becomes a circle.
     */
    public void setAvatar(Bitmap bitmap) {
        if(avatarImage != null) {
            int mRadius = bitmap.getHeight() / 2;
            Bitmap bmp = ImageUtils.roundBitmapWithRadius(bitmap, mRadius);
            avatarImage.setImageBitmap(bmp);
        }
    }

    /**
     * Set as given, with no rounding.
     */
    public void setPic(Bitmap bitmap) {
        if(picImage != null) {
            picImage.setImageBitmap(bitmap);
        }
    }
}
