/*
 * Renders a ranked list in a RecyclerView. setData replaces the backing rows, and each bind draws
 * the rank badge or number, the follow button state from RelationUtils, the rank change arrow, the
 * value, and the avatar and nickname from the ProfileManager cache. When a row's profile is not
 * cached, binding requests it, and the matching ProfileCacheEvent comes back on the main thread
 * through onEvent, which refreshes a row so it binds again with the profile. Click listeners are
 * attached once per created view, and the clicked RankItem is read back from the view tag set at
 * bind time. onEvent runs only while the adapter is registered on the event bus.
 */
package com.kwai.sogame.combus.relation.profile.achievement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.kwai.sogame.combus.relation.profile.achievement.model.RankItem;
import com.kwai.sogame.combus.util.TypefaceUtils;

/**
 * Adapter for one rank list. Rows are RankItem, and avatar and follow clicks are passed
 * to an AdapterListener.
 */
public class UserAchievementRankAdapter extends MyListViewAdapter {
    /**
     * The only view type handed out for data rows; getDataItemViewType returns it for every
     * position.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Tags profile requests made by this adapter. onEvent ignores any ProfileCacheEvent that
     * carries another key.
     */
    private static final String REQUIRE_PROFILE_KEY = "require_profile_key_achievement_rank";

    public interface AdapterListener {

        void loadAchievementRank(long uid);

        void openUserProfile(long uid);
    }

    private LayoutInflater inflater;

    /**
     * Owned by the adapter: setData copies the caller's elements into it rather than keeping the
     * caller's list. Entries may be null, and binding, lookups and event handling skip them.
     */
    private List<RankItem> rankItems;

    /**
     * May be null, in which case every click is ignored.
     */
    private AdapterListener itemActionListener;

