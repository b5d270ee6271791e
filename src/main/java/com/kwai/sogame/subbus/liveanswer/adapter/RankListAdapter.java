/*
 * Shows a ranking as one header holding the first three entries, one row for each later entry, and
 * a closing footer. setRanks splits the incoming list into the top three and the rest; the header
 * binds from the first part and each middle row from the second, offset by one for the header.
 * Money and rank numbers use a font loaded from assets when the adapter is built. setRanks does
 * not notify, so the owner must refresh the list after calling it.
 */
package com.kwai.sogame.subbus.liveanswer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.liveanswer.data.RankItem;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUiUtils;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CELL = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor and applied to money and rank-number text on every bind.
     */
    private Typeface numberTypeface;

    private List<RankItem> topThree = new ArrayList<>(3);
    private List<RankItem> rest = new ArrayList<>();

    public RankListAdapter(Context context) {
        this.context = context;
        this.numberTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Medium2.ttf");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Moves the first entries, up to three, out of the given list into topThree, so the caller's
     * list loses them; what remains becomes rest. With six entries, entries 1 to 3 go to the
     * header and 4 to 6 to rows; with two entries, the header gets both and rest is empty. A null
     * list leaves both parts empty.
     */
    public void setRanks(List<RankItem> items) {
        if (rest == null) {
            rest = new ArrayList<>();
        }
        if (topThree == null) {
            topThree = new ArrayList<>();
        }
        topThree.clear();
        rest.clear();

        for (int i = 0; i < 3; i++) {
            if (items != null && items.size() > 0) {
                topThree.add(items.remove(0));
            }
        }
        if (items != null) {
            rest.addAll(items);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and the last position always the footer; with no rest
        // entries the count is 2, so position 1 is the footer and there are no cells.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (position == (getItemCount() - 1)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_CELL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.list_item_rank_header, parent, false);
            BaseRecyclerViewHolder h = new BaseRecyclerViewHolder(headerView);
            return h;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View footerView = inflater.inflate(R.layout.list_item_rank_footer, parent, false);
            BaseRecyclerViewHolder h = new BaseRecyclerViewHolder(footerView);
            return h;
        }
        View view = inflater.inflate(R.layout.list_item_rank_list, parent, false);
        BaseRecyclerViewHolder h = new BaseRecyclerViewHolder(view);
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    /**
     * The footer matches neither branch and gets no binding.
     */
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        if (rest == null) {
            return;
        }
        if (holder != null && holder.getItemViewType() == VIEW_TYPE_HEADER) {
            bindTopThree(holder);
        } else if (holder != null && holder.getItemViewType() == VIEW_TYPE_CELL) {
            // Row positions start at 1 after the header, so position 1 maps to rest index 0; with
            // five rest entries, positions 1 to 5 bind rest 0 to 4 and position 6 is the footer.
            RankItem rank = rest.get(position - 1);
            if (rank == null) {
                return;
            }
            bindRankWithNumber(holder, rank, R.id.money_tv, R.id.name_tv, R.id.icon_dv, R.id.rank_num_tv);
        }
    }

    @Override
    public int getItemCount() {
        // The count is never below 2, because the header and footer are present even when the
        // ranking is empty.
        return rest.size() + 2; //Header和Footer
    }

    private void bindTopThree(BaseRecyclerViewHolder holder) {
        if (topThree != null) {
            // With fewer than three entries, the unused header slots are left as inflated, with no
            // text set.
            for (int i = 0; i < topThree.size(); i++) {
                RankItem rank = topThree.get(i);
                if (rank == null) {
                    continue;
                }
                if (i == 0) {
                    bindRank(holder, rank, R.id.money_first_tv, R.id.name_first_tv, R.id.icon_first_dv);
                } else if (i == 1) {
                    bindRank(holder, rank, R.id.money_second_tv, R.id.name_second_tv, R.id.icon_second_dv);
                } else if (i == 2) {
                    bindRank(holder, rank, R.id.money_third_tv, R.id.name_third_tv, R.id.icon_third_dv);
                }
            }
        }
    }

    private void bindRank(BaseRecyclerViewHolder holder, RankItem rank, int moneyViewId, int nameViewId, int iconViewId) {
        // -1 means there is no rank-number view; the header's three slots show placement by their
        // position.
        bindRankWithNumber(holder, rank, moneyViewId, nameViewId, iconViewId, -1);
    }

    private void bindRankWithNumber(BaseRecyclerViewHolder holder, RankItem rank, int moneyViewId, int nameViewId, int iconViewId, int rankNumberViewId) {
        if (numberTypeface != null) {
            holder.obtainView(moneyViewId, BaseTextView.class).setTypeface(numberTypeface);
            // Only a list row has a rank-number view, so -1 skips it here and when setting the
            // text below.
            if (-1 != rankNumberViewId) {
                holder.obtainView(rankNumberViewId, BaseTextView.class).setTypeface(numberTypeface);
            }
        }
        if (-1 != rankNumberViewId) {
            holder.obtainView(rankNumberViewId, BaseTextView.class).setText(String.valueOf(rank.rankNo));
        }
        holder.obtainView(moneyViewId, BaseTextView.class).setText(LiveAnswerUiUtils.formatMoney(rank.money));
        // A missing user leaves name and avatar untouched, so a recycled row keeps the previous
        // entry's values.
        if (rank.user != null) {
            holder.obtainView(nameViewId, BaseTextView.class).setText(rank.user.getNickName());
            holder.obtainView(iconViewId, SogameDraweeView.class).setImageURI(ResourceConfig.getScaledUrl(rank.user.getAvatar(), ResourceConfig.IMAGE_SIZE_160));
        }
    }
}
