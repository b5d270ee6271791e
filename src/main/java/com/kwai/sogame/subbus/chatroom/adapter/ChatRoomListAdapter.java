/*
 * Drives a vertical list of chat rooms with a fixed header row at position 0 and a footer row at
 * the last position, so room i is shown at adapter position i + 1. The owning activity supplies
 * rooms and owner profiles through loadRoomData and friend recommendations through
 * setRecommendList, and it moves the highlighted row with setFocusPosition and setFocusMode. When
 * a room row is bound, the focused room is painted in its avatar colour and gets a Lottie
 * animation chosen by the focus mode, while every other room gets a grey background. Tapping an
 * unfocused room scrolls it toward the focus, and tapping the focused one enters it, with a
 * confirmation dialog first when the user owns a room. Each data or focus change goes through
 * helpers that retry after 5 ms while RecyclerView is computing layout.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import app.core.AppUtils;
import app.core.SafeClickListener;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomListActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomListFooter;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomListHeader;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室列表适配器
 */
public class ChatRoomListAdapter extends RecyclerView.Adapter {

    /**
     * Focus modes passed to setFocusMode. In bindItemView, MODE_FOOTER picks the wave animation
     * for the focused room, MODE_ITEM picks the loading animation, and MODE_HEADER shows no
     * animation.
     */
    private static final int MODE_HEADER = 0;
    private static final int MODE_ITEM = 1;
    private static final int MODE_FOOTER = 2;

    /**
     * View types returned by getItemViewType: position 0 is TYPE_HEADER, the last position is
     * TYPE_FOOTER, and every position between them is TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    private ChatRoomListActivity activity;
    private LayoutInflater inflater;
    /**
     * Hold the most recently created header and footer views. bindItemView writes to these fields,
     * not to the holder it is given.
     */
    private ChatRoomListHeader header;
    private ChatRoomListFooter footer;
    private RecyclerView recyclerView;

    private List<ChatRoomInfo> roomList;
    private List<ChatRoomListResult.FriendRoom> recommendList;
    /**
     * Profiles keyed by uid, used for room owners and link-mic players. A later profile with the
     * same uid replaces the earlier one.
     */
    private LongSparseArray<UserProfile> profileMap;
    /**
     * Footer loading flag, read only when the footer row is bound.
     */
    private boolean footerLoading;

    /**
     * Adapter positions, not room indexes, of the previously and currently focused rows. Position
     * 0 is the header, so the first room is at position 1.
     */
    private int previousFocus = 0;
    private int focusPosition = 0;
    private int focusMode = MODE_HEADER;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    public ChatRoomListAdapter(ChatRoomListActivity activity, RecyclerView recyclerView) {
        // profileMap is created before the null check, so it exists even when the adapter is built
        // without an activity.
        profileMap = new LongSparseArray<>();
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.recyclerView = recyclerView;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the recommended friends with the items of the given list. It does not notify, so
     * the header shows the new entries only the next time it is bound.
     */
    public void setRecommendList(List<ChatRoomListResult.FriendRoom> recommend) {
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        } else {
            recommendList.clear();
        }
        recommendList.addAll(recommend);
    }

    /**
     * With append false, the rooms and profiles loaded so far are dropped before the new ones are
     * added. With append true, new rooms go after the old ones and profiles are merged by uid. A
     * null result changes nothing, and the first call creates the list either way.
     */
    public void loadRoomData(ChatRoomListResult result, boolean append) {
        if (result == null) {
            return;
        }
        if (roomList == null) {
            roomList = new ArrayList<>();
        } else if (!append) {
            roomList.clear();
            profileMap.clear();
        }

        if (result.chatRooms != null) {
            roomList.addAll(result.chatRooms);
        }
        if (result.friends != null && !result.friends.isEmpty()) {
            for (UserProfile userProfile : result.friends) {
                if (userProfile != null) {
                    profileMap.put(userProfile.getUid(), userProfile);
                }
            }
        }
        notifyDataChangedSafely();
    }

