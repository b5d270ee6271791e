/*
 * Shows a bottom panel with a horizontal list of filters and an intensity SeekBar. The
 * EffectListPresenter loads the list, and its results or failures reach the FilterAdapter through
 * the FilterView callbacks; onRetry reloads. Picking a filter stores it, shows its intensity on a
 * 0–100 scale unless its lookup id is -1, and passes it to the FilterListener. Callers open the
 * panel with show(), which sets the preselected filter and the listener before the fragment is
 * added, so initViews can hand them to the adapter.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.videoprocess.adapter.FilterAdapter;
import com.kwai.sogame.combus.videoprocess.contract.FilterView;
import com.kwai.sogame.combus.videoprocess.model.FilterItem;
import com.kwai.sogame.combus.videoprocess.presenter.EffectListPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class FilterFragment extends BaseFragment implements FilterView, FilterAdapter.FilterListener {

    protected View rootView3;

    protected LinearLayout seekBarContainer;

    protected SeekBar seekBar;

    protected TextView valueText;

    protected RecyclerView filterList;

    /**
     * Set by show() before the views exist, then updated on each selection; a null value is handed
     * to the adapter unchanged.
     */
    FilterItem selectedFilter;

    FilterListener listener;

    private FilterAdapter adapter;

    /**
     * Created with the fragment, so it lives as long as the fragment; only its event-bus
     * registration follows the view.
     */
    private EffectListPresenter presenter = new EffectListPresenter(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_filter, container, false);
        return rootView3;
    }

    @Override
    public void initViews() {
        seekBarContainer = (LinearLayout) rootView3.findViewById(R.id.seek_bar_container);
        seekBar = (SeekBar) rootView3.findViewById(R.id.filter_seek_bar);
        valueText = (TextView) rootView3.findViewById(R.id.sbvalue_tv);
        filterList = (RecyclerView) rootView3.findViewById(R.id.filter_rv);

        adapter = new FilterAdapter(getContext(), filterList);
        adapter.setSelectedFilter(selectedFilter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setAdapter(adapter);
        filterList.setLayoutManager(layoutManager);
        filterList.addItemDecoration(new FilterItemDecoration(this));

        adapter.setListener(this);

        // Clicks that reach the root view go to FilterCloseListener.
        rootView3.setOnClickListener(new FilterCloseListener(this));

        seekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));

        // Registered before loadList and unregistered in onDestroyView, so the registration spans
        // one view lifetime, matching bindLifecycle, which ends at DESTROY_VIEW.
        EventBusUtils.register(presenter);
        presenter.loadList();
        adapter.getTotalItemCount();
    }

    @Override
    public boolean handleBackPress() {
        // Removes the fragment by the same class-name tag that show() adds it with, and returns
        // true to mark the back press as handled.
        getBaseActivity().removeFragment(FilterFragment.class.getName());
        return true;
    }

    @Override
    public void onFilterListLoaded(List<FilterItem> filters) {
        // A null list is ignored, leaving whatever the adapter already shows.
        if (filters != null) {
            adapter.updateFilters(filters);
        }
    }

    @Override
    public void onFilterListLoadFailed() {
        // Failures to load the list and failures to load a resource are shown the same way.
        adapter.showRetry();
    }

    @Override
    public void onFilterResourceFailed() {
        adapter.showRetry();
    }

    @Override
    public void onRetry() {
        presenter.loadList();
    }

    @Override
    public void onFilterSelected(FilterItem filter) {
        selectedFilter = filter;
        // A lookup id of -1 hides the SeekBar; otherwise the intensity is shown multiplied by 100
        // and truncated, e.g. 0.75 gives 75 in both the label and the SeekBar.
        if (filter.getLookupId() == -1) {
            seekBarContainer.setVisibility(View.GONE);
        } else {
            seekBarContainer.setVisibility(View.VISIBLE);
            valueText.setText(String.valueOf((int) (filter.getIntensity() * 100)));
            seekBar.setProgress((int) (filter.getIntensity() * 100));
        }

        // The listener is told of every selection, including one with lookup id -1.
        if (listener != null) {
            listener.onFilterChanged(filter);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        } else {
            Animation animation = AnimationUtils
                    .loadAnimation(getContext(), R.anim.slide_out_to_bottom);
            // Only the exit animation gets a listener, built with this fragment; the enter
            // animation has none.
            animation.setAnimationListener(new FilterAnimationListener(this));
            return animation;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Rx work bound here ends when the view is destroyed, the same point at which the
        // presenter leaves the event bus.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(presenter);
        super.onDestroyView();
    }

    /**
     * Shows the panel over containerId with selected marked (null: no filter). listener hears the
     * choices and, once the exit animation ends, the dismissal.
     */
    public static FilterFragment show(BaseFragmentActivity activity, int containerId,
            FilterItem selected, FilterListener listener) {
        // The fields are set directly before addFragment, so they are in place when initViews
        // runs.
        FilterFragment fragment = new FilterFragment();
        fragment.selectedFilter = selected;
        fragment.listener = listener;
        activity.addFragment(fragment, containerId, FilterFragment.class.getName(), true);
        return fragment;
    }

    public interface FilterListener {

        public void onFilterPanelDismissed();

        public void onFilterChanged(FilterItem filterItem);
    }
}
