/*
 * Lists users and label rows for the fans screen in the order given. setUsers replaces the list,
 * appendUsers adds to its end, and both then refresh everything. Each entry is a label row or a
 * user row, chosen by isLabel. User rows split on getType: type 0 shows names, a gender icon and a
 * follow button, and every other type shows the Kwai name or a friend count plus an invite button.
 * Button and avatar clicks go through the small listener classes, which read actionListener.
 * markUserHandled and updateFriendCount change single entries after an action and refresh the
 * list.
 */
package com.kwai.sogame.subbus.relation.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.remote.ImageUrlBuilder;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.subbus.relation.friend.presenter.UserActionListener;
import com.kwai.sogame.subbus.relation.friend.data.KwaiUserInfo;

import java.util.ArrayList;
import java.util.List;

public class KwaiFansAdapter extends MyListViewAdapter {
    /**
     * The field is package-private so the click listener classes can read it when a click happens;
     * while it is null, clicks do nothing.
     */
    UserActionListener actionListener;
    private List<KwaiUserInfo> users = new ArrayList<>();

    public KwaiFansAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public void setUsers(List<KwaiUserInfo> newUsers) {
        // newUsers must not be null, because ArrayList.addAll throws on null.
        users.clear();
        users.addAll(newUsers);
        notifyDataSetChanged();
    }

    public void appendUsers(List<KwaiUserInfo> newUsers) {
        // Appended users are not checked for duplicates, so a user present in both pages shows
        // twice.
        users.addAll(newUsers);
        notifyDataSetChanged();
    }

