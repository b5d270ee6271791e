/*
 * Shows one user's glory summary as a grid. initViews builds the adapter and grid layout and reads
 * the arguments, then asks GloryPresenter for the summary, and also for the profile when the user
 * is not the current account. onSummaryLoaded sends a colored count title to the title listener,
 * fills the adapter with categories and medals, and pops a dialog for a newly earned item. Adapter
 * clicks open category or medal screens and report statistics. Medal status events update the
 * adapter only between initViews and onDestroyView, because that is when the fragment is
 * registered on the event bus.
 */
package com.kwai.sogame.subbus.glory.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.async.TaskExecutor;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.activity.GloryCategoryActivity;
import com.kwai.sogame.subbus.glory.activity.GloryMedalActivity;
import com.kwai.sogame.subbus.glory.adapter.NewGloryAdapter;
import com.kwai.sogame.subbus.glory.contract.GloryActionListener;
import com.kwai.sogame.subbus.glory.event.GloryMedalStatusChangeEvent;
import com.kwai.sogame.subbus.glory.presenter.GloryPresenter;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.data.GloryPushData;
import com.kwai.sogame.subbus.glory.data.GlorySummaryData;
import com.kwai.sogame.subbus.glory.enums.GloryMedalItemStatusEnum;
import com.kwai.sogame.subbus.glory.view.GloryPushDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGloryFragment extends BaseFragment implements NewGloryAdapter.GloryAdapterListener, GloryActionListener{

    private MySwipeRefreshListView listView;
    /**
     * Package-private so MyGlorySpanSizeLookup can read it; it is null until initViews runs.
     */
    NewGloryAdapter adapter;
    private MyGloryTitleListener listener;
    private GloryPresenter presenter;
    private long userId;
    private boolean hasRedPoint;
    /**
     * Launch payload for a push dialog; null when none was passed, and then no dialog opens at
     * start.
     */
    private GloryPushData pushData;

    /**
     * The keys here must match those read in initArguments; a null data is stored as is and later
     * skips the launch dialog.
     */
    public static MyGloryFragment newInstance(long userId, boolean hasRedPoint, GloryPushData data){
        MyGloryFragment fragment = new MyGloryFragment();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        args.putBoolean("hasRedPoint", hasRedPoint);
        args.putParcelable("dlgLaunchData", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before refreshGloryData, which reads userId, hasRedPoint and pushData. With no
     * arguments it falls back to the current account, no red point and no dialog, and it does not
     * send the show report.
     */
    private void initArguments(){
        long currentUserId = AccountManager.getCurrentUserId();
        if(getArguments() == null){
            Logger.error("MyGloryFragment", "intent empty error!");
            userId = currentUserId;
            hasRedPoint = false;
        }else{
            userId = getArguments().getLong("userId", currentUserId);
            hasRedPoint = getArguments().getBoolean("hasRedPoint", false);
            pushData = getArguments().getParcelable("dlgLaunchData");
            Map<String, String> map = new HashMap<>();
            map.put("position", "1");
            map.put("toUserId", String.valueOf(userId));
            StatisticsReporter.report("ACHIEVEMENT_SHOW", map);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_glory, container, false);
    }

    @Override
    public void initViews() {
        // contentView is the inflated root of fragment_my_glory, so that layout's root must be a
        // MySwipeRefreshListView or this cast fails.
        listView = (MySwipeRefreshListView) contentView;
        listView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new NewGloryAdapter(getContext(), listView.getRecyclerView());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        GlobalEmptyView globalEmptyView = new GlobalEmptyView(getContext());
        globalEmptyView.showEmpty();
        adapter.setEmptyView(globalEmptyView);
        listView.setRefreshEnabled(false);
        // The grid width comes from the adapter, and the span lookup gives full-width rows that
        // whole count and all other rows one cell.
        GridLayoutManager gridLayoutManager =new GridLayoutManager(getContext(),adapter.getSpanCount());
        gridLayoutManager.setSpanSizeLookup(new MyGlorySpanSizeLookup(this));
        listView.getRecyclerView().setLayoutManager(gridLayoutManager);
        initArguments();
        presenter = new GloryPresenter(this);
        refreshGloryData();
        // Paired with the unregister in onDestroyView, so medal events reach the adapter only
        // while this view exists.
        EventBusHelper.register(this);
    }

    private void refreshGloryData(){
        presenter.loadGlorySummary(userId, hasRedPoint);
        // The profile is requested only when viewing another user.
        if (!AccountManager.isSelf(userId)) {
            presenter.loadProfile(userId);
        }

        if(pushData != null){
            new GloryPushDialog(getContext()).bindData(pushData).setupButtons().show();
            // Launch-argument dialogs clear badge 4 off the main thread, as the new-item dialog in
            // onSummaryLoaded does.
            TaskExecutor.execute(() -> BadgeManager.getInstance().clearBadge(4));
        }
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * Rx work bound with this ends at DESTROY_VIEW, the same point where the event bus
     * registration ends.
     */
    @Override
    public LifecycleTransformer bindUntilDestroyView() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onSummaryLoaded(GlorySummaryData data) {
        if(data != null) {
            // The white span runs from index 3 up to but not including 5 plus the digit count. For
            // example, a count of 12 gives length 2 and end 7, coloring indices 3 to 6. Because
            // the range depends only on the digit count, it relies on the my_glory_statistic text
            // keeping fixed positions around the number.
            int textLength = String.valueOf(data.getGloryCount()).length();
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.my_glory_statistic, data.getGloryCount()));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3,5+textLength , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                listener.onTitleChanged(spannableString);
            }

            if(adapter != null){
                adapter.setData(data.getCategories(), data.getMedals());
            }

            GloryItemData item = data.getNewGlory();
            if(item != null){
                String medalName = null;
                String medalIcon = null;

                GloryMedalData medal = item.getMedal();
                if(medal != null){
                    medalName = medal.getName();
                    medalIcon = medal.getIcon();
                }

                // The tip is empty, and the medal fields stay null when the item has no medal, so
                // the dialog then hides both medal views.
                GloryPushData dt = new GloryPushData(item.getId(), item.getName(), item.getIcon(), "", item.getDescription(), medalName, medalIcon);
                new GloryPushDialog(getContext()).bindData(dt).setupButtons().show();
                TaskExecutor.execute(() -> BadgeManager.getInstance().clearBadge(4));
            }
        }
        // Runs even when data is null, so loading ends either way. It uses the adapter set in
        // initViews.
        adapter.setLoadStatus(1);
    }

    @Override
    public void onProfileLoaded(ProfileCore core) {

    }

    @Override
    public void onCategoryOpen(GloryCategoryData data) {
        GloryCategoryActivity.start(getContext(), data, "");
    }

    @Override
    public void onCategoryClick(GloryCategoryData data) {
        // A category whose items are not loaded yet goes through presenter.loadCategory first. One
        // that already has items opens at once with an empty item id. The click is reported in
        // both cases.
        if(data != null){
            // 有就直接过去 没有就先加载
            if(data.getItems() == null || data.getItems().isEmpty()){
                presenter.loadCategory(data, userId);
            }else{
                GloryCategoryActivity.start(getContext(), data, "");
            }

            Map<String, String> map = new HashMap<>();
            map.put("position", "1");
            map.put("toUserId", String.valueOf(userId));
            map.put("categroyId", data.getId());
            StatisticsReporter.report("ACHIEVEMENT_CATEGORY_CLICK", map);
        }
    }

    @Override
    public void onMedalClick(GloryMedalData data) {
        // isSelf tells the medal screen whether the viewer owns this medal.
        GloryMedalActivity.start(getContext(), data, AccountManager.isSelf(userId));
        Map<String, String> map = new HashMap<>();
        map.put("position", "1");
        map.put("toUserId", String.valueOf(userId));
        map.put("medalId", data.getId());
        StatisticsReporter.report("ACHIEVEMENT_MEDAL_CLICK", map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GloryMedalStatusChangeEvent event){
        // Only status 2 counts as completed; every other status is passed to the adapter as not
        // completed.
        boolean completed = GloryMedalItemStatusEnum.isMedalCompleted(event.getStatus());
        if(adapter != null){
            adapter.updateMedalStatus(event.getMedalId(), completed);
        }
    }

    /**
     * The listener may stay null, and then title updates are dropped.
     */
    public void setListener(MyGloryTitleListener listener){
        this.listener = listener;
    }

    public interface MyGloryTitleListener{
        void onTitleChanged(CharSequence title);
    }
}
