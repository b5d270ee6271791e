/*
 * Builds a shareable card that shows a game skin next to the user's name, id, avatar, the game
 * name and a QR code for the share link. create inflates the layout with the application context
 * and no parent. onFinishInflate then binds the child views, so the setters only work on an
 * instance inflated from the layout. bindData fills in the text and the QR code, while the bitmap
 * setters take images the caller has already loaded and rounds some of them.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.qrcode.QRCodeUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;

public class ShareGameSkinView extends RelativeLayout {

    private BaseImageView backgroundImage;
    private BaseImageView avatarImage;
    private BaseTextView nameText;
    private BaseTextView idText;
    private BaseImageView gameIconImage;
    private BaseTextView gameNameText;
    private BaseImageView skinImage;
    private BaseTextView targetText;
    private BaseImageView qrCodeImage;

    public ShareGameSkinView(Context context) {
        super(context);
    }

    public ShareGameSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareGameSkinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the layout's children are inflated, which is the first point at which
     * findViewById can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Inflated with no parent, so the view is detached and the caller must attach or measure it
     * before drawing.
     */
    public static ShareGameSkinView create() {
        LayoutInflater inflater = LayoutInflater.from(AppContext.getContext());
        ShareGameSkinView view = (ShareGameSkinView) inflater.inflate(R.layout.share_game_skin_view_layout, null, false);
        view.setTag("ShareGameSkinView");
        Logger.info("ShareGameSkinView", "share_game_skin_view_layout added");
        return view;
    }

    private void bindViews() {
        backgroundImage = findViewById(R.id.iv_bg);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        idText = findViewById(R.id.tv_id);
        gameIconImage = findViewById(R.id.iv_game_icon);
        gameNameText = findViewById(R.id.tv_game_name);
        skinImage = findViewById(R.id.iv_skin);
        targetText = findViewById(R.id.tv_target);
        qrCodeImage = findViewById(R.id.iv_qr_code);
    }

    /**
     * A null profile leaves name and id as laid out. shareInfo has no null check, and its share
     * URL becomes a 240 px black-on-white QR bitmap, set only when creation succeeds.
     */
    public void bindData(RelationProfile profile, ThirdPartyShareInfo shareInfo, GameSkinInfo gameSkinInfo) {
        if (profile != null) {
            nameText.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
            String format = getContext().getResources().getString(R.string.game_share_id);
            idText.setText(String.format(format, profile.getUid()));
        }
        Bitmap qrCodeBitmap = QRCodeUtils.createQRCodeBitmap(shareInfo.shareUrl, 240, "UTF-8", "H", "0", getContext().getResources()
                .getColor(R.color.black), getContext().getResources().getColor(R.color.white), null, null, 0);
        if (qrCodeBitmap != null) {
            qrCodeImage.setImageBitmap(qrCodeBitmap);
        }

        // 展示皮肤描述
        if (gameSkinInfo != null) {
            targetText.setText(gameSkinInfo.getTipText());
        }
        // 展示游戏名称
        if (gameSkinInfo != null) {
            // The skin's extra text is used as the key into the cached game list. A cache miss
            // leaves the game name as laid out.
            GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(gameSkinInfo.getExtraText());
            if (gameInfo != null)
                gameNameText.setText(gameInfo.getName());
        }
    }

    public void setBackground(Bitmap skinBackgroundBitmap) {
        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(skinBackgroundBitmap);
        }
    }

    /**
     * The radius is half the bitmap height, so a square avatar becomes a circle; for example,
     * 120x120 gets radius 60.
     */
    public void setAvatar(Bitmap avatarBitmap) {
        if (avatarImage != null) {
            Bitmap round = ImageUtils.roundBitmapWithRadius(avatarBitmap, avatarBitmap.getHeight() / 2);
            avatarImage.setImageBitmap(round);
        }
    }

    /**
     * Skin previews get a fixed 6 px corner radius, whatever the bitmap size.
     */
    public void setSkin(Bitmap skinPreviewBitmap) {
        if (skinImage != null) {
            Bitmap round = ImageUtils.roundBitmapWithRadius(skinPreviewBitmap, 6);
            skinImage.setImageBitmap(round);
        }
    }

    public void setGameIcon(Bitmap gameIcon) {
        if (gameIconImage != null) {
            gameIconImage.setImageBitmap(gameIcon);
        }
    }
}
