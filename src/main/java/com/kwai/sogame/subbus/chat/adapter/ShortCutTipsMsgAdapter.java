/*
 * RecyclerView adapter for a list of greeting tips. Each row shows the greeting text, and a tap
 * hands that row's GreetingRecord to the listener.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.view.ShortCutTipsMsgView;

import java.util.ArrayList;
import java.util.List;

public class ShortCutTipsMsgAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list; setTips copies into it rather than keeping the caller's list.
     */
    List<GreetingRecord> tips = new ArrayList<>();

    /**
     * Read when a row is tapped, so a listener set after binding still receives the tap.
     */
    ShortCutTipsMsgView.ShortCutTipsItemListener listener;
    
    /**
     * A null argument is ignored and the current tips stay. Otherwise the entries are copied in
     * and every row is redrawn.
     */
    public void setTips(List<GreetingRecord> tips) {
        if(tips != null) {
            this.tips.clear();
            this.tips.addAll(tips);
            notifyDataSetChanged();
        }
    }

    public void setListener(ShortCutTipsMsgView.ShortCutTipsItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((BaseRecyclerViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the click handler is not attached here but on each
        // bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shortcut_tips, parent, false);
        return new BaseRecyclerViewHolder(view);
    }


    public void bindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // A null record or an empty greeting shows an empty string, so a reused row does not keep
        // an earlier greeting.
        holder.getViewOfType(R.id.tip_tv, TextView.class).setText((tips.get(position) != null && !TextUtils.isEmpty(tips.get(position).getGreeting()) )
                ? tips.get(position).getGreeting() : "");

        // The handler captures the bound position and looks up tips at that index when tapped, so
        // it reports whatever record sits there at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(tips.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every tip gets a row; unlike NoticeBubbleGameAdapter, there is no cap on the count.
        return tips.size();
    }
}
