/*
 * Header above the chat room list. It holds a promotion banner carousel, a fallback head picture
 * and a horizontal row of friends who are in rooms. setBanners and setFriends can arrive in either
 * order, and each decides headPic's visibility from the state the other left. headPic is made
 * visible when neither banners nor a friend row is showing, and it is hidden when either appears.
 * Tapping a friend joins that friend's room through ChatRoomManager.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.ui.BannerView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListHeader extends RelativeLayout {

    private BannerView banner;
    private ImageView headPic;
    private BaseRecyclerView friendList;
    private BaseTextView friendTitle;

    private FriendAdapter2 friendAdapter;
    private int tagColor;

    /**
     * Last non-null list passed to setBanners; it stays null until then. setFriends reads it to
     * decide headPic visibility.
     */
    List<PromotionBanner> banners;

    /**
     * Adapter for the friend row. Each item's root view carries its bound position as a tag, which
     * the single shared onClick reads back.
     */
    class FriendAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {

        private Context context;
        private LayoutInflater inflater;
        private List<ChatRoomListResult.FriendRoom> friends;

        public FriendAdapter2(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            bindHolder((BaseRecyclerViewHolder) holder, i);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return createHolder(parent, i);
        }

        /**
         * The adapter's own list is reused and refilled, so later changes to the caller's list do
         * not reach it. data must be non-null, and setFriends only passes a non-empty list.
         */
        public void setData(List<ChatRoomListResult.FriendRoom> data) {
            if (friends == null) {
                friends = new ArrayList<>();
            } else {
                friends.clear();
            }
            friends.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int i) {
            if (inflater == null) return null;
            View view = inflater.inflate(R.layout.list_item_chatting_friend, null);
            // One listener, the adapter itself, serves every item; the clicked item is found
            // through the tag set in bindHolder.
            view.findViewById(R.id.root_view).setOnClickListener(this);
            return new BaseRecyclerViewHolder(view);
        }

        public void bindHolder(@NonNull BaseRecyclerViewHolder holder, int i) {
            if (friends == null || friends.get(i) == null) return;

            if (friends.get(i).profile != null) {
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class)
                        .setSmallImage(RelationUtils.getDisplayName(friends.get(i).profile));
                holder.getViewOfType(R.id.tv_nick, BaseTextView.class)
                        .setText(RelationUtils.getDisplayNickname(friends.get(i).profile));
            }
            // The tag is rewritten on each bind, so a recycled view reports its current position
            // rather than the old one.
            holder.getView(R.id.root_view).setTag(i);
        }

        @Override
        public int getItemCount() {
            return friends == null ? 0 : friends.size();
        }

        @Override
        public void onClick(View v) {
            // This is the position from the view's most recent bind, used to index friends.
            int index = (int) v.getTag();
            if (friends == null || friends.get(index) == null) return;
            ChatRoomManager.getInstance().joinRoom(context, friends.get(index).roomId, "2");
        }
    }

    public ChatRoomListHeader(Context context) {
        super(context);
        initView();
    }

    public ChatRoomListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatRoomListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Full width, wrap-content height and a 12 dp top margin.
        LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DisplayUtils.dpToPx(getContext(), 12f), 0, 0);
        setLayoutParams(lp);
        inflate(getContext(), R.layout.list_header_chat_room_list, this);
        banner = (BannerView) findViewById(R.id.banner);
        headPic = (ImageView) findViewById(R.id.iv_head_pic);
        friendTitle = (BaseTextView) findViewById(R.id.tv_chatting_friend);
        friendList = (BaseRecyclerView) findViewById(R.id.rv_chatting_friend);
        friendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        friendAdapter = new FriendAdapter2(getContext());
        friendList.addItemDecoration(new ChatRoomListSpacingDecoration(this));
        friendList.setAdapter(friendAdapter);
        initBanner();
    }

    private void initBanner() {
        banner.setAutoScroll(true);
        banner.setOnItemClickListener(new ChatRoomBannerClickListener(this));
    }

    public void setBanners(List<PromotionBanner> banners) {
        if (banners == null) return;
        this.banners = banners;
        // URLs keep the same order as banners, so an index in the carousel maps back to the same
        // PromotionBanner.
        List<String> data = new ArrayList<>(banners.size());
        for (PromotionBanner promotion : banners) {
            data.add(promotion.getImageUrl());
        }
        banner.setImages(data);
        // Non-empty banners always hide headPic. With an empty list, headPic shows only if no
        // friends are shown.
        if (!this.banners.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            headPic.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.GONE);
            if (friendAdapter.getItemCount() <= 0 || friendList.getVisibility() == View.GONE) {
                headPic.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setFriends(List<ChatRoomListResult.FriendRoom> friends, int color) {
        // The adapter keeps its previous items on this path, so a later empty setBanners also
        // checks whether the friend row is hidden.
        if (friends == null || friends.isEmpty()) {
            friendList.setVisibility(View.GONE);
            friendTitle.setVisibility(View.GONE);
            if (banners == null || banners.isEmpty()) {
                headPic.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (friendAdapter == null) return;
        headPic.setVisibility(View.GONE);
        friendList.setVisibility(View.VISIBLE);
        friendTitle.setVisibility(View.VISIBLE);
        tagColor = color;
        // The 10 dp drawable is built from tagColor and white. Its bounds must be set because
        // setCompoundDrawables draws a drawable at whatever bounds it already has.
        Drawable drawable = AppUtils.createGradientDrawable(GradientDrawable.OVAL,
                DisplayUtils.dpToPx(getContext(), 10), tagColor, Color.WHITE);
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(getContext(), 10),
                DisplayUtils.dpToPx(getContext(), 10));
        friendTitle.setCompoundDrawables(drawable, null, null, null);
        friendTitle.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 8));
        // The title is formatted with the friend count; for example, three friends fill the
        // string's argument with 3.
        friendTitle.setText(getResources().getString(R.string.chating_friends, friends.size()));
        friendAdapter.setData(friends);
    }
}
