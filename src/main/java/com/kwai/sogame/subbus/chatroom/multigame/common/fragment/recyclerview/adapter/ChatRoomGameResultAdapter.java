/*
 * Shows one row per score record from a game result in a RecyclerView, with every row drawn by
 * ChatRoomScoreRecordHolder. setResultData keeps the result and copies its records into the list
 * that sets the row count. setProfiles fills a profile map keyed by user id, and markFollowed adds
 * to a followed-id set. Each bind hands the shared result, that set and the row's profile to the
 * holder. Call setAvatarClickListener before rows are created, because each holder keeps the
 * listener it was built with.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.recyclerview.BasePBHolder;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.ScoreRecordData;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.recyclerview.holder.ChatRoomScoreRecordHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * des: 多人游戏结果Adapter
 */

public class ChatRoomGameResultAdapter extends RecyclerView.Adapter {
    private GameResultData resultData;
    /**
     * The adapter's own copy of the records, and the source of getItemCount. It stays empty,
     * giving zero rows, until setResultData supplies a non-empty list.
     */
    private List<ScoreRecordData> scoreRecords = new ArrayList<>();
    /**
     * Keyed by user id, so a later profile with the same id replaces the earlier one.
     */
    private Map<Long, UserProfile> profileMap = new HashMap<>();
    private AvatarClickListener followListener;
    private long giftTargetUserId;
    /**
     * Each bind checks these ids along with RelationUtils.isFollowing to decide whether the follow
     * button is disabled.
     */
    private Set<Long> followedUserIds = new HashSet<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createScoreRecordHolder.
        bindScoreRecord((BasePBHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createScoreRecordHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return scoreRecords.size();
    }

    public void setResultData(GameResultData gameResultData) {
        // A null result is ignored, and the previous result and rows stay.
        if (gameResultData == null) {
            return;
        }
        resultData = gameResultData;
        setScoreRecords(gameResultData.getAllRecords());
    }

    private void setScoreRecords(List<ScoreRecordData> records) {
        // A null or empty list leaves the current rows as they are instead of clearing them.
        if (records != null && !records.isEmpty()) {
            scoreRecords.clear();
            scoreRecords.addAll(records);
            notifyDataSetChanged();
        }
    }

    /**
     * Nothing is refreshed here, so rows already on screen show the new profiles only after their
     * next bind.
     */
    public void setProfiles(List<UserProfile> profileList) {
        if (profileList != null && !profileList.isEmpty()) {
            for (UserProfile userProfile : profileList) {
                profileMap.put(userProfile.getUserId(), userProfile);
            }
        }
    }

    public void markFollowed(long userId) {
        followedUserIds.add(userId);
        // A full refresh rebinds the row for userId so its button turns to the disabled "already
        // followed" state.
        notifyDataSetChanged();
    }

    public BasePBHolder createScoreRecordHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chat_room_score_record, parent, false);
        // The listener is captured now, so a later setAvatarClickListener call does not reach
        // holders that already exist.
        return new ChatRoomScoreRecordHolder(itemView, viewType, followListener);
    }

    public void bindScoreRecord(@NonNull BasePBHolder holder, int position) {
        // Rows exist only after setResultData has run, so resultData is non-null whenever this is
        // reached.
        if (holder instanceof ChatRoomScoreRecordHolder) {
            ScoreRecordData scoreRecordData = scoreRecords.get(position);
            ((ChatRoomScoreRecordHolder) holder).bindRecord(scoreRecordData, resultData, followedUserIds,
                    profileMap.get(scoreRecordData.getUid()), position);
        }
    }

    public void setAvatarClickListener(AvatarClickListener followListener) {
        this.followListener = followListener;
    }

    /**
     * The user a gift from the result list goes to.
     */
    public void setGiftTargetUserId(long userId) {
        this.giftTargetUserId = userId;
    }
}
