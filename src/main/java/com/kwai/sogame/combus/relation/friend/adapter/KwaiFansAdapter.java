/*
 * Shows a list of Kwai fans made of user rows and label rows, and sends taps to a
 * FansActionListener. setUsers and addUsers fill the list. getDataItemViewType picks the row
 * layout from isLabel. bindDataItem then chooses between two user layouts: type-0 users get a
 * profile tap, a follow button and a VIP-styled name, while every other type gets an invite button
 * and a friend count. The follow, invite and profile listener classes each keep a reference to
 * this adapter and read its listener field only when tapped. So setListener can be called before
 * or after binding. markUserRegistered and setFriendCount change one row's state and redraw
 * everything.
 */
package com.kwai.sogame.combus.relation.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.combus.relation.friend.presenter.FansActionListener;
import com.kwai.sogame.combus.ui.view.NicknameTextView;

import java.util.ArrayList;
import java.util.List;

public class KwaiFansAdapter extends MyListViewAdapter {

    /**
     * Holds user rows and label rows together in display order; a position indexes straight into
     * this list.
     */
    private List<KwaiUserInfo> users;

    /**
     * Left package-private so FollowClickListener, InviteClickListener and ProfileClickListener
     * can read it when tapped; a null value makes their taps do nothing.
     */
    FansActionListener listener;

