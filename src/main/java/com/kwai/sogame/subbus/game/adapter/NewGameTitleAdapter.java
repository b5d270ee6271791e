/*
 * Shows RankTitle entries mixed with section header rows in a RecyclerView; an entry with a
 * negative id is a header, and its name is its only content. getDataItemViewType maps each
 * position to a layout type, createDataViewHolder inflates that layout, and bindDataItem fills
 * either the header text or a title row with its use and share buttons. The adapter itself is the
 * click listener for those buttons and forwards taps to a TitleActionListener. When there are no
 * titles, emptyState chooses between a loading view and an empty message.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.data.RankTitle;

import java.util.List;

public class NewGameTitleAdapter extends MyListViewAdapter implements View.OnClickListener {

    /**
     * 空的显示状态：0-加载中；
     */
    private volatile int emptyState = 0;

    /**
     * Holds the caller's list itself, not a copy; it stays null until the first non-empty update,
     * and getDataCount reports 0 while it is null.
     */
    private List<RankTitle> titles = null;
    private LayoutInflater inflater;

    public interface TitleActionListener {
        void onShareClick(RankTitle title);
        void onUseClick(RankTitle title);
    }
    private TitleActionListener listener = null;

    public NewGameTitleAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
    }

    public void updateTitles(List<RankTitle> tl) {
        // Null or empty input is ignored, so the previous titles stay on screen; the empty view is
        // driven by setEmptyState instead.
        if (tl == null || tl.isEmpty()) {
            return;
        }
        titles = tl;
        safeNotifyDataSetChanged();
    }

    /**
     * Sets emptyState, which is read when the empty view is bound: 0 shows loading and any other
     * value shows the empty tip. The notify rebinds the empty view, so the change appears at once.
     */
    public void setEmptyState(int state) {
        emptyState = state;
        safeNotifyDataSetChanged();
    }

    public void markUsedTitle(long id) {
        if (titles == null) {
            return;
        }
        // Other titles lose inUse and the title with this id gains it; the list refreshes only
        // when at least one flag changed.
        boolean mark = false;
        for (RankTitle rankTitle : titles) {
            if (rankTitle.inUse && rankTitle.id != id) {
                rankTitle.inUse = false;
                mark = true;
            } else if (!rankTitle.inUse && rankTitle.id == id) {
                rankTitle.inUse = true;
                mark = true;
            }
        }
        if (mark) {
            safeNotifyDataSetChanged();
        }
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        // The cast assumes the empty holder's view is a GlobalEmptyView.
        GlobalEmptyView v = (GlobalEmptyView) holder.itemView;
        if (emptyState == 0) { // 加载中
            v.showLoading();
        } else {
            v.showTextWithIcon(context.getResources().getString(R.string.game_my_title_empty_tip),
                    R.drawable.default_empty_nofriend);
        }
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        switch (viewType) {
            // Type 1 is a title row whose use and share buttons call onClick. Types 2 and 3 are
            // headers built from the same header layout, and type 2 also gets explicit layout
            // params with a 4 dp bottom margin.
            case 1: {
                View item = inflater.inflate(R.layout.item_my_game_title, parent, false);
                holder = new BaseRecyclerViewHolder(item);
                holder.getView(R.id.txt_item_mytitle_btn_use).setOnClickListener(this::onClick);
                holder.getView(R.id.txt_item_mytitle_btn_share).setOnClickListener(this::onClick);
                break;
            }
            // 首个标题项宽度占满列表
            case 2: {
                View item = inflater.inflate(R.layout.list_item_game_title_title, parent, false);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, DisplayUtils.dip2px(context, 4.0F));
                item.setLayoutParams(lp);
                holder = new BaseRecyclerViewHolder(item);
                break;
            }
            // Type 3 headers keep the layout's own parameters.
            default: {
                View item = inflater.inflate(R.layout.list_item_game_title_title, parent, false);
                holder = new BaseRecyclerViewHolder(item);
                break;
            }
        }
        return holder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        RankTitle item = titles.get(position);
        if (item == null) {
            return;
        }
        // Header rows have no buttons, so only their text is set and the title-row views are not
        // looked up.
        if (item.id < 0) {
            ((BaseTextView) holder.itemView).setText(item.name);
            return;
        }
        holder.getView(R.id.txt_item_mytitle_btn_use).setTag(item);
        holder.getView(R.id.txt_item_mytitle_btn_share).setTag(item);
        holder.getViewOfType(R.id.img_item_mytitle_icon, SogameDraweeView.class).setSmallImage(item.icon);
        holder.getViewOfType(R.id.txt_item_mytitle_title, BaseTextView.class).setText(item.name);
        Drawable background = holder.getView(R.id.txt_item_mytitle_btn_use).getBackground();
        if (item.inUse) {
            holder.getViewOfType(R.id.txt_item_mytitle_btn_use, BaseTextView.class).setText(R.string.game_my_title_already_used);
            if (background instanceof LevelListDrawable) {
                background.setLevel(1);
            }
        } else {
            holder.getViewOfType(R.id.txt_item_mytitle_btn_use, BaseTextView.class).setText(R.string.game_my_title_use);
            if (background instanceof LevelListDrawable) {
                background.setLevel(0);
            }
        }
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemViewType(int position) {
        // A negative id marks a header: a header at position 0 gets type 2, any later header type
        // 3, and every real title type 1. For ids [-1, 5, -2, 8] the types are 2, 1, 3, 1.
        RankTitle title = titles.get(position);
        if (title.id < 0) {
            if (position == 0) {
                return 2;
            }
            return 3;
        }
        return 1;
    }

    @Override
    public int getDataCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped when no listener is set or the view carries no RankTitle tag; otherwise
        // the view id picks the callback.
        final Object tag = v.getTag();
        if (listener == null || !(tag instanceof RankTitle)) {
            return;
        }
        switch (v.getId()) {
            case R.id.txt_item_mytitle_btn_use:
                listener.onUseClick((RankTitle) tag);
                break;

            case R.id.txt_item_mytitle_btn_share:
                listener.onShareClick((RankTitle) tag);
                break;
        }
    }

    public void setListener(TitleActionListener l) {
        listener = l;
    }
}
