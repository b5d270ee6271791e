/*
 * Feeds a recycler list of on-mic users in which position 0 uses the larger host layout and every
 * later position uses the normal layout. Callers push in the user list, achievement decorations,
 * mic states and a gift target. Binding reads these to draw crown and wing icons, a
 * gender-specific mic icon and a rotating gift-choice marker. Pixel positions for gift effects and
 * voice circles come from fixed item sizes plus the list view's Y and height, not from bound
 * views. Row clicks open a profile dialog, and its action callbacks are relayed to the
 * MicSeatController given through setListener.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomVoiceTextureView;
import com.kwai.sogame.subbus.chatroom.ui.CubicBezierInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

/**
 * Mic list with the host at position 0 and other users after it. It handles row clicks itself and
 * forwards profile-dialog actions to its MicSeatController.
 */
public class ChatRoomLinkMicAdapter extends MyListViewAdapter implements View.OnClickListener, ChatroomProfileDialog.OnProfileActionListener {

    /**
     * View types; getDataItemViewType returns TYPE_HOST only for position 0, so whoever is first
     * in users always gets the host layout.
     */
    private static final int TYPE_HOST = 1;
    private static final int TYPE_NORMAL = 2;

    /**
     * Converted to pixels once, at class load, through the application context. HOST_ITEM_SIZE and
     * ITEM_SIZE are the row widths that the gift and voice position arithmetic assumes.
     */
    private static final int HOST_VOICE_DIAMETER = DisplayUtils.dip2px(AppContext.getContext(), 24);
    private static final int VOICE_DIAMETER = DisplayUtils.dip2px(AppContext.getContext(), 19);
    private static final int HOST_ITEM_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 85);
    private static final int ITEM_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 72);

    /**
     * Receives profile-dialog actions and decides in onClick whether a dialog opens; while it is
     * null, clicks open nothing and dialog actions are dropped.
     */
    private MicSeatController listener;

    private MySwipeRefreshListView listView;

    /**
     * Index 0 is the host. This same list object is also the monitor that setUsers,
     * getSelectedProfile, getUserIds and getGiftPosition lock on, so it is refilled in place
     * rather than replaced.
     */
    private List<UserProfile> users = new ArrayList<>();

    /**
     * Keyed by user id. updateDecorations adds or overwrites entries, and setUsers prunes entries
     * whose id is not in the new user list.
     */
    private HashMap<Long, UserAchievementInfo> decorations = new HashMap<>();
    /**
     * A true value selects the open-mic drawable; false or no entry selects the closed-mic
     * drawable.
     */
    private Map<Long, Boolean> micStates = new HashMap<>();

    /**
     * -1 means no gift target; clearGiftTarget treats any id of 0 or below as already cleared.
     */
    private long giftTargetId = -1;
    /**
     * Makes the fade-and-scale entrance run only on the first bind of the target row after the
     * target is set; later rebinds only restart the rotation.
     */
    private boolean giftAnimShown = false;

    /**
     * The base adapter attaches to the inner RecyclerView, while the wrapper is kept for its Y and
     * height in the position maths.
     */
    public ChatRoomLinkMicAdapter(Context context, MySwipeRefreshListView parent) {
        super(context, parent.getRecyclerView());
        listView = parent;
    }

    public void setUsers(List<UserProfile> users) {
        // A null or empty list is ignored, so this cannot empty the list; release does that.
        if (users == null || users.isEmpty()) {
            return;
        }

        // Id lookup table for pruning; with duplicate ids the map keeps one entry, but the list
        // below still keeps every row.
        HashMap<Long, UserProfile> map = new HashMap<>();
        for (UserProfile user : users) {
            map.put(user.getUserId(), user);
        }
        // Removal goes through the iterator so the map can shrink during the walk. Example:
        // decorations for ids 5 and 9 with new users 5 and 7 leave only 5; 7 has none until
        // updateDecorations supplies it.
        Iterator<Map.Entry<Long, UserAchievementInfo>> it = decorations.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, UserAchievementInfo> entry = it.next();
            if (!map.containsKey(entry.getKey())) {
                it.remove();
            }
        }

        synchronized (this.users) {
            this.users.clear();
            this.users.addAll(users);
        }


        notifyDataSetChanged();
    }

    public UserProfile getHostUser() {
        if (users == null || users.isEmpty()) {
            return null;
        }

        return users.get(0);
    }


    // 更新房间装扮数据
    public void updateDecorations(List<UserAchievementInfo> decorations) {
        // Empty input changes nothing and skips the redraw.
        if (decorations == null || decorations.isEmpty()) {
            return;
        }

        for (UserAchievementInfo decoration : decorations) {
            this.decorations.put(decoration.getUid(), decoration);
        }
        notifyDataSetChanged();
    }

    public void setGiftTarget(long userId) {
        // Resetting giftAnimShown replays the entrance even when the same id is chosen again.
        giftTargetId = userId;
        giftAnimShown = false;
        notifyDataSetChanged();
    }

    /**
     * The on-mic user chosen as gift target, or null when none is chosen or the user left.
     */
    public UserProfile getSelectedProfile() {
        synchronized (users) {
            for (UserProfile user : users) {
                if (user != null && user.getUserId() == giftTargetId) {
                    return user;
                }
            }
        }
        return null;
    }

    public void clearGiftTarget() {
        // Already cleared, so the full redraw is skipped.
        if (giftTargetId <= 0) {
            return;
        }
        giftTargetId = -1;
        giftAnimShown = false;
        notifyDataSetChanged();
    }

    /**
     * Returns null rather than an empty set when there are no users; null rows are skipped and
     * duplicate ids collapse.
     */
    public Set<Long> getUserIds() {
        synchronized (users) {
            if (users == null || users.isEmpty()) {
                return null;
            }

            Set<Long> result = new HashSet<>();
            for (UserProfile user : users) {
                if (user != null) {
                    result.add(user.getUserId());
                }
            }

            return result;
        }
    }

    /**
     * Returns {x, y} in pixels for the row of userId, or null when the list is empty or the id is
     * absent. Y is built from listView.getY(), so it is in the list view's parent coordinates.
     */
    public int[] getGiftPosition(long userId) {
        synchronized (users) {
            if (users == null || users.isEmpty()) {
                return null;
            }

            int[] result = null;
            for (int i = 0; i < users.size(); i++) {
                UserProfile user = users.get(i);
                if (user != null && user.getUserId() == userId) {
                    int x;
                    int y;

                    if (i == 0) {
                        x = DisplayUtils.dip2px(context, 13.5f);
                        y = (int) listView.getY() + DisplayUtils.dip2px(context, 17.5f);
                    } else {
                        // Each normal seat is spaced 51dp (72 - 21) after the host width less 4dp.
                        // Example for i = 3: 85 - 4 + 51 * 2 - 11 = 172dp, with each term rounded
                        // to pixels separately.
                        x = ChatRoomLinkMicAdapter.HOST_ITEM_SIZE - DisplayUtils.dip2px(context, 4) + (ChatRoomLinkMicAdapter.ITEM_SIZE -
                                DisplayUtils.dip2px(context, 21)) * (i - 1) - DisplayUtils.dip2px(context, 11);
                        // Normal rows are placed 60dp above the list's bottom edge.
                        y = (int) (listView.getY() + listView.getHeight() - DisplayUtils.dip2px(context, 60));
                    }

                    result = new int[]{x, y};
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Only users whose LinkMicManager volume is above 0 get an entry, keyed by the decimal string
     * of their id. The result is an empty map when everyone is silent and null when there are no
     * users.
     */
    public Map<String, ChatRoomVoiceTextureView.VoiceCircle> getVoiceLevels() {
        if (users == null || users.isEmpty()) {
            return null;
        }
        Map<String, ChatRoomVoiceTextureView.VoiceCircle> map = new HashMap<>();
        float volume;
        for (int i = 0; i < users.size(); i++) {
            volume = LinkMicManager.getInstance().getVolume(users.get(i).getUserId());
            if (volume > 0) {
                ChatRoomVoiceTextureView.VoiceCircle level;

                int x;
                int y;
                int diameter;

                if (i == 0) {
                    // Host circle centre: 42.5 - 4 = 38.5dp across and half the host row height
                    // below the list's top.
                    x = DisplayUtils.dip2px(context, 42.5f) - DisplayUtils.dip2px(context, 4);
                    y = (int) (listView.getY() + ChatRoomLinkMicAdapter.HOST_ITEM_SIZE / 2);
                    diameter = ChatRoomLinkMicAdapter.HOST_VOICE_DIAMETER;
                } else {
                    // The 51.4dp step is rounded to pixels before being multiplied by i. Example
                    // for i = 2 in dp: 85 - 4 + 102.8 - 36 = 147.8.
                    x = ChatRoomLinkMicAdapter.HOST_ITEM_SIZE - DisplayUtils.dip2px(context, 4) + DisplayUtils.dip2px(context, 51.4f) * i - DisplayUtils.dip2px(context, 36);
                    y = (int) (listView.getY() + listView.getHeight() - ITEM_SIZE / 2);
                    diameter = VOICE_DIAMETER;
                }

                level = new ChatRoomVoiceTextureView.VoiceCircle(x, y, diameter, volume);
                map.put(String.valueOf(users.get(i).getUserId()), level);
            }
        }

        return map;
    }

    /**
     * Neither this method nor setMicState redraws; the new states show on the next bind.
     */
    public void clearMicStates() {
        if (micStates != null) {
            micStates.clear();
        }
    }

    public void setMicState(long userId, boolean video) {
        if (micStates != null) {
            micStates.put(userId, video);
        }
    }

    /**
     * Finds the first row whose id AccountManager reports as the current account, stores its state
     * and refreshes only that row. Nothing happens if the current account is not in the list.
     */
    public void setMyMicState(boolean video) {
        if (users == null || users.isEmpty()) {
            return;
        }

        for (int i = 0; i < users.size(); i++) {
            UserProfile user = users.get(i);
            if (AccountManager.getInstance().isUserId(user.getUserId())) {
                micStates.put(user.getUserId(), video);
                refreshItem(i);
                break;
            }
        }
    }

    /**
     * Drops the users, their decorations and mic states when the room view is cleared.
     */
    public void release() {
        // The listener is kept, so the adapter can be filled again with setUsers after this.
        users.clear();
        decorations.clear();
        clearMicStates();
        giftTargetId = -1;
        notifyDataSetChanged();
    }

    /**
     * Marks every current row as changed with the payload string "PAYLOAD" instead of a full
     * data-set change.
     */
    public void notifyPayloadChanged() {
        notifyItemRangeChanged(0, users.size(), "PAYLOAD");
    }

    public void setListener(MicSeatController listener) {
        this.listener = listener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        View itemView;
        // Both branches register this adapter as the row click listener; only the inflated layout
        // differs.
        if (TYPE_HOST == viewType) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_on_mic_host, parent, false);
            itemView.setOnClickListener(this);
            holder = new BaseRecyclerViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_on_mic, parent, false);
            itemView.setOnClickListener(this);
            holder = new BaseRecyclerViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        UserProfile data = users.get(position);
        if (data != null) {
            // The user and position tags let onClick recover the profile from the clicked view.
            holder.itemView.setTag(R.id.tag_item_data, data);

            holder.itemView.setTag(R.id.tag_item_position, position);
            // Holders are recycled and may still carry a running rotator, so non-target rows stop
            // and cancel it and hide the marker.
            if (giftTargetId == data.getUserId()) {
                // 展示赠送礼物
                showGiftChooseAnim(holder.findView(R.id.iv_gift_choose));
            } else {
                holder.findView(R.id.iv_gift_choose).clearAnimation();
                cancelRotation(holder.findView(R.id.iv_gift_choose));
                holder.findView(R.id.iv_gift_choose).setVisibility(View.GONE);
            }

            // Crown and wing icons are set only when both a decoration and a matching rule exist;
            // otherwise the views keep their image until onDataViewRecycled blanks it.
            UserAchievementInfo decoration = decorations.get(data.getUserId());
            if (decoration != null) {
                AchievementRule crown = ChatRoomManager.getInstance().getCrownRule(decoration.getCrownLevel());
                if (crown != null) {
                    holder.obtainView(R.id.sdv_crown, SogameDraweeView.class).setImageURI(crown.getDecorationIcon());
                }

                AchievementRule wing = ChatRoomManager.getInstance().getWingRule(decoration.getWingLevel());
                if (wing != null) {
                    holder.obtainView(R.id.sdv_wing, SogameDraweeView.class).setImageURI(wing.getDecorationIcon());
                }
            }

            // 头像
            if (data.getProfileData() != null) {
                holder.obtainView(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(
                        com.kwai.sogame.combus.relation.RelationUtils.getDisplayName(data.getProfileCore()));

                // Male with a true state gives mic_male; male with false or no entry gives
                // micoff_male. Every other gender takes the same two choices with the female
                // drawables.
                if (GenderTypeEnum.isMale(data.getGender())) {
                    if (micStates != null && micStates.get(data.getUserId()) != null &&
                            micStates.get(data.getUserId())) {
                        holder.obtainView(R.id.iv_mic_gender, ImageView.class).setImageResource(R.drawable.chatroom_mic_male);
                    } else {
                        holder.obtainView(R.id.iv_mic_gender, ImageView.class).setImageResource
                                (R.drawable.chatroom_micoff_male);
                    }
                } else {
                    if (micStates != null && micStates.get(data.getUserId()) != null &&
                            micStates.get(data.getUserId())) {
                        holder.obtainView(R.id.iv_mic_gender, ImageView.class).setImageResource(R.drawable.chatroom_mic_female);
                    } else {
                        holder.obtainView(R.id.iv_mic_gender, ImageView.class).setImageResource
                                (R.drawable.chatroom_micoff_female);
                    }
                }
            }
        }
    }

    /**
     * Always restarts an endless 6-second linear rotation and keeps its animator in the view's
     * plain tag so cancelRotation can stop it on the next bind.
     */
    private void showGiftChooseAnim(View view) {
        if (view == null) {
            return;
        }

        view.clearAnimation();
        cancelRotation(view);
        view.setVisibility(View.VISIBLE);

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        rotationAnim.setDuration(6000);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);

        // The entrance fades alpha from 0 to 1 over 300ms while scale shrinks from 2.4 to 0.8. It
        // then eases from 0.8 to 1 over a further 300ms, 600ms in total.
        if (!giftAnimShown) {
            giftAnimShown = true;
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1);
            alphaAnim.setInterpolator(new CubicBezierInterpolator(0.2, 0.2, 0.7, 1));
            alphaAnim.setDuration(300);

            AnimatorSet sizeAnim2 = new AnimatorSet();
            ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(view, "scaleX", 2.4f, 0.8f);
            ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(view, "scaleY", 2.4f, 0.8f);
            sizeAnim2.setDuration(300);
            sizeAnim2.setInterpolator(new CubicBezierInterpolator(0.2, 0.2, 0.7, 1));

            AnimatorSet sizeAnim3 = new AnimatorSet();
            ObjectAnimator scaleXAnim3 = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1);
            ObjectAnimator scaleYAnim3 = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1);
            sizeAnim3.setDuration(300);
            sizeAnim3.setInterpolator(new CubicBezierInterpolator(0.25, 0, 0.5, 1));
            sizeAnim3.play(scaleXAnim3).with(scaleYAnim3);

            sizeAnim2.play(scaleXAnim2).with(scaleYAnim2).before(sizeAnim3);
            alphaAnim.start();
            sizeAnim2.start();
        }

        view.setTag(rotationAnim);
        rotationAnim.start();
    }

    private void cancelRotation(View view) {
        // Does nothing when the tag holds no ObjectAnimator, for example on a view's first bind.
        Object anim = view.getTag();
        if (anim instanceof ObjectAnimator) {
            ((ObjectAnimator) anim).cancel();
        }
    }

    @Override
    public void onDataViewRecycled(BaseRecyclerViewHolder holder) {
        // Blanking the three images stops a recycled row from showing the previous user's avatar,
        // crown or wing before it is rebound.
        holder.obtainView(R.id.sdv_avatar, SogameDraweeView.class).setImageURI("");
        holder.obtainView(R.id.sdv_crown, SogameDraweeView.class).setImageURI("");
        holder.obtainView(R.id.sdv_wing, SogameDraweeView.class).setImageURI("");
    }

    @Override
    public int getDataCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        if (position == 0) {
            return TYPE_HOST;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onFollowClick(UserProfile user) {
        if (listener != null && user != null) {
            listener.onUserLeft(user.getUid());
        }
    }

    @Override
    public void onUnfollowClick(UserProfile user) {
        if (listener != null) {
            listener.addProfileToMic(user);
        }
    }

    @Override
    public void onMicAction(int position, long userId) {
        if (listener != null) {
            // 0 opens the user's mic and 1 closes it; any other value leaves it.
            if (0 == position) {
                listener.updateMicState(true, userId);
            } else if (1 == position) {
                listener.updateMicState(false, userId);
            }
        }
    }

    @Override
    public void onKickOutClick(long userId) {
        if (listener != null) {
            listener.removeMic(userId);
        }
    }

    @Override
    public void onInviteClick(long userId) {
        if (listener != null) {
            listener.kickMic(userId);
        }
    }

    @Override
    public void onKnockOutClick(long userId) {
        if (listener != null) {
            listener.onUserJoined(userId);
        }
    }

    @Override
    public void onChatClick(UserProfile user) {
        if (listener != null) {
            listener.onProfileUpdated(user);
        }
    }

    @Override
    public void onClick(View v) {
        Object data = v.getTag(R.id.tag_item_data);
        if (listener != null && data != null && data instanceof UserProfile) {
            UserProfile user = (UserProfile) data;
            if (!listener.containsProfile(user)) {
                (new ChatroomProfileDialog(context)).bind(listener.isActive(), true, user,
                        decorations.get(user.getUserId()), this).show();
            }
        }
        Statistics.onEvent("MULTI_CHAT_ROOM_USER_AVATAR_CLICK");
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    public void onBindLoadMoreViewHolder(BaseRecyclerViewHolder holder) {

    }

}
