/*
 * Bottom panel for inviting users into a chat room, either by ids selected in the list or by a
 * third-party share. show stores the room id, an optional game id and the member ids in the
 * arguments. initViews reads them and asks ChatRoomMemberPresenter for the member list, which
 * returns through showShareList. The invite button sends the selected ids, and the result arrives
 * in setRefreshing. Shares go through shareInvite, which reuses the share info cached by
 * showShareResult. Closing removes the fragment by tag and notifies a hosting multi-game activity.
 */
package com.kwai.sogame.subbus.chatroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomInviteAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInviteItem;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomMemberPresenter;
import com.kwai.sogame.subbus.chatroom.share.ChatRoomShareHelper;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomShareView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请语聊房好友
 */
public class ChatRoomInviteFragment extends BaseFragment implements ChatRoomShareView {

    private TextView inviteButton;
    private MySwipeRefreshListView listView;
    private ChatRoomInviteAdapter adapter;

    private ChatRoomMemberPresenter presenter;
    String roomId;
    private String gameId;
    /**
     * Never null after parseArguments, which creates it before any early return.
     */
    private List<Long> memberIds;

    private BaseChatMultiGameAcitivity gameActivity;
    /**
     * Share info from the first non-null load; it is reused for every later share, whatever the
     * platform.
     */
    private ThirdPartyShareInfo shareInfo;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getBaseActivity() instanceof BaseChatMultiGameAcitivity) {
            gameActivity = (BaseChatMultiGameAcitivity) getBaseActivity();
        }
        return inflater.inflate(R.layout.fragment_chatroom_invite, container, false);
    }

    @Override
    public void initViews() {
        presenter = new ChatRoomMemberPresenter(this);

        inviteButton = (TextView) findRootView(R.id.txt_chatroom_invite_btn_invite);
        listView = (MySwipeRefreshListView) findRootView(R.id.recycler_chatroom_invite);
        // shareListener is set by a field initializer when the fragment is constructed, so it is
        // already non-null here even though it is declared further down.
        adapter = new ChatRoomInviteAdapter(getActivity(), listView.getRecyclerView(), shareListener);
        listView.setRefreshEnabled(false);
        listView.getRecyclerView().setAdapter(adapter);

        findRootView(R.id.view_chatroom_invite_blank).setOnClickListener(v -> dismiss());
        inviteButton.getPaint().setFakeBoldText(true);
        inviteButton.setOnClickListener(v -> confirmInvite());

        // Arguments are parsed before refreshMembers, which passes memberIds to the presenter.
        parseArguments(getArguments());
        refreshMembers();
    }

    private void parseArguments(Bundle arguments) {
        // Created before the null check so that memberIds is never null.
        memberIds = new ArrayList<>();

        if (null == arguments) {
            return;
        }

        if (arguments.containsKey("bundle_key_room_members")) {
            long[] members = arguments.getLongArray("bundle_key_room_members");
            if (null != members && members.length > 0) {
                for (long member : members) {
                    memberIds.add(member);
                }
            }
        }

        // The default gives an empty string when show left a key out, as it does for an empty game
        // id.
        roomId = arguments.getString("bundle_key_room_id", "");
        gameId = arguments.getString("bundle_key_game_id", "");
    }

    private void refreshMembers() {
        presenter.loadMemberList(memberIds);
    }

    void shareInvite(String platform) {
        // Loading is made cancelable before either path runs.
        getBaseActivity().setLoadingCancelable(true);
        // Cached info is shared right away; otherwise the presenter loads it and the result comes
        // back through showShareResult.
        if (shareInfo != null) {
            showShareResult(shareInfo, platform);
        } else {
            presenter.loadShareInfo(platform, gameId, roomId);
        }
    }

    public static void show(BaseFragmentActivity activity, String roomId, @Nullable String gameId, List<Long> members) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_room_id", roomId);
        if (!TextUtils.isEmpty(gameId)) {
            bundle.putString("bundle_key_game_id", gameId);
        }
        if (members != null && members.size() > 0) {
            long[] ids = new long[members.size()];
            for (int idx = 0; idx < members.size(); ++idx) {
                ids[idx] = members.get(idx);
            }
            // A Bundle stores a primitive array, so the ids are unboxed; for a null or empty list
            // no key is stored.
            bundle.putLongArray("bundle_key_room_members", ids);
        }
        ChatRoomInviteFragment fragment = new ChatRoomInviteFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        transaction.add(android.R.id.content, fragment, "ChatRoomInviteFragment");
        transaction.addToBackStack("ChatRoomInviteFragment");
        // Allows committing after the activity has saved its state, at the cost that the
        // transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the back press and leaves the panel open. It closes through the blank area, a
        // successful invite or a direct dismiss call.
        return true;
    }

    private void confirmInvite() {
        List<Long> invitees = adapter.computeItemCount();
        // A null or empty selection shows a tip and sends no request.
        if (null == invitees || invitees.size() == 0) {
            getBaseActivity().showTip(R.string.chatroom_invite_not_check_any);
            return;
        }
        presenter.loadFollowStatus(roomId, invitees);
    }

    public void dismiss() {
        getBaseActivity().removeFragment("ChatRoomInviteFragment");
        // Clearing gameActivity means a repeated dismiss notifies the host only once.
        if (gameActivity != null) {
            gameActivity.onPanelDismissed();
            gameActivity = null;
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx work is bound until the fragment's view is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    private ShareView.ShareListener shareListener = new InviteShareListener(this);

    @Override
    public void showShareList(List<ChatRoomInviteItem> resp) {
        adapter.setInvites(resp);
    }

    @Override
    public void setRefreshing(boolean isOk) {
        // True shows the success tip and closes the panel; false shows the failure tip and keeps
        // the panel open for another try.
        if (isOk) {
            getBaseActivity().showTip(R.string.chatroom_invite_succ);
            dismiss();
        } else {
            getBaseActivity().showTip(R.string.chatroom_invite_fail);
        }
    }

    @Override
    public void showShareResult(ThirdPartyShareInfo resp, String platform) {
        BaseFragmentActivity activity = getBaseActivity();
        // Null info hides the loading and shows a failure tip. Nothing is cached, so the next
        // share loads again.
        if (resp == null) {
            activity.dismissLoading3();
            activity.showTip(R.string.draw_game_share_fail);
            return;
        }
        shareInfo = resp;
        // Style 2 shares an image through ShareImageUtils with a callback; style 1 shares directly
        // to the parsed platform. Any other style does nothing here.
        if (resp.shareStyle == 2) {
            ShareImageUtils.shareThirdPartyInfo(resp, new ShareImageCallback(this, activity, platform));
        } else if (resp.shareStyle == 1) {
            ChatRoomShareHelper.shareToPlatform(ThirdPlatformTypeEnum.parsePlatformType(platform), getContext(), resp);
        }
    }
}
