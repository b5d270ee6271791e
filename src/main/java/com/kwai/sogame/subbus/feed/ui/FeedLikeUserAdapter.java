/*
 * Fills a RecyclerView with avatar cells for users who liked a feed, with an optional trailing
 * "more" cell. updateData replaces the list and settings. getItemCount and getItemViewType then
 * size the list and pick cell kinds, using the owner's styleMode as rows of seven. Binding stores
 * each avatar's position as a view tag, and onClick reads the tag back to open that user's
 * profile. The "more" cell opens the detail screen for feedId. Each new holder writes its view
 * into likeUserView's titleView or coverView, which binding and onClick consult.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.feed.FeedDetailActivity;
import com.kwai.sogame.subbus.feed.presenter.FeedDataManager;
import com.kwai.sogame.subbus.relation.ProfileBrief;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;

class FeedLikeUserAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> implements View.OnClickListener {

    /**
     * Its styleMode sets the cell cap, and its titleView and coverView fields are overwritten by
     * each holder created here.
     */
    final FeedLikeUserView likeUserView;

    private Context context;

    FeedLikeUserAdapter(FeedLikeUserView likeUserView, Context context) {
        this.likeUserView = likeUserView;
        this.context = context;
    }

    /**
     * Like count passed to updateData; it can exceed users.size() and is only compared with the
     * cell cap.
     */
    private int totalCount;

    private List<ProfileBrief> users;

    private String feedId;

    private int listType;

    private FeedDataManager userCache;

    /**
     * A null list is ignored, leaving the earlier list, counts, feedId and cache in place.
     * Otherwise the entries are copied into a list this adapter owns before the refresh.
     */
    public void updateData(int listType, int totalCount, List<ProfileBrief> users, String feedId, FeedDataManager userCache) {
        if (users == null) {
            return;
        }
        this.userCache = userCache;
        this.listType = listType;
        this.feedId = feedId;
        this.totalCount = totalCount;
        if (this.users == null) {
            this.users = new ArrayList<>();
        } else {
            this.users.clear();
        }
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the "more" cell, a 32dp round grey text view built in code, with this adapter
        // as its click listener.
        if (viewType == 1) {
            likeUserView.titleView = new BaseTextView(likeUserView.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(likeUserView.getContext(), 32), DisplayUtils.dpToPx(likeUserView.getContext(), 32));
            likeUserView.titleView.setLayoutParams(params);
            likeUserView.titleView.setBackground(likeUserView.getContext().getResources().getDrawable(R.drawable.gray_e6e6e6_solid_ovil));
            likeUserView.titleView.setGravity(Gravity.CENTER);
            likeUserView.titleView.setTextColor(likeUserView.getResources().getColor(R.color.gray_b0b0b0));
            likeUserView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, likeUserView.getContext().getResources().getDimension(R.dimen.text_11));
            likeUserView.titleView.setText(likeUserView.getContext().getResources().getString(R.string.more));
            likeUserView.titleView.setOnClickListener(this);
            return new BaseRecyclerViewHolder(likeUserView.titleView);
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.list_item_feed_like, parent, false);
            likeUserView.coverView = (SogameDraweeView) rootView.findViewById(R.id.sdv_avatar);
            likeUserView.coverView.setOnClickListener(this);
            return new BaseRecyclerViewHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // With no users nothing is bound, so recycled cells keep what they showed before.
        if (users == null || users.isEmpty()) {
            return;
        }
        if (getItemViewType(position) == 0) {
            // Happens when the cap exceeds the loaded list: styleMode 2 with totalCount 20 gives
            // 14 cells, but only 10 users may be loaded. Such cells get a blank avatar and a null
            // tag, so clicks on them do nothing.
            if (position >= users.size()) {
                holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setAvatarSize1("");
                holder.findView(R.id.sdv_avatar).setTag(null);
                return;
            }
            ProfileBrief profile = users.get(position);
            // Prefers the name on the ProfileBrief, then the cached ProfileCore for the same uid,
            // else an empty string.
            if (profile != null && !TextUtils.isEmpty(profile.getName())) {
                holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setAvatarSize1(
                        profile.getName());
            } else if (profile != null && userCache.getProfileCache().get(profile.getUid()) != null) {
                ProfileCore item = (ProfileCore) userCache.getProfileCache().get(profile.getUid());
                if (likeUserView.coverView != null) {
                    holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setAvatarSize1(
                            RelationUtils.getDisplayName(item));
                }
            } else {
                if (likeUserView.coverView != null) {
                    holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setAvatarSize1("");
                }
            }
            holder.findView(R.id.sdv_avatar).setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // The cap is styleMode times seven and applies only when totalCount is larger. For
        // example, styleMode 1 with totalCount 9 gives 7 cells, while totalCount 7 or styleMode 0
        // shows every loaded user.
        if (likeUserView.styleMode > 0 && users != null && totalCount > likeUserView.styleMode * 7) {
            return likeUserView.styleMode * 7;
        }
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (likeUserView.styleMode > 0 && users != null && totalCount > likeUserView.styleMode * 7) {
            // Only listType 2 turns the last capped cell into type 1. With styleMode 1, positions
            // 0 to 5 are avatars and position 6 is "more".
            if (listType == 2) {
                // the last visible cell becomes the "more" button
                if (position < likeUserView.styleMode * 7 - 1) {
                    return 0;
                }
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the most recently created title view; an empty feedId opens
        // nothing.
        if (v == likeUserView.titleView) {
            if (!TextUtils.isEmpty(feedId)) {
                FeedDetailActivity.start(context, feedId);
            }
        } else if (v.getId() == R.id.sdv_avatar) {
            if (v.getTag() == null) {
                return;
            }
            int position = (Integer) v.getTag();
            if (users == null || users.get(position) == null) {
                return;
            }
            ProfileBrief profile = users.get(position);
            // The logged-in user goes to their own profile screen. Anyone else goes to
            // UserProfileActivity with a ProfileCore that likeUserView looks up by uid.
            if (AccountManager.getInstance().isCurrentUser(profile.getUid())) {
                MyProfileActivity.start(likeUserView.getContext());
            } else {
                UserProfileActivity.start(likeUserView.getContext(), likeUserView.getProfileCore(profile.getUid()));
            }
        }
    }
}
