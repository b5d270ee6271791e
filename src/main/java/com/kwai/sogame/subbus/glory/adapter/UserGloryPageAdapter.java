/*
 * Turns one UserGloryListPageData into a flat list of typed rows. Achievement rows come first,
 * under a title. Medal rows of up to three medals follow under their own title. Each row class
 * reports its own view type. onCreateDataViewHolder stores that type in the holder index, and
 * onBindDataViewHolder switches on the index to cast both the view and the row. The adapter keeps
 * pageData, so updateMedalStatus and markItemAchieved can change the same data objects the rows
 * reference and then refresh. A shared empty view shows either the empty message or the load-error
 * text, following the loadFailed flag, and its action button calls onRetry.
 */
package com.kwai.sogame.subbus.glory.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.event.GloryAllPickedEvent;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;
import com.kwai.sogame.subbus.glory.view.MyGloryInCategoryItemView;
import com.kwai.sogame.subbus.glory.view.OtherGloryInCategoryItemView;
import com.kwai.sogame.subbus.glory.view.ThreeMedalInCategoryItemView;

import java.util.ArrayList;
import java.util.List;

public class UserGloryPageAdapter extends MyListViewAdapter {

    /**
     * These view-type values must be distinct. Each PageRow subclass returns one of them, and the
     * holder index carries it from creation to binding.
     */
    private static final int TYPE_ACHIEVEMENT_TITLE = 1001;
    private static final int TYPE_MEDAL_TITLE = 1002;
    private static final int TYPE_MY_GLORY = 1003;
    private static final int TYPE_OTHER_GLORY = 1004;
    private static final int TYPE_MEDAL_ROW = 1005;

    private LayoutInflater inflater;
    private GlobalEmptyView emptyView;
    /**
     * Rebuilt in full by bindPageData. An index into this list equals the adapter's data position.
     */
    private List<PageRow> items = new ArrayList<>();
    private boolean loadFailed = false;
    /**
     * Fixed for the adapter's lifetime. It picks the own or other glory layout for each
     * achievement row and is passed on to medal rows.
     */
    private boolean isMine;
    /**
     * Null until bindPageData runs, and the two update methods do nothing while it is null.
     */
    private UserGloryListPageData pageData;

    GloryActionListener listener;

    public UserGloryPageAdapter(RecyclerView recyclerView, boolean isMine, GloryActionListener listener) {
        super(recyclerView.getContext(), recyclerView);
        this.isMine = isMine;
        this.listener = listener;

        inflater = LayoutInflater.from(context);

        initEmptyView();
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // The row decides the view type, so at any position the type always matches the row class
        // that onBindDataViewHolder casts to. This holds only while items is changed together with
        // a notify call.
        return items.get(position).getViewType();
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        if (!loadFailed) {
            emptyView.showTextWithActionAndIcon(context.getResources().getString(R.string.glory_hall_empty),
                    context.getResources().getString(R.string.refresh),
                    R.drawable.profile_feed_default);
        } else {
            emptyView.showTextWithAction(context.getResources().getString(R.string.glory_load_failed),
                    context.getResources().getString(R.string.refresh));
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int type) {
        BaseRecyclerViewHolder holder = null;
        switch (type) {
            case TYPE_ACHIEVEMENT_TITLE:
                BaseTextView textView = new BaseTextView(context);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
                textView.getPaint().setFakeBoldText(true);
                // Achievement title: 16dp left inset and 7dp below, with nothing above.
                textView.setPadding(DisplayUtils.dpToPx(context, 16), 0, 0, DisplayUtils.dpToPx(context, 7));
                holder = new BaseRecyclerViewHolder(textView);
                break;
            case TYPE_MEDAL_TITLE:
                BaseTextView textView2 = new BaseTextView(context);
                textView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView2.setTextSize(14);
                textView2.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
                textView2.getPaint().setFakeBoldText(true);
                // The medal title instead gets 30dp of top padding, which spaces it from the
                // achievement rows above it.
                textView2.setPadding(DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 30), 0, 0);
                holder = new BaseRecyclerViewHolder(textView2);
                break;
            case TYPE_MY_GLORY:
                View v = inflater.inflate(R.layout.item_my_glory_in_category, viewGroup, false);
                holder = new BaseRecyclerViewHolder(v);
                break;
            case TYPE_OTHER_GLORY:
                View v2 = inflater.inflate(R.layout.item_other_glory_in_category, viewGroup, false);
                holder = new BaseRecyclerViewHolder(v2);
                break;
            case TYPE_MEDAL_ROW:
                View v3 = inflater.inflate(R.layout.item_medal_panel_in_category, viewGroup, false);
                holder = new BaseRecyclerViewHolder(v3);
                break;
        }
        if (holder != null) {
            // The type is stored on the holder so binding can switch on it without asking the row
            // list again.
            holder.setIndex(type);
        }
        return holder;
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        switch (holder.getIndex()) {
            case TYPE_ACHIEVEMENT_TITLE:
                TextView textView = (TextView) holder.itemView;
                AchievementTitleRow title = (AchievementTitleRow) items.get(position);
                textView.setText(title.getTitle());
                break;
            case TYPE_MEDAL_TITLE:
                TextView textView2 = (TextView) holder.itemView;
                MedalTitleRow title2 = (MedalTitleRow) items.get(position);
                textView2.setText(title2.getTitle());
                break;
            case TYPE_MY_GLORY:
                MyGloryInCategoryItemView view = (MyGloryInCategoryItemView) holder.itemView;
                GloryItemRow gloryItemRow = (GloryItemRow) items.get(position);
                // Only the own-glory view receives the listener. The other-user view below is
                // bound with the data alone.
                view.bind(gloryItemRow.getItem(), listener);
                break;
            case TYPE_OTHER_GLORY:
                OtherGloryInCategoryItemView view2 = (OtherGloryInCategoryItemView) holder.itemView;
                GloryItemRow gloryItemRow2 = (GloryItemRow) items.get(position);
                view2.bind(gloryItemRow2.getItem());
                break;
            case TYPE_MEDAL_ROW:
                ThreeMedalInCategoryItemView view3 = (ThreeMedalInCategoryItemView) holder.itemView;
                MedalRowItem medalRowItem = (MedalRowItem) items.get(position);
                // A medal row can hold one, two or three medals.
                view3.bind(medalRowItem.getMedals(), isMine, listener);
                break;
        }
    }

