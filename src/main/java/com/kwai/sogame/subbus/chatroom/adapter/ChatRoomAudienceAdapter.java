/*
 * Backs a swipe-refresh list of chat room audience avatars. updateAudience replaces the shown
 * profiles and prunes the per-uid achievement map so it keeps only uids still present, while
 * updateUserExtras merges crown and wing levels into that map. bindDataItem draws each avatar with
 * its crown and wing decorations, and runs a rotating gift marker on the row whose uid equals the
 * id set through setSelectedUser. Tapping a row opens a profile dialog with this adapter as its
 * action listener, and each dialog action is forwarded to the controller given to setListener.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomBezierInterpolator;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomAudienceAdapter extends MyListViewAdapter
        implements View.OnClickListener, ChatroomProfileDialog.OnProfileActionListener {

    /**
     * Backing list for the data rows. It is only cleared and refilled, never reassigned, so
     * several methods can lock on it.
     */
    private List<UserProfile> audienceList = new ArrayList<>();
    /**
     * Achievement info keyed by uid. It can hold entries before the matching profile arrives, and
     * updateAudience drops entries whose uid is no longer in the audience.
     */
    private HashMap<Long, UserAchievementInfo> userExtras = new HashMap<>();
    /**
     * -1 means no selection; clearSelectedUser treats any value of zero or below as already clear.
     */
    private long selectedUserId = -1;
    /**
     * Whether the pop-in animation has played for the current selection. It is reset on every
     * selection change, so only the first bind after a change plays the pop-in, and later rebinds
     * only restart the rotation.
     */
    private boolean giftAnimationStarted = false;
    private MicSeatController listener;
    /**
     * Kept alongside the recycler view so getItemLocation can read the list's own y position.
     */
    private MySwipeRefreshListView listView;

    public ChatRoomAudienceAdapter(Context context, MySwipeRefreshListView listView) {
        super(context, listView.getRecyclerView());
        this.listView = listView;
        // Runs after super, because addEmptyView inflates with the inherited context.
        addEmptyView();
    }

    /**
     * A null list is ignored, and an empty list clears both the audience and the extras.
     * Otherwise, extras for uids absent from the new list are removed: extras for uids 1, 2, 3
     * with audience 2, 3, 4 leaves extras 2 and 3. The new list's elements are copied in, so later
     * changes to the caller's list do not reach the adapter.
     */
    public void updateAudience(List<UserProfile> audienceList) {
        if (audienceList == null) {
            return;
        }
        if (audienceList.isEmpty()) {
            userExtras.clear();
        } else {
            // Built only for uid lookups while pruning the extras.
            HashMap<Long, UserProfile> map = new HashMap<>();
            for (UserProfile profile : audienceList) {
                map.put(profile.getUid(), profile);
            }
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the map.
            Iterator<Map.Entry<Long, UserAchievementInfo>> iter = userExtras.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, UserAchievementInfo> entry = iter.next();
                if (!map.containsKey(entry.getKey())) {
                    iter.remove();
                }
            }
        }
        synchronized (this.audienceList) {
            this.audienceList.clear();
            this.audienceList.addAll(audienceList);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Merges rather than replaces: an entry for an existing uid is overwritten and other entries
     * stay. A null or empty list changes nothing and skips the refresh.
     */
    public void updateUserExtras(List<UserAchievementInfo> userDetailList) {
        if (userDetailList == null || userDetailList.isEmpty()) {
            return;
        }
        for (UserAchievementInfo extra : userDetailList) {
            userExtras.put(extra.getUid(), extra);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Returns the distinct uids of the current audience and skips null profiles. Returns null, not
     * an empty set, when there is no audience.
     */
    public Set<Long> computeItemCount() {
        synchronized (audienceList) {
            if (audienceList == null || audienceList.isEmpty()) {
                return null;
            }
            Set<Long> set = new HashSet<>();
            for (UserProfile profile : audienceList) {
                if (profile != null) {
                    set.add(profile.getUid());
                }
            }
            return set;
        }
    }

    /**
     * Any uid is accepted. Because the flag is reset here, the next bind of the matching row plays
     * the pop-in animation once.
     */
    public void setSelectedUser(long uid) {
        selectedUserId = uid;
        giftAnimationStarted = false;
        safeNotifyDataSetChanged();
    }

    /**
     * Does nothing when no positive uid is selected, so repeated calls do not trigger needless
     * refreshes.
     */
    public void clearSelectedUser() {
        if (selectedUserId <= 0) {
            return;
        }
        selectedUserId = -1;
        giftAnimationStarted = false;
        safeNotifyDataSetChanged();
    }

    /**
     * Keeps profiles in the order of ids, not in the current list order. An id listed twice keeps
     * its profile twice, and ids with no match are dropped: audience [A(5), B(7)] with ids [7, 9]
     * leaves [B]. The result goes through updateAudience, so extras for dropped uids are pruned as
     * well.
     */
    public void retainAudienceByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty() || audienceList.isEmpty()) {
            return;
        }
        List<UserProfile> reservedList = new ArrayList<>(audienceList.size());
        synchronized (audienceList) {
            for (long id : ids) {
                for (UserProfile userProfile : audienceList) {
                    if (id == userProfile.getUid()) {
                        reservedList.add(userProfile);
                    }
                }
            }
        }
        updateAudience(reservedList);
    }

    /**
     * Returns the row's x within the recycler and the list's own y, both truncated to int. Returns
     * null when the uid is absent or its row has no attached holder, for example when it is
     * scrolled out of view.
     */
    public int[] getItemLocation(long uid) {
        synchronized (audienceList) {
            if (audienceList == null || audienceList.isEmpty()) {
                return null;
            }
            for (int i = 0; i < audienceList.size(); i++) {
                UserProfile profile = audienceList.get(i);
                if (profile != null && profile.getUid() == uid) {
                    BaseRecyclerViewHolder listViewHolder = (BaseRecyclerViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (listViewHolder != null && listViewHolder.itemView != null) {
                        return new int[]{(int) listViewHolder.itemView.getX(), (int) listView.getY()};
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears only the audience; the achievement extras and the selection are left as they are.
     */
    public void clearAudience() {
        if (audienceList.size() > 0) {
            audienceList.clear();
            safeNotifyDataSetChanged();
        }
    }

    /**
     * The placeholder is a full-width row 50 dp high. Its params are set by hand because it is
     * inflated without a parent.
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_audience_empty, null);
        emptyView.setLayoutParams(
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 50.0F)));
        setEmptyView(emptyView);
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_audience_normal, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // The adapter handles every row click itself and reads the profile from the view tag that
        // bindDataItem sets.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        UserProfile userData = audienceList.get(position);
        if (userData == null) {
            return;
        }
        // These tags let onClick recover the bound profile without a position lookup.
        holder.itemView.setTag(R.id.tag_item_data, userData);
        holder.itemView.setTag(R.id.tag_item_position, position);
        // A recycled holder may still carry a rotation from an earlier user, so rows that are not
        // selected cancel it and hide the marker.
        if (selectedUserId == userData.getUid()) {
            startGiftAnimation(holder.getView(R.id.iv_gift_choose));
        } else {
            holder.getView(R.id.iv_gift_choose).clearAnimation();
            cancelGiftRotation(holder.getView(R.id.iv_gift_choose));
            holder.getView(R.id.iv_gift_choose).setVisibility(View.GONE);
        }
        if (userData.getProfileData() != null) {
            holder.getViewOfType(R.id.sdv_icon, SogameDraweeView.class)
                    .setSmallImage(RelationUtils.getDisplayName(userData.getProfileCore()));
        }
        UserAchievementInfo extra = userExtras.get(userData.getUid());
        if (extra != null) {
            // Each decoration is set only when a rule exists for its level; otherwise the view
            // keeps whatever it showed before.
            AchievementRule crownRule = ChatRoomManager.getInstance().getCrownRule(extra.getCrownLevel());
            if (crownRule != null) {
                holder.getViewOfType(R.id.sdv_crown, SogameDraweeView.class).setImageURI(crownRule.getDecorationIcon());
            }
            AchievementRule wingRule = ChatRoomManager.getInstance().getWingRule(extra.getWingLevel());
            if (wingRule != null) {
                holder.getViewOfType(R.id.sdv_wing, SogameDraweeView.class).setImageURI(wingRule.getDecorationIcon());
            }
        }

        // The first row gets a 1 dp left margin. Every later row gets a -12 dp left margin, so
        // neighbouring avatars overlap by that much when laid out side by side.
        if (position == 0) {
            RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            itemLayoutParams.setMargins(DisplayUtils.dip2px(AppContext.getContext(), 1.0F), 0, 0, 0);
            holder.itemView.setLayoutParams(itemLayoutParams);
        } else {
            RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            itemLayoutParams.setMargins(-DisplayUtils.dip2px(AppContext.getContext(), 12.0F), 0, 0, 0);
            holder.itemView.setLayoutParams(itemLayoutParams);
        }
    }

    /**
     * Any earlier rotator stored in the tag is cancelled first, so rotations never stack. A new
     * 6-second linear rotation repeats forever. The pop-in plays only while giftAnimationStarted
     * is false: alpha goes from 0 to 1 over 300 ms, while scale shrinks from 2.4 to 0.8 in 300 ms
     * and then grows from 0.8 to 1 in another 300 ms, about 600 ms in all.
     */
    private void startGiftAnimation(final View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        cancelGiftRotation(view);
        view.setVisibility(View.VISIBLE);
        //无限旋转
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        upAnimator.setDuration(6 * 1000);
        upAnimator.setInterpolator(new LinearInterpolator());
        upAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        if (!giftAnimationStarted) {
            giftAnimationStarted = true;
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnimator.setInterpolator(new ChatRoomBezierInterpolator(0.2, 0.2, 0.7, 1.0));
            alphaAnimator.setDuration(300);
            AnimatorSet showAnimator = new AnimatorSet();
            ObjectAnimator showScaleXA = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
            ObjectAnimator showScaleYA = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new ChatRoomBezierInterpolator(0.25, 0.0, 0.5, 1.0));
            showAnimator.play(showScaleXA).with(showScaleYA);
            AnimatorSet enterAnimator = new AnimatorSet();
            ObjectAnimator appearScaleXA = ObjectAnimator.ofFloat(view, "scaleX", 2.4f, 0.8f);
            ObjectAnimator appearScaleYA = ObjectAnimator.ofFloat(view, "scaleY", 2.4f, 0.8f);
            enterAnimator.setDuration(300);
            enterAnimator.setInterpolator(new ChatRoomBezierInterpolator(0.2, 0.2, 0.7, 1.0));
            enterAnimator.play(appearScaleXA).with(appearScaleYA).before(showAnimator);
            alphaAnimator.start();
            enterAnimator.start();
        }
        // Stored in the view's plain tag so cancelGiftRotation can find it on a later bind.
        view.setTag(upAnimator);
        upAnimator.start();
    }

    /**
     * Cancels only when the tag holds an ObjectAnimator, so views that were never animated are
     * left alone.
     */
    private void cancelGiftRotation(View view) {
        Object anim = view.getTag();
        if (anim instanceof ObjectAnimator) {
            ((ObjectAnimator) anim).cancel();
        }
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder viewHolder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder viewHolder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder viewHolder) {
        /**
         * 不处理
         */
    }

    /**
     * Blanks the avatar, crown and wing images, so a reused holder does not keep the previous
     * user's pictures when the new user has no matching rule.
     */
    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
        holder.getViewOfType(R.id.sdv_icon, SogameDraweeView.class).setImageURI4("");
        holder.getViewOfType(R.id.sdv_crown, SogameDraweeView.class).setImageURI4("");
        holder.getViewOfType(R.id.sdv_wing, SogameDraweeView.class).setImageURI4("");
    }

    @Override
    public int getDataCount() {
        return audienceList == null ? 0 : audienceList.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // All audience rows share a single view type.
        return 0;
    }

    @Override
    public void onFollowClick(UserProfile userProfile) {
        // Unlike the other dialog callbacks, this one also ignores a null profile. Each callback
        // forwards to the controller and does nothing when no controller is set.
        if (listener != null && userProfile != null) {
            listener.onUserLeft(userProfile.getUid());
        }
    }

    @Override
    public void onInviteClick(long uid) {
        if (listener != null) {
            listener.kickMic(uid);
        }
    }

    @Override
    public void onUnfollowClick(UserProfile userProfile) {
        if (listener != null) {
            listener.addProfileToMic(userProfile);
        }
    }

    @Override
    public void onMicAction(int index, long uid) {
        if (listener != null) {
            // Only indexes 0 and 1 are acted on: 0 passes true and 1 passes false to
            // updateMicState, and any other index is ignored.
            if (index == 0) {
                listener.updateMicState(true, uid);
            } else if (1 == index) {
                listener.updateMicState(false, uid);
            }
        }
    }

    @Override
    public void onKickOutClick(long uid) {
        if (listener != null) {
            listener.removeMic(uid);
        }
    }

    @Override
    public void onChatClick(UserProfile userProfile) {
        if (listener != null) {
            listener.onProfileUpdated(userProfile);
        }
    }

    @Override
    public void onKnockOutClick(long uid) {
        if (listener != null) {
            listener.onUserJoined(uid);
        }
    }

    /**
     * A dialog opens only when a controller is set, the tag holds a profile, and the controller
     * does not already contain that profile. The click event is reported in every case.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.tag_item_data);
        if (listener != null) {
            if (tag != null && tag instanceof UserProfile) {
                UserProfile userData = (UserProfile) tag;
                if (!listener.containsProfile(userData)) {
                    // A failure while building or showing the dialog is caught, and only a stack
                    // trace is printed.
                    try {
                        ChatroomProfileDialog profileDialog = new ChatroomProfileDialog(context);
                        profileDialog.bind(listener.isActive(),
                                false,
                                userData,
                                userExtras.get(userData.getUid()),
                                ChatRoomAudienceAdapter.this).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        StatisticsReporter.onEvent("MULTI_CHAT_ROOM_USER_AVATAR_CLICK");
    }

    /**
     * Until this is called, taps open no dialog and dialog actions are dropped.
     */
    public void setListener(MicSeatController listener) {
        this.listener = listener;
    }
}
