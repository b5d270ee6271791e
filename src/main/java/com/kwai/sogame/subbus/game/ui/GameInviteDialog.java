/*
 * Bottom-anchored share sheet used for game invites and other shares. Each static show method
 * builds the dialog through createDialog, attaches the ShareView listener for its use case and
 * shows it, and that listener decides what a tapped target does. On the invite path,
 * dismissAfterShare asks ShareHelper for share data, and the result comes back to onShareResult,
 * which sends it either to the friend invite flow or through ShareImageUtils to get an image for a
 * platform share. The activity is held weakly and dropped on dismiss, so results that arrive later
 * are ignored.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.cipher.CipherDialog;
import com.kwai.sogame.combus.relation.friendrquest.FriendInviteShare;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.action.ShareActionAdapter;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.match.ShareHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class GameInviteDialog extends Dialog implements ShareHelper.ShareCallback {

    private ShareView shareView;
    /**
     * Set by createDialog and cleared in dismiss; isActivityAlive checks it before any share
     * result is used.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created with this dialog as its callback, so share results arrive at onShareResult.
     */
    private ShareHelper inviteHelper;
    /**
     * Passed as the first argument of inviteHelper.share; createDialog always overwrites this
     * default.
     */
    private int shareChannel = 2;

    public GameInviteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Uses the BottomThemeDialog style; createDialog builds every dialog through this constructor.
     */
    public GameInviteDialog(@NonNull Context context) {
        this(context, R.style.BottomThemeDialog);
        initViews();
    }

    /**
     * Removes the decor padding and makes the window full width, wrap-content height and pinned to
     * the bottom; initViews calls it right after setting the content view.
     */
    private void setWindowLayout() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(lp);
    }

    private void initViews() {
        setContentView(R.layout.fragment_game_invite_friend);
        setWindowLayout();

        inviteHelper = new ShareHelper(this);

        shareView = (ShareView) findViewById(R.id.share_view);
        ((TextView) findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
    }

    /**
     * Handles a tapped target on the invite path. It reports type 4 with the target id, then asks
     * ShareHelper to prepare the share only for a logged-in user. A logged-out tap is counted but
     * does nothing else, and the dialog stays open.
     */
    void dismissAfterShare(int shareId) {
        HashMap<String, String> atts = new HashMap<>();
        atts.put("type", String.valueOf(4));
        atts.put("channel", String.valueOf(shareId));
        StatisticsReporter.reportEvent("GAME_SHARE", atts);
        if (!AppUtils.isLoggedIn()) {
            return;
        }
        inviteHelper.share(shareChannel, shareId);
    }

    /**
     * Example mappings: 1 gives ENTRY_FOURTH, 2 or 3 gives ENTRY_THIRD, and any other value gives
     * ENTRY_NONE.
     */
    int mapShareChannel(int shareId) {
        switch (shareId) {
            case 1:
                return CipherDialog.ENTRY_FOURTH;
            case 2:
            case 3:
                return CipherDialog.ENTRY_THIRD;
            default:
                return CipherDialog.ENTRY_NONE;
        }
    }

    @Override
    public void onShareResult(ThirdPartyShareInfo shareInfo, int shareTo) {
        // Results that arrive after dismiss, or after the activity has been collected, are dropped
        // because activityRef is then null or empty.
        if (!isActivityAlive()) {
            return;
        }
        // A null shareInfo takes the friend path, so FriendInviteShare receives null; a shareStyle
        // other than 1 or 2 does nothing and leaves the dialog open.
        if (shareInfo == null || shareInfo.shareStyle == 1) {
            shareToFriend(activityRef.get(), shareInfo, shareTo);
        } else if (shareInfo.shareStyle == 2) {
            shareToThirdParty(activityRef.get(), shareInfo, shareTo);
        }
    }

    /**
     * Friend invites close the dialog at once; the third-party path closes it only when the image
     * share succeeds.
     */
    private void shareToFriend(Activity activity, ThirdPartyShareInfo inviteShareInfo, int shareTo) {
        FriendInviteShare.shareInviteWithInfo(shareTo, activity, inviteShareInfo);
        closeInvite(true);
    }

    private void shareToThirdParty(Activity activity, ThirdPartyShareInfo shareInfo, int shareTo) {
        // shareTo becomes the platform id for the picture share in GameInviteShareCallback.
        ShareImageUtils.shareThirdPartyInfo(shareInfo, new GameInviteShareCallback(this, shareTo, activity));
    }

    /**
     * isClickShare goes into the close event; every caller in these files passes true.
     */
    void closeInvite(boolean isClickShare) {
        dismiss();
        EventBusUtils.post(new GameInviteFragmentCloseEvent(isClickShare));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Clearing the reference after dismissing makes isActivityAlive false, so later share
        // results are ignored.
        activityRef = null;
    }

    private boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }


    /**
     * These private setters return this so createDialog can chain them.
     */
    private GameInviteDialog setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
        return this;
    }

    private GameInviteDialog setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    private GameInviteDialog setShareListener(ShareView.ShareListener listener) {
        if (shareView != null)
            shareView.setShareListener(listener);
        return this;
    }

    /**
     * isLoading from the show methods ends up as the ShareView's cipher option.
     */
    private GameInviteDialog setShareLoading(boolean showCipher) {
        if (shareView != null)
            shareView.setShowCipher(showCipher);
        return this;
    }

    /**
     * type reaches the channel callback, which maps it through mapShareChannel; shareChannel is
     * the one that dismissAfterShare uses.
     */
    public static void showInviteDialog(Activity activity, int type, int shareChannel, boolean isLoading) {
        GameInviteDialog dialog = createDialog(activity, shareChannel, isLoading);
        if (dialog != null) {
            dialog.setShareListener(new GameInviteChannelShareCallback(dialog, activity, type)).show();
        }
    }

    public static void showShareDialog(Activity activity, ThirdPartyShareInfo shareInfo) {
        // The other show methods all use channel 0 with the cipher item hidden (only the channel
        // callback answers a cipher tap).
        GameInviteDialog dialog = createDialog(activity, 0, false);
        if (dialog != null) {
            dialog.setShareListener(new GameInviteFriendShareCallback(activity, shareInfo, dialog)).show();
        }
    }

    public static void showPicShareDialog(Activity activity, String picPath) {
        GameInviteDialog dialog = createDialog(activity, 0, false);
        if (dialog != null) {
            dialog.setShareListener(new GameInvitePicShareCallback(picPath, activity, dialog)).show();
        }
    }

    /**
     * The delegate wrapper closes the dialog before it hands the target to the caller's adapter; a
     * null callback only closes the dialog.
     */
    public static void showShareDialogWithCallback(Activity activity, ShareActionAdapter callback) {
        GameInviteDialog dialog = createDialog(activity, 0, false);
        if (dialog != null) {
            dialog.setShareListener(new GameInviteShareDelegateCallback(dialog, callback)).show();
        }
    }

    /**
     * Returns null for a null activity, and every show method then shows nothing.
     */
    private static GameInviteDialog createDialog(Activity activity, int shareChannel, boolean isLoading) {
        if (activity == null) {
            return null;
        }
        return new GameInviteDialog(activity).setShareChannel(shareChannel).setActivity(activity).setShareLoading(isLoading);
    }
}
