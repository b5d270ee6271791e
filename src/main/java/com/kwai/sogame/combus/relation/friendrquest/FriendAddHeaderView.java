/*
 * Builds the header of the friend-add list and routes its clicks. Construction inflates the
 * layout, sizes it to the screen's short side, binds views and listeners, then sets up the contact
 * row, reads the persisted cipher red-dot flag and resumes contact syncing. The host later
 * supplies counts, the Kwai listener, a share callback and a report source through the public
 * setters and update methods. A share goes from the share panel through requestShare and
 * shareByPlatform, either straight to inviteByPlatform or to the host callback, whose answer
 * arrives in onShareResult and may lead to an image upload that ShareResultListener finishes.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.cipher.CipherDialog;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.capture.RefreshCaptureEvent;
import com.kwai.sogame.combus.relation.friendrquest.activity.UserSearchActivity;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendStateEvent;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.localcontact.activity.ContactsActivity;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.ShareView;

import java.util.HashMap;
import java.util.Map;

public class FriendAddHeaderView extends LinearLayout {

    /**
     * Read by WechatQqInviteClickListener: a value above zero opens the fans list and anything
     * else opens the cipher dialog. It stays 0 until setFriendCounts is called.
     */
    int wechatQqCount;
    protected TextView myIdText;
    protected RelativeLayout contactRow;//通讯录一行
    protected TextView contactCountText;//通讯录
    protected ImageView contactNewDot;//新功能
    protected RelativeLayout faceToFaceRow;//面对面

    protected RelativeLayout kwaiRow;//快手一行
    protected RelativeLayout captureRow;
    protected ImageView kwaiNewDot;//新功能
    protected TextView kwaiInviteTipText;//好友邀请

    protected BaseTextView inviteDescText;

    private RelativeLayout snsContainer; // 微信QQ入口

    protected ProgressBar uploadProgress;

    private BaseTextView snsInviteTipText; // 微信邀请
    private BaseImageView snsRedDotView; // 微信红点

    private ShareView shareView; // 微信分享

    // 是否显示口令小红点
    private boolean showCipherRedDot = false;
    // 数据来源
    private int source;
    // 邀请回调
    private ShareCallback shareCallback;

    /**
     * Set by the host. InviteKwaiClickListener ignores every click while this is null, so the Kwai
     * row does nothing until setInviteKwaiClickListener runs.
     */
    View.OnClickListener inviteKwaiClickListener;

    /**
     * Stores the WeChat/QQ count used to route clicks on the SNS row, and overwrites a tip text
     * only when its count is positive; for example, a kwaiCount of 0 keeps whatever text
     * updateKwaiEntry last set.
     */
    public void setFriendCounts(int kwaiCount, int wechatQqCount) {
        this.wechatQqCount = wechatQqCount;
        if (kwaiCount > 0) {
            kwaiInviteTipText.setText(getResources().getString(R.string.kwai_friend_cnt, kwaiCount));
        }
        if (wechatQqCount > 0) {
            snsInviteTipText.setText(getResources().getString(R.string.wechatQQ_friend_cnt, wechatQqCount));
        }
    }

    public FriendAddHeaderView(Context context) {
        this(context, null);
    }

    public FriendAddHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains to this one, so initView runs exactly once per instance.
     */
    public FriendAddHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.list_header_friend_add, this);
        // Replaces any incoming layout params with FrameLayout params whose height wraps the
        // content and whose width is set just below to the screen's short side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = ScreenMetrics.getShortSide();
        setLayoutParams(params);
        // bindViews must run first because the update calls below use the views it looks up.
        // updateContactPermission runs after updateContactEntry so that its zero-contacts state
        // can override the entry state.
        bindViews();
        updateContactEntry();
        updateContactPermission();
        initCipherRedDot();
        refreshContacts();
    }


    private void bindViews() {
        inviteDescText = (BaseTextView) findViewById(R.id.tv_invite_desc);
        BaseTextView searchText = (BaseTextView) findViewById(R.id.tv_friend_search);
        myIdText = (TextView) findViewById(R.id.tv_my_id);
        contactRow = (RelativeLayout) findViewById(R.id.rl_contact);
        contactCountText = (TextView) findViewById(R.id.tv_contact_count);
        contactNewDot = (ImageView) findViewById(R.id.iv_contact_new);//新功能
        kwaiRow = (RelativeLayout) findViewById(R.id.rl_kwai);
        captureRow = (RelativeLayout) findViewById(R.id.rl_capture);
        faceToFaceRow = (RelativeLayout) findViewById(R.id.rl_facetoface);
        kwaiNewDot = (ImageView) findViewById(R.id.iv_kwai_new);//快手登录小红点
        kwaiInviteTipText = (TextView) findViewById(R.id.tv_kwai_invite_tip);

        snsContainer = (RelativeLayout) findViewById(R.id.sns_container);
        snsRedDotView = (BaseImageView) findViewById(R.id.sns_red_dot_iv);
        // The SNS red dot is hidden when the views are bound, and no code in this class makes it
        // visible.
        snsRedDotView.setVisibility(View.GONE);
        snsContainer.setOnClickListener(new WechatQqInviteClickListener(this));
        snsRedDotView = (BaseImageView) findViewById(R.id.sns_red_dot_iv);
        snsInviteTipText = (BaseTextView) findViewById(R.id.sns_invite_tip_tv);
        uploadProgress = (ProgressBar) findViewById(R.id.upload_loading);
        shareView = (ShareView) findViewById(R.id.share_view);
        // Shows the signed-in user's id, formatted into the my_game_id string.
        myIdText.setText(getContext().getString(R.string.my_game_id, AccountManager.getInstance().getUserId()));
        searchText.setText(getResources().getString(R.string.friend_add_view_search_text));
        searchText.setOnClickListener((view) -> {
            UserSearchActivity.start(getContext());
        });

        // The capture row does not start scanning itself; it posts a RefreshCaptureEvent for
        // another subscriber and reports SCAN_CLICK with type 1.
        captureRow.setOnClickListener((view) -> {
            EventBusUtils.post(new RefreshCaptureEvent());

            Map<String, String> params1 = new HashMap<>();
            params1.put("type", "1");
            StatisticsReporter.report("SCAN_CLICK", params1);
        });

        faceToFaceRow.setOnClickListener(new FaceToFaceClickListener(this));
    }

    /**
     * 刷新通讯录
     */
    private void refreshContacts() {
        ContactManager.getInstance().resumeSyncIfBound();
    }


    private void initCipherRedDot() {
        // Reads the persisted flag, which defaults to true, so the cipher red dot shows until
        // onCipherClick first clears it.
        showCipherRedDot = PrefsHelper.getBoolean2(
                "pref_kvt_show_cipher_red_dot", true);
        shareView.setCipherState(true, showCipherRedDot);
        // The listener sends each platform button back through requestShare and sends the cipher
        // button to onCipherClick.
        shareView.setShareListener(new InviteShareListener(this));
    }

    // 供同包的分享回调调用私有的 shareByPlatform
    static void requestShare(FriendAddHeaderView headerView, String platformName) {
        headerView.shareByPlatform(platformName);
    }

    private void shareByPlatform(String platformName) {
        // Rapid repeat clicks are dropped before any loading dialog appears or any share starts.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        // With no host callback the invite is sent directly and no loading dialog is shown.
        if (shareCallback == null) {
            inviteByPlatform(platformName);
            return;
        }

        // The loading dialog is shown before control passes to the host. In this code it is
        // dismissed only by onShareResult, for a null info or style 1, and by ShareResultListener.
        if (getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getContext();
            baseActivity.postShowLoading(getContext().getString(R.string.share_requesting), false);
            shareCallback.onShare(platformName);
        } else {
            inviteByPlatform(platformName);
        }
    }

    /**
     * Opens the cipher dialog for the WeChat entry on every click. Only the first click while the
     * dot is showing hides it, posts FriendStateEvent(false) and persists false; later clicks just
     * open the dialog. InviteShareListener and WechatQqInviteClickListener both call this.
     */
    final void onCipherClick() {
        if (getContext() != null) {
            CipherDialog cipherDialog = new CipherDialog(getContext());
            cipherDialog.showForEntry(CipherDialog.ENTRY_WECHAT);
            if (showCipherRedDot) {
                showCipherRedDot = false;
                shareView.setCipherRedVisible(false);
                EventBusUtils.post(new FriendStateEvent(false));
                PrefsHelper.putBoolean2(
                        "pref_kvt_show_cipher_red_dot", showCipherRedDot);
            }
        }
    }

    /**
     * 快手账号入口
     */
    public void updateKwaiEntry(boolean hasNewConnections, boolean hasConnections) {
        // The red dot needs new connections and no stored click record. InviteKwaiClickListener
        // writes that record as true, so after one click the dot stays hidden even when new
        // connections arrive later.
        if (hasConnections) {
            kwaiInviteTipText.setText(R.string.friend_add_invite_kwai_users);
        } else {
            kwaiInviteTipText.setText(R.string.friend_add_bind_kwai_account);
        }
        if (hasNewConnections && !PrefsHelper.getBoolean2(
                "pref_kvt_show_kwai_red_notice", false)) {
            kwaiNewDot.setVisibility(View.VISIBLE);
        } else {
            kwaiNewDot.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every call; until this method runs, this class gives the
        // Kwai row no click handler.
        kwaiRow.setOnClickListener(new InviteKwaiClickListener(this));

    }


    /**
     * 通讯录入口
     */
    public void updateContactEntry() {
        // The states are checked in order: unbound, permission denied, no friend offset yet, then
        // normal. The first one that matches sets the dot, the count text, the spinner and the
        // click action.
        if (ContactManager.getInstance().isUnbound()) {
            contactNewDot.setVisibility(View.GONE);
            contactCountText.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
            contactCountText.setText(R.string.friend_add_contact_open);
            contactRow.setOnClickListener((view) -> {
                // 引导用户同步通讯录
                ContactManager.getInstance().promptSelected(getContext());
            });
        } else if (ContactManager.getInstance().isPermissionDenied()) {
            contactNewDot.setVisibility(View.GONE);
            contactCountText.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
            contactCountText.setText(R.string.friend_add_contact_open);
            contactRow.setOnClickListener((view) -> {
                // 引导用户开启通讯录权限
                ContactManager.getInstance().requestContactPermission(getContext());
            });
        } else if (ContactManager.getInstance().getFriendOffset() <= 0L) {
            // A friend offset of zero or less is treated as still uploading: only the spinner
            // shows and the row's click handler is removed.
            contactNewDot.setVisibility(View.GONE);
            contactCountText.setVisibility(View.GONE);
            uploadProgress.setVisibility(View.VISIBLE);
            contactRow.setOnClickListener(null);
        } else {
            // The new-feature dot here follows the sync-enabled flag and not any stored click.
            if (ContactManager.getInstance().isSyncEnabled()) {
                contactNewDot.setVisibility(View.VISIBLE);//新功能
            } else {
                contactNewDot.setVisibility(View.GONE);//新功能
            }
            contactCountText.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
            // Puts the current contact count into the friend_add_contact_desc format.
            contactCountText.setText(String.format(getContext().getString(
                    R.string.friend_add_contact_desc),
                    ContactManager.getInstance().getContactCount()));
            contactRow.setOnClickListener((view) -> {
                // 进入通讯录列表
                ContactsActivity.start(getContext());
            });
        }
    }

    public void updateContactPermission() {
        // Acts only when contacts permission is granted, contacts are bound and the count is 0. It
        // then forces the normal entry, showing 0 and opening the contact list; otherwise it
        // leaves whatever updateContactEntry set.
        if (PermissionChecker.hasContactsPermission(getContext())
                && ContactManager.getInstance().isBound()
                && ContactManager.getInstance().getContactCount() == 0) {
            contactNewDot.setVisibility(View.GONE);
            contactCountText.setVisibility(View.VISIBLE);
            contactCountText.setText(String.format(getContext().getString(
                    R.string.friend_add_contact_desc),
                    0));
            uploadProgress.setVisibility(View.GONE);
            contactRow.setOnClickListener((view) -> {
                // 进入通讯录列表
                ContactsActivity.start(getContext());
            });
        }
    }

    public void setSource(int source) {
        // Used only as the source field of INVITE_FRIEND reports, and it is 0 until set.
        this.source = source;
    }

    /**
     * Handles the host's reply. A null info or style 1 dismisses loading and falls back to a plain
     * invite, style 2 uploads through shareWith with loading still showing, and other styles or a
     * non-BaseActivity Context do nothing here.
     */
    public void onShareResult(ThirdPartyShareInfo shareInfo, String platformName) {
        if (getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getContext();
            if (shareInfo == null || shareInfo.shareStyle == 1) {
                baseActivity.postDismissLoading();

                // 处理邀请好友
                inviteByPlatform(platformName);
                return;
            }

            if (shareInfo.shareStyle == 2) {
                shareWith(baseActivity, shareInfo, platformName);
            }
        }
    }

    public void setInviteKwaiClickListener(View.OnClickListener listener) {
        inviteKwaiClickListener = listener;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Host hook called from shareByPlatform with the platform name that InviteShareListener sent.
     */
    public interface ShareCallback {
        void onShare(String platformName);
    }

    public void reportInvite(int type) {
        // Reports INVITE_FRIEND with the platform type, a fixed status of -1, page 1 and the
        // stored source. It is called both for direct invites and after an image share succeeds.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(-1));
        params.put("page", String.valueOf(1));
        params.put("source", String.valueOf(source));
        StatisticsReporter.report("INVITE_FRIEND", params);
    }

    private void inviteByPlatform(String platformName) {
        // The platform name is parsed once, and the same type is used for both the invite and the
        // report.
        int platformType = ThirdPlatformTypeEnum.parsePlatformType(platformName);
        FriendInviteShare.shareInvite(platformType, getContext());
        reportInvite(platformType);
    }

    private void shareWith(BaseActivity baseActivity, ThirdPartyShareInfo shareInfo, String platformName) {
        // ShareResultListener keeps the activity and the platform name, so it can dismiss loading
        // and share to the same platform once the upload finishes.
        ShareImageUtils.shareThirdPartyInfo(shareInfo, new ShareResultListener(this, baseActivity, platformName));
    }

}
