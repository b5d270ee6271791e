/*
 * Shows a choice of travel destination between the user and a chat partner. Both avatars and
 * names, a description and a two-column grid of city buttons are built from a TravelCityInfo and a
 * ChatTargetInfo in the arguments. The partner's profile comes from the cache, or else from an
 * asynchronous fetch. The static helpers run requests on the io scheduler and deliver results on
 * the main thread to consumers that hold the fragment only weakly. Close removes the fragment by
 * its TAG.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.RequestUtils;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;

public class TravelDestChoiceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the tag in removeFragment, so the fragment must have been added under its simple
     * class name.
     */
    private static final String TAG = TravelDestChoiceFragment.class.getSimpleName();

    private ImageView closeView;
    private SogameDraweeView myAvatar;
    private TextView myName;
    private SogameDraweeView friendAvatar;
    private TextView friendName;
    private TextView descText;
    private RelativeLayout container;

    /**
     * Set to false here and not changed anywhere in this fragment.
     */
    private boolean loaded = false;

    private TravelCityInfo cityInfo;

    /**
     * Stays 0 when the arguments carry no chat target.
     */
    long targetUid;
    ChatTargetInfo chatTarget;

    /**
     * Called from onCreate, so both parcelables are in place before initViews binds them.
     */
    private void readArguments() {
        Bundle data = getArguments();
        cityInfo = data.getParcelable("travel_city_info");
        chatTarget = data.getParcelable("chat_target_info");
        if (chatTarget != null) {
            targetUid = chatTarget.getEffectiveTargetId();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read before the view exists, because bindData needs targetUid and
        // cityInfo.
        readArguments();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout params resolve
        // against it.
        return inflater.inflate(R.layout.fragment_travel_dest_choice, container, false);
    }

    @Override
    public void initViews() {
        container = (RelativeLayout) findRootView(R.id.rl_container);

        closeView = (ImageView) findRootView(R.id.iv_close);
        myAvatar = (SogameDraweeView) findRootView(R.id.sdv_my_avatar);
        myName = (TextView) findRootView(R.id.tv_my_name);
        friendAvatar = (SogameDraweeView) findRootView(R.id.sdv_friend_avatar);
        friendName = (TextView) findRootView(R.id.tv_friend_name);
        descText = (TextView) findRootView(R.id.tv_desc);

        closeView.setOnClickListener(this);

        bindData();
    }

    private void bindData() {
        // 绑定自己
        ProfileData myProfil = AccountHelper.getProfileData();
        if (myProfil != null) {
            myAvatar.setSmallImage(RelationUtils.getDisplayName(myProfil.getProfileCore()));
            myName.setText(RelationUtils.getDisplayNickname(myProfil.getProfileCore()));
        }

        // 绑定对方
        boolean bind = bindFriend(RelationUtils.getCachedProfile(this.targetUid));
        if (! bind) {
            loadFriend(this, this.targetUid);
        }

        // City
        if (cityInfo != null) {
            if (!TextUtils.isEmpty(cityInfo.getDescription())) {
                descText.setText(cityInfo.getDescription());
            }
            addCityViews(cityInfo.getCities());
        }
    }

    /**
     * Returns whether the profile was applied, which tells bindData if a fetch is still needed.
     */
    private boolean bindFriend(ProfileCore profile) {
        if (profile != null) {
            friendAvatar.setSmallImage(RelationUtils.getDisplayName(profile));
            friendName.setText(RelationUtils.getDisplayNickname(profile));
            return true;
        }
        return false;
    }

    /**
     * Each city becomes a TextView placed below tv_desc, with even indices in the left column and
     * odd indices in the right. For example, with a 1080px short side at a density of 3: colWidth
     * is (1080-510)/2 = 285, colLeft is 105, colRight is 135+285 = 420, and the row height is 135.
     */
    private void addCityViews(List<TravelCityInfo.TravelCity> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }

        int colLeft = DisplayUtils.dip2px(getContext(), 35.0F);
        int colWidth = (ScreenMetrics.getShortSide() - DisplayUtils.dip2px(getContext(), 170.0F)) / 2;
        int rowHeight = DisplayUtils.dip2px(getContext(), 45.0F);
        int colRight = DisplayUtils.dip2px(getContext(), 45.0F) + colWidth;
        // Two columns of city buttons laid out below the description
        for (int i = 0; i < cities.size(); i++) {
            TravelCityInfo.TravelCity city = cities.get(i);
            // A null entry is skipped but still uses up its index, leaving that grid cell empty.
            if (city == null) {
                continue;
            }

            int rowIndex = i / 2;
            // For example, row 2 at a density of 3 sits 75 + (39+135)*2 = 423px below the
            // description.
            int topMargins =
                (rowIndex == 0) ? DisplayUtils.dip2px(getContext(), 25.0F)
                    : DisplayUtils.dip2px(getContext(), 25.0F) + (DisplayUtils.dip2px(getContext(), 13.0F) + rowHeight) * rowIndex;
            TextView cityView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_travel_dest_city, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = rowHeight;
            params.width = colWidth;
            params.addRule(RelativeLayout.BELOW, R.id.tv_desc);
            if (i % 2 == 0) {
                params.setMargins(colLeft, topMargins, 0, 0);
                container.addView(cityView, params);
            } else {
                params.setMargins(colRight, topMargins, 0, 0);
                container.addView(cityView, params);
            }
            cityView.setText(city.cityName);
            // Each button gets its own listener that holds this fragment and the chosen city.
            cityView.setOnClickListener(new CityClickListener(this, city));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            closeSelf();
        }
    }

    /**
     * Any exception from the removal is dropped, so closing never propagates a failure.
     */
    final void closeSelf() {
        try {
            getBaseActivity().removeFragment(TAG);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when RequestUtils.canRequest reports false. Otherwise TravelCreateSource runs
     * on the io scheduler, and DestChoiceEventConsumer handles the result on the main thread.
     */
    static void startTravel(TravelDestChoiceFragment destChoiceTab, int aggrId, long chatId, long tailId, ChatTargetInfo target) {
        if (!RequestUtils.canRequest()) {
            return;
        }
        // The fragment is held weakly so the async result does not keep it alive
        WeakReference<TravelDestChoiceFragment> weakReference = new WeakReference<>(destChoiceTab);
        Observable.create(new TravelCreateSource(target, aggrId, chatId, tailId))
          .subscribeOn(RxSchedulers.io())
          .observeOn(RxSchedulers.mainThread())
          .subscribe(new DestChoiceEventConsumer(weakReference));
    }

    /**
     * Follows the same pattern as startTravel: ProfileFetchSource loads the profile for the uid
     * off the main thread, and ProfileConsumer receives it through the weak reference.
     */
    private static void loadFriend(TravelDestChoiceFragment destChoiceTab, long uid) {
        if (!RequestUtils.canRequest()) {
            return;
        }
        WeakReference<TravelDestChoiceFragment> weakReference = new WeakReference<>(destChoiceTab);
        Observable.create(new ProfileFetchSource(uid))
          .subscribeOn(RxSchedulers.io())
          .observeOn(RxSchedulers.mainThread())
          .subscribe(new ProfileConsumer(weakReference));
    }

    /**
     * Returning true consumes the back press without closing the fragment; only the close icon
     * calls closeSelf.
     */
    @Override
    public boolean handleBackPress() {
        return true;
    }
}
