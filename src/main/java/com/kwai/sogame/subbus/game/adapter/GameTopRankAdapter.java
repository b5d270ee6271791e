/*
 * Binds a ranked list of RankUser rows into a RecyclerView: the position decides between a medal
 * and a numeric rank, the follow button reflects the viewer's relation to each user, and cached
 * profile and level data fill in avatar, name and score. A row whose profile is not cached
 * triggers a profile load tagged with REQUIRE_PROFILE_KEY. When a ProfileCacheEvent with that key
 * arrives on the main thread, onEvent refreshes a matching row, so bindDataItem runs again and
 * finds the profile. Taps on a row or its follow button go to one shared TopRankClickListener,
 * which receives the RankUser through the view tags set during binding.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.data.RankUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜适配器
 */
public class GameTopRankAdapter extends MyListViewAdapter {
    /**
     * Backing list owned by the adapter; updateItems replaces its contents, and an item's index
     * here is its displayed rank minus one.
     */
    private List<RankUser> rankItems;
    private LayoutInflater inflater;
    /**
     * One listener instance is shared by every row and every follow button, so per-row data has to
     * travel in view tags.
     */
    private View.OnClickListener clickListener = new TopRankClickListener(this);
    /**
     * Package-private and null until setListener is called.
     */
    RankActionListener listener;

    /**
     * Cache key passed to loadProfiles; onEvent ignores any ProfileCacheEvent carrying another
     * key, so profile loads made elsewhere do not refresh this list.
     */
    private static final String REQUIRE_PROFILE_KEY = "require_profile_key_game_rank";

    /**
     * Both callbacks are keyed by the rank user's uid, one for a row tap and one for a follow tap.
     */
    public interface RankActionListener {
        void onItemClick(long rankUserId);
        void onFollowClick(long rankUserId);
    }