    /**
     * Removes only the first room whose roomId matches, then either tells the activity the list is
     * empty or asks it to select the value from nextRoomIndex. Example: with rooms A, B, C,
     * removing B (index 1) leaves A, C and passes 2, the adapter position where C now sits.
     */
    public void removeRoomById(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (roomList == null || roomList.size() <= 0) {
            return;
        }
        for (int i = 0; i < roomList.size(); i++) {
            ChatRoomInfo chatRoomInfo = roomList.get(i);
            if (chatRoomInfo != null && TextUtils.equals(chatRoomInfo.roomId, roomId)) {
                roomList.remove(chatRoomInfo);
                notifyDataChangedSafely();
                if (roomList.size() <= 0) {
                    activity.showEmpty();
                } else {
                    activity.selectRoom(nextRoomIndex(i), true);
                }
                break;
            }
        }
    }


    /**
     * Only stores the flag; the footer view receives it the next time the footer position is
     * bound.
     */
    public void setLoading(boolean loading) {
        this.footerLoading = loading;
    }

    /**
     * Refreshes both the old and the new row, so the old one loses its highlight and the new one
     * gains it. An old focus of 0 is skipped because position 0 is the header. Setting the same
     * position again does nothing.
     */
    public void setFocusPosition(int position) {
        if (focusPosition == position) {
            return;
        }
        previousFocus = focusPosition;
        focusPosition = position;
        if (previousFocus != TYPE_HEADER) {
            refreshItem(previousFocus);
        }
        refreshItem(focusPosition);
    }

    /**
     * The mode only changes how the focused row is drawn, so only that row is refreshed.
     */
    public void setFocusMode(int mode) {
        focusMode = mode;
        refreshItem(focusPosition);
    }