    public void onBindLoadMoreViewHolder(BaseRecyclerViewHolder holder) {

    }

    public void bindPageData(UserGloryListPageData pageData) {
        // Clearing the flag makes an empty result show the empty message, not the error. A null
        // pageData leaves no rows, so the empty view appears.
        loadFailed = false;
        this.pageData = pageData;
        items.clear();
        if (pageData != null) {
            // Each section's title is added only when that section's list is non-null and
            // non-empty, so a title never appears without rows beneath it.
            if (pageData.getAchievementItems() != null && !pageData.getAchievementItems().isEmpty()) {
                items.add(new AchievementTitleRow(context.getResources().getString(R.string.glory_hall_series)));
                for (GloryItemData data : pageData.getAchievementItems()) {
                    items.add(new GloryItemRow(data, isMine));
                }
            }

            if (pageData.getMedals() != null && !pageData.getMedals().isEmpty()) {
                items.add(new MedalTitleRow(context.getResources().getString(R.string.my_glory_series_medal)));
                List<GloryMedalData> medals = pageData.getMedals();
                // Splits the medals into rows of three, with a shorter last row. With 7 medals, i
                // takes 0, 3 and 6, giving rows of 3, 3 and 1. With 5 medals, at i = 0 we have 2 <
                // 5, so three medals. At i = 3, 5 < 5 fails but 4 < 5 holds, so two medals.
                for (int i = 0; i < medals.size(); i += 3) {
                    GloryMedalData[] medalsInRow;
                    if (i + 2 < medals.size()) {
                        medalsInRow = new GloryMedalData[]{
                                medals.get(i),
                                medals.get(i + 1),
                                medals.get(i + 2)
                        };
                    } else if (i + 1 < medals.size()) {
                        medalsInRow = new GloryMedalData[]{
                                medals.get(i),
                                medals.get(i + 1)
                        };
                    } else {
                        medalsInRow = new GloryMedalData[]{
                                medals.get(i)
                        };
                    }

                    // The arrays hold the same GloryMedalData objects as pageData, so
                    // updateMedalStatus can change them in place.
                    items.add(new MedalRowItem(medalsInRow));
                }
            }
        }

        notifyDataSetChanged();
    }

