/*
 * Shows a white header with a bold label, a divider and a horizontal strip of chat user entries.
 * `setConversations` copies the given profiles into `ChattingFriendAdapter`, which reports whether
 * the list is empty, or its new count, to an `AdapterListener`. `reportVisibleItems` turns the
 * visible positions, widened on both sides, into user ids and asks `ModuleActionHelper` for
 * chat-room info about them. Tapping an entry requests `CheckStopAudioAction` from
 * `FeedActionProvider` and then joins the chat room named by that entry. The adapter's listener,
 * the item decoration and the scroll listener are each built with a reference to this view.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.chat.ModuleActionHelper;
import com.kwai.sogame.subbus.chat.data.ChatUserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import java.util.ArrayList;
import java.util.List;

public class ConversationHeaderView extends LinearLayout {

    BaseTextView label;
    BaseRecyclerView recyclerView;
    View divider;
    /**
     * Created once in `initViews` and kept for the view's lifetime; it owns the list of profiles
     * that `reportVisibleItems` reads from.
     */
    private ChattingFriendAdapter adapter;

    public ConversationHeaderView(Context context) {
        super(context);
        initViews();
    }

    public ConversationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConversationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {

        // Inflates the layout with this view as its parent, so the `findViewById` lookups below
        // find the label, list and divider as children of this view.
        inflate(getContext(), R.layout.conversation_header_view, this);

        // The view sets its own layout params as `FrameLayout` params: full parent width, with
        // height wrapping the label and list.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        setBackgroundColor(getContext().getResources().getColor(R.color.white));

        label = findViewById(R.id.tv_chat_label);
        recyclerView = findViewById(R.id.rv_chatting);
        divider = findViewById(R.id.v_divide);

        // Fake bold draws the label bold without needing a bold font resource.
        label.getPaint().setFakeBoldText(true);

        // A horizontal, non-reversed layout manager is required: the visible-position helpers
        // above cast to `LinearLayoutManager`.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new ChattingFriendAdapter(getContext(), new ConversationHeaderFriendListener(this));
        recyclerView.addItemDecoration(new ConversationHeaderItemDecoration(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ConversationHeaderScrollListener(this));
    }

    private int getFirstVisiblePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    private int getLastVisiblePosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return linearLayoutManager.findLastVisibleItemPosition();
    }

    /**
     * Requests chat-room info for the visible items plus three on each side, so nearby entries are
     * already fetched when scrolled in. With items 5..8 visible, the range is 2 to 12 (end
     * exclusive), which covers items 2..11. The adapter clamps the range to the list.
     */
    final void reportVisibleItems() {
        int start = getFirstVisiblePosition() - 3;
        int end = getLastVisiblePosition() + 4;


        if (adapter != null) {
            List<Long> visibleIds = adapter.getVisibleChatIds(start, end);

            if (visibleIds != null) {
                ModuleActionHelper.requestChatRoomInfos(getContext().hashCode(), visibleIds, false);
            }
        }

    }

    /**
     * The given list is copied into the adapter rather than kept. A null list clears the strip and
     * triggers the listener's `onEmpty`.
     */
    public void setConversations(List<ChatUserProfile> profiles) {
        if (null == adapter) {
            return;
        }
        adapter.setData(profiles);
    }


    /**
     * Binds `ChatUserProfile` entries to fixed-width avatar and nickname cells. The adapter
     * position of each cell is stored as the root view's tag, so one shared click handler can work
     * out which entry was tapped.
     */
    public static class ChattingFriendAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private List<ChatUserProfile> items = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;
        private AdapterListener listener;

        public ChattingFriendAdapter(Context context, AdapterListener listener) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listener = listener;
        }


        /**
         * Replaces the contents instead of appending: the list is cleared, refilled and redrawn.
         * After that the listener gets exactly one call, either `onEmpty` or `onCountChanged` with
         * the new size.
         */
        public void setData(List<ChatUserProfile> list) {
            items.clear();
            if (null != list)
                items.addAll(list);
            notifyDataSetChanged();
            if (null != listener) {
                if (items.isEmpty()) {
                    listener.onEmpty();
                } else {
                    listener.onCountChanged(items.size());
                }
            }
        }

        /**
         * Returns the user ids of entries from `firstIndex` up to, but not including, `endIndex`,
         * with both bounds clamped to the list. Null entries and entries without a profile are
         * skipped. With 2 items and the range -3 to 5, only indices 0 and 1 are read.
         */
        public List<Long> getVisibleChatIds(int firstIndex, int endIndex) {

            // An empty list gives null, not an empty list. `reportVisibleItems` treats null as
            // "send nothing".
            if (null == items || items.isEmpty()) {
                return null;
            }

            if (firstIndex < 0) {
                firstIndex = 0;
            }

            if (endIndex > items.size()) {
                endIndex = items.size();
            }

            List<Long> chatIds = new ArrayList<>();
            // If clamping leaves `firstIndex` at or above `endIndex`, the loop does not run and an
            // empty list is returned.
            for (int i = firstIndex; i < endIndex; ++i) {
                ChatUserProfile chatUserProfile = items.get(i);
                if (null != chatUserProfile && null != chatUserProfile.getProfile()) {
                    chatIds.add(chatUserProfile.getProfile().getUserId());
                }
            }
            return chatIds;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * The root view is inflated without a parent, so the size from the item layout's root is
         * not applied. The code therefore sets an explicit 66dp width and full height, and centers
         * the content.
         */
        @NonNull
        public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            if (null == inflater) {
                return null;
            }
            View homepageItemView = inflater.inflate(R.layout.list_item_conversation_header, null);
            LinearLayout rootView = homepageItemView.findViewById(R.id.root_view);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dip2px(context, 66 + 0.0f), FrameLayout.LayoutParams.MATCH_PARENT));
            rootView.setGravity(Gravity.CENTER);
            // A single adapter instance handles clicks for every cell; `onClick` tells cells apart
            // by the position tag set in `bindHolder`.
            rootView.setOnClickListener(this);
            return new BaseRecyclerViewHolder(homepageItemView);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseRecyclerViewHolder) holder, position);
        }

        public void bindHolder(BaseRecyclerViewHolder holder, int position) {
            if (null == items || items.get(position) == null) {
                return;
            }
            if (items.get(position).getProfile() != null) {
                // The avatar is given the result of `RelationUtils.getDisplayName` for the
                // profile, and the nickname view gets `getDisplayNickname`.
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(items.get(position).getProfile()));

                BaseTextView titleTv = holder.getViewOfType(R.id.tv_nick, BaseTextView.class);
                titleTv.setText(RelationUtils.getDisplayNickname(items.get(position).getProfile()));
            }

            // The tag is set even when the profile is null, so such a cell can still be tapped. It
            // has to be reset on every bind because holders are recycled to new positions.
            holder.getView(R.id.root_view).setTag(position);
        }


        @Override
        public void onClick(View v) {
            // Reads the position stored by `bindHolder`; the cast assumes the tag has been set
            // before any click.
            int position = (int) v.getTag();

            if (null == items || items.get(position) == null) {
                return;
            }

            // The audio-stop action is requested before the room is joined.
            ModActions.call(ModActionRequest.obtain()
                    .setProvider("FeedActionProvider")
                    .setAction("CheckStopAudioAction"));

            // The room to join comes from the entry's `getName()`, and the fixed "8" is passed
            // through unchanged as the third argument.
            ChatRoomManager.getInstance().joinRoom(context, items.get(position).getName(), "8");

        }

        /**
         * Told about the list size after each `setData` call: `onEmpty` when no items remain,
         * otherwise `onCountChanged` with the new count.
         */
        public interface AdapterListener {
            void onEmpty();

            void onCountChanged(int count);
        }
    }
}
