/*
 * Feeds a list of glory categories into GloryItemHolder rows on one user's profile, one row per
 * category, all of one view type.
 */
package com.kwai.sogame.combus.relation.profile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.holder.GloryItemHolder;

import java.util.ArrayList;
import java.util.List;

public class GloryProfileAdapter extends RecyclerView.Adapter {

  private Context context;

  private List<GloryCategoryData> categories = new ArrayList<>();

  private long userId;

  public GloryProfileAdapter(Context context) {
    this.context = context;
  }

  /**
   * No notify follows this call, so set the id before the categories arrive; each holder receives
   * it on its next bind.
   */
  public void setUserId(long uid) {
    userId = uid;
  }

  /**
   * A null or empty list is ignored, which leaves the previous categories on screen.
   */
  public void setCategories(List<GloryCategoryData> categories) {
    if (categories == null || categories.isEmpty()) {
      return;
    }

    this.categories.clear();
    this.categories.addAll(categories);
    notifyDataSetChanged();
  }

  @Override
  public GloryItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glory_50dp, parent, false);
    // The holder gets the adapter's own context, not the parent view's context.
    return new GloryItemHolder(itemView, context);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    GloryItemHolder itemHolder = (GloryItemHolder) holder;
    itemHolder.bind(categories.get(position), position, userId);
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }
}
