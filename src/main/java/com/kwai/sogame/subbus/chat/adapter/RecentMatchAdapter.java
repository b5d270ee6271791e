/*
 * Grid adapter listing recent-match users, each row showing an avatar, a VIP-styled nickname, a
 * gender icon, win and lose counts, and a follow button. Both the row and its follow button carry
 * the row's FriendItem under tag_item_data, and every click path reads it back from there: a row
 * click goes to onUserAdded through RecentMatchClickListener, a long click to onUserUpdated, and a
 * follow-button click to onUserRemoved. updateStatus and removeUser change one entry by uid and
 * refresh the list.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.data.FriendItem;
import com.kwai.sogame.subbus.chat.presenter.RecentUserListener;
import com.kwai.sogame.subbus.chat.viewholder.RecentMatchViewHolder;
import com.kwai.sogame.subbus.game.data.FightRecord;

import java.util.ArrayList;
import java.util.List;

public class RecentMatchAdapter extends MyGridViewAdapter implements View.OnClickListener {

	/**
	 * The adapter owns this list; setItems copies into it, so a change to the caller's list does
	 * not reach the rows.
	 */
	private List<FriendItem> items = new ArrayList<>();
	/**
	 * Read at click time by this adapter and by RecentMatchClickListener, so a null listener just
	 * drops clicks.
	 */
	RecentUserListener listener;

	public RecentMatchAdapter(Context context, RecyclerView recyclerView) {
		super(context, recyclerView);
	}

	public void setItems(List<FriendItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setListener(RecentUserListener listener) {
		this.listener = listener;
	}

	@Override
	public int getDataCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_recent_match, parent, false);

		itemView.setOnClickListener(new RecentMatchClickListener(this));

        // Returning true consumes the long press, so the row's ordinary click does not also fire
        // for it.
        itemView.setOnLongClickListener(v -> {
            Object object = v.getTag(R.id.tag_item_data);
            if (object instanceof FriendItem) {
                FriendItem item = (FriendItem) object;
                if (listener != null) {
                    listener.onUserUpdated(item);
                }
            }
            return true;
        });

		return new RecentMatchViewHolder(itemView);
	}

	@Override
	public int getDataItemViewType(int position) {
		// Every data row uses view type 1, since there is a single data layout.
		return 1;
	}

	@Override
	public void bindHeaderView(BaseRecyclerViewHolder holder) {

	}

	@Override
	public void bindFooterView(BaseRecyclerViewHolder holder) {

	}

	@Override
	public void bindEmptyView(BaseRecyclerViewHolder holder) {

	}

	@Override
	public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
		// Out-of-range positions and null entries return early and leave the row as it was.
		if (items == null || items.size() <= position) {
			return;
		}

		FriendItem item = items.get(position);
		if (item == null) {
			return;
		}

		// Both views get the tag because the row listeners and onClick each read the item from the
		// view they were called on.
		holder.itemView.setTag(R.id.tag_item_data, item);
		holder.getViewOfType(R.id.txt_item_recentmatch_addfriend, BaseTextView.class).setTag(R.id.tag_item_data,
				item);

		UserProfile profile = item.getProfile();
		FightRecord fightRecord = item.getUserFightStat();

		holder.getViewOfType(R.id.img_item_recentmatch_avatar, SogameDraweeView.class)
				.setBigImage(RelationUtils.getDisplayName(profile.getProfileCore()));

		NicknameTextView nameTextView = holder.getViewOfType(R.id.txt_item_recentmatch_name, NicknameTextView.class);
		nameTextView.getPaint().setFakeBoldText(true);
		nameTextView.setText(profile.getNickname());
		nameTextView.setVipStyle(true, 4, true);
		nameTextView.setPayFrom(6);
		// The style is reset for non-VIP users, so a recycled view that last showed a VIP user
		// does not keep that look.
		if (profile.hasValidAccountType()) {
			nameTextView.applyVipStyle();
		} else {
			nameTextView.resetStyle();
		}

		// Gender 2 gets the female icon; any other value gets the male icon.
		if (profile.getGender() == 2) {
			holder.getViewOfType(R.id.img_item_recentmatch_gender, BaseImageView.class).setImageResource(R.drawable
					.global_icon_gender_female);
		} else {
			holder.getViewOfType(R.id.img_item_recentmatch_gender, BaseImageView.class).setImageResource(R.drawable
					.global_icon_gender_male);
		}

		// Fills the recent_match_winlose string with the win count first, then the lose count.
		holder.getViewOfType(R.id.txt_item_recentmatch_winlose, BaseTextView.class)
				.setText(context.getResources().getString(R.string.recent_match_winlose, fightRecord.getWinCount(),
						fightRecord.getLoseCount()));

		// Friends and self are found either through RelationUtils or through the item's sort
		// order. INVISIBLE hides the button but keeps its space in the layout.
		if (RelationUtils.isFriendOrSelf(profile.getUid()) || FollowRelationEnum.isFriendRelation(item.getSortOrder())) {
			holder.getView(R.id.txt_item_recentmatch_addfriend).setVisibility(View.INVISIBLE);
		} else {
			holder.getView(R.id.txt_item_recentmatch_addfriend).setVisibility(View.VISIBLE);
			holder.getViewOfType(R.id.txt_item_recentmatch_addfriend, BaseTextView.class).getPaint()
					.setFakeBoldText(true);
			// If the user is already followed, the button shows already_follow with no click
			// handler and is disabled. Otherwise it shows follow_other and sends clicks to this
			// adapter's onClick.
			if (RelationUtils.isFollowing(profile.getUid()) || FollowRelationEnum.isNoRelation(item.getSortOrder())) {
				holder.getViewOfType(R.id.txt_item_recentmatch_addfriend, BaseTextView.class).setText(R.string
						.already_follow);
				holder.getView(R.id.txt_item_recentmatch_addfriend).setOnClickListener(null);
				holder.getView(R.id.txt_item_recentmatch_addfriend).setEnabled(false);
			} else {
				holder.getViewOfType(R.id.txt_item_recentmatch_addfriend, BaseTextView.class).setText(R.string
						.follow_other);
				holder.getView(R.id.txt_item_recentmatch_addfriend).setOnClickListener(this);
				holder.getView(R.id.txt_item_recentmatch_addfriend).setEnabled(true);
			}
		}

	}

	@Override
	public void prepareDataItem(BaseRecyclerViewHolder holder) {
		// Resets the follow button to hidden with no click handler, and the gender icon to the
		// male default.
		holder.getView(R.id.txt_item_recentmatch_addfriend).setOnClickListener(null);
		holder.getView(R.id.txt_item_recentmatch_addfriend).setVisibility(View.INVISIBLE);

		holder.getViewOfType(R.id.img_item_recentmatch_gender, BaseImageView.class).setImageResource(R.drawable
				.global_icon_gender_male);
	}

	/**
	 * Removes the first item with the given uid and refreshes the whole list. Breaking right after
	 * the remove is needed: continuing the for-each over the changed ArrayList would throw
	 * ConcurrentModificationException.
	 */
	public void removeUser(long uid) {
		for (FriendItem item : items) {
			if (uid == item.getProfile().getUid()) {
				items.remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 更新item关注状态并刷新item
	 */
	public void updateStatus(int relation, long uid) {
        // Stores the relation as the item's sort order, which bindDataItem reads through
        // FollowRelationEnum, and refreshes only that row with the PAYLOAD payload. Only the first
        // item with a matching uid is changed.
        if(items == null || items.isEmpty()) return;
		for (int i = 0; i < items.size(); i++) {
			FriendItem item = items.get(i);
			if (uid == item.getProfile().getUid()) {
				item.setSortOrder(relation);
				refreshItemWithPayload(i, "PAYLOAD");
				break;
			}
		}
	}

	/**
	 * Returns whether the list has no items.
	 */
	public boolean computeItemCount() {
		return items == null || items.size() == 0;
	}

	@Override
	public void onClick(View view) {
		// The id check limits this handler to the follow button, whose tagged item is forwarded to
		// onUserRemoved.
		if (view.getId() == R.id.txt_item_recentmatch_addfriend) {
			Object object = view.getTag(R.id.tag_item_data);
			if (object instanceof FriendItem) {
				FriendItem item = (FriendItem) object;
				if (listener != null) {
					listener.onUserRemoved(item);
				}
			}
		}
	}
}
