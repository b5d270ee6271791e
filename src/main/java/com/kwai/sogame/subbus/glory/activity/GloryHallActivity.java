/*
 * Hall screen that lists glory categories vertically and fills itself from an asynchronous load.
 * onCreate builds views and the presenter, then loadData asks the presenter for the hall and
 * switches the empty view to loading, and finally reports an ACHIEVEMENT_SHOW event with position
 * "2". The presenter answers through showGloryHall: a non-null list hides the empty view and goes
 * to the adapter, while null shows the empty text. provideLifecycle ties the presenter's stream to
 * this activity until DESTROY.
 */
package com.kwai.sogame.subbus.glory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.adapter.GloryHallCategoryAdapter;
import com.kwai.sogame.subbus.glory.data.GloryCategoryTabData;
import com.kwai.sogame.subbus.glory.presenter.GloryHallPresenter;
import com.kwai.sogame.subbus.glory.view2.GloryHallView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

public class GloryHallActivity extends BaseFragmentActivity implements GloryHallView {
    private GloryHallPresenter presenter;
    private RecyclerView categoryRecycler;
    private GloryHallCategoryAdapter categoryAdapter;
    private BaseImageView closeButton;
    private GlobalEmptyView emptyView;
    /**
     * Built at construction time with this activity; it is attached only to the close button.
     */
    private View.OnClickListener clickListener = new GloryClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glory_hall);

        ActivityHelper.applyWindowStyle(this);
        ActivityHelper.setWindowMode(this, true);
        // Must run before loadData, because the presenter that loadData uses is created inside
        // initViews.
        initViews(savedInstanceState);
        loadData();
        HashMap map = new HashMap<>();
        map.put("position", "2");
        StatisticsReporter.reportEvent("ACHIEVEMENT_SHOW", map);
    }

    /**
     * The empty view stays in its loading state until showGloryHall replaces it with either the
     * list or the empty text.
     */
    private void loadData() {
        presenter.loadGloryHall();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    private void initViews(Bundle savedInstanceState) {
        presenter = new GloryHallPresenter(this);
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_gloryhall);
        closeButton = (BaseImageView) findViewById(R.id.img_gloryhall_close);
        categoryRecycler = (RecyclerView) findViewById(R.id.recycler_gloryhall);
        categoryAdapter = new GloryHallCategoryAdapter(this);
        categoryRecycler.setAdapter(categoryAdapter);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void showGloryHall(List<GloryCategoryTabData> records) {
        // A non-null but empty list still hides the empty view and leaves the list blank; only
        // null brings up the empty text.
        if (records != null) {
            emptyView.setVisibility(View.GONE);
            if (categoryAdapter != null) {
                categoryAdapter.setCategories(records);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showText(getResources().getString(R.string.glory_hall_empty));
        }
    }

    public boolean useDefaultStyle() {
        return false;
    }

    /**
     * With RxLifecycle, bindUntilEvent ends the stream when the activity reaches DESTROY, so
     * results that arrive later are not delivered.
     */
    @Override
    public LifecycleTransformer<List<GloryCategoryTabData>> provideLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Unlike the category screen's start, there is no null check, so a null context throws.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GloryHallActivity.class);
        context.startActivity(intent);
    }
}
