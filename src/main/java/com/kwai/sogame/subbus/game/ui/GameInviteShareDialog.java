/*
 * Presents share channels for a game invite in a bottom sheet. A show method stores the host
 * activity weakly, along with the mode and share type, and toggles the cipher button. A channel
 * tap logs a GAME_SHARE statistic and, if the network is up, asks ShareInfoLoader for share info.
 * The loader's callback either hands off to the friend-invite share or fetches an image and shares
 * it through ShareManager. A finished share dismisses the dialog, which clears the activity
 * reference, and posts a GameInviteFragmentCloseEvent.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.cipher.CipherDialog;
import com.kwai.sogame.combus.relation.friendrquest.FriendInviteShare;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.core.AppContext;
import app.core.AppUtils;
import app.core.EventBusHelper;
import app.core.ShareInfoLoader;

public class GameInviteShareDialog extends Dialog implements ShareInfoLoader.ShareInfoCallback {
    /**
     * These modes only decide which cipher type the cipher button opens, through
     * mapShareModeToCipherType.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    private int shareMode = MODE_NONE;
    /**
     * Used for loadShareInfo until a show method replaces it.
     */
    private int shareType = 2;
    private ShareInfoLoader shareManager;
    private ShareView shareView;
    /**
     * Held weakly so an open dialog does not keep the activity alive; it is set by a show method
     * and cleared in dismiss.
     */
    private WeakReference<Activity> activityRef;

    public GameInviteShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void setShareParams(int mode, int shareType){
        this.shareMode = mode;
        this.shareType = shareType;
    }

    public GameInviteShareDialog(@NonNull Context context) {
        this(context, R.style.BottomThemeDialog);
        initView();
    }

    private void configureWindow() {
        Window window = getWindow();
        // Zero decor padding, match-parent width and bottom gravity make the dialog span the full
        // width at the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public void initView(){
        setContentView(R.layout.fragment_game_invite_friend);
        configureWindow();

        shareManager = new ShareInfoLoader(this);

        shareView = findViewById(R.id.share_view);
        shareView.setShareListener(new ShareView.ShareListener() {
            @Override
            public void onWechatClick() {
                shareToChannel(1);
            }

            @Override
            public void onMomentClick() {
                shareToChannel(2);
            }

            @Override
            public void onQqClick() {
                shareToChannel(3);
            }

            @Override
            public void onQzoneClick() {
                shareToChannel(4);
            }

            @Override
            public void onCipherClick() {
                new CipherDialog(getContext()).showCipherForType(mapShareModeToCipherType(shareMode));
                // Opening the cipher dialog counts as a share, so the close event reports true.
                finishWithEvent(true);
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    private void shareToChannel(int platformId){
        HashMap<String, String> params = new HashMap<>();
        // The statistic is recorded even when the network check below cancels the share.
        params.put("type", String.valueOf(4));
        params.put("channel", String.valueOf(platformId));
        Statistics.trackEvent("GAME_SHARE", params);

        // Offline taps return silently, with no toast, and the dialog stays open.
        if (!AppUtils.isNetworkAvailable()){
            return;
        }
        shareManager.loadShareInfo(shareType, platformId);
    }

    /**
     * Unknown modes fall into the default branch like MODE_NONE. For example, MODE_THREE maps to
     * TYPE_MORE, the same as MODE_TWO.
     */
    private int mapShareModeToCipherType(int mode){
        int cipherType;
        switch (mode){
            case MODE_NONE:
            default:
                cipherType = CipherDialog.TYPE_NONE;
                break;
            case MODE_ONE:
                cipherType = CipherDialog.TYPE_OTHER;
                break;
            case MODE_TWO:
            case MODE_THREE:
                cipherType = CipherDialog.TYPE_MORE;
                break;
        }
        return cipherType;
    }

    @Override
    public void onShareInfoLoaded(ThirdPartyShareInfo info, final int type) {
        // The callback can arrive after dismiss has cleared the reference or after the activity
        // has been collected; in both cases the result is dropped.
        if (!isActivityValid()){
            return;
        }

        // A null info, or an e of 1, goes to the friend-invite share, and an e of 2 goes to the
        // image share. Any other e does nothing and leaves the dialog open.
        if (info == null || info.e == 1) {
            shareToFriend(activityRef.get(), info, type);
        } else if (info.e == 2) {
            shareWithImage(activityRef.get(), info, type);
        }
    }

    private void shareToFriend(Activity activity, ThirdPartyShareInfo info, int type) {
        FriendInviteShare.shareFriendInviteWithInfo(type, activity, info);
        finishWithEvent(true);
    }

    private void shareWithImage(final Activity activity, ThirdPartyShareInfo info,
                                final int platform) {
        // Only a successful image share closes the dialog; on failure a toast is shown and the
        // dialog stays up.
        ShareUtils.shareToThirdParty(info, new ShareUtils.ShareCallback() {
            @Override
            public void onSuccess(String path) {
                PicInfo pic = new PicInfo();
                pic.setImageUrl(path);
                ShareManager.getInstance().shareByPlatform(platform, activity, pic);
                finishWithEvent(true);
            }

            @Override
            public void onFailure() {
                AppUtils.showToast(AppContext.getContext().getString(R.string.live_share_fail));
            }
        });
    }

    /**
     * showOnline and showOffline differ only in whether the cipher button is visible. A null
     * activity means the dialog is not shown at all.
     */
    public void showOnline(Activity activity, int shareMode, int shareType){
        if (activity == null){
            return;
        }

        activityRef = new WeakReference<>(activity);

        setShareParams(shareMode, shareType);
        if (shareView != null){
            shareView.setShowCipher(true);
        }
        super.show();
    }

    public void showOffline(Activity activity, int shareMode, int shareType){
        if (activity == null){
            return;
        }

        activityRef = new WeakReference<>(activity);

        setShareParams(shareMode, shareType);
        if (shareView != null){
            shareView.setShowCipher(false);
        }
        super.show();
    }

    private void finishWithEvent(boolean isShared){
        dismiss();
        EventBusHelper.post3(new GameInviteFragmentCloseEvent(isShared));
    }

    @Override
    public void dismiss() {
        // Clearing the reference after dismissal turns any later loader callback into a no-op
        // through isActivityValid.
        super.dismiss();
        activityRef = null;
    }

    private boolean isActivityValid(){
        return activityRef != null && activityRef.get() != null;
    }
}
