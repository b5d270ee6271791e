/*
 * Shows a pull-to-refresh list of gift records for one record type, passed in through the fragment
 * arguments. newInstance stores the type, initViews reads it back, builds the adapter and
 * listeners, creates the presenter with that type and requests the first page. The presenter
 * answers through showGifts and showError. The firstLoad flag decides whether a result replaces
 * the list or is added to it. Errors are passed on only to an optional TitleListener.
 */
package com.kwai.sogame.combus.relation.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.view.GiftListView;
import com.kwai.sogame.combus.relation.profile.adapter.AchievementDetailAdapter;
import com.kwai.sogame.combus.relation.profile.presenter.ProfileGiftPresenter;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.gift.data.UserGiftRecord;

import java.util.List;

public class AchievementDetailFragment extends BaseFragment implements GiftListView {

    private MySwipeRefreshListView listView;
    private AchievementDetailAdapter mAdapter;
    private int type;
    /**
     * Starts true so the first result replaces the list, and becomes false after the first
     * showGifts.
     */
    boolean firstLoad = true;
    ProfileGiftPresenter mPresenter;
    private TitleListener mListener;

    @Override
    public View createContentView(LayoutInflater inflater,
                                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_achievement_detail, container, false);
    }

    @Override
    public void initViews() {
        // Must run before the adapter and presenter are set up, because both take the type read
        // here.
        readArguments(getArguments());
        // The inflated layout's root must be a MySwipeRefreshListView, or this cast throws.
        listView = (MySwipeRefreshListView) rootView;
        mAdapter = new AchievementDetailAdapter(getContext(), listView.getRecyclerView());
        mAdapter.setGiftRecordType(type);
        GlobalEmptyView emptyView = new GlobalEmptyView(getContext());
        mAdapter.setEmptyView(emptyView);
        listView.setAdapter2(mAdapter);
        listView.setRefreshEnable(true);
        listView.setOnRefreshListener(new AchievementRefreshListener(this));
        listView.addOnScrollListener2(new AchievementScrollListener(this));
        mPresenter = new ProfileGiftPresenter(this, type);
        // firstLoad is still true here, so this asks for the initial page.
        mPresenter.requestGifts(firstLoad);
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            // With no arguments the type stays 0; the key must match the one newInstance writes.
            type = args.getInt("param_type");
        }
    }

    public static AchievementDetailFragment newInstance(int type) {
        AchievementDetailFragment fragment = new AchievementDetailFragment();
        Bundle args = new Bundle();
        args.putInt("param_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showGifts(List<UserGiftRecord> giftInfoList) {
        // A result that arrives before initViews has built the adapter is dropped.
        if (mAdapter == null) {
            return;
        }
        if (firstLoad) {
            // the first page replaces the list and stops the refresh indicator
            listView.setRefreshing(false);
            mAdapter.updateItems(giftInfoList, false);
            firstLoad = false;
        } else {
            // Every result after the first goes to the adapter with true instead of false.
            mAdapter.updateItems(giftInfoList, true);
        }
    }

    @Override
    public void showError(String errMsg) {
        // Without a listener the error message is discarded silently.
        if (mListener != null) {
            mListener.onError(errMsg);
        }
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider() {
        // Ties the presenter's Rx work to this fragment's lifecycle through rxlifecycle2.
        return bindToLifecycle();
    }

    public void setListener(TitleListener mListener) {
        this.mListener = mListener;
    }

    public interface TitleListener {

        void onError(String errMsg);
    }
}
