/*
 * Shows the user's auto-renew agreements in a list so one can be cancelled, and closes itself once
 * none remain. show builds the fragment through newInstance, which stores the list as parcelable
 * arguments and keeps the click listener in a field, then adds the fragment to the activity under
 * TAG. initViews passes that listener to the adapter and loads the list from the arguments.
 * Outside code calls removeAgreement after a cancel to drop a row. Back press, the title button
 * and an empty list all close the screen through popSelf, which removes the fragment by TAG.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.subbus.payment.vip.autorenew.adapter.VipAutoRenewCancelAdapter;
import com.kwai.sogame.subbus.payment.vip.autorenew.callback.CancelClickListener;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

import java.util.ArrayList;
import java.util.List;

public class VipAutoRenewCancelFragment extends BaseFragment {
    /**
     * TAG is also the key used to add and to remove this fragment, so show and popSelf must use
     * the same value.
     */
    private static final String TAG = VipAutoRenewCancelFragment.class.getSimpleName();
    private static final String EXTRA_AUTO_RENEW_LIST = "extra_auto_renew_list";
    private View topHeadView;
    private TitleBarStyleC titleBar;
    private TextView tipView;
    private RecyclerView recyclerView;
    private VipAutoRenewCancelAdapter adapter;

    /**
     * Must be set before initViews runs, because the adapter receives the value the field holds at
     * that moment; a later setListener changes only this field.
     */
    private CancelClickListener listener;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_renew_cancel, container, false);
    }

    @Override
    public void initViews() {
        topHeadView = findRootView(R.id.top_head);
        adjustTopHead();

        titleBar = (TitleBarStyleC) findRootView(R.id.title_bar);
        titleBar.getTitle().setText(getString(R.string.vip_auto_renew_provider_manage));
        titleBar.getLeftButton().setOnClickListener(new CancelFragmentClickListener(this));

        tipView = (TextView) findRootView(R.id.tip_tv);

        recyclerView = (RecyclerView) findRootView(R.id.auto_renew_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VipAutoRenewCancelAdapter(listener);
        recyclerView.setAdapter(adapter);

        loadAutoRenewList();
    }

    // Under an immersive status bar the header is sized to the status bar height
    private void adjustTopHead() {
        if (ActivityHelper.isImmersiveEnabled()) {
            topHeadView.setVisibility(View.VISIBLE);

            // Width is the screen's short side and height is the status bar height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    AppUtils.getStatusBarHeight(getContext()));
            topHeadView.setLayoutParams(lp);
        }
    }

    private void loadAutoRenewList() {
        List<VipAutoRenewData> list = null;

        Bundle arguments = getArguments();

        if (arguments != null) {
            list = arguments.getParcelableArrayList(EXTRA_AUTO_RENEW_LIST);
        }

        // A missing or empty list leaves nothing to manage, so the fragment closes instead of
        // showing an empty list.
        if (list == null || list.size() == 0) {
            popSelf();
            return;
        }

        adapter.setItems(list);
    }

    public void setListener(CancelClickListener listener) {
        this.listener = listener;
    }

    /**
     * When the last row is removed, the screen closes.
     */
    public void removeAgreement(String agreementId) {
        adapter.removeItem(agreementId);

        if (adapter.getItemCount() == 0) {
            popSelf();
        }
    }

    @Override
    public boolean handleBackPress() {
        popSelf();
        return true;
    }

    final void popSelf() {
        // Any exception raised while getting the activity or removing the fragment is caught and
        // dropped, so callers of popSelf never see it.
        try {
            getBaseActivity().removeFragment(TAG);
        } catch (Exception e) {
        }
    }

    public static VipAutoRenewCancelFragment newInstance(ArrayList<VipAutoRenewData> autoRenewList,
                                                         CancelClickListener listener) {
        VipAutoRenewCancelFragment fragment = new VipAutoRenewCancelFragment();

        Bundle bundle = new Bundle();
        // The list travels as a Parcelable ArrayList, which is why VipAutoRenewData implements
        // Parcelable.
        bundle.putParcelableArrayList(EXTRA_AUTO_RENEW_LIST, autoRenewList);
        fragment.setArguments(bundle);

        // The listener is not stored in the Bundle; it lives only in this instance's field.
        fragment.setListener(listener);

        return fragment;
    }

    public static VipAutoRenewCancelFragment show(BaseFragmentActivity activity, int id,
                                                  ArrayList<VipAutoRenewData> autoRenewList,
                                                  CancelClickListener listener) {
        VipAutoRenewCancelFragment fragment = newInstance(autoRenewList, listener);
        activity.addFragment(fragment, id, TAG, true);

        return fragment;
    }
}
