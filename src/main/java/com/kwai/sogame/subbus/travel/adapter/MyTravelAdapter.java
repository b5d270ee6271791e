/*
 * Lists the user's finished travels. Each row shows the user's own avatar, the travel partner's
 * avatar and label, the finish date and the province. Tapping a row opens a TravelCardFragment for
 * that travel on top of the hosting activity. friendMode is set by the owner and decides whether
 * the label names the partner or uses a generic string. setTravels replaces the list and redraws.
 */
package com.kwai.sogame.subbus.travel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.travel.data.TravelDetail;
import com.kwai.sogame.subbus.travel.ui.TravelCardFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTravelAdapter extends RecyclerView.Adapter {

    public BaseFragmentActivity activity;
    public List<TravelDetail> travels;
    /**
     * True by default. When false, rows show the generic "ta" string in place of the partner's
     * nickname.
     */
    private boolean friendMode = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public BaseRecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.list_item_my_travel, null);
        return new BaseRecyclerViewHolder(rowView);
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        if(travels == null || travels.get(position) == null) {
            return;
        }
        final TravelDetail travel = travels.get(position);
        // The own avatar is only set when the account has a profile. Otherwise the view keeps
        // whatever it had.
        if(AccountHelper.hasProfile()) {
            holder.getViewOfType(R.id.sdv_my_avatar, SogameDraweeView.class).setSmallImage(AccountHelper.getAvatarUrl());
        }
        // The partner's image and label need both a profile and its profile data. Without them,
        // that part of the row is not touched.
        if(travel.profile != null && travel.profile.getProfileData() != null) {
            holder.getViewOfType(R.id.sdv_opposite_avatar, 
                                 SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(travel.profile.getProfileCore()));
            if(this.friendMode) {
                holder.getViewOfType(R.id.tv_travel_friend, BaseTextView.class).setText(activity.getResources().getString(R.string.travel_with_friend,
                                                                                                                        RelationUtils.getDisplayNickname(travel.profile.getProfileCore())));
            } else {
                holder.getViewOfType(R.id.tv_travel_friend, BaseTextView.class).setText(activity.getResources().getString(R.string.travel_with_friend, 
                                                                                                                        activity.getResources().getString(R.string.travel_friend_list_ta)));
            }
        }
        // finishTime is read as epoch milliseconds by Date.
        holder.getViewOfType(R.id.tv_travel_time, BaseTextView.class).setText(formatDate(travel.finishTime));
        holder.getViewOfType(R.id.tv_travel_province, BaseTextView.class).setText(travel.province);
        holder.getView(R.id.rl_root).setOnClickListener(v -> openTravelCard(travel));
    }

    private void openTravelCard(TravelDetail travel) {
        // The fragment is built from the travel's id and a fixed mode code. It is added over
        // android.R.id.content with the tag "TravelCardFragment" and the flag true.
        TravelCardFragment fragment = TravelCardFragment.newInstance(activity, travel.travelId, 2);
        activity.addFragment(fragment, android.R.id.content, "TravelCardFragment", true);
    }

    private String formatDate(long time) {
        // A new formatter is made on each call, using the default locale and time zone. The output
        // is a four-digit year, then two-digit month and day, separated by " / ".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy / MM / dd");
        return sdf.format(new Date(time));
    }

    @Override
    public int getItemCount() {
        return travels == null ? 0 : travels.size();
    }

    public MyTravelAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public void setFriendMode(boolean friendMode) {
        this.friendMode = friendMode;
    }

    /**
     * Same replace-and-copy as InviteTravelAdapter.setTravels. A null argument throws from addAll.
     */
    public void setTravels(List<TravelDetail> travels) {
        if(this.travels != null) {
            this.travels.clear();
        } else {
            this.travels = new ArrayList<>();
        }
        this.travels.addAll(travels);
        notifyDataSetChanged();
    }
}
