/*
 * Shows the result list of a drawing game, with score records and player profiles plus again,
 * close and share buttons. newInstance puts the results, the owner flag and the caller's game
 * status into the arguments, and sets both listeners directly on the instance. initViews builds
 * the adapter with the avatar listener, adds the players collected so far, then reads the
 * arguments and decides whether the again button shows. setPlayers may be called before or after
 * the views exist.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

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
import com.kwai.sogame.subbus.chatroom.multigame.common.compatible.recyclerview.adapter.DrawGameResultAdapter;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 你画我猜结果展示页
 *
 */
public class ChatDrawGameOverFragment extends BaseFragment {
    private RecyclerView resultList;
    private DrawGameResultAdapter resultAdapter;
    private TextView againButton;
    private TextView closeButton;
    private BaseImageView shareButton;
    private boolean isOwner;
    private int gameStatus;
    /**
     * Only newInstance sets this listener and the avatar one. Neither is stored in the arguments.
     */
    OnGameActionListener gameActionListener;
    private AvatarClickListener profileClickListener;

    /**
     * Holds players until the adapter exists. setPlayers replaces its contents rather than
     * appending.
     */
    private List<UserProfile> players = new ArrayList<>();

    private SafeClickListener clickListener = new OverButtonClickListener(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_game_draw_over, container, false);
    }

    @Override
    public void initViews() {
        resultList = (RecyclerView) findRootView(R.id.game_result_rv);
        BaseLinearLayoutManager linearLayoutManager = new BaseLinearLayoutManager(getContext());
        resultList.setLayoutManager(linearLayoutManager);
        resultList.setHasFixedSize(true);

        resultAdapter = new DrawGameResultAdapter();
        // 设置头像点击监听器
        resultAdapter.setListener(profileClickListener);
        resultList.setAdapter(resultAdapter);

        // 展示参与玩家
        resultAdapter.addProfiles(players);

        againButton = (TextView) findRootView(R.id.again_btn);
        againButton.setOnClickListener(clickListener);

        closeButton = (TextView) findRootView(R.id.close_btn);
        closeButton.setOnClickListener(clickListener);

        shareButton = (BaseImageView) findRootView(R.id.share_btn);
        shareButton.setOnClickListener(clickListener);

        // This must come after againButton is looked up, because updateAgainButton uses it.
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones newInstance writes.
            ArrayList<ScoreRecord> scoreRecords = bundle.getParcelableArrayList("extra_result_list");
            setResults(scoreRecords);
            isOwner = bundle.getBoolean("extra_is_owner");
            gameStatus = bundle.getInt("extra_my_game_status");
        }
        // Runs even without arguments, with isOwner false and gameStatus 0.
        updateAgainButton();
    }

    private void setResults(@Nullable List<ScoreRecord> scoreRecords) {
        resultAdapter.setScoreRecords(scoreRecords);
    }

    public void setPlayers(Collection<UserProfile> players) {
        // A null or empty collection is ignored, so this can replace the players but never clear
        // them.
        if (players != null && players.size() > 0) {
            this.players.clear();
            this.players.addAll(players);

            // The adapter is null before initViews. In that case the list is only stored and
            // initViews adds it later.
            if (resultAdapter != null) {
                resultAdapter.addProfiles(this.players);
            }
        }
    }

    private void setGameActionListener(OnGameActionListener gameActionListener) {
        this.gameActionListener = gameActionListener;
    }

    private void setProfileClickListener(AvatarClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    /**
     * Acts only when the owner flag changes, and then re-evaluates the again button.
     */
    public void setRefreshing(boolean isOwner) {
        if (this.isOwner != isOwner) {
            this.isOwner = isOwner;
            updateAgainButton();
        }
    }

    /**
     * The owner never sees the again button. A non-owner sees it only when gameStatus is joined or
     * prepared, and any other status hides it.
     */
    private void updateAgainButton() {
        if (isOwner) {
            againButton.setVisibility(View.GONE);
        } else if (ChatRoomUserInGameStatusEnum.isJoined(gameStatus)
                || ChatRoomUserInGameStatusEnum.isPrepared(gameStatus)) {
            againButton.setVisibility(View.VISIBLE);
        } else {
            againButton.setVisibility(View.GONE);
        }
    }

    /**
     * Uses resultAdapter directly, so this is only valid after initViews.
     */
    public void highlightUser(long uid) {
        resultAdapter.addFollowedUid(uid);
    }

    /**
     * Results, owner flag and status go into the arguments. The listeners are kept only as fields
     * of this instance.
     */
    public static ChatDrawGameOverFragment newInstance(ArrayList<ScoreRecord> data, boolean isOwner, int
            gameStatus, OnGameActionListener gameActionListener, AvatarClickListener profileClickListener) {
        ChatDrawGameOverFragment chatDrawGameOverFragment = new ChatDrawGameOverFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_result_list", data);
        bundle.putBoolean("extra_is_owner", isOwner);
        bundle.putInt("extra_my_game_status", gameStatus);
        chatDrawGameOverFragment.setArguments(bundle);
        chatDrawGameOverFragment.setGameActionListener(gameActionListener);
        chatDrawGameOverFragment.setProfileClickListener(profileClickListener);
        return chatDrawGameOverFragment;
    }

}
