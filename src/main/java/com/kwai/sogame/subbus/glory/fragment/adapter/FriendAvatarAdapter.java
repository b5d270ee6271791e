/*
 * Shows a list of user ids as avatars in a RecyclerView. setAvatarIds copies the ids into the
 * adapter's own list and refreshes. Each row is built by createHolder from the
 * list_item_glory_friend_avatar layout. bindHolder passes the id at that position to
 * FriendAvatarHolder.loadAvatar, which looks the profile up through FriendHelper and loads its
 * avatar URL.
 */
package com.kwai.sogame.subbus.glory.fragment.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.FriendHelper;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;

public class FriendAvatarAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the ids. The item count and every bound row read from it, so later
     * changes to the caller's list do not show.
     */
    private List<Long> avatarIds = new ArrayList<>();

    public void setAvatarIds(List<Long> avatarIds) {
        // A null or empty list returns early, so the ids and rows already shown stay as they were.
        // Only a non-empty list replaces them.
        if (avatarIds == null || avatarIds.size() == 0) {
            return;
        }

        this.avatarIds.clear();
        this.avatarIds.addAll(avatarIds);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes every holder for this adapter through
        // createHolder.
        bindHolder((FriendAvatarHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return avatarIds.size();
    }

    public FriendAvatarHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glory_friend_avatar, parent, false);
        return new FriendAvatarHolder(itemView);
    }

    public void bindHolder(@NonNull FriendAvatarHolder holder, int position) {
        holder.loadAvatar(avatarIds.get(position), position);
    }

    public static class FriendAvatarHolder extends BaseRecyclerViewHolder {

        private SogameDraweeView avatarView;

        public FriendAvatarHolder(View itemView) {
            super(itemView);
            avatarView = (SogameDraweeView) obtainView(R.id.avatar_dv);
        }

        public void loadAvatar(long userId, int position) {
            // The avatar is loaded only when a profile is found for the id; otherwise the view is cleared.
            ProfileCore profileCore = FriendHelper.getProfileCore(userId, false, false);
            if (profileCore != null) {
                avatarView.loadAvatar(profileCore.getAvatarUrl());
            } else {
                avatarView.setImageURI((Uri) null);
            }
        }
    }
}
