/*
 * Shows the pre-match screen for one game passed in the arguments under EXTRA_DATA: its name, its
 * icon and, when present, the online player count. initData reads the bound views, so it relies on
 * binding having happened first. The match button checks network availability and then stacks a
 * GameMatchingFragment over the content area. Closing or pressing back finishes the host activity.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.chat.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.appbase.state.NetworkState;
import com.kwai.chat.components.utils.ConnectionUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.utils.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.game.data.GameInfo;

public class GameStartMatchFragment extends BaseFragment {


    @BindView(R.id.close_btn)
    protected AlphaAnimatedImageView mCloseBtn;
    @BindView(R.id.game_name)
    protected TextView mGameName;
    @BindView(R.id.online_count)
    protected TextView mOnlineCount;
    @BindView(R.id.game_match_btn)
    protected TextView mMatchtn;
    @BindView(R.id.invite_btn)
    protected TextView mInviteBtn;
    @BindView(R.id.icon)
    protected SogameDraweeView mIconView;
    @BindView(R.id.invite_recycler_view)
    protected BaseRecyclerView mInviteRecyclerView;

    /**
     * Set once in initData from the fragment arguments; startMatch passes it on to the matching
     * screen.
     */
    private GameInfo gameInfo;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_start_match, container, false);
    }

    @Override
    public void initData() {
        gameInfo = getArguments().getParcelable("EXTRA_DATA");
        // Without game info the screen cannot be built, so it shows a toast, finishes the activity
        // through onBackPressed and returns before any view is touched.
        if(null == gameInfo){
            getBaseActivity().showToast(getString(R.string.no_game_info));
            onBackPressed();
            return;
        }
        mCloseBtn.setImageResource(R.drawable.navi_close_black);
        mGameName.setText(gameInfo.getName());
        mIconView.loadImage(gameInfo.getIconUrl());

        // When online info is missing, the count view keeps whatever text the layout gives it.
        if (gameInfo.getOnlineInfo() != null) {
            mOnlineCount.setText(getString(R.string.on_line_playing_count,gameInfo.getOnlineInfo().getCount()));
        }
    }


    @OnClick(R.id.close_btn)
    protected void onCloseBtn(){
        getBaseActivity().finish();
    }

    @OnClick(R.id.game_match_btn)
    protected void onMatchBtn(){
        // The network check runs only when ToastUtils.canProceed() allows it; when offline, a
        // disconnect toast is shown and no fragment is added.
        if(ToastUtils.canProceed()){
            if(ConnectionUtils.isNetworkAvailable(NetworkState.getContext())){
                startMatch();
            }else{
                ToastUtils.showToast((CharSequence) getString(R.string.offline_notification_content_link_disconnect));
            }

        }
    }

    @OnClick(R.id.invite_btn)
    protected void onInviteBtn(){
    }

    /**
     * Returns true to report the back press as handled, after finishing the whole activity rather
     * than just leaving this fragment.
     */
    @Override
    public boolean onBackPressed() {
        getBaseActivity().finish();
        return true;
    }

    /**
     * Places the matching screen in the activity's root content container under the tag
     * GameMatchingFragment, handing it the same gameInfo.
     */
    private void startMatch(){
        getBaseActivity().addFragment(this, GameMatchingFragment.newInstance(gameInfo),
                android.R.id.content, GameMatchingFragment.class.getSimpleName(), true);
    }

}
