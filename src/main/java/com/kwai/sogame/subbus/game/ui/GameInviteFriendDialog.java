/*
 * Bottom-sheet share dialog for inviting friends to a game. Callers use one of the static show
 * overloads, which build the dialog through createInternal and attach a click listener to the
 * ShareView. Depending on the overload, a channel tap fetches share content from the presenter,
 * shares a given link or image directly, or just forwards the channel. Fetched content comes back
 * through onGetShareInfo and is shared as a link or an uploaded image. The activity is held weakly
 * and cleared on dismiss, so results that arrive after the dialog closes are dropped, and each
 * completed share path ends in hide.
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

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.cipher.CipherDialog;
import com.kwai.sogame.combus.relation.friendrquest.FriendShareUtils;
import com.kwai.sogame.combus.share.MyShareManager;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.callback.DirectShareClickListenerImpl;
import com.kwai.sogame.combus.share.callback.ShareClickListener;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.presenter.GameInviteFriendPresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 功能：游戏邀请朋友
 */
public class GameInviteFriendDialog extends Dialog implements GameInviteFriendPresenter.IGameInviteFriendBridge {
    /**
     * Set by createInternal and nulled in dismiss; isValid reads it to decide whether a fetched
     * result may still be shared.
     */
    private WeakReference<Activity> mActivityRef;
    private ShareView mShareView;
    private GameInviteFriendPresenter mPresenter;
    /**
     * Passed to the presenter with each fetch; the static factories always overwrite this default,
     * with 0 for every overload but the first.
     */
    private int mShareType = 2;

    /**
     * Values for the first show overload's from argument; parseToCipherFrom maps them to
     * CipherDialog page codes.
     */
    public static final int PAGE_UNKNOWN = 0;
    public static final int PAGE_GAME_HOME = 1;
    public static final int PAGE_GAME_MULTI_RESULT = 2;
    public static final int PAGE_GAME_RESULT = 3;
    public static final int PAGE_GAME_HOME_INVITE = 4;
    public static final int PAGE_GAME_PREVIEW = 5;

    public GameInviteFriendDialog(@NonNull Context context) {
        this(context, R.style.BottomThemeDialog);
    }

    public GameInviteFriendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Makes the window full width, content height and bottom-aligned, and removes the decor
     * padding so the layout reaches the screen edges.
     */
    private void updateWindowParams() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initView() {
        this.setContentView(R.layout.fragment_game_invite_friend);
        updateWindowParams();
        // The presenter is given this dialog as its bridge, so its share-info results arrive in
        // onGetShareInfo.
        mPresenter = new GameInviteFriendPresenter(this);
        mShareView = (ShareView) this.findViewById(R.id.share_view);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.getPaint().setFakeBoldText(true);
    }

    final void getShareInfo(int channel) {
        // The GAME_SHARE event is logged with type 4 before the network check, so a tap is counted
        // even when offline; with no network a toast is shown and nothing is fetched.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(4));
        params.put("channel", String.valueOf(channel));
        Statistics.onEvent("GAME_SHARE", params);
        if (!BizUtils.checkHasNetworkAndShowToast()) {
            return;
        }
        mPresenter.getShareInfo(mShareType, channel);
    }

    /**
     * Home maps to the game tab and both result pages map to the result page; any other value,
     * including home-invite and preview, maps to unknown.
     */
    final int parseToCipherFrom(int pageFrom) {
        switch (pageFrom) {
            case PAGE_GAME_HOME:
                return CipherDialog.PAGE_GAME_TAB;
            case PAGE_GAME_MULTI_RESULT:
            case PAGE_GAME_RESULT:
                return CipherDialog.PAGE_GAME_RESULT;
            default:
                return CipherDialog.PAGE_UNKNOWN;
        }
    }

    @Override
    public void onGetShareInfo(final ThirdPartyShareInfo data, final int channel) {
        // dismiss clears the activity reference, so a result that arrives after the dialog closed,
        // or after the activity was collected, is ignored.
        if (!isValid()) {
            return;
        }
        // Style 1 shares a link and style 2 an image; any other style does nothing and leaves the
        // dialog open, while null data still goes down the link path.
        if (data != null) {
            if (data.shareStyle == 1) {
                shareUrl(mActivityRef.get(), data, channel);
            } else if (data.shareStyle == 2) {
                shareImage(mActivityRef.get(), data, channel);
            }
        } else {
            shareUrl(mActivityRef.get(), data, channel);
        }
    }

    private void shareUrl(Activity activity, ThirdPartyShareInfo data, int channel) {
        FriendShareUtils.share(channel, activity, data);
        hide(true);
    }

