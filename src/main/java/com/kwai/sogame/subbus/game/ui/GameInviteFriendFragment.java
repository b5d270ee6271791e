/*
 * Shows a full-screen invite panel over the activity's content where the user picks a share
 * target, which goes to a ShareDispatcher presenter. The presenter answers through
 * onPlatformSelected, which may start a third-party share. initViews must run before any click,
 * because it creates the presenter the listeners depend on. Back presses close the panel by its
 * tag and post a close event.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.presenter.ShareDispatcher;
import com.kwai.sogame.subbus.game.view.GameInviteFriendView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

public class GameInviteFriendFragment extends BaseFragment implements GameInviteFriendView {

    private static final String TAG = "GameInviteFriendFragment";

    private ShareDispatcher presenter;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_invite_friend, container, false);
    }

    @Override
    public void initViews() {
        presenter = new ShareDispatcher(this);
        ShareView shareView = (ShareView) findView(R.id.share_view);
        shareView.init();
        shareView.setOnShareClickListener(new InviteTabListener(this));
        findView(R.id.view_blank).setOnClickListener(new InviteFriendClickListener(this));
    }

    final void onInviteSelected(int shareType) {
        HashMap<String, String> map = new HashMap<>();
        // The click is logged before the login check, so logged-out taps are counted too.
        map.put("type", String.valueOf(4));
        StatisticsManager.onEvent("APP_FIRST_PAGE_BANNER_CLICK", map);

        // Logged-out users get no share request and see no progress.
        if (!SoGameUtils.isLoggedIn()) {
            return;
        }

        getBaseActivity().setProgressCancelable(true);
        // The presenter replies through onPlatformSelected, which dismisses the progress.
        presenter.requestShare(shareType);
    }

    private void setLoading(boolean isLoading) {
        // Removal works only because show registers the fragment under this same TAG.
        getBaseActivity().removeFragmentAndPop(TAG);
        EventBus2.post(new GameInviteFragmentCloseEvent(isLoading));
    }

    public static void show(BaseFragmentActivity activity) {
        activity.addFragmentToBackStack(new GameInviteFriendFragment(), android.R.id.content, TAG, true);
    }

    @Override
    public boolean onBackPressed() {
        setLoading(false);
        // Returning true consumes the back press, so the fragment closes itself instead of the
        // activity handling it.
        return true;
    }

    @Override
    public LifecycleTransformer bindToLifecycle() {
        // Rx work bound through this transformer stops when the view is destroyed, not the whole
        // fragment.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onPlatformSelected(ThirdPartyShareInfo info, int shareType) {
        // Progress is dismissed before the null check, so a null result still clears the spinner.
        getBaseActivity().dismissProgress();
        if (info == null) return;
        // Only shareStyle 2 starts a third-party share; any other style does nothing further.
        if (info.shareStyle == 2) {
            this.shareThirdParty(getBaseActivity(), info, shareType);
        }
    }

    private void shareThirdParty(BaseFragmentActivity activity, ThirdPartyShareInfo info, int shareType) {
        ShareUtils.shareThirdPartyContent(info, new GameInviteShareListener(this, activity, shareType));
    }
}
