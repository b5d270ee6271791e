/*
 * Lists result profiles as avatar-and-nickname rows on top of the swipe-refresh grid base adapter,
 * but sends RecyclerView's bind calls straight to its own bindHolder and takes the row count from
 * its own results list. The base class's header, footer, empty and data-holder hooks do nothing
 * here, so every row comes from the single result layout. Callers replace the whole list through
 * setResults, which redraws it in one pass.
 */
package com.kwai.sogame.subbus.liveanswer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.SwipeRefreshGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;

import java.util.ArrayList;
import java.util.List;

public class LiveResultAdapter extends SwipeRefreshGridViewAdapter {
    /**
     * Public and mutable from outside; getItemCount and bindHolder read it directly, so any
     * outside change needs a notify call to show up.
     */
    public List<ProfileData> results = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context3;


    public LiveResultAdapter(Context context) {
        super(context);
        context3 = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before copying, so repeated calls replace rather than append; the passed list itself
     * is not kept.
     */
    public void setResults(List<ProfileData> results) {
        this.results.clear();
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // The same result layout is inflated for every viewType.
        View view = inflater.inflate(R.layout.list_item_live_answer_result, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public BaseRecyclerViewHolder createDataHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeader(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindFooter(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindEmpty(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void prepareDataHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int dataPosition) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Skips the base class's header and footer dispatch and binds by raw position into
        // results.
        bindHolder((BaseRecyclerViewHolder) viewHolder, position);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        ProfileData data = results.get(position);
        // A row whose profile or core profile is missing is not touched, so a recycled holder
        // keeps whatever it last showed.
        if (data != null && data.getCoreProfile() != null) {
            SogameDraweeView cover = (SogameDraweeView) holder.findView(R.id.avatar);
            BaseTextView nickname = (BaseTextView) holder.findView(R.id.nickname);
            if (!TextUtils.isEmpty(data.getAvatar())) {
                cover.setSmallImage(RelationUtils.getDisplayName(data.getCoreProfile()));
            }
            if (!TextUtils.isEmpty(data.getNickname())) {
                nickname.setText(RelationUtils.getDisplayNickname(data.getCoreProfile()));
            } else {
                // Holders are reused, so the text has to be cleared; otherwise an empty nickname
                // would show a previous row's name.
                nickname.setText("");
            }
        }
    }

    @Override
    public int getDataCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts results directly, so positions match list indexes one to one.
        return results.size();
    }
}