    private void shareImage(final Activity activity, ThirdPartyShareInfo data, final int channel) {
        // ShareUtils handles the image first; only on success is the returned URL shared and the
        // dialog hidden, while failure shows a toast and keeps the dialog open.
        ShareUtils.shareImage(data, new ShareUtils.OnShareImageListener() {
            @Override
            public void onSuccess(String url) {
                PicInfo pic = new PicInfo();
                pic.setImageUrl(url);
                MyShareManager.getInstance().share(channel, activity, pic);
                hide(true);
            }

            @Override
            public void onFail() {
                BizUtils.showToastShort(GlobalData.app().getString(R.string.live_share_fail));
            }
        });
    }

    final void hide(boolean isShowInvitePop) {
        // Dismisses first, then posts the close event carrying the flag; every caller here passes
        // true.
        this.dismiss();
        EventBusProxy.post(new GameInviteFragmentCloseEvent(isShowInvitePop));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the reference here makes isValid fail afterwards, which stops late fetch
        // results from sharing.
        mActivityRef = null;
    }

    private boolean isValid() {
        if (mActivityRef == null || mActivityRef.get() == null) {
            return false;
        }
        return true;
    }

    /**
     * The setters return the dialog so createInternal can chain them; the listener and cipher
     * setters do nothing if the share view was not found.
     */
    private GameInviteFriendDialog setShareType(int shareType) {
        mShareType = shareType;
        return this;
    }

    private GameInviteFriendDialog setActivityReference(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        return this;
    }

    private GameInviteFriendDialog setClickListener(ShareClickListener listener) {
        if (mShareView != null) {
            mShareView.setClickListener(listener);
        }
        return this;
    }

    private GameInviteFriendDialog setShowCipher(boolean isShowCipher) {
        if (mShareView != null) {
            mShareView.setShowCipher(isShowCipher);
        }
        return this;
    }

    /**
     * 显示界面
     *
     * @param from        调起分享界面的页面
     * @param shareType   分享类型
     * @param isShowCipher 是否显示暗号
     */
    public static void show(final Activity activity, final int from, int shareType, boolean isShowCipher) {
        // A channel tap fetches share content for shareType, and the cipher entry opens a
        // CipherDialog with the mapped page code before hiding this one; nothing happens for a
        // null activity.
        final GameInviteFriendDialog dialog = createInternal(activity, shareType, isShowCipher);
        if (dialog != null) {
            dialog.setClickListener(new DirectShareClickListenerImpl() {
                @Override
                public void onClickShareItem(int channel) {
                    dialog.getShareInfo(channel);
                }

                @Override
                public void onCipherClick() {
                    CipherDialog cipherDialog = new CipherDialog(activity);
                    cipherDialog.show(dialog.parseToCipherFrom(from));
                    dialog.hide(true);
                }
            }).show();
        }
    }

    /**
     * 显示界面
     * @param info 分享内容
     */
    public static void show(final Activity activity, final ThirdPartyShareInfo info) {
        // Shares the given content on the tapped channel straight away, without a fetch; the
        // cipher entry is hidden.
        final GameInviteFriendDialog dialog = createInternal(activity, 0, false);
        if (dialog != null) {
            dialog.setClickListener(new DirectShareClickListenerImpl() {
                @Override
                public void onClickShareItem(int channel) {
                    FriendShareUtils.share(channel, activity, info);
                    dialog.hide(true);
                }
            }).show();
        }
    }

    /**
     * 显示界面
     *
     * @param imageUrl   图片地址
     */
    public static void show(final Activity activity, final String imageUrl) {
        // Wraps the image address in a PicInfo and shares it directly on the tapped channel.
        final GameInviteFriendDialog dialog = createInternal(activity, 0, false);
        if (dialog != null) {
            dialog.setClickListener(new DirectShareClickListenerImpl() {
                @Override
                public void onClickShareItem(int channel) {
                    PicInfo pic = new PicInfo();
                    pic.setImageUrl(imageUrl);
                    MyShareManager.getInstance().share(channel, activity, pic);
                    dialog.hide(true);
                }
            }).show();
        }
    }

    /**
     * Hides the dialog before forwarding the channel, so the caller's listener runs after the
     * close event; only the channel tap is forwarded, and a null listener just closes the dialog.
     */
    public static void show(final Activity activity, final DirectShareClickListenerImpl listener) {
        final GameInviteFriendDialog dialog = createInternal(activity, 0, false);
        if (dialog != null) {
            dialog.setClickListener(new DirectShareClickListenerImpl() {
                @Override
                public void onClickShareItem(int channel) {
                    dialog.hide(true);
                    if (listener != null) {
                        listener.onClickShareItem(channel);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns null for a null activity, which each show overload checks; otherwise it builds the
     * dialog with the share type, a weak activity reference and the cipher setting.
     */
    private static GameInviteFriendDialog createInternal(Activity activity, int shareType, boolean isShowCipher) {
        if (activity == null) {
            return null;
        }
        return new GameInviteFriendDialog(activity).setShareType(shareType)
                .setActivityReference(activity).setShowCipher(isShowCipher);
    }

}
