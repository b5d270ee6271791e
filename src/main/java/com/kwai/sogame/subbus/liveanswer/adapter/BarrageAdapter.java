/*
 * Shows chat-style barrage messages as a list, one text row per message, with the sender's name
 * and colon tinted half-transparent white before the text. setBarrages copies the given list into
 * an internal list, and RecyclerView builds and binds every row from that copy.
 */
package com.kwai.sogame.subbus.liveanswer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.liveanswer.data.BarrageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 弹幕
 */
public class BarrageAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Created on the first setBarrages call; while it is null the adapter reports zero rows.
     */
    private List<BarrageMessage> items;

    public BarrageAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the contents with a copy of the given list but does not notify the RecyclerView, so
     * the caller must trigger a refresh before new messages appear.
     */
    public void setBarrages(List<BarrageMessage> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_barrage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBarrage((ViewHolder) holder, position);
    }

    public void bindBarrage(ViewHolder holder, int position) {
        BarrageMessage item = null;
        if (items != null && (item = items.get(position)) != null) {
            String nickName = item.getSenderName();
            String name = nickName + ": " + item.getText();
            SpannableString content = new SpannableString(name);
            // The span ends at nickname length plus one, so it covers the name and the colon but
            // not the space or the text: sender "Tom" with text "hi" gives "Tom: hi", and
            // characters 0 to 4 ("Tom:") are tinted.
            content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white_50_transparent)), 0, nickName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text.setText(content);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            // The TextView is looked up once per holder, so binding only has to set text.
            text = (TextView) view.findViewById(R.id.tv_barrage);
        }

        public TextView text;
    }
}