    /**
     * Starts with an empty list, so getDataCount is 0 until setData is called.
     */
    public UserAchievementRankAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        rankItems = new ArrayList<>();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    public void onBindLoadingViewHolder(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemViewType(int position) {
        switch (position) {
            default:
                return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getDataCount() {
        return rankItems.size();
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        // The text and icon are filled only when the empty holder's root is a GlobalEmptyView; any
        // other empty view is left unchanged.
        if (holder.itemView instanceof GlobalEmptyView) {
            ((GlobalEmptyView) (holder.itemView)).showTextWithIcon(context.getResources().getString(R.string
                                                                                              .game_rank_empty_tip),
                                                         R.drawable.default_empty_nofriend);
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per created view, not on each bind. The row a click belongs
        // to is found later from the view tag that onBindDataViewHolder sets.
        View root = inflater.inflate(R.layout.item_achievement_rank, parent, false);
        root.findViewById(R.id.img_item_achievementrank_avatar).setOnClickListener(itemClickListener);
        root.findViewById(R.id.txt_item_achievementrank_follow).setOnClickListener(itemClickListener);
        TextView txtRank = (TextView) root.findViewById(R.id.txt_item_achievementrank_rank);
        txtRank.setTypeface(TypefaceUtils.getGameYuanTypeface(root.getContext()));
        return new BaseRecyclerViewHolder(root);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {

        // A position outside the backing list, such as a bind arriving after setData shrank it,
        // leaves the row as it was.
        if (position < 0 || position >= rankItems.size()) {
            return;
        }
        RankItem item = rankItems.get(position);
        if (null == item) {
            return;
        }
        // Both clickable views are tagged with the current item, so a recycled view reports the
        // row it now shows and not the one it was created for.
        holder.getView(R.id.img_item_achievementrank_avatar).setTag(item);
        holder.getView(R.id.txt_item_achievementrank_follow).setTag(item);

        // Ranks 1, 2 and 3 show a badge image and hide the number. Any other value, including 0 or
        // a negative one, shows the number as text, so rank 7 shows "7". INVISIBLE keeps each
        // view's space, so the layout does not shift between the two cases.
        switch (item.rank) {
            case 1:
                holder.getView(R.id.img_item_achievementrank_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.img_item_achievementrank_rank, BaseImageView.class)
                        .setImageResource(R.drawable.chatroom_list_icon_first);
                holder.getView(R.id.txt_item_achievementrank_rank).setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.getView(R.id.img_item_achievementrank_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.img_item_achievementrank_rank, BaseImageView.class)
                        .setImageResource(R.drawable.chatroom_list_icon_second);
                holder.getView(R.id.txt_item_achievementrank_rank).setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.getView(R.id.img_item_achievementrank_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.img_item_achievementrank_rank, BaseImageView.class)
                        .setImageResource(R.drawable.chatroom_list_icon_third);
                holder.getView(R.id.txt_item_achievementrank_rank).setVisibility(View.INVISIBLE);
                break;
            default:
                holder.getView(R.id.img_item_achievementrank_rank).setVisibility(View.INVISIBLE);
                holder.getView(R.id.txt_item_achievementrank_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.txt_item_achievementrank_rank, BaseTextView.class).setText(String.valueOf(item.rank));
                break;
        }

        // 关注按钮设置
        if (RelationUtils.isFriendOrSelf(item.uid)) {
            // 是好友就隐藏按钮
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).setVisibility(View.GONE);
        } else if (RelationUtils.isFollowing(item.uid)) {
            // 关注了但是不是好友，不可点击 文案要改变
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).setVisibility(View.VISIBLE);
            // Text, enabled state and bold are all set here and again in the next branch, because
            // a recycled row may still carry the other branch's values.
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).setText(R.string.follow_other_succ);
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).setEnabled(false);
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).getPaint().setFakeBoldText(false);
        } else {
            // 没有关注，也不是好友
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).setVisibility(View.VISIBLE);
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).setText(R.string.follow_other);
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).setEnabled(true);
            holder.findViewAs(R.id.txt_item_achievementrank_follow, BaseTextView.class).getPaint().setFakeBoldText(true);
        }

        // 排名变化
        if (item.rankChange == 0) {
            // Zero shows a dash placeholder and clears any arrow left from a recycled row. A
            // change of -3 shows "3" with the down arrow, and a change of 5 shows "5" with the up
            // arrow.
            holder.findViewAs(R.id.txt_item_achievementrank_rankchange, BaseTextView.class).setText("-- -- ");
            holder.findViewAs(R.id.txt_item_achievementrank_rankchange, BaseTextView.class)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (item.rankChange < 0) {
            holder.findViewAs(R.id.txt_item_achievementrank_rankchange, BaseTextView.class)
                    .setText(String.valueOf(-item.rankChange));
            holder.findViewAs(R.id.txt_item_achievementrank_rankchange, BaseTextView.class)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatroom_list_icon_down, 0, 0, 0);
        } else {
            holder.findViewAs(R.id.txt_item_achievementrank_rankchange, BaseTextView.class)
                    .setText(String.valueOf(item.rankChange));
            holder.findViewAs(R.id.txt_item_achievementrank_rankchange, BaseTextView.class)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatroom_list_icon_up, 0, 0, 0);
        }
        holder.findViewAs(R.id.txt_item_achievementrank_value, BaseTextView.class).setText(item.rankValue);

        // Only the cache is read here. A null result means the profile is not loaded yet, so the
        // avatar and name are not set in this bind.
        ProfileCore profile = ProfileManager.getInstance().getProfile(item.uid);
        if (profile != null) {
            holder.findViewAs(R.id.img_item_achievementrank_avatar, SogameDraweeView.class).setSmallImage(profile.getAvatar());
            NicknameTextView vh = holder.findViewAs(R.id.txt_item_achievementrank_name, NicknameTextView.class);
            vh.setText(RelationUtils.getDisplayNickname(profile));
            vh.setVipStyle(false, 3, false);
            // The VIP style is applied only when isValidAccountType passes and is reset otherwise,
            // so a recycled row does not keep it.
            if (profile.isValidAccountType()) {
                vh.applyVipStyle();
            } else {
                vh.resetStyle();
            }
        } else {
            // profile not cached yet: request it, the list refreshes on ProfileCacheEvent
            List<Long> list = new ArrayList<>();
            list.add(item.uid);
            // The REQUIRE_PROFILE_KEY tag lets onEvent pick out the replies to these requests.
            ProfileManager.getInstance().loadProfiles(list, REQUIRE_PROFILE_KEY);
        }
    }

    @UiThread
    public void setData(List<RankItem> data) {
        // The list is cleared first, so a null argument leaves it empty; the elements are copied,
        // not the list reference.
        rankItems.clear();
        if (null != data) {
            rankItems.addAll(data);
        }
        safeNotifyDataSetChanged();
    }

    @UiThread
    public void removeUsers(@NonNull List<Long> users) {
        // No row is removed here. For each uid, the first row with that uid is refreshed so it
        // binds again and reads the current follow state from RelationUtils. A uid with no
        // matching row changes nothing. Cost is uids times rows, so 3 uids over 50 rows is at most
        // 150 comparisons.
        for (long user : users) {
            for (int i = 0; i < rankItems.size(); i++) {
                RankItem item = rankItems.get(i);
                if (null != item && item.uid == user) {
                    refreshItem(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileCacheEvent event) {
        // A null event or a missing profile map is ignored as well.
        if (event == null || !REQUIRE_PROFILE_KEY.equals(event.cacheKey) || event.profileCores == null) {
            return;
        }
        RankItem rankItem;
        int size = rankItems.size();
        // The loop stops at the first row whose uid appears in the event's map. Only that one row
        // is refreshed per event, even when the event holds profiles for several rows.
        for (int index = 0; index < size; index++) {
            rankItem = rankItems.get(index);
            if (rankItem != null && event.profileCores.get(rankItem.uid) != null) {
                refreshItem(index);
                return;
            }
        }
    }

    /**
     * item点击事件
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is the RankItem set at bind time. An untagged view, or no listener, makes
            // the click do nothing.
            Object tag = view.getTag();
            if (!(tag instanceof RankItem) || itemActionListener == null) {
                return;
            }
            RankItem item = (RankItem) tag;
            switch (view.getId()) {
                case R.id.img_item_achievementrank_avatar:
                    itemActionListener.openUserProfile((item.uid));
                    break;
                // A follow click passes the row's uid to loadAchievementRank; openUserProfile is
                // reached only from the avatar.
                case R.id.txt_item_achievementrank_follow:
                    itemActionListener.loadAchievementRank(item.uid);
                default:
                    break;
            }
        }
    };

    /**
     * This can be set before or after rows are bound, because the click listener reads the field
     * at click time.
     */
    public void setOnItemActionListener(AdapterListener listener) {
        itemActionListener = listener;
    }
}