    public void setActionListener(UserActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getDataItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public void onBindFooterViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    // 1: user row, 2: label row (also used for invalid positions)
    @Override
    public int getDataItemViewType(int position) {
        // Whether a row is a label depends only on isLabel, not on getType.
        if (position >= 0 && users != null && users.size() > position) {
            KwaiUserInfo userInfo = users.get(position);
            if (userInfo.isLabel()) {
                return 2;
            }
            return 1;
        }
        Logger.e("KwaiFansAdapter -- ERROR pos:" + position);
        return 2;
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int type) {
        View view;
        // Any type other than 1 gets the label layout, which matches the fallback in
        // getDataItemViewType.
        switch (type) {
            case 2:
                view = LayoutInflater.from(AppContext.getContext()).
                        inflate(R.layout.list_item_kwai_fans_label, viewGroup, false);
                break;
            case 1:
                view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_kwai_fans_user,
                        viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(AppContext.getContext()).
                        inflate(R.layout.list_item_kwai_fans_label, viewGroup, false);
                break;
        }

        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        // The item is fetched before the view type is checked, so position must be within users.
        final KwaiUserInfo item = users.get(position);
        // The type is worked out again from the item, so it matches the layout
        // onCreateDataViewHolder inflated for it.
        switch (getDataItemViewType(position)) {
            case 2: {
                // An empty name leaves whatever text the reused label view already held.
                if (!TextUtils.isEmpty(item.getName())) {
                    viewHolder.obtainView(R.id.txt_item_kwaifans_label, BaseTextView.class).setText(item.getName());
                }
                break;
            }
            case 1: {
                viewHolder.obtainView(R.id.img_item_kwaifans_avatar, SogameDraweeView.class)
                        .loadImage(ImageUrlBuilder.buildAvatarUrl(item.getAvatar()));
                // Type 0: registered user, otherwise a fan who can be invited
                if (item.getType() == 0) {
                    // Only type 0 rows get an avatar click. Other rows clear it below, because the
                    // holder may be reused from a type 0 row.
                    viewHolder.getView(R.id.img_item_kwaifans_avatar).setOnClickListener(new AvatarClickListener(this, item));
                    viewHolder.getView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.txt_item_kwaifans_unreg_kwainame).setVisibility(View.GONE);
                    viewHolder.obtainView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount, BaseTextView.class)
                            .setText(String.format(context
                                    .getString(R.string.kwai_fans_nickname_prefix), item.getKwaiName()));
                    viewHolder.obtainView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame, BaseTextView.class)
                            .setText(item.getName());
                    // No icon is shown for an unspecified gender. Type 0 rows use the global_game
                    // gender drawables, while other rows use the global_icon ones.
                    viewHolder.obtainView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame, BaseTextView.class)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    GenderTypeEnum.isUnspecified(item.getGender()) ? 0
                                            : GenderTypeEnum.isMale(item.getGender())
                                            ? R.drawable.global_game_gender_male : R.drawable.global_game_gender_female, 0);
                    // The follow button is only active when none of the relation checks hold
                    if (RelationUtils.isFriendOrFollowing(item.getUserId())
                            || FollowRelationEnum.isFriend(item.getFollowRelation())
                            || FollowRelationEnum.isNone(item.getFollowRelation())) {
                        viewHolder.obtainView(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class)
                                .setText(R.string.already_follow);
                        // The listener is cleared and the button disabled because a reused holder
                        // may still hold a FollowClickListener from an earlier row.
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite).setOnClickListener(null);
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(false);
                    } else {
                        // The button is enabled again because a reused view may have been disabled
                        // by the branch above.
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(true);
                        viewHolder.obtainView(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class)
                                .setText(R.string.follow_other);
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite)
                                .setOnClickListener(new FollowClickListener(this, item));
                    }
                } else {
                    viewHolder.getView(R.id.img_item_kwaifans_avatar).setOnClickListener(null);
                    // With no friends only the single Kwai name line shows. Otherwise the Kwai
                    // name moves to the middle line and the friend count line appears.
                    if (item.getFriendCount() <= 0) {
                        viewHolder.getView(R.id.txt_item_kwaifans_unreg_kwainame).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount).setVisibility(View.GONE);
                        viewHolder.getView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame).setVisibility(View.GONE);
                        viewHolder.obtainView(R.id.txt_item_kwaifans_unreg_kwainame, BaseTextView.class)
                                .setText(item.getKwaiName());
                    } else {
                        viewHolder.getView(R.id.txt_item_kwaifans_unreg_kwainame).setVisibility(View.GONE);
                        viewHolder.getView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame).setVisibility(View.VISIBLE);
                        viewHolder.obtainView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame, BaseTextView.class)
                                .setText(item.getKwaiName());
                        viewHolder.obtainView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame, BaseTextView.class)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        GenderTypeEnum.isUnspecified(item.getGender()) ? 0
                                                : GenderTypeEnum.isMale(item.getGender())
                                                ? R.drawable.global_icon_gender_male : R.drawable.global_icon_gender_female, 0);
                        // Counts above 99 are capped, so 150 shows "99+" and 42 shows "42".
                        viewHolder.obtainView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount, BaseTextView.class)
                                .setText(String.format(context
                                        .getString(R.string.kwai_fans_friend_count), item.getFriendCount() > 99 ? "99+" : String.valueOf(item.getFriendCount())));
                    }

                    // The invited state comes from the item, which markUserHandled sets after an
                    // invite.
                    if (item.isInvited()) {
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(false);
                        viewHolder.obtainView(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class).
                                setText(R.string.kwai_fans_btn_already_invite);
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite).setOnClickListener(null);
                    } else {
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(true);
                        viewHolder.obtainView(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class).
                                setText(R.string.kwai_fans_btn_invite);
                        viewHolder.getView(R.id.txt_item_kwaifans_addorinvite).
                                setOnClickListener(new InviteClickListener(this, item));
                    }
                }

                break;
            }
            default:
                // getDataItemViewType returns only 1 or 2, so this branch runs only if that method
                // changes; it binds the row like a label.
                Logger.e("KwaiFansAdapter -- ViewType Error pos:" + position);
                if (!TextUtils.isEmpty(item.getName())) {
                    viewHolder.obtainView(R.id.txt_item_kwaifans_label, BaseTextView.class).setText(item.getName());
                }
                break;
        }
    }

    /**
     * userId must not be null. Only the first entry with type 1 and a matching Kwai id is marked,
     * and the whole list is then refreshed.
     */
    public void markUserHandled(String userId) {
        for (KwaiUserInfo item : users) {
            if (item.getType() == 1 && userId.equals(item.getKwaiId())) {
                item.setInvited();
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void updateFriendCount(long userId, int count) {
        for (KwaiUserInfo item : users) {
            // Entries are matched by numeric user id among type 0 entries only, and the loop stops
            // at the first match.
            if (item.getType() == 0 && userId == item.getUserId()) {
                item.setFriendCount(count);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onBindLoadingViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public void onBindEmptyViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }
}
