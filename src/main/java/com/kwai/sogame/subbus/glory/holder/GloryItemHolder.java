/*
 * Holds one glory cell made of an icon and a name. The context constructor always attaches a
 * GloryItemClickListener, while the other constructor attaches the given listener only if there is
 * one. An item shows its image when completed and its lock image otherwise. A hidden category
 * shows its first item in that way, and any other category shows its own image and name.
 */
package com.kwai.sogame.subbus.glory.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;

import app.core.GloryItemListItem;

public class GloryItemHolder extends BaseRecyclerViewHolder {

    private SogameDraweeView iconView;
    private TextView nameView;
    Context context;
    private GloryCategoryData category;
    /**
     * Package-private so GloryItemClickListener can read it; it stays 0 until bind with a category
     * runs.
     */
    long userId;

    public GloryItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        iconView = (SogameDraweeView) findView(R.id.glory_dv);
        nameView = (TextView) findView(R.id.glory_name_tv);
        // Only this constructor adds the click action that opens the user's glory screen.
        bindClickListener();
    }

    /**
     * One glory item of a list (the rank rows' strip); a null listener leaves the item without a
     * click action.
     */
    public GloryItemHolder(View itemView, int viewType, View.OnClickListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        iconView = (SogameDraweeView) findView(R.id.glory_dv);
        nameView = (TextView) findView(R.id.glory_name_tv);
        if (listener != null) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * The item's own icon once it is achieved, its gray icon before.
     */
    public void bind(GloryItemListItem item, int position) {
        GloryItemData itemData = item.getData();
        iconView.setImageURI(GloryItemStatusEnum.isCompleted(itemData.getStatus()) ? itemData.getImage() : itemData.getLockImage());
        nameView.setText(itemData.getName());
    }

    private void bindClickListener() {
        itemView.setOnClickListener(new GloryItemClickListener(this));
    }

    public void bind(GloryCategoryData data, int position, long userId){
        // bind with data
        this.userId = userId;
        this.category = data;
        if(data.isHide()){ // 超级成就
            // A hidden category with no items, or with a null first item, leaves the views
            // untouched, so a recycled holder keeps whatever it showed before.
            if(data.getItems() != null && data.getItems().size() > 0){
                GloryItemData itemData = data.getItems().get(0);
                if(itemData != null) {
                    if (GloryItemStatusEnum.isCompleted(itemData.getStatus())) {
                        iconView.setImageURI(itemData.getImage());
                    } else {
                        iconView.setImageURI(itemData.getLockImage());
                    }
                    nameView.setText(itemData.getName());
                }
            }
        }else{ // 普通成就
            iconView.setImageURI(data.getImage());
            nameView.setText(data.getName());
        }
    }
}
