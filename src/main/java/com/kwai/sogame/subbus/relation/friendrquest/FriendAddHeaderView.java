/*
 * Header view for the add-friends screen. It inflates its layout at screen width, wires a search
 * entry and the user's own id, and offers three invite paths: phone contacts, the linked-account
 * row and third-party share channels. Contact state is read from the ContactManager singleton at
 * construction and again when the host calls refreshContactState or refreshEmptyContact. shareTo
 * either calls a FriendInviteShareHelper method and reports the invite, or hands prepared content
 * to ShareUtils with a ThirdPartyShareCallback. The host must call updateKwaiInvite to give the
 * account row a click handler.
 */
package com.kwai.sogame.subbus.relation.friendrquest;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.base.PreferenceHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.AverageItemDecoration;
import com.kwai.sogame.subbus.relation.friendrquest.activity.UserSearchActivity;
import com.kwai.sogame.subbus.relation.localcontact.ContactManager;
import com.kwai.sogame.subbus.relation.localcontact.activity.ContactsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendAddHeaderView extends LinearLayout {

    protected BaseTextView inviteDescView;
    protected RelativeLayout contactLayout;
    protected TextView contactCountView;
    protected ImageView contactNewIcon;
    protected RelativeLayout kwaiLayout;
    protected ImageView kwaiNewIcon;
    protected TextView kwaiInviteTip;
    protected TextView myIdView;
    protected ProgressBar uploadLoading;
    protected RecyclerView inviteList;
    protected TextView newFriendView;

    /**
     * Set by the host. RedNoticeClickListener reads it and does nothing while it is null.
     */
    View.OnClickListener clickListener;

    InviteListener headerListener;

    public FriendAddHeaderView(Context context) {
        this(context, null);
    }

    public FriendAddHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendAddHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters. Views must be bound before the refresh and share steps touch them.
     * refreshEmptyContact runs after refreshContactState, so a bound contact book with no entries
     * replaces the loading spinner with a count of 0.
     */
    private void initView() {
        inflate(getContext(), R.layout.list_header_friend_add, this);

        // Width is set explicitly to the screen width as well as through MATCH_PARENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = AppContext.getScreenWidth();
        this.setLayoutParams(params);

        bindViews();
        refreshContactState();
        refreshEmptyContact();
        setupShareList();
        syncContacts();
    }

    private void bindViews() {
        inviteDescView = (BaseTextView) findViewById(R.id.tv_invite_desc);
        BaseTextView searchView = (BaseTextView) findViewById(R.id.tv_friend_search);
        myIdView = (TextView) findViewById(R.id.tv_my_id);

        contactLayout = (RelativeLayout) findViewById(R.id.rl_contact);
        contactCountView = (TextView) findViewById(R.id.tv_contact_count);
        contactNewIcon = (ImageView) findViewById(R.id.iv_contact_new);

        kwaiLayout = (RelativeLayout) findViewById(R.id.rl_kwai);
        kwaiNewIcon = (ImageView) findViewById(R.id.iv_kwai_new);
        kwaiInviteTip = (TextView) findViewById(R.id.tv_kwai_invite_tip);
        uploadLoading = (ProgressBar) findViewById(R.id.upload_loading);
        inviteList = (RecyclerView) findViewById(R.id.rv_invite_list);
        newFriendView = (TextView) findViewById(R.id.tv_new_friend);

        // Formats the current account's user id into the my_game_id string.
        myIdView.setText(getContext().getString(R.string.my_game_id, AccountManager.getInstance().getUserId()));
        searchView.setText(getResources().getString(R.string.friend_add_view_search_text));
        searchView.setOnClickListener(v -> UserSearchActivity.start(getContext()));
    }

    /**
     * Reloads contacts only when contact permission is granted and the contact book is bound;
     * otherwise this step does nothing.
     */
    private void syncContacts() {
        if (PermissionChecker.hasContactPermission(getContext())) {
            if (SingletonManager.getInstance(ContactManager.class).isBound()) {
                SingletonManager.getInstance(ContactManager.class).reloadContacts();
            }
        }
    }

    private void setupShareList() {
        boolean hasWechat = ProcessUtils.isAppInstalled("com.tencent.mm", getContext());
        boolean hasQQ = ProcessUtils.isAppInstalled("com.tencent.mobileqq", getContext());
        // With neither app installed, both the list and its description are hidden and no adapter
        // or decoration is attached.
        if (!hasQQ && !hasWechat) {
            inviteList.setVisibility(GONE);
            inviteDescView.setVisibility(GONE);
            return;
        }
        inviteList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        FriendAddAdapter adapter = new FriendAddAdapter(this, getContext());

        // Each installed app adds two channels, so the list holds 2 or 4 items. The keys "qq",
        // "qzone", "wechat" and "moments" are the values that onShareChannelClick and
        // ThirdPartyShareCallback switch on.
        List<ShareItem> shareChannelList = new ArrayList<>();
        if (hasQQ) {
            shareChannelList.add(new ShareItem("qq", null, R.drawable.third_qq_selector));
            shareChannelList.add(new ShareItem("qzone", null, R.drawable.third_qqzone_selector));
        }
        if (hasWechat) {
            shareChannelList.add(new ShareItem("wechat", null, R.drawable.third_wechat_selector));
            shareChannelList.add(new ShareItem("moments", null, R.drawable.third_moment_selector));
        }
        adapter.setItems(shareChannelList);

        // The decoration gets 1, the final channel count and 68dp converted to pixels, so it must
        // be added after the list is complete.
        inviteList.addItemDecoration(new AverageItemDecoration(1, shareChannelList.size(),
                DisplayUtils.dip2px(getContext(), 68.0f)));
        inviteList.setAdapter(adapter);
    }

    public void setNewFriendVisible(boolean shouldShow) {
        if (shouldShow) {
            newFriendView.setVisibility(VISIBLE);
        } else {
            newFriendView.setVisibility(GONE);
        }
    }

    /**
     * hasInvited picks the tip text. The red dot shows only when hasChange is true and
     * pref_kvt_show_kwai_red_notice is still false; RedNoticeClickListener sets that preference to
     * true on its first effective tap. The row's click handler is attached only here.
     */
    public void updateKwaiInvite(boolean hasChange, boolean hasInvited) {
        if (hasInvited) {
            kwaiInviteTip.setText(R.string.friend_add_invite_kwai_users);
        } else {
            kwaiInviteTip.setText(R.string.friend_add_bind_kwai_account);
        }
        if (hasChange && !PreferenceHelper.getBoolean("pref_kvt_show_kwai_red_notice", false)) {
            kwaiNewIcon.setVisibility(VISIBLE);
        } else {
            kwaiNewIcon.setVisibility(GONE);
        }
        kwaiLayout.setOnClickListener(new RedNoticeClickListener(this));
    }

    /**
     * Picks one of four states, checked in this order. Unbound: shows the open text and the click
     * opens the upload dialog. Permission denied: same text, but the click requests permission.
     * Friend offset 0 or less: shows the spinner with no click. Otherwise: shows the friend count,
     * an optional red dot, and the click opens ContactsActivity. Every branch sets the icon, count
     * and spinner visibility together, so no stale combination survives a refresh.
     */
    public void refreshContactState() {
        if (SingletonManager.getInstance(ContactManager.class).isNotBound()) {
            contactNewIcon.setVisibility(GONE);

            contactCountView.setVisibility(VISIBLE);
            uploadLoading.setVisibility(GONE);
            contactCountView.setText(R.string.friend_add_contact_open);
            contactLayout.setOnClickListener((view) ->
                    SingletonManager.getInstance(ContactManager.class).showUploadDialog(getContext()));

        } else if (SingletonManager.getInstance(ContactManager.class).isPermissionDenied()) {
            contactNewIcon.setVisibility(GONE);

            contactCountView.setVisibility(VISIBLE);
            uploadLoading.setVisibility(GONE);
            contactCountView.setText(R.string.friend_add_contact_open);
            contactLayout.setOnClickListener((view) ->
                    SingletonManager.getInstance(ContactManager.class).requestContactPermission(getContext()));
        } else if (SingletonManager.getInstance(ContactManager.class).getFriendOffset() <= 0) {
            // still loading: show the progress instead of the count
            contactNewIcon.setVisibility(GONE);

            contactCountView.setVisibility(GONE);
            uploadLoading.setVisibility(VISIBLE);
            contactLayout.setOnClickListener(null);
        } else {
            if (SingletonManager.getInstance(ContactManager.class).isContactNotify()) {
                contactNewIcon.setVisibility(VISIBLE);
            } else {
                contactNewIcon.setVisibility(GONE);
            }

            contactCountView.setVisibility(VISIBLE);
            uploadLoading.setVisibility(GONE);
            contactCountView.setText(String.format(getContext().getString(R.string.friend_add_contact_desc),
                    SingletonManager.getInstance(ContactManager.class).getFriendCount()));
            contactLayout.setOnClickListener((view) -> ContactsActivity.start(getContext()));

        }
    }

    /**
     * Applies only with permission granted, the contact book bound and zero contacts. In that case
     * it shows a count of 0, hides the spinner and opens ContactsActivity on click. Otherwise it
     * changes nothing.
     */
    public void refreshEmptyContact() {
        if (PermissionChecker.hasContactPermission(getContext())) {
            if (SingletonManager.getInstance(ContactManager.class).isBound()) {
                int contactCount = SingletonManager.getInstance(ContactManager.class).getContactCount();
                if (contactCount == 0) {
                    contactNewIcon.setVisibility(GONE);

                    contactCountView.setVisibility(VISIBLE);
                    contactCountView.setText(String.format(getContext().getString(R.string.friend_add_contact_desc), 0));
                    uploadLoading.setVisibility(GONE);
                    contactLayout.setOnClickListener((view) -> ContactsActivity.start(getContext()));
                }
            }
        }
    }

    /**
     * Needs a BaseActivity host for progress handling; with any other context it returns without
     * sharing. A null info or shareStyle 1 dismisses progress and uses the direct channel helpers.
     * shareStyle 2 goes through ShareUtils, and the callback dismisses progress there. Any other
     * shareStyle returns without action.
     */
    public void shareTo(ThirdPartyShareInfo fpInfo, String type) {
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) getContext();

        if (fpInfo == null || fpInfo.shareStyle == 1) {
            baseActivity.dismissProgress();
            onShareChannelClick(type);
        } else if (fpInfo.shareStyle == 2) {
            shareWithCallback(baseActivity, fpInfo, type);
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHeaderListener(InviteListener headerListener) {
        this.headerListener = headerListener;
    }

    //点击了某个平台的分享
    private void onShareChannelClick(String type) {
        // Each known key maps to one helper and one report type: wechat 1, moments 2, qq 3, qzone
        // 4. Unknown keys are ignored and not reported.
        switch (type) {
            case "wechat":
                FriendInviteShareHelper.shareToWechat(getContext());
                reportInvite(1);
                break;
            case "moments":
                FriendInviteShareHelper.shareToWechatMoments(getContext());
                reportInvite(2);
                break;
            case "qq":
                FriendInviteShareHelper.shareToQQ(getContext());
                reportInvite(3);
                break;
            case "qzone":
                FriendInviteShareHelper.shareToQzone(getContext());
                reportInvite(4);
                break;
        }
    }

    private void shareWithCallback(BaseActivity baseActivity, ThirdPartyShareInfo fpInfo, String shareType) {
        ShareUtils.shareThirdPartyContent(fpInfo, new ThirdPartyShareCallback(this, baseActivity, shareType));
    }

    /**
     * Posts an INVITE_FRIEND statistics event with the given type, a fixed status of -1 and page
     * 1; for example, reportInvite(3) sends type=3, status=-1, page=1.
     */
    public static void reportInvite(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(-1));
        params.put("page", String.valueOf(1));
        StatisticsManager.onEvent("INVITE_FRIEND", params);
    }
}