    public KwaiFansAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.users = new ArrayList<>();
    }

    /**
     * Replaces the contents of the list instead of keeping the caller's list. The argument must be
     * non-null, since addAll is called on it directly.
     */
    public void setUsers(List<KwaiUserInfo> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and redraws the whole list.
     */
    public void addUsers(List<KwaiUserInfo> users) {
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void setListener(FansActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return users == null ? 0 : users.size();
    }

    // 1: user row, 2: label row
    @Override
    public int getDataItemViewType(int position) {
        // Type 1 is a user row and type 2 is a label row. A position outside the list is logged
        // and treated as a label, so createDataViewHolder still inflates a layout for it.
        if (position >= 0 && users != null && users.size() > position) {
            KwaiUserInfo info = users.get(position);
            if (!info.isLabel()) {
                return 1;
            }
        } else {
            Logger.e("KwaiFansAdapter -- ERROR pos:" + position);
            return 2;
        }
        return 2;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Unknown view types fall back to the label layout, matching the default branch in
        // bindDataItem.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(AppContext.getContext())
                        .inflate(R.layout.list_item_kwai_fans_user, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(AppContext.getContext())
                        .inflate(R.layout.list_item_kwai_fans_label, parent, false);
                break;
            default:
                view = LayoutInflater.from(AppContext.getContext())
                        .inflate(R.layout.list_item_kwai_fans_label, parent, false);
                break;
        }
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // The view type is worked out again here from the same position, so the branch taken
        // always matches the layout created for it.
        KwaiUserInfo info = users.get(position);
        switch (getDataItemViewType(position)) {
            case 1:
                holder.getViewOfType(R.id.img_item_kwaifans_avatar, SogameDraweeView.class)
                        .setSmallImage(ImageUrlResolver.getUrl(info.getAvatar()));
                // Type-0 users get a profile tap on the avatar, their Kwai name in the "reg" text,
                // their own name styled as VIP when isChecked, and a gender icon. Each view's
                // visibility is set in both branches so recycled rows start from a known state.
                if (info.getType() == 0) {
                    holder.getView(R.id.img_item_kwaifans_avatar).setOnClickListener(new ProfileClickListener(this, info));
                    holder.getView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount).setVisibility(View.VISIBLE);
                    holder.getView(R.id.txt_item_kwaifans_unreg_kwainame).setVisibility(View.GONE);

                    holder.getViewOfType(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount, BaseTextView.class)
                            .setText(String.format(context.getString(R.string.kwai_fans_nickname_prefix), info.getKuaishouName()));

                    NicknameTextView tvName = holder.getViewOfType(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame, NicknameTextView.class);
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(info.getName());
                    tvName.setVipStyle(true, 4, false);
                    if (info.isChecked()) {
                        tvName.applyVipStyle();
                    } else {
                        tvName.resetStyle();
                    }
                    holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
                    // An unknown gender clears the icon; otherwise male gets the male icon and
                    // anything else the female icon.
                    holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageResource(GenderTypeEnum.isUnknown(info.getGender()) ? 0 : GenderTypeEnum.isMale(info.getGender()) ?
                            R.drawable.global_icon_gender_male : R.drawable.global_icon_gender_female);

                    // The button is disabled and reads "already follow" when RelationUtils reports
                    // a friend or follow, or when extraState counts as a friend relation or as no
                    // relation. Otherwise it is enabled with a new FollowClickListener. The
                    // listener is cleared in the disabled case so a recycled button cannot fire.
                    if (RelationUtils.isFriendOrFollowing(info.getUid()) || FollowRelationEnum.isFriendRelation(info.getExtraState()) || FollowRelationEnum.isNoRelation(info.getExtraState())) {
                        holder.getViewOfType(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class).setText(R.string.already_follow);
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setOnClickListener(null);
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(false);

                    } else {
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(true);
                        holder.getViewOfType(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class).setText(R.string.follow_other);
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setOnClickListener(new FollowClickListener(this, info));
                    }
                } else {

                    // The avatar listener is cleared because this view may have been used before
                    // by a type-0 row.
                    holder.getView(R.id.img_item_kwaifans_avatar).setOnClickListener(null);
                    // With no registered friends, only the plain Kwai name is shown and the gender
                    // and second name views are hidden. With one or more, the Kwai name appears in
                    // the name view together with a friend count.
                    if (info.getRegisterFriendCount() <= 0) {
                        holder.getView(R.id.txt_item_kwaifans_unreg_kwainame).setVisibility(View.VISIBLE);
                        holder.getView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount).setVisibility(View.GONE);
                        holder.getView(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame).setVisibility(View.GONE);
                        holder.getView(R.id.iv_gender).setVisibility(View.GONE);
                        holder.getViewOfType(R.id.txt_item_kwaifans_unreg_kwainame, BaseTextView.class)
                                .setText(info.getKuaishouName());
                    } else {
                        holder.getView(R.id.txt_item_kwaifans_unreg_kwainame).setVisibility(View.GONE);
                        holder.getView(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount).setVisibility(View.VISIBLE);

                        NicknameTextView tvName = holder.getViewOfType(R.id.txt_item_kwaifans_reg_sogamename_or_unreg_kwainame, NicknameTextView.class);
                        tvName.setVisibility(View.VISIBLE);
                        tvName.setText(info.getKuaishouName());
                        tvName.resetStyle();
                        holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
                        holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageResource(GenderTypeEnum.isUnknown(info.getGender()) ? 0 : GenderTypeEnum.isMale(info.getGender()) ?
                                R.drawable.global_icon_gender_male : R.drawable.global_icon_gender_female);

                        // Counts over 99 are capped: 150 shows "99+", while 42 shows "42".
                        holder.getViewOfType(R.id.txt_item_kwaifans_reg_kwainame_or_friendcount, BaseTextView.class)
                                .setText(String.format(context.getString(R.string.kwai_fans_friend_count), info.getRegisterFriendCount() > 99 ? "99+" : String.valueOf(info.getRegisterFriendCount())));
                    }

                    // Once the row is handled the invite button is disabled and its listener
                    // removed, so each user can be invited from this row only once.
                    if (info.isHandled()) {
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(false);
                        holder.getViewOfType(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class).setText(R.string.kwai_fans_btn_already_invite);
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setOnClickListener(null);
                    } else {
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setEnabled(true);
                        holder.getViewOfType(R.id.txt_item_kwaifans_addorinvite, BaseTextView.class).setText(R.string.kwai_fans_btn_invite);
                        holder.getView(R.id.txt_item_kwaifans_addorinvite).setOnClickListener(new InviteClickListener(this, info));
                    }
                }
                break;
            case 2:
                // A label with an empty name keeps the text already in the recycled view.
                if (!TextUtils.isEmpty(info.getName())) {
                    holder.getViewOfType(R.id.txt_item_kwaifans_label, BaseTextView.class).setText(info.getName());
                }
                break;
            default:
                Logger.e("KwaiFansAdapter -- ViewType Error pos:" + position);
                if (!TextUtils.isEmpty(info.getName())) {
                    holder.getViewOfType(R.id.txt_item_kwaifans_label, BaseTextView.class).setText(info.getName());
                }
                break;
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    /**
     * Marks only the first type-1 row whose openId matches, then redraws. openId must be non-null,
     * because equals is called on it. If nothing matches, nothing is redrawn.
     */
    public void markUserRegistered(String openId) {
        for (KwaiUserInfo info : users) {
            if (info.getType() == 1 && openId.equals(info.getOpenId())) {
                info.setHandled();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Stores the count in the extraState of the first type-0 row with this uid. bindDataItem reads
     * that value through FollowRelationEnum to choose the follow button's state.
     */
    public void setFriendCount(long userId, int count) {
        for (KwaiUserInfo info : users) {
            if (info.getType() == 0 && userId == info.getUid()) {
                info.setExtraState(count);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
