/*
 * Shows a user's gift records as a list and opens the other user's profile when a row is tapped.
 * The owner fills the list through updateItems and sets the record type with setGiftRecordType.
 * bindDataItem reads that type on every bind to choose the recipient wording and which value
 * increase to show. Each row view carries its record as a tag, set while binding. The adapter
 * itself is the click listener: it reads that tag back and opens either the signed-in user's own
 * profile or another user's profile.
 */
package com.kwai.sogame.combus.relation.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.kwai.sogame.subbus.gift.enums.UserGiftRecordType;

import java.util.ArrayList;
import java.util.List;

public class AchievementDetailAdapter extends MyListViewAdapter implements View.OnClickListener {
  private List<UserGiftRecord> items = new ArrayList<>();
  /**
   * Read by bindDataItem on each bind through UserGiftRecordType.isReceiveRecord. Setting it
   * triggers no notify, so rows already bound keep their old wording until they are bound again.
   */
  private int giftRecordType;

  public AchievementDetailAdapter(Context context, RecyclerView recyclerView) {
    super(context, recyclerView);
  }

  /**
   * With refresh false the list is replaced; with refresh true the new records are appended after
   * the current ones. A null or empty list still triggers a notify, so passing null with refresh
   * false empties the list.
   */
  public void updateItems(List<UserGiftRecord> items, boolean refresh) {
    if (!refresh) {
      this.items.clear();
    }
    if (items != null && !items.isEmpty()) {
      this.items.addAll(items);
    }
    safeNotifyDataSetChanged();
  }

  public void setGiftRecordType(int giftRecordType) {
    this.giftRecordType = giftRecordType;
  }

  @Override
  public int getDataItemViewType(int position) {
    return 0;
  }

  @Override
  public int getDataCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void bindHeaderView(BaseRecyclerViewHolder holder) {

  }

  @Override
  public void prepareDataItem(BaseRecyclerViewHolder holder) {

  }

  @Override
  public void bindEmptyView(BaseRecyclerViewHolder holder) {
    // The empty-state holder's view is cast to GlobalEmptyView, which then shows the no-friend
    // icon with empty text.
    GlobalEmptyView emptyView = (GlobalEmptyView) holder.itemView;
    emptyView.showTextWithIcon("", R.drawable.default_empty_nofriend);
  }

  @Override
  public void bindFooterView(BaseRecyclerViewHolder holder) {

  }

  @Override
  public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_gift_record, parent, false);
    // A single listener, the adapter, serves every row; it finds the tapped record from the tag
    // set in bindDataItem.
    itemView.setOnClickListener(this);
    return new BaseRecyclerViewHolder(itemView);
  }

  @Override
  public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
    UserGiftRecord item = items.get(position);
    // A null entry is skipped before any view is touched.
    if (item == null) {
      return;
    }
    // Stored on the row view so that onClick can get the record back without looking up a
    // position.
    holder.itemView.setTag(R.id.tag_item_data, item);
    if (item.user != null) {
      holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(item.user));
      holder.getViewOfType(R.id.tv_nick_name, TextView.class).setText(RelationUtils.getDisplayNickname(item.user));

      if (RelationUtils.isFriendOrSelf(item.uid)) {
        //已经是好友或者自己
        holder.getViewOfType(R.id.tv_friend_relation, TextView.class).setVisibility(View.VISIBLE);
      } else {
        holder.getViewOfType(R.id.tv_friend_relation, TextView.class).setVisibility(View.GONE);
      }
    }
    if (item.gift != null) {
      String recipientStr;
      // For receive records the wording follows the user's gender: female gives the her string,
      // and anything else, including a missing user, gives the him string. Other record types use
      // the to-you string.
      if (UserGiftRecordType.isReceiveRecord(giftRecordType)) {
        recipientStr = item.user != null && GenderTypeEnum.isFemale(item.user.getGender()) ?
            context.getString(R.string.detail_gift_to_her) : context.getString(R.string.detail_gift_to_him);
      } else {
        recipientStr = context.getString(R.string.detail_gift_to_you);
      }
      // The format string gets three arguments in this order: the recipient wording, the gift name
      // and the coin amount.
      holder.getViewOfType(R.id.tv_gift_info, TextView.class).setText(context.getString(R.string.detail_gift_info, recipientStr, item.gift.name, item.coin));
      holder.getViewOfType(R.id.tv_gift_info, TextView.class).setVisibility(View.VISIBLE);
    } else {
      holder.getViewOfType(R.id.tv_gift_info, TextView.class).setVisibility(View.GONE);
    }
    int count;
    // Receive records show the electric increase and other records show the charm increase. A
    // count of zero or less hides the view; for example, electricIncr 3 shows the add-value text
    // with 3.
    if (UserGiftRecordType.isReceiveRecord(giftRecordType)) {
      count = item.electricIncr;
    } else {
      count = item.charmIncr;
    }
    if (count > 0) {
      holder.getViewOfType(R.id.tv_value, TextView.class).setVisibility(View.VISIBLE);
      holder.getViewOfType(R.id.tv_value, TextView.class).setText(context.getString(R.string.detail_add_value, count));
    } else {
      holder.getViewOfType(R.id.tv_value, TextView.class).setVisibility(View.GONE);
    }

    holder.getViewOfType(R.id.tv_time, TextView.class).setText(formatTime(item.time));
  }

  private String formatTime(long time) {
    return AppUtils.formatDate(context, time);
  }

  @Override
  public void onClick(View v) {
    Object o = v.getTag(R.id.tag_item_data);
    if (o instanceof UserGiftRecord) {
      UserGiftRecord record = (UserGiftRecord) o;
      // A record whose uid is the signed-in account opens the own-profile screen; any other uid
      // opens the user profile screen with the parameter built below.
      if (AccountManager.getInstance().isUserId(record.uid)) {
        MyProfileActivity.start(context);
      } else {
        UserProfileActivity.launch(context, buildProfileParam(record.uid));
      }
    }
  }

  /**
   * Sets the previous page to 25 and wraps the uid in a Friend whose find way has type 0; nothing
   * else on the Friend is set.
   */
  private UserProfileParam buildProfileParam(long uid) {
    UserProfileParam param = new UserProfileParam();
    param.setPrePage(25);
    Friend friend = new Friend();
    friend.setUid(uid);
    Friend.FriendFindWay findWay = new Friend.FriendFindWay();
    findWay.type = 0;
    friend.setFindWay(findWay);
    param.setFriend(friend);
    return param;
  }
}
