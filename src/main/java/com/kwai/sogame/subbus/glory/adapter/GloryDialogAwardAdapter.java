/*
 * Supplies the rows of the reward-claim dialog, one award per row. setAwards replaces the list and
 * clears the merged state. mergeExtraAwards can later put extra awards at the top of the list, or
 * keep them aside so that each type-one row shows their bonus as an extra figure when
 * showExtraBonus is on. Every row uses the same view type.
 */
package com.kwai.sogame.subbus.glory.adapter;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.enums.GloryAwardTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取成就的对话框的适配器
 *
 */

public class GloryDialogAwardAdapter extends MyListViewAdapter {

    private LayoutInflater inflater;
    private List<GloryAwardData> awards;
    /**
     * Set through setExtraBonusEnabled; when true, type-one rows also show the first type-one
     * bonus from pendingAwards.
     */
    private boolean showExtraBonus;
    private List<GloryAwardData> pendingAwards;
    /**
     * True once pending awards have been put at the front of the list, which changes how type-one
     * rows show their count.
     */
    private boolean extraMerged;

    public GloryDialogAwardAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        awards = new ArrayList<>();
    }

    @Override
    public int getDataItemViewType(int position) {
        return 1;
    }

    @Override
    public int getDataCount() {
        return awards.size();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    public void bindLoadMoreView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_glory_award_dialog, parent, false);
        return new BaseRecyclerViewHolder(v);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The count text is only touched when the bonus is non-zero, so a zero-bonus row keeps
        // whatever text its reused holder had.
        GloryAwardData award = awards.get(position);
        if (award != null) {
            holder.obtainView(R.id.img_award, SogameDraweeView.class).setImageURI(award.getImageUrl());
            if (award.getBonus() != 0) {
                // Merged type-one rows show their bonus in the extra label and blank the normal
                // one; every other row does the reverse.
                if (GloryAwardTypeEnum.isTypeOne(award.getAwardType()) && extraMerged) {
                    holder.obtainView(R.id.txt_award_count_extra, BaseTextView.class).setVisibility(View.VISIBLE);
                    holder.obtainView(R.id.txt_award_count, BaseTextView.class).setText(null);
                    holder.obtainView(R.id.txt_award_count_extra, BaseTextView.class).setText(GlobalData.getAppContext().getResources().getString(R.string.glory_ads_extra_bonus_cnt, award.getBonus()));
                } else {
                    holder.obtainView(R.id.txt_award_count, BaseTextView.class).setText(GlobalData.getAppContext().getResources().getString(R.string.glory_extra_bonus_cnt, award.getBonus()));
                    holder.obtainView(R.id.txt_award_count_extra, BaseTextView.class).setVisibility(View.GONE);
                }
            }

            // cnt is the bonus of the first type-one pending award, or 0 if there is none.
            if (showExtraBonus && GloryAwardTypeEnum.isTypeOne(award.getAwardType()) && pendingAwards.size() > 0) {
                int cnt = 0;
                for (GloryAwardData pendingAward : pendingAwards) {
                    if (GloryAwardTypeEnum.isTypeOne(pendingAward.getAwardType())) {
                        cnt = pendingAward.getBonus();
                        break;
                    }
                }

                holder.obtainView(R.id.txt_award_count_extra, BaseTextView.class).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.txt_award_count_extra, BaseTextView.class).setText(GlobalData.getAppContext().getResources().getString(R.string.glory_ads_extra_bonus_cnt, cnt));
                // The text shrinks only when there are more than two awards and the bonus is
                // large: three awards with cnt 12000 give 11dp, while cnt 9999 or two awards give
                // 15dp.
                if (awards.size() > 2) {
                    holder.obtainView(R.id.txt_award_count, BaseTextView.class).setTextSize(TypedValue.COMPLEX_UNIT_DIP, cnt >= 10000 ? 11 : 15);
                    holder.obtainView(R.id.txt_award_count_extra, BaseTextView.class).setTextSize(TypedValue.COMPLEX_UNIT_DIP, cnt >= 10000 ? 11 : 15);
                } else {
                    holder.obtainView(R.id.txt_award_count, BaseTextView.class).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    holder.obtainView(R.id.txt_award_count_extra, BaseTextView.class).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
            }
        }
    }

    @UiThread
    public void setAwards(List<GloryAwardData> awards) {
        this.awards.clear();
        // A new list always starts unmerged.
        extraMerged = false;
        if (awards != null) {
            this.awards.addAll(awards);
        }
        notifyDataSetChanged();
    }

    public void setExtraBonusEnabled(boolean enabled) {
        this.showExtraBonus = enabled;
    }

    /**
     * If any current award is type one, the pending list is only stored for display. Otherwise it
     * is put in front and then emptied; it is held by reference, so the caller's list is emptied
     * too. It does not call notifyDataSetChanged itself.
     */
    public void mergeExtraAwards(List<GloryAwardData> pendingAwards) {
        this.pendingAwards = pendingAwards;
        for (GloryAwardData award : awards) {
            if (GloryAwardTypeEnum.isTypeOne(award.getAwardType())) {
                return;
            }
        }

        extraMerged = true;
        awards.addAll(0, this.pendingAwards);
        this.pendingAwards.clear();
    }
}
