/*
 * Lists end-of-game score records as ranked rows, with one DrawGameScoreRecordHolder per record.
 * Records arrive as a whole list, while user profiles and locally followed uids are merged into
 * collections that bindHolder looks up by each record's uid. A row's rank comes from its position,
 * so the list order is the ranking. The click listener is handed to holders when they are created,
 * so setListener must be called before rows are inflated for follow clicks to work.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.recyclerview.BaseParcelHolder;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.common.compatible.recyclerview.holder.DrawGameScoreRecordHolder;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DrawGameResultAdapter extends RecyclerView.Adapter {

    private List<ScoreRecord> scoreRecords = new ArrayList<>();
    /**
     * Keyed by uid, so a later profile for the same uid replaces the earlier one. A record with no
     * entry binds with a null profile, and the holder then falls back to its own lookup.
     */
    private Map<Long, UserProfile> profiles = new HashMap<>();
    private Set<Long> followedUids = new HashSet<>();
    private AvatarClickListener listener;

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseParcelHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return scoreRecords.size();
    }

    public void setListener(AvatarClickListener listener) {
        this.listener = listener;
    }

    public void setScoreRecords(List<ScoreRecord> scoreRecords) {
        // A null or empty list is ignored, so the previous rows stay on screen rather than being
        // cleared.
        if (scoreRecords == null || scoreRecords.isEmpty()) {
            return;
        }
        this.scoreRecords.clear();
        this.scoreRecords.addAll(scoreRecords);
        notifyDataSetChanged();
    }

    public void addProfiles(List<UserProfile> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        // No refresh is triggered here; new profiles appear on the next bind, for example after
        // setScoreRecords or addFollowedUid.
        for (UserProfile profile : profiles) {
            this.profiles.put(profile.getUid(), profile);
        }
    }

    public void addFollowedUid(long uid) {
        // All rows are redrawn so the followed user's button switches to its already-followed
        // state; adding the same uid twice changes nothing in the set.
        followedUids.add(uid);
        notifyDataSetChanged();
    }

    public BaseParcelHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chat_room_draw_score_record, parent, false);
        return new DrawGameScoreRecordHolder(itemView, viewType, listener);
    }

    public void bindHolder(@NonNull BaseParcelHolder holder, int position) {
        if (holder instanceof DrawGameScoreRecordHolder) {
            ScoreRecord record = scoreRecords.get(position);
            ((DrawGameScoreRecordHolder) holder).bind(
                    record, followedUids, profiles.get(record.getUid()), position);
        }
    }
}
