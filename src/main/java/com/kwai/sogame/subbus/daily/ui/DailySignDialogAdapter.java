/*
 * Feeds the sign-in dialog's reward list from its own list of DailyReward items, which
 * setSignInItems replaces wholesale and then announces with safeNotifyDataSetChanged. Every row
 * uses view type 1 and the item_signdialog layout. bindDataItem copies each reward's icon and
 * description into that row. The header, footer, empty and prepare hooks do nothing, and
 * setSignInItems is marked for UI-thread use.
 */
package com.kwai.sogame.subbus.daily.ui;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.daily.model.DailyReward;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 签到弹窗 奖励物品列表
 */
public class DailySignDialogAdapter extends MyListViewAdapter {
    private LayoutInflater inflater;

    private List<DailyReward> signItems;

    public DailySignDialogAdapter(Context context, RecyclerView view) {
        super(context, view);
        inflater = LayoutInflater.from(context);
        // The capacity of 3 only sizes the first allocation; the list grows when more rewards are
        // added.
        signItems = new ArrayList<>(3);
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataCount() {
        return signItems.size();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemViewType(int position) {
        // Every row shares one view type, so holders from createDataViewHolder can be reused for
        // any position.
        return 1;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_signdialog, parent, false);
        return new BaseRecyclerViewHolder(v);
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // An out-of-range position or a null entry returns early and leaves the holder's views
        // unbound.
        if (position < 0 || position >= signItems.size()) {
            return;
        }
        DailyReward item = signItems.get(position);
        if (null == item) {
            return;
        }

        SogameDraweeView iconView = holder.getViewOfType(R.id.img_item_signdialog_icon, SogameDraweeView.class);
        iconView.setSmallImage(item.icon);

        BaseTextView descText = holder.getViewOfType(R.id.txt_item_signdialog_desc, BaseTextView.class);
        descText.setText(item.description);
    }

    @UiThread
    public void setSignInItems(List<DailyReward> items) {
        // Clears and then copies the elements, so later changes to the caller's list don't reach
        // the adapter; null leaves it empty with a count of 0.
        signItems.clear();
        if (items != null) {
            signItems.addAll(items);
        }
        safeNotifyDataSetChanged();
    }
}
