/*
 * Shows a confirmation panel for ending the trip whose id comes from the "travel_id" argument. The
 * close icon and the later button both just remove the panel by its tag. The end button checks the
 * network, then builds an Observable from a TravelFetchSource and hands it to an
 * EndFragmentEventConsumer. The source runs on the io scheduler and the consumer gets results on
 * the main thread.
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
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * 结束行程.
 */
public class TravelEndFragment extends BaseFragment implements View.OnClickListener {
    /**
     * close() removes the panel by this tag, so the panel must have been added under the same tag
     * for the close and later buttons to have any effect.
     */
    private static final String TAG = "TravelEndFragment";

    private ImageView ivClose;
    private TextView descView;
    private TextView laterView;
    private TextView endView;

    private long travelId;

    /**
     * Needs an arguments bundle to be set; a missing "travel_id" key yields 0.
     */
    private void loadArguments() {
        travelId = getArguments().getLong("travel_id");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_travel_end, parent, false);
    }

    @Override
    public void initViews() {
        ivClose = (ImageView) findRootView(R.id.iv_close);
        descView = (TextView) findRootView(R.id.tv_desc);
        laterView = (TextView) findRootView(R.id.tv_later);
        endView = (TextView) findRootView(R.id.tv_end);

        ivClose.setOnClickListener(this);
        laterView.setOnClickListener(this);
        endView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            close();
        } else if (v.getId() == R.id.tv_later) {
            close();
        } else if (v.getId() == R.id.tv_end) {
            // The activity's hash code serves as the request id, so all requests from one activity
            // instance share the same id.
            endTravel(this, getBaseActivity().hashCode(), travelId);
        }
    }

    final void close() {
        try {
            getBaseActivity().removeFragmentByTag(TAG);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean handleBackPress() {
        // 禁止返回
        return true;
    }

    /**
     * When the network is unavailable it returns without feedback and the panel stays open.
     */
    private static void endTravel(TravelEndFragment fragment, int requestId, long travelId) {
        if (!AppUtils.isNetworkAvailable()){
            return;
        }
        // The consumer only gets a weak reference, so the pending request does not keep the
        // fragment reachable after it is removed.
        WeakReference<TravelEndFragment> reference = new WeakReference<>(fragment);
        Observable.create(new TravelFetchSource(requestId, travelId))
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(new EndFragmentEventConsumer(reference));
    }
}
