/*
 * Bottom panel that shows magic-face items in a five-column grid, loads them through a presenter
 * and reports picks and dismissal to a callback. show() creates the fragment, stores the current
 * selection and callback, and adds it under its class name; initViews then builds the grid and
 * starts loading. A list that arrives before the slide-in animation ends waits in pendingItems,
 * and MagicFaceShowListener applies it once the animation finishes. The presenter is on the event
 * bus from initViews until onDestroyView, and per-item download events update the adapter by item
 * id.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.videoprocess.adapter.MagicFaceAdapter;
import com.kwai.sogame.combus.videoprocess.contract.MagicFaceView;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;
import com.kwai.sogame.combus.videoprocess.presenter.MagicEmojiPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class MagicFaceFragment extends BaseFragment
        implements MagicFaceView, MagicFaceAdapter.MagicFaceListener {
    protected View rootView;
    protected RecyclerView recyclerView;
    protected ProgressBar loadingBar;
    protected RelativeLayout emptyView;
    protected TextView retryView;
    /**
     * Receives picks; MagicFaceHideListener calls onDismissed on it once and then clears it.
     */
    protected MagicFaceCallback listener;
    protected MagicFaceAdapter adapter;
    protected MagicEmojiPresenter presenter;

    /**
     * Set by show() before the views exist and handed to the adapter in initViews.
     */
    protected FilterIcon selectedItem;

    protected BaseGridLayoutManager layoutManager;

    /**
     * False until the enter animation ends; while false, loaded lists are stored in pendingItems
     * instead of reaching the adapter.
     */
    protected boolean dataReady = false;
    /**
     * Copy of the latest list that arrived during the enter animation, so a later list replaces an
     * earlier one; null if none arrived.
     */
    protected List<FilterIcon> pendingItems;

    @Override
    public View createContentView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_magicface, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.magicface_rv);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        retryView = (TextView) rootView.findViewById(R.id.retry_tv);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_pb);

        adapter = new MagicFaceAdapter(getContext(), recyclerView);
        adapter.setSelectedItem(selectedItem);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Five columns; the same count is hard-coded in the spacing formula below and in
        // MagicFaceItemDecoration.
        layoutManager = new BaseGridLayoutManager(getContext(), 5);
        // Splits the part of the screen's short side left over after five 48 dp cells into six
        // equal gaps: two edges and four between cells. E.g. short side 1080 px at density 3: the
        // cells take 5 × 144 = 720 px, leaving 360, so itemSpace is 60.
        int itemSpace = (ScreenMetrics.getShortSide() - (DisplayUtils.dpToPx(
                AppContext.getContext(), 48.0F) * 5)) / (5 + 1);
        recyclerView.setLayoutManager(layoutManager);
        // Padding supplies the two outer gaps, and the decoration makes each gap between
        // neighbours equal to itemSpace.
        recyclerView.setPadding(itemSpace, 0, itemSpace, 0);
        recyclerView.addItemDecoration(new MagicFaceItemDecoration(this, itemSpace));

        presenter = new MagicEmojiPresenter(this);
        // Registered here and unregistered in onDestroyView, so the presenter gets bus events only
        // while this view exists.
        EventBusUtils.register(presenter);
        presenter.loadEmojiList();

        // A click that reaches the root view closes the panel.
        rootView.setOnClickListener(new MagicFaceCloseListener(this));
        retryView.setOnClickListener(new MagicFaceRetryListener(this));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Each animation carries a listener: entering drives the pending-list handoff, leaving
        // drives the dismissal callback.
        if (enter) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
            animation.setAnimationListener(new MagicFaceShowListener(this));
            return animation;
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
            animation.setAnimationListener(new MagicFaceHideListener(this));
            return animation;
        }
    }

    @Override
    public void onMagicEmojiListLoaded(List<FilterIcon> list) {
        // During the slide-in the list is copied and parked; MagicFaceShowListener sets dataReady
        // and replays it through this method.
        if (!dataReady) {
            // 如果还没出现动画
            pendingItems = new ArrayList<>(list);
            return;
        }
        // A null or empty list leaves the empty view as it is but is still passed to the adapter.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.updateItems(list);
    }

    @Override
    public void onMagicEmojiListLoadFailed() {
        // Shows the empty state with the retry text and hides the spinner; MagicFaceRetryListener
        // swaps the last two back when tapped.
        emptyView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceProgress(String itemId) {
        // Empty ids are ignored, here and in the two handlers below.
        if (!TextUtils.isEmpty(itemId)) {
            adapter.markDownloadStarted(itemId);
        }
    }

    @Override
    public void onResourceReady(String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            adapter.markDownloadFinished(itemId);
        }
    }

    @Override
    public void onResourceFailed(String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            // The item keeps its download mark; the redraw drops the progress ring.
            adapter.refreshItem(itemId);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Streams bound with this complete when the fragment's view is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onItemSelected(FilterIcon item) {
        // This method leaves the panel open after a pick.
        if (listener != null) {
            listener.onItemPicked(item);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Closes the panel just as a background tap does, and reports the press as consumed.
        getBaseActivity().removeFragmentAndPop(MagicFaceFragment.class.getName());
        return true;
    }

    @Override
    public void onDestroyView() {
        // Drops any list still waiting for the enter animation.
        if (pendingItems != null) {
            pendingItems.clear();
        }
        // Unregistered before super tears the view down, matching the registration in initViews.
        EventBusUtils.unregister(presenter);
        super.onDestroyView();
    }

    /**
     * Shows the panel over containerId with selected marked (null: none). listener hears the
     * picks and, once the exit animation ends, the dismissal.
     */
    public static MagicFaceFragment show(BaseFragmentActivity activity, int containerId,
            FilterIcon selected, MagicFaceCallback listener) {
        MagicFaceFragment fragment = new MagicFaceFragment();
        fragment.selectedItem = selected;
        fragment.listener = listener;
        // Tagged with the class name, which the close listener and handleBackPress use to remove
        // this fragment.
        activity.addFragment(fragment, containerId, MagicFaceFragment.class.getName(), true);
        return fragment;
    }

    /**
     * onItemPicked fires on each pick; onDismissed fires at most once, when the exit animation
     * ends.
     */
    public interface MagicFaceCallback {
        void onItemPicked(FilterIcon item);

        void onDismissed();
    }
}
