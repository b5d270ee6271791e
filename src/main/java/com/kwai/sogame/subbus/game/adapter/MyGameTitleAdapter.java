/*
 * Lists the player's RankTitle entries, each with an icon, a name, and use and share buttons,
 * where the use button's label and background level show whether the title is in use. The adapter
 * keeps its own copy of the titles: updateTitles refills it, and markUsedTitle moves the in-use
 * flag to one title and redraws only if something changed. Button taps go to a shared
 * MyGameTitleClickListener, which reads the RankTitle from the button's tag.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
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
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.data.RankTitle;

import java.util.ArrayList;
import java.util.List;

public class MyGameTitleAdapter extends MyListViewAdapter {

    private List<RankTitle> titles;
    private LayoutInflater inflater;
    /**
     * Context stored at construction and used to load the empty-state text.
     */
    private Context context7;
    /**
     * Shared by the use and share buttons of every row; each row's RankTitle reaches it through
     * the button's tag.
     */
    private View.OnClickListener clickListener = new MyGameTitleClickListener(this);
    TitleActionListener listener;

    public interface TitleActionListener {
        void onShareClick(RankTitle title);
        void onUseClick(RankTitle title);
    }

    public MyGameTitleAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        context7 = context;
        inflater = LayoutInflater.from(context);
        titles = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        return titles.size();
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        if (holder.itemView instanceof GlobalEmptyView) {
            ((GlobalEmptyView) holder.itemView).showTextWithIcon(
                    context7.getResources().getString(R.string.game_my_title_empty_tip), R.drawable.default_empty_nofriend);
        }
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_game_title, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // Listeners are attached once per created holder; only the tags change on each rebind.
        holder.getView(R.id.txt_item_mytitle_btn_use).setOnClickListener(clickListener);
        holder.getView(R.id.txt_item_mytitle_btn_share).setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // Out-of-range positions and null entries leave the holder as it was.
        if (position < 0 || position >= titles.size()) {
            return;
        }
        RankTitle item = titles.get(position);
        if (item == null) {
            return;
        }
        holder.getView(R.id.txt_item_mytitle_btn_use).setTag(item);
        holder.getView(R.id.txt_item_mytitle_btn_share).setTag(item);
        holder.getViewOfType(R.id.img_item_mytitle_icon, SogameDraweeView.class).setSmallImage(item.icon);
        holder.getViewOfType(R.id.txt_item_mytitle_title, BaseTextView.class).setText(item.name);
        // The use button's background switches between level 1 for an in-use title and level 0
        // otherwise; a background that is not a LevelListDrawable keeps its look, and only the
        // text changes.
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
        return 1;
    }

    @UiThread
    public void updateTitles(List<RankTitle> tl) {
        // tl must be non-null; its elements are copied into titles, replacing the previous set.
        titles.clear();
        titles.addAll(tl);
        safeNotifyDataSetChanged();
    }

    public void markUsedTitle(long id) {
        // Clears inUse on every other title and sets it on the one with this id, notifying only if
        // a flag flipped. With titles 1 (in use) and 2, markUsedTitle(2) flips both flags and
        // refreshes, and a second identical call changes nothing. An id that matches no title just
        // clears the current one.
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

    public void setListener(TitleActionListener listener) {
        this.listener = listener;
    }

}
