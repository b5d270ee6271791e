/*
 * Shows the items of one glory category as a horizontal strip of cards that snaps one card at a
 * time, with the selected card's name, tips, progress and medal shown beside the strip. The static
 * start method puts the category and an optional glory id into the Intent, and onCreate reads them
 * back, closing the screen when no category arrived. initViews has to run before setupRecycler,
 * because setupRecycler uses the layout manager and indicator it creates. setupRecycler loads the
 * cards, picks the starting card, scrolls to it and fills the details through showItem. The scroll
 * listener is handed this activity, and showItem and currentIndex are package-visible.
 */
package com.kwai.sogame.subbus.glory.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.CircleIndicator;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.game.skin.ui.CustomLinearLayoutManager;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;

import java.util.List;

public class GloryCategoryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Computed once, when the class is first loaded, from the application context, so AppContext
     * must be ready before this activity class is first touched.
     */
    private static final int CARD_SPACING = DisplayUtils.dpToPx(AppContext.getContext(), 6.0F);

    private static final int CARD_PADDING = DisplayUtils.dpToPx(AppContext.getContext(), 8.0F);


    private View topHead;

    private ImageView closeButton;

    private BaseRecyclerView recyclerView;

    private CircleIndicator indicator;

    private BaseTextView titleView;

    private BaseTextView tipView;

    private BaseTextView progressView;

    private BaseTextView medalView;

    private SogameDraweeView medalImage;

    /**
     * Created in initViews and used later by scrollToItem, so it is null until initViews has run.
     */
    LinearLayoutManager layoutManager;


    /**
     * Non-null once readIntent has succeeded; showItem and setupRecycler dereference it without a
     * check.
     */
    private GloryCategoryData categoryData = null;

    /**
     * May become null when the Intent has no id extra; setupRecycler tests it with
     * TextUtils.isEmpty, which treats null as empty.
     */
    private String gloryId = "";

    /**
     * Updated only by showItem, and only for a position that holds a non-null item.
     */
    int currentIndex = 0;


    /**
     * A null context is ignored. The extra keys must match the ones readIntent reads, or the new
     * screen closes at once.
     */
    public static void start(Context context, GloryCategoryData categoryData, String gloryId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GloryCategoryActivity.class);
        intent.putExtra("param_glory_category", categoryData);
        intent.putExtra("param_glory_id", gloryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen slides in from the bottom; finish sets the
        // matching exit animation.
        overridePendingTransition(R.anim.activity_bottom_in, 0);
        super.onCreate(savedInstanceState);
        // The return is needed: without it, views would be built and setupRecycler would
        // dereference a null categoryData.
        if (!readIntent()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_glory_category);

        ActivityHelper.applyWindowStyle(this);
        ActivityHelper.setWindowMode(this, true);

        initViews();
        setupRecycler();
    }

    /**
     * Returns true only when an Intent exists and it carries the category parcel; a missing glory
     * id alone does not fail.
     */
    private boolean readIntent() {
        if (getIntent() != null) {
            categoryData = getIntent().getParcelableExtra("param_glory_category");
            gloryId = getIntent().getStringExtra("param_glory_id");
            return categoryData != null;
        }
        return false;
    }


    /**
     * Gives the header view the screen's short side as its width and the status bar height as its
     * height.
     */
    protected void initTopHeadLayout() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ScreenMetrics.getShortSide(),
                AppUtils.getStatusBarHeight(this));
        topHead.setLayoutParams(layoutParams);

    }


    private void initViews() {
        topHead = findViewById(R.id.top_head);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        titleView = (BaseTextView) findViewById(R.id.tv_title);
        tipView = (BaseTextView) findViewById(R.id.tv_tip);
        progressView = (BaseTextView) findViewById(R.id.tv_progress);
        medalView = (BaseTextView) findViewById(R.id.tv_medal);
        medalImage = (SogameDraweeView) findViewById(R.id.sdv_medal);

        initTopHeadLayout();

        closeButton.setOnClickListener(this);

        // Horizontal, and with the snap helper each fling settles on a single card. The item
        // animator is removed, so card changes are not animated.
        layoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new GloryCategoryScrollListener(this));

        // Top margin is 25.4% of the screen's long side minus 82dp; for example, 1920 px at
        // density 3 gives 487.68 - 246 = 241.68, cast to 241. A short enough screen gives a
        // negative margin.
        int top = (int) (ScreenMetrics.getLongSide() * 0.254 - DisplayUtils.dpToPx(this, 82.0F));
        ConstraintLayout.LayoutParams rvLayoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        rvLayoutParams.setMargins(0, top, 0, 0);
        recyclerView.setLayoutParams(rvLayoutParams);

        indicator.setDotStyle(
                CARD_SPACING,
                CARD_SPACING, CARD_PADDING,
                Color.parseColor("#9882FF"), Color.parseColor("#E6E6E6"));

    }


    private void scrollToItem(int position) {
        // The offset is half the short side minus 405dp; for a 1080 px wide screen at density 3
        // that is 540 - 1215 = -675 px, measured from the list's start edge.
        layoutManager.scrollToPositionWithOffset(position, (ScreenMetrics.getShortSide() >> 1) - DisplayUtils.dpToPx(this, 405.0F));
    }

    /**
     * A null list, an out-of-range position or a null item leaves the details and currentIndex
     * unchanged.
     */
    void showItem(int position) {
        List<GloryItemData> itemDataList = categoryData.getItems();
        GloryItemData gloryItemData = (itemDataList != null && position >= 0 && position < itemDataList.size()) ? itemDataList.get(position) : null;
        if (gloryItemData == null) {
            return;
        }

        currentIndex = position;
        indicator.setSelected(position);
        titleView.setText(gloryItemData.getName());
        tipView.setText(gloryItemData.getTips());

        // The view is made visible first so that a card shown after one whose progress was hidden
        // gets it back. Completed items show the complete text, otherwise current and target
        // progress are formatted in only when isShowProgress is true.
        progressView.setVisibility(View.VISIBLE);
        if (GloryItemStatusEnum.isCompleted(gloryItemData.getStatus())) {
            progressView.setText(getString(R.string.glory_complete));
        } else if (gloryItemData.isShowProgress()) {
            progressView.setText(getString(R.string.glory_complete_progress, gloryItemData.getCurrentProgress(), gloryItemData.getTargetProgress()));
        } else {
            progressView.setVisibility(View.GONE);
        }

        // The medal row shows only for a medal with a non-empty id. Its wording depends on
        // completion: already obtained versus will obtain.
        if (gloryItemData.getMedal() != null && !TextUtils.isEmpty(gloryItemData.getMedal().getId())) {
            GloryMedalData medalData = gloryItemData.getMedal();
            medalView.setVisibility(View.VISIBLE);
            medalImage.setVisibility(View.VISIBLE);
            if (GloryItemStatusEnum.isCompleted(gloryItemData.getStatus())) {
                medalView.setText(getString(R.string.medal_already_obtain, medalData.getName()));
            } else {
                medalView.setText(getString(R.string.medal_will_obtain, medalData.getName()));
            }
            medalImage.setSmallImage(medalData.getImage());
        } else {
            medalView.setVisibility(View.GONE);
            medalImage.setVisibility(View.GONE);
        }

    }

    private void setupRecycler() {
        GloryCategoryAdapter adapter = new GloryCategoryAdapter();
        recyclerView.setAdapter(adapter);
        List<GloryItemData> itemDataList = categoryData.getItems();
        adapter.setItems(itemDataList);
        // With a null item list the indicator gets no count and no card is scrolled to or shown.
        if (itemDataList != null) {
            indicator.setCount(itemDataList.size());
            // Select the requested item, or else the item before the first uncompleted one
            int selectPosition = 0;
            // With no glory id and statuses done, done, open, open, the first open item is at i =
            // 2, so card 1 is selected. An open item at index 0 is clamped to 0, and when every
            // item is done the last index is chosen. An id that matches no item leaves 0.
            for (int i = 0; i < itemDataList.size(); i++) {
                GloryItemData itemData = itemDataList.get(i);
                if (itemData == null) {
                    continue;
                }
                if (TextUtils.isEmpty(gloryId)) {
                    if (!GloryItemStatusEnum.isCompleted(itemData.getStatus())) {
                        selectPosition = i - 1;
                        if (selectPosition < 0) {
                            selectPosition = 0;
                        }
                        break;
                    }
                    if (i == itemDataList.size() - 1) {
                        selectPosition = i;
                        break;
                    }
                } else {
                    if (gloryId.equals(itemData.getId())) {
                        selectPosition = i;
                        break;
                    }
                }
            }

            // Scrolls first, then fills the detail views and indicator for the same position.
            scrollToItem(selectPosition);
            showItem(selectPosition);
        }

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            this.finish();
        }
    }


    /**
     * The exit animation is set after super.finish, so it applies to every close, including the
     * one from a failed readIntent.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }


    public boolean enableDefaultStyle() {
        return false;
    }


    /**
     * Keeps the list it is given by reference and reports 0 items while that list is null.
     */
    private static class GloryCategoryAdapter extends RecyclerView.Adapter {

        private List<GloryItemData> items = null;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        public GloryCategoryAdapter() {
            super();
        }

        public void setItems(List<GloryItemData> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public BaseRecyclerViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glory_category, parent, false);
            return new BaseRecyclerViewHolder(itemView);
        }

        /**
         * resetItemView runs on every bind, before the null check, so a recycled holder is reset
         * even when its item is null. Completed items get the normal background and image, others
         * get the disabled background and the lock image.
         */
        public void bindItem(@NonNull BaseRecyclerViewHolder holder, int position) {
            resetItemView(holder);
            GloryItemData itemData = items.get(position);
            if (itemData == null) {
                return;
            }
            // The cast requires the root of list_item_glory_category to be a SogameDraweeView.
            SogameDraweeView itemView = (SogameDraweeView) holder.itemView;
            if (GloryItemStatusEnum.isCompleted(itemData.getStatus())) {
                itemView.setBackgroundResource(R.drawable.achievement_details_icon_bg);
                itemView.setMiddleImage(itemData.getImage());
            } else {
                itemView.setBackgroundResource(R.drawable.achievement_details_icon_bg_disabled);
                itemView.setMiddleImage(itemData.getLockImage());
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        private void resetItemView(BaseRecyclerViewHolder holder) {
            SogameDraweeView itemView = (SogameDraweeView) holder.itemView;
            itemView.setImageURI4("");
        }


    }

}