    public GameTopRankAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        rankItems = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        return rankItems.size();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        // The empty-state message is bound only when the empty holder's view is a GlobalEmptyView;
        // otherwise nothing is shown.
        if (holder.itemView instanceof GlobalEmptyView) {
            ((GlobalEmptyView) holder.itemView).showTextWithIcon(
                    context.getResources().getString(R.string.game_rank_empty_tip), R.drawable.default_empty_nofriend);
        }
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Click listeners and the rank typeface are set once per created view rather than per
        // bind, since they do not depend on the row's data.
        View view = inflater.inflate(R.layout.item_game_top_rank, parent, false);
        view.setOnClickListener(clickListener);
        view.findViewById(R.id.txt_item_top_rank_follow).setOnClickListener(clickListener);
        TextView rankTxt = (TextView)view.findViewById(R.id.txt_item_top_rank_rank);
        rankTxt.setTypeface(AppUtils.getGameYuanTypeface(view.getContext()));
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // Out-of-range positions and null entries leave the holder untouched.
        if (position < 0 || position >= rankItems.size()) {
            return;
        }
        RankUser item = rankItems.get(position);
        if (item == null) {
            return;
        }
        // The row and its follow button carry the same RankUser, so the shared clickListener can
        // tell which user was tapped whichever view it receives.
        holder.itemView.setTag(item);
        holder.getView(R.id.txt_item_top_rank_follow).setTag(item);
        // The first three positions show a medal image in place of the rank number, each with its
        // own avatar border colour. Every other position shows position + 1 as text, so position 3
        // reads 4, with a plain border colour. Each branch sets both views' visibility because a
        // recycled holder keeps the state of its previous row.
        switch (position) {  // 前3名需注意
            case 0:
                holder.getView(R.id.img_item_top_rank_medal).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.img_item_top_rank_medal, BaseImageView.class)
                        .setImageResource(R.drawable.icon_gold);
                holder.getView(R.id.txt_item_top_rank_rank).setVisibility(View.INVISIBLE);
                holder.getViewOfType(R.id.img_item_top_rank_avatar, SogameDraweeView.class).setBorderColor(0xFFFFDA2F);
                break;
            case 1:
                holder.getView(R.id.img_item_top_rank_medal).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.img_item_top_rank_medal, BaseImageView.class)
                        .setImageResource(R.drawable.icon_silver);
                holder.getView(R.id.txt_item_top_rank_rank).setVisibility(View.INVISIBLE);
                holder.getViewOfType(R.id.img_item_top_rank_avatar, SogameDraweeView.class).setBorderColor(0xFFCEDDDD);
                break;
            case 2:
                holder.getView(R.id.img_item_top_rank_medal).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.img_item_top_rank_medal, BaseImageView.class)
                        .setImageResource(R.drawable.icon_bronze);
                holder.getView(R.id.txt_item_top_rank_rank).setVisibility(View.INVISIBLE);
                holder.getViewOfType(R.id.img_item_top_rank_avatar, SogameDraweeView.class).setBorderColor(0xFFFFB27C);
                break;
            default:
                holder.getView(R.id.img_item_top_rank_medal).setVisibility(View.INVISIBLE);
                holder.getView(R.id.txt_item_top_rank_rank).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.txt_item_top_rank_rank, BaseTextView.class).setText(String.valueOf(position + 1));
                holder.getViewOfType(R.id.img_item_top_rank_avatar, SogameDraweeView.class).setBorderColor(0xFFFFFFFF);
                break;
        }
        // The follow button is hidden on the current account's own row. For other users it is
        // shown disabled, non-bold and with the followed text when they are already a friend or
        // followed, and enabled in bold otherwise. Every property is set in both branches for the
        // same recycling reason.
        if (AccountManager.getInstance().isUserId(item.uid)) {  // 自己隐藏按钮
            holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).setVisibility(View.GONE);
        } else {
            if (RelationUtils.isFriendOrFollowing(item.uid)) {
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).setText(R.string.follow_other_succ);
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).setEnabled(false);
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).getPaint().setFakeBoldText(false);
            } else {
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).setText(R.string.follow_other);
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).setEnabled(true);
                holder.getViewOfType(R.id.txt_item_top_rank_follow, BaseTextView.class).getPaint().setFakeBoldText(true);
            }
        }

        // A cached profile fills the avatar, the display nickname and the VIP styling; the
        // trailing vip_48px drawable appears only when hasBitTwo holds for the account type and is
        // cleared otherwise.
        ProfileCore profileCore = ProfileManager.getInstance().getProfile(item.uid);
        if (profileCore != null) {
            holder.getViewOfType(R.id.img_item_top_rank_avatar, SogameDraweeView.class).setSmallImage(profileCore.getAvatar());
            NicknameTextView nicknameTextView = holder.getViewOfType(R.id.txt_item_top_rank_name, NicknameTextView.class);
            nicknameTextView.setText(RelationUtils.getDisplayNickname(profileCore));
            nicknameTextView.setVipStyle(true, 3, false);
            if (profileCore.isValidAccountType()) {
                nicknameTextView.applyVipStyle();
            } else {
                nicknameTextView.resetStyle();
            }
            if (AccountTypeEnum.hasBitTwo(profileCore.getAccountType())) {
                holder.getViewOfType(R.id.txt_item_top_rank_name, BaseTextView.class)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_48px, 0);
            } else {
                holder.getViewOfType(R.id.txt_item_top_rank_name, BaseTextView.class)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {    // 用户不在缓存中，需要重新获取
            // On a cache miss the avatar and name keep whatever the recycled holder last showed
            // until the ProfileCacheEvent for this key triggers a rebind; the load is requested
            // again on each bind while the profile stays uncached.
            List<Long> uids = new ArrayList<>();
            uids.add(item.uid);
            ProfileManager.getInstance().loadProfiles(uids, REQUIRE_PROFILE_KEY);
        }
        // If the level is unknown, the score text is cleared and the level icon is hidden.
        LevelConfig.LevelInfo levelInfo = LevelConfig.getLevel(item.level);
        if (levelInfo != null) {
            holder.getViewOfType(R.id.txt_item_top_rank_score, BaseTextView.class)
                    .setText(context.getResources().getString(R.string.game_rank_item_points,
                            levelInfo.name, item.score));
            holder.getViewOfType(R.id.img_item_top_rank_level_icon, SogameDraweeView.class).setVisibility(View.VISIBLE);
            holder.getViewOfType(R.id.img_item_top_rank_level_icon, SogameDraweeView.class)
                    .setSmallImage(levelInfo.profileMedalUrl);
        } else {
            holder.getViewOfType(R.id.txt_item_top_rank_score, BaseTextView.class).setText("");
            holder.getViewOfType(R.id.img_item_top_rank_level_icon, SogameDraweeView.class).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces any previous listener; passing null clears it.
     */
    public void setListener(RankActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemViewType(int position) {
        // Every data row uses the same layout, so one view type is enough.
        return 1;
    }

    @UiThread
    public void updateItems(List<RankUser> items) {
        // A null list just clears the rows; otherwise the items are copied into the adapter's own
        // list, so later changes to the caller's list are not seen until the next update.
        rankItems.clear();
        if (items != null) {
            rankItems.addAll(items);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * 刷新列表中对应用户的项目
     * @param ids 用户id
     */
    @UiThread
    public void removeUsers(@NonNull List<Long> ids) {
        // For each id, only the first row with that uid is rebound through refreshItem; rows are
        // not taken out of rankItems, and ids not in the list are skipped. With ids [7, 9] and
        // rows for users 9 then 7, row 1 and then row 0 are refreshed.
        for (long id : ids) {
            for (int i = 0; i < rankItems.size(); i++) {
                RankUser item = rankItems.get(i);
                if (item != null && item.uid == id) {
                    refreshItem(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileCacheEvent event) {
        // Events with another cache key or without a profile map are ignored.
        if (event == null || !REQUIRE_PROFILE_KEY.equals(event.cacheKey)) {
            return;
        }
        LongSparseArray<ProfileCore> profileCores = event.profileCores;
        if (profileCores == null) {
            return;
        }
        // Looks for a row whose uid is in the event's profile map and refreshes it, which makes
        // bindDataItem read the now-cached profile; the loop stops at the first such row.
        final int N = rankItems.size();
        for (int i = 0; i < N; i++) {
            RankUser item = rankItems.get(i);
            if (item != null && profileCores.get(item.uid) != null) {
                refreshItem(i);
                break;
            }
        }
    }

}
