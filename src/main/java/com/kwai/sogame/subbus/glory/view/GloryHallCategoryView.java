/*
 * Shows one hall row, either a three-column grid of surprise categories or a four-column grid of
 * one category's items, as chosen by setItemType. setItemType must run after inflation and before
 * setSurpriseItems or setCategory, because those pass data on only when the matching adapter is in
 * place and drop it otherwise. An item click opens the category screen at the clicked item, and a
 * surprise click opens the category itself; both clicks report statistics.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.glory.activity.GloryCategoryActivity;
import com.kwai.sogame.subbus.glory.adapter.GloryHallItemAdapter;
import com.kwai.sogame.subbus.glory.adapter.GloryHallSupriseAdapter;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.enums.GloryItemTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GloryHallCategoryView extends ConstraintLayout implements GloryHallItemAdapter.OnItemClickListener, GloryHallSupriseAdapter.OnCategoryClickListener{

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private GloryCategoryData category;
    private View bottomLine;

    public GloryHallCategoryView(Context context) {
        super(context);
    }

    public GloryHallCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GloryHallCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These views are found only here, so calling setItemType before inflation finishes would
        // hit null views.
        recyclerView = findViewById(R.id.recycler_item_gloryhall_item);
        bottomLine = findViewById(R.id.bottomline_item_gloryhall);
    }

    public void setItemType(int type){
        GridLayoutManager manager;

        // Type 3 gets the surprise adapter with three columns and no bottom line; every other
        // value, even one out of range, gets the item adapter with four columns and a visible
        // line.
        if(GloryItemTypeEnum.isSurpriseType(type)){
            adapter = new GloryHallSupriseAdapter(getContext());
            ((GloryHallSupriseAdapter)adapter).setListener(this);
            manager = new GridLayoutManager(getContext(), 3);
            bottomLine.setVisibility(GONE);
        }else {
            adapter = new GloryHallItemAdapter(getContext());
            ((GloryHallItemAdapter)adapter).setListener(this);
            manager = new GridLayoutManager(getContext(), 4);
            bottomLine.setVisibility(VISIBLE);
        }
        // set layout manager
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void setSurpriseItems(List<GloryCategoryData> items){
        if(adapter instanceof GloryHallSupriseAdapter) {
            ((GloryHallSupriseAdapter) adapter).setCategories(items);
        }
    }

    public void setCategory(GloryCategoryData category){
        // The category is stored only while the item adapter is set, so onItemClick ignores clicks
        // on a row set up for surprises.
        if(adapter instanceof GloryHallItemAdapter) {
            this.category = category;
            ((GloryHallItemAdapter) adapter).setItems(category.getItems());
        }
    }

    @Override
    public void onItemClick(GloryItemData data) {
        // 点击成就item
        if(category != null) {
            // The clicked item's id is passed so the category screen can start at that item.
            GloryCategoryActivity.start(getContext(), category, data.getId());

            Map<String, String> map = new HashMap<>();
            map.put("position", "2");
            map.put("achievementId", data.getId());
            StatisticsReporter.report("ACHIEVEMENT_ITEM_CLICK", map);
        }
    }

    @Override
    public void onCategoryClick(GloryCategoryData category) {
        // 点击超级成就关卡
        GloryCategoryActivity.start(getContext(), category, "");

        // The screen opens even for a category with no items, but the super click is reported only
        // when there are items, using the first item's id.
        if(category.getItems() != null && !category.getItems().isEmpty()){
            String superId = category.getItems().get(0).getId();

            Map<String, String> map = new HashMap<>();
            map.put("position", "2");
            map.put("superId", superId);
            StatisticsReporter.report("ACHIEVEMENT_SUPER_CLICK", map);
        }
    }
}
