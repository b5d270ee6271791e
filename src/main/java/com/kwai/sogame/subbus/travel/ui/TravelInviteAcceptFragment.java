/*
 * Shows an invitation to a shared trip: my avatar and name, the inviting friend's avatar and name,
 * the destination city and a description. show() packs the trip id, city, description and inviter
 * id into the arguments, and onCreate reads them back into fields before initViews binds them to
 * the views. Accept and refuse both call respondInvite, which checks the network and then runs a
 * TravelRefreshSource on the io scheduler. Results go to an InviteEventConsumer on the main
 * thread, which holds the fragment only weakly. The close icon removes the fragment by its tag.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * 接受同游邀请.
 */
public class TravelInviteAcceptFragment extends BaseFragment implements View.OnClickListener {
    /**
     * show() adds the fragment under this tag and close() removes it by the same tag, so the two
     * must stay equal.
     */
    private static final String TAG = "TravelInviteAcceptFragment";

    private ImageView ivClose;
    private SogameDraweeView myAvatarView;
    private TextView myNameView;
    private SogameDraweeView friendAvatarView;
    private TextView friendNameView;
    private TextView titleView;
    private TextView descView;
    private TextView acceptView;
    private TextView refuseView;

    private long travelId;
    private long friendId;
    private String description;
    private String city;

    /**
     * myTravelId is stored as "travel_id" and initiator as "friend_id"; the fragment is added
     * without a back stack entry.
     */
    public static void show(BaseFragmentActivity activity, int requestId, long myTravelId, String city, String description, long initiator){
        activity.addFragmentWithoutBackStack(newInstance(myTravelId, city, description, initiator), requestId, TAG, true);
    }

    /**
     * The bundle keys here must match the ones loadArguments reads; for example, renaming "city"
     * in only one place leaves the title built from null.
     */
    public static TravelInviteAcceptFragment newInstance(long travelId, String city, String description, long friendId) {
        TravelInviteAcceptFragment fragment = new TravelInviteAcceptFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("travel_id", travelId);
        bundle.putString("city", city);
        bundle.putLong("friend_id", friendId);
        bundle.putString("description", description);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A missing long key yields 0 and a missing string key yields null, so calling this on a
     * fragment not built by newInstance gives empty values rather than an error.
     */
    private void loadArguments() {
        travelId = getArguments().getLong("travel_id");
        description = getArguments().getString("description");
        friendId = getArguments().getLong("friend_id");
        city = getArguments().getString("city");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_travel_accept_invite, parent, false);
    }

    @Override
    public void initViews() {
        ivClose = (ImageView) findRootView(R.id.iv_close);
        myAvatarView = (SogameDraweeView) findRootView(R.id.sdv_my_avatar);
        myNameView = (TextView) findRootView(R.id.tv_my_name);
        friendAvatarView = (SogameDraweeView) findRootView(R.id.sdv_friend_avatar);
        friendNameView = (TextView) findRootView(R.id.tv_friend_name);
        titleView = (TextView) findRootView(R.id.tv_title);
        descView = (TextView) findRootView(R.id.tv_desc);
        acceptView = (TextView) findRootView(R.id.tv_accept);
        refuseView = (TextView) findRootView(R.id.tv_refuse);

        ivClose.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        refuseView.setOnClickListener(this);
        bindViews();
    }

    /**
     * If my profile is not loaded, or the friend is not in the profile cache, those avatar and
     * name views keep their layout defaults; the friend's profile is only read from the cache
     * here, not fetched.
     */
    private void bindViews() {
        RelationProfile profile = AccountHelper.getProfileData();
        if (profile != null) {
            myAvatarView.setSmallImage(RelationUtils.getDisplayName(profile.getProfileCore()));
            myNameView.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
        }
        ProfileCore friendProfile = RelationUtils.getCachedProfile(friendId);
        if (friendProfile != null) {
            friendAvatarView.setSmallImage(RelationUtils.getDisplayName(friendProfile));
            friendNameView.setText(RelationUtils.getDisplayNickname(friendProfile));
        }
        // The city is substituted into the travel_invite_dest format string; the description is
        // shown as given, including null.
        titleView.setText(getString(R.string.travel_invite_dest, city));
        descView.setText(description);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            close();
        } else if (v.getId() == R.id.tv_accept) {
            // Accept and refuse send the same request and differ only in the final flag.
            respondInvite(this, getBaseActivity().hashCode(), travelId, friendId, true);
        } else if (v.getId() == R.id.tv_refuse) {
            respondInvite(this, getBaseActivity().hashCode(), travelId, friendId, false);
        }
    }

    final void close() {
        try {
            getBaseActivity().removeFragmentByTag(TAG);
        } catch (Exception ignored) {
        }
    }

    /**
     * With no network it returns silently, and the fragment stays open because back presses are
     * blocked.
     */
    private static void respondInvite(TravelInviteAcceptFragment fragment, int requestCode, long travelId, long initiatorId, boolean accept) {
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        // A weak reference lets the fragment be collected if it is removed while the request is
        // still pending.
        WeakReference<TravelInviteAcceptFragment> reference = new WeakReference<>(fragment);
        Observable.create(new TravelRefreshSource(requestCode, travelId, initiatorId, accept))
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(new InviteEventConsumer(reference));
    }

    @Override
    public boolean handleBackPress() {
        // 禁止返回
        return true;
    }

}
