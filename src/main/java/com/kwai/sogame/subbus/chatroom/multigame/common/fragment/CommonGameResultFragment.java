/*
 * Shows the results of a chat-room multiplayer game as a list, with again, close and share
 * buttons. newInstance stores the result data, owner flag and the caller's game status in
 * arguments, and loadArguments reads them back after initViews has built the adapter. setUserList
 * and setGiftTargetUserId feed that adapter later. ResultClickListener turns button presses into
 * OnGameActionListener calls or an invite dialog.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserInGameStatusEnum;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.recyclerview.adapter.ChatRoomGameResultAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用游戏结果界面
 *
 */

public class CommonGameResultFragment extends BaseFragment {

    private static final String EXTRA_RESULT_DATA = "extra_result_data";
    private static final String EXTRA_IS_OWNER = "extra_is_owner";
    private static final String EXTRA_MY_GAME_STATUS = "extra_my_game_status";

    private RecyclerView resultRecycler;
    private ChatRoomGameResultAdapter resultAdapter;

    private TextView againBtn;
    private TextView closeBtn;
    private BaseImageView shareBtn;

    /**
     * Package-private so ResultClickListener can call it. It is set only in newInstance, not from
     * the arguments.
     */
    OnGameActionListener actionListener;
    private AvatarClickListener gameCallback;

    /**
     * Kept so that profiles set before initViews reach the adapter when it is created.
     */
    private List<UserProfile> userList = new ArrayList<>();
    private boolean isOwner;
    /**
     * Read from the arguments and used only to decide whether the again button is shown.
     */
    private int myGameStatus;

    /**
     * Only the result data, owner flag and status go into the bundle; the two listeners are
     * written straight to fields.
     */
    public static CommonGameResultFragment newInstance(
            GameResultData resultData, boolean isOwner, int myGameStatus,
            OnGameActionListener actionListener, AvatarClickListener gameCallback) {
        CommonGameResultFragment fragment = new CommonGameResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_RESULT_DATA, resultData);
        args.putBoolean(EXTRA_IS_OWNER, isOwner);
        args.putInt(EXTRA_MY_GAME_STATUS, myGameStatus);
        fragment.setArguments(args);
        fragment.setActionListener(actionListener);
        fragment.setGameCallback(gameCallback);
        return fragment;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_game_result, container, false);
    }

    @Override
    public void initViews() {
        resultRecycler = (RecyclerView) findRootView(R.id.game_result_rv);
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(getContext());
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.setHasFixedSize(true);
        resultAdapter = new ChatRoomGameResultAdapter();
        resultAdapter.setAvatarClickListener(gameCallback);
        resultRecycler.setAdapter(resultAdapter);
        // Passes the profiles collected so far; later changes arrive through setUserList.
        resultAdapter.setProfiles(userList);

        againBtn = (TextView) findRootView(R.id.again_btn);
        againBtn.setOnClickListener(clickListener);
        closeBtn = (TextView) findRootView(R.id.close_btn);
        closeBtn.setOnClickListener(clickListener);
        shareBtn = (BaseImageView) findRootView(R.id.share_btn);
        shareBtn.setOnClickListener(clickListener);

        // Must follow adapter creation, because setResultData and updateButtons use resultAdapter
        // and againBtn.
        loadArguments();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        GameResultData resultData = args.getParcelable(EXTRA_RESULT_DATA);
        setResultData(resultData);

        isOwner = args.getBoolean(EXTRA_IS_OWNER);
        myGameStatus = args.getInt(EXTRA_MY_GAME_STATUS);
        updateButtons();
    }

    /**
     * A null or empty collection is ignored. Before initViews, the list is only stored, and
     * initViews passes it to the adapter later.
     */
    public void setUserList(Collection<UserProfile> userList) {
        if (userList != null && userList.size() > 0) {
            this.userList.clear();
            this.userList.addAll(userList);

            if (resultAdapter != null) {
                resultAdapter.setProfiles(this.userList);
            }
        }
    }

    /**
     * Needs resultAdapter, so it works only after initViews.
     */
    public void setResultData(GameResultData resultData) {
        resultAdapter.setResultData(resultData);
    }

    private void setActionListener(OnGameActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void setGameCallback(AvatarClickListener gameCallback) {
        this.gameCallback = gameCallback;
    }

    /**
     * Updates the owner flag and redraws the buttons only when the value changes.
     */
    public void setRefreshing(boolean isOwner) {
        if (this.isOwner != isOwner) {
            this.isOwner = isOwner;
            updateButtons();
        }
    }

    private void updateButtons() {
        // The owner never sees the again button. Other users see it only when their stored status
        // counts as ready or playing.
        if (isOwner) {
            againBtn.setVisibility(View.GONE);
        } else {
            if (ChatRoomUserInGameStatusEnum.isReady(myGameStatus)
                    || (ChatRoomUserInGameStatusEnum.isPlaying(myGameStatus))) {
                againBtn.setVisibility(View.VISIBLE);
            } else {
                againBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs resultAdapter, so it works only after initViews.
     */
    public void setGiftTargetUserId(long uid) {
        resultAdapter.setGiftTargetUserId(uid);
    }

    private SafeClickListener clickListener = new ResultClickListener(this);
}