    // 初始化空列表界面
    private void initEmptyView() {
        emptyView = new GlobalEmptyView(context);
        emptyView.setOnClickListener(null);
        emptyView.setActionClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });

        setEmptyView(emptyView);
    }

    public void showLoadError() {
        // The text is set directly, and the flag stops a later bindEmptyView from replacing it
        // with the empty message.
        loadFailed = true;
        emptyView.showTextWithAction(context.getResources().getString(R.string.glory_load_failed),
                    context.getResources().getString(R.string.refresh));
    }

    @UiThread
    public void updateMedalStatus(String medalId, boolean wearing) {
        if (pageData != null) {
            if (pageData.getMedals() != null && !pageData.getMedals().isEmpty()) {
                for (GloryMedalData data : pageData.getMedals()) {
                    if (data != null) {
                        // The medal whose id equals medalId gets status 2 when wearing is true.
                        // Every other non-null medal gets 1, and with wearing false all of them
                        // get 1. Example: medals A, B, C with medalId B and wearing true end as 1,
                        // 2, 1.
                        if (wearing && TextUtils.equals(medalId, data.getId())) {
                            data.setStatus(2);
                        } else {
                            data.setStatus(1);
                        }
                    }
                }

                // A full refresh is used because the loop can change a medal in any row.
                notifyDataSetChanged();
            }
        }
    }

    // Marks the matching item and posts an event once every item in an achieved status is read.
    @UiThread
    public void markItemAchieved(String category, String achievementId) {
        if (pageData != null) {
            if (pageData.getAchievementItems() != null) {
                boolean changed = false;
                // allReached starts true, so a list with no completed items, including an empty
                // list, still posts the event.
                boolean allReached = true;
                for (GloryItemData data : pageData.getAchievementItems()) {
                    // Only the first item with a matching id is marked. Once changed is set, the
                    // id check is skipped for the remaining items.
                    if (!changed && data.getId().equals(achievementId)) {
                        data.setHasPickedAll(true);
                        changed = true;
                    }

                    // Items whose status is not completed are ignored. A single completed item
                    // without hasPickedAll makes allReached false. Example: two completed items,
                    // picked true and false, give false.
                    if (GloryItemStatusEnum.isCompleted(data.getStatus())) {
                        allReached = allReached && data.isHasPickedAll();
                    }
                }

                if (changed) {
                    notifyDataSetChanged();
                }

                // The event is posted even when no id matched, as long as every completed item has
                // hasPickedAll set. category is used only for this event.
                if (allReached) {
                    EventBusHelper.post(new GloryAllPickedEvent(category));
                }
            }
        }
    }

    /**
     * Base of the row model. Each subclass carries only what its view needs for binding.
     */
    private static abstract class PageRow {
        abstract int getViewType();
    }

    private static class AchievementTitleRow extends PageRow {
        private String title;

        AchievementTitleRow(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        int getViewType() {
            return TYPE_ACHIEVEMENT_TITLE;
        }
    }

    private static class MedalTitleRow extends PageRow {
        private String title;

        MedalTitleRow(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        int getViewType() {
            return TYPE_MEDAL_TITLE;
        }
    }

    private static class GloryItemRow extends PageRow {
        private GloryItemData item;
        private boolean mine;

        GloryItemRow(GloryItemData item, boolean mine) {
            this.item = item;
            this.mine = mine;
        }

        public GloryItemData getItem() {
            return item;
        }

        @Override
        int getViewType() {
            // One data class maps to two view types, depending on whose page is shown.
            return mine ? TYPE_MY_GLORY : TYPE_OTHER_GLORY;
        }
    }

    private static class MedalRowItem extends PageRow {
        /**
         * Holds one to three entries, as grouped by bindPageData.
         */
        private GloryMedalData[] medals;

        MedalRowItem(GloryMedalData[] medals) {
            this.medals = medals;
        }

        public GloryMedalData[] getMedals() {
            return medals;
        }

        @Override
        int getViewType() {
            return TYPE_MEDAL_ROW;
        }
    }

    /**
     * Passed on to MyGloryInCategoryItemView and ThreeMedalInCategoryItemView. The empty view's
     * action button calls onRetry.
     */
    public interface GloryActionListener {
        void onItemClick(GloryItemData data);

        void onItemAction(GloryAwardData achievementData, GloryItemData data);

        void onItemShare(GloryItemData data);

        void onMedalClick(GloryMedalData data);

        void onRetry();
    }

}