    @NonNull
    public BaseRecyclerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder baseViewHolder = null;
        if (viewType == TYPE_HEADER) {
            header = new ChatRoomListHeader(activity);
            baseViewHolder = new BaseRecyclerViewHolder(header);
        } else if (viewType == TYPE_FOOTER) {
            footer = new ChatRoomListFooter(activity);
            baseViewHolder = new BaseRecyclerViewHolder(footer);
        } else {
            // 加载其他item布局
            View itemView = inflater.inflate(R.layout.list_item_chat_room_list, null);
            itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The position comes from the tag that bindItemView sets, so it is the adapter
                    // position at the last bind. The list scrolls 245 dp per row of distance:
                    // clicking position 4 while position 2 is focused scrolls 490 dp down, and a
                    // negative difference scrolls up.
                    int clickPosition = (int) v.getTag();
                    if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag())) {
                        Logger.debug("click position:" + clickPosition + " ; focus position:" + focusPosition);
                    }
                    // 点击和焦点不是同一个，滚到该item项
                    if (clickPosition != focusPosition) {
                        ((RecyclerView) parent).smoothScrollBy(0, (clickPosition - focusPosition) * DisplayUtils.dpToPx(activity, 245f));
                    }
                    // 点击位置是焦点，则进入房间
                    else {
                        confirmJoinRoom(clickPosition);
                    }
                }
            });
            baseViewHolder = new BaseRecyclerViewHolder(itemView);
        }
        return baseViewHolder;
    }

    /**
     * Maps the adapter position to a room index and enters that room. When ChatRoomManager reports
     * the user as owner in a room and the target is not the current room, a dialog asks first, and
     * only its positive button enters and reports. Otherwise the room is entered and reported at
     * once.
     */
    private void confirmJoinRoom(int position) {
        final ChatRoomInfo info = roomList.get(mapToRoomIndex(position));
        if (info == null) {
            return;
        }
        //当前房间房主进入其它房间,提醒需要关闭房间
        if (!ChatRoomManager.getInstance().isCurrentRoom(info.roomId) && ChatRoomManager.getInstance().isOwnerInRoom()) {

            new SimpleDialog(activity).setTitleText(activity.getResources().getString(R.string.chatroom_join))
                    .setMessage(activity.getResources().getString(R.string.chatroom_owner_enterroom))
                    .setNegativeText(activity.getResources().getString(R.string.cancel))
                    .setPositiveText(activity.getResources().getString(R.string.chatroom_close_join))
                    .setListener(new SimpleDialog.SimpleDialogListener() {
                        @Override
                        public void onNegativeClick(SimpleDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveClick(SimpleDialog dialog) {
                            ChatRoomManager.getInstance().enterRoom(info);
                            reportRoomEntry(info.roomId);
                            dialog.dismiss();
                        }
                    }).apply().show();

        } else {
            ChatRoomManager.getInstance().enterRoom(info);
            reportRoomEntry(info.roomId);
        }
    }

    /**
     * Sends a MULTI_CHAT_ROOM_ENTRY_CLICK event with from set to "1" and the room id. It is called
     * only right after enterRoom.
     */
    private void reportRoomEntry(String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("from", "1");
        map.put("room_id", roomId);
        Statistics.trackEvent("MULTI_CHAT_ROOM_ENTRY_CLICK", map);
    }

    /**
     * Handles all three view types. A room row gets its full content, the header gets the
     * recommend list coloured by the first room, and the footer gets the loading flag. A room row
     * whose mapped room is null is left untouched and keeps whatever the recycled view showed
     * before.
     */
    public void bindItemView(@NonNull BaseRecyclerViewHolder holderSrc, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            if (roomList == null || roomList.get(mapToRoomIndex(position)) == null) {
                return;
            }
            ChatRoomInfo room = roomList.get(mapToRoomIndex(position));
            // 焦点展示背景
            if (position == focusPosition) {
                // The focused row is filled with the room's avatar colour, the same colour the
                // header takes from the first room.
                holderSrc.findView(R.id.ll_content).setBackground(AppUtils.createGradientDrawable(0, DisplayUtils.dpToPx(activity, 15f),
                        ChatRoomManager.getInstance().getAvatarColor(room.roomId), 0xffffffff));

                // The three branches are exclusive: any mode other than MODE_FOOTER or MODE_ITEM
                // removes the animation.
                if (MODE_FOOTER == focusMode) {
                    showWaveAnimation(holderSrc.findViewAs(R.id.ll_content, RelativeLayout.class), holderSrc.findViewAs(R.id.sdv_owner_avatar, SogameDraweeView.class));
                } else if (MODE_ITEM == focusMode) {
                    showLoadingAnimation(holderSrc.findViewAs(R.id.ll_content, RelativeLayout.class));
                } else {
                    clearAnimation(holderSrc.findViewAs(R.id.ll_content, RelativeLayout.class));
                }
            } else { // 非焦点隐藏
                holderSrc.findView(R.id.ll_content).setBackground(AppUtils.createGradientDrawable(0, DisplayUtils.dpToPx(activity, 15f),
                        activity.getResources().getColor(R.color.grey_4a4a4a), 0xffffffff));
                // A recycled view may still carry an animation from when it was focused, so the
                // animation is removed here.
                clearAnimation(holderSrc.findViewAs(R.id.ll_content, RelativeLayout.class));
            }

            // The nickname, avatar and VIP tag are filled from the owner's profile when it arrived
            // through loadRoomData, and cleared otherwise.
            UserProfile userProfile = profileMap.get(room.ownerUid);
            if (userProfile != null && userProfile.getProfileData() != null) {
                // 昵称
                holderSrc.findViewAs(R.id.tv_nick, BaseTextView.class).setText(RelationUtils.getDisplayNickname(userProfile.getProfileCore()));

                // 头像
                holderSrc.findViewAs(R.id.sdv_owner_avatar, SogameDraweeView.class)
                        .setSmallImage(RelationUtils.getDisplayName(userProfile.getProfileCore()));

                // VIP标签
                if (userProfile.hasValidAccountType()) {
                    holderSrc.findViewAs(R.id.iv_vip_tag, ImageView.class).setVisibility(View.VISIBLE);
                } else {
                    holderSrc.findViewAs(R.id.iv_vip_tag, ImageView.class).setVisibility(View.GONE);
                }
            } else {
                holderSrc.findViewAs(R.id.tv_nick, BaseTextView.class).setText("");
                holderSrc.findViewAs(R.id.sdv_owner_avatar, SogameDraweeView.class).setSmallImage(null);
                holderSrc.findViewAs(R.id.iv_vip_tag, ImageView.class).setVisibility(View.GONE);
            }
            // 房间主题
            holderSrc.findViewAs(R.id.tv_topic, BaseTextView.class).setText(room.topic);
            // 房间描述
            holderSrc.findViewAs(R.id.tv_room_status, BaseTextView.class).setText(room.description);

            // 隐藏头像
            hideAvatars(holderSrc);
            // 连麦用户头像，最多三个
            if (room.linkmicPlayerUids != null) {
                // All three avatar slots were hidden first, so a recycled row does not keep slots
                // from a room with more link-mic players. A slot shown here is hidden again by
                // bindAvatar when its profile has not been loaded.
                if (room.linkmicPlayerUids.size() >= 1) {
                    holderSrc.findView(R.id.sdv_first).setVisibility(View.VISIBLE);
                    holderSrc.findView(R.id.tv_count).setVisibility(View.VISIBLE);
                    bindAvatar(holderSrc.findViewAs(R.id.sdv_first, SogameDraweeView.class), profileMap.get(room.linkmicPlayerUids.get(0)));
                }
                if (room.linkmicPlayerUids.size() >= 2) {
                    holderSrc.findView(R.id.sdv_second).setVisibility(View.VISIBLE);
                    bindAvatar(holderSrc.findViewAs(R.id.sdv_second, SogameDraweeView.class), profileMap.get(room.linkmicPlayerUids.get(1)));
                }
                if (room.linkmicPlayerUids.size() >= 3) {
                    holderSrc.findView(R.id.sdv_third).setVisibility(View.VISIBLE);
                    bindAvatar(holderSrc.findViewAs(R.id.sdv_third, SogameDraweeView.class), profileMap.get(room.linkmicPlayerUids.get(2)));
                }
            }

            // 在线人数
            holderSrc.findViewAs(R.id.tv_count, BaseTextView.class).setText(String.valueOf(room.totalPlayerCount));

            // 状态图标
            if (TextUtils.isEmpty(room.gameIcon)) {
                // With no game icon, the image is cleared as well as hidden, so a recycled view
                // does not keep the previous room's icon.
                holderSrc.findViewAs(R.id.sdv_room_status, SogameDraweeView.class).setSmallImage(null);
                holderSrc.findViewAs(R.id.sdv_room_status, SogameDraweeView.class).setVisibility(View.GONE);
            } else {
                holderSrc.findViewAs(R.id.sdv_room_status, SogameDraweeView.class).setSmallImage(room.gameIcon);
                holderSrc.findViewAs(R.id.sdv_room_status, SogameDraweeView.class).setVisibility(View.VISIBLE);
            }

            // 记录位置，点击时取出
            holderSrc.findView(R.id.root_view).setTag(position);
        } else if (getItemViewType(position) == TYPE_HEADER) {
            // The header is filled and coloured only once at least one room exists; with an empty
            // list it keeps its previous state.
            if (roomList != null && !roomList.isEmpty()) {
                header.setFriends(recommendList, ChatRoomManager.getInstance().getAvatarColor(roomList.get(0).roomId));
            }
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            footer.setLoading(footerLoading);
        }
    }

    /**
     * Removes any earlier animation recorded in the container's tag and adds a looping 65 dp
     * loading animation placed 20 dp from the left and 58 dp from the top. It then records the new
     * view in the tag so the next call can remove it.
     */
    private void showLoadingAnimation(RelativeLayout root) {
        //移除旧的效果
        if (root.getTag() instanceof LottieAnimationView) {
            LottieAnimationView oldV = (LottieAnimationView) root.getTag();
            root.removeView(oldV);
        }
        LottieAnimationView animationView = new LottieAnimationView(activity);
        animationView.loop(true);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.setAnimation("lottie/chatroom_roomloading_slow.json", LottieAnimationView.CacheStrategy.Weak);
        animationView.playAnimation();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(activity, 65f), DisplayUtils.dpToPx(activity, 65f));
        params.setMargins(DisplayUtils.dpToPx(activity, 20f), DisplayUtils.dpToPx(activity, 58f), 0, 0);
        animationView.setLayoutParams(params);
        root.addView(animationView);

        root.setTag(animationView);
    }

    /**
     * Uses the same replace-and-record pattern with a 150 dp wave that starts 22.5 dp left of the
     * container's edge. The owner avatar is then brought to front so it draws above the wave.
     */
    private void showWaveAnimation(RelativeLayout root, SogameDraweeView owner) {
        //移除旧的效果
        if (root.getTag() instanceof LottieAnimationView) {
            LottieAnimationView oldV = (LottieAnimationView) root.getTag();
            root.removeView(oldV);
        }

        LottieAnimationView animationView = new LottieAnimationView(activity);
        animationView.loop(true);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.setAnimation("lottie/chatroom_list_wave.json", LottieAnimationView.CacheStrategy.Weak);
        animationView.playAnimation();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(activity, 150f), DisplayUtils.dpToPx(activity, 150f));
        params.setMargins(DisplayUtils.dpToPx(activity, -22.5f), DisplayUtils.dpToPx(activity, 15.5f), 0, 0);
        animationView.setLayoutParams(params);

        root.addView(animationView);
        owner.bringToFront();

        root.setTag(animationView);
    }

    /**
     * Removes the animation view recorded in the tag, if there is one.
     */
    private void clearAnimation(RelativeLayout root) {
        if (root.getTag() instanceof LottieAnimationView) {
            LottieAnimationView oldV = (LottieAnimationView) root.getTag();
            root.removeView(oldV);
        }
    }

    private void hideAvatars(BaseRecyclerViewHolder holderSrc) {
        holderSrc.findView(R.id.sdv_first).setVisibility(View.GONE);
        holderSrc.findView(R.id.sdv_second).setVisibility(View.GONE);
        holderSrc.findView(R.id.sdv_third).setVisibility(View.GONE);
    }

    /**
     * Shows the avatar only when a profile with data is present; otherwise it hides the slot.
     */
    private void bindAvatar(SogameDraweeView draweeView, UserProfile userProfile) {
        if (userProfile != null && userProfile.getProfileData() != null) {
            draweeView.setVisibility(View.VISIBLE);
            draweeView.setSmallImage(RelationUtils.getDisplayName(userProfile.getProfileCore()));
        } else {
            draweeView.setVisibility(View.GONE);
        }
    }

    // 列表位置转为房间下标（第0项为header），并限制在列表范围内
    private int mapToRoomIndex(int position) {
        // Positions 0 and 1 both map to room 0. Example with 3 rooms: position 3 gives index 2,
        // and position 4 (the footer) gives 3, which is clamped to 2. With an empty list the clamp
        // to size - 1 yields -1, which is then raised to 0, so callers must still check the list
        // size.
        if (position <= 1) {
            return 0;
        }
        int index = position - 1;
        if (index > roomList.size() - 1) {
            index = roomList.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * Called after a removal with the removed room's old index i. The value i + 1 is the adapter
     * position of the room that moved into index i, capped at size, which is the position of the
     * last room. Example: removing the last of 3 rooms (i = 2) leaves 2 rooms and returns 2.
     */
    private int nextRoomIndex(int index) {
        int next = index + 1;
        if (next > roomList.size()) {
            next = roomList.size();
        }
        return next;
    }


    @Override
    public int getItemCount() {
        // The header and footer are always counted, so an empty or unset list still yields 2 rows.
        return roomList != null ? 2 + roomList.size() : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns null before any rooms are loaded. Because of the clamp in mapToRoomIndex, a position
     * past the end returns the last room. With an empty list, index 0 equals the size and the
     * method returns null.
     */
    public ChatRoomInfo getRoomInfo(int position) {
        if (roomList == null) {
            return null;
        }
        if (mapToRoomIndex(position) >= roomList.size()) {
            return null;
        }
        return roomList.get(mapToRoomIndex(position));
    }

    /**
     * RecyclerView throws if it is notified while computing layout, so the call is re-posted every
     * 5 ms until layout finishes. Without a RecyclerView it notifies at once.
     */
    private void notifyDataChangedSafely() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataChangedSafely();
                }
            }, 5);
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same retry as notifyDataChangedSafely for a single row. The payload is passed to
     * notifyItemChanged, but only the two-argument onBindViewHolder is overridden, so the row is
     * rebound in full.
     */
    void refreshItem(final int position) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshItem(position);
                }
            }, 5);
            return;
        }
        notifyItemChanged(position, "PAYLOAD");
    }
}
