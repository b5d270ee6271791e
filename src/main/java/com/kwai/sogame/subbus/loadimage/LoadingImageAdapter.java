/*
 * Shows loading images as a two-column grid of cards. Each card shows a name, a picture and one
 * status label. setItems supplies the list; binding picks the label from each item's status and
 * records the in-use item in selectedItem. selectItemById then changes statuses in place and
 * rebinds every row. Every card shares one click listener built with this adapter. That listener
 * can reach each row's item through the view tag set during binding.
 */
package com.kwai.sogame.subbus.loadimage;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.commonview.textview.DrawableCenterTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageItem;
import com.kwai.sogame.subbus.loadimage.enums.LoadingImageStatusEnum;

import java.util.List;

public class LoadingImageAdapter extends MyGridViewAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference from setItems; status changes in selectItemById write into these same
     * objects.
     */
    private List<LoadingImageItem> items;
    /**
     * Package-private and set by setItemSelectListener; nothing in this class calls it, so its
     * caller lies outside this file.
     */
    ItemSelectListener selectListener;
    /**
     * One instance serves every row; it is given this adapter when the adapter is created.
     */
    private View.OnClickListener itemClickListener = new LoadingImageClickListener(this);
    // 当前使用中的加载图
    private LoadingImageItem selectedItem;

    public LoadingImageAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Fixes the grid at 2 columns; the parent adapter is expected to read it for layout.
     */
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getDataItemCount() {
        // A null list counts as empty, so onBindDataViewHolder is only reached after setItems has
        // given a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = inflater.inflate(R.layout.item_mall_loadingimage, parent, false);
        // Attached once at creation, not per bind, so recycled views keep the same listener.
        holderView.setOnClickListener(itemClickListener);

        return new BaseRecyclerViewHolder(holderView);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        LoadingImageItem item = items.get(position);
        if (item != null) {
            // Binding refreshes the tag, which keeps a recycled view tied to its current item
            // instead of the one it showed before.
            holder.itemView.setTag(item);
            holder.getViewOfType(R.id.txt_item_mall_name, BaseTextView.class).setText(item.getName());
            // Made visible on every bind, because a recycled view may have been hidden when it
            // showed position 0.
            holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setVisibility(View.VISIBLE);
            // The label follows a fixed order: in use shows "in use" in grey; otherwise usable
            // shows the obtained text in grey. Otherwise position 0 shows no label, a no-redirect
            // item shows "not own" in grey, and any other item shows its coin price in orange with
            // a coin icon.
            if (LoadingImageStatusEnum.isInUse(item.getStatus())) {
                selectedItem = item;

                // Passing 0 for every side clears any coin icon left over from a recycled price
                // row.
                holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setText
                        (R.string.in_use);
                holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setTextColor
                        (AppContextHolder.getContext().getResources().getColor(R.color.color_ABABAB));
            } else {
                if (LoadingImageStatusEnum.isUsable(item.getStatus())) {
                    holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setText
                            (R.string
                                    .medal_obtain);
                    holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setTextColor
                            (AppContextHolder.getContext().getResources()
                                    .getColor(R.color.color_ABABAB));
                } else {
                    // Only the first position hides its label, and only when the item is neither
                    // in use nor usable.
                    if (position == 0) {
                        holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class)
                                .setVisibility(View.GONE);
                    } else if (item.isNoNeedRedirect()) {
                        holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setText
                                (R.string
                                        .not_own);
                        holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class)
                                .setTextColor
                                        (AppContextHolder.getContext().getResources()
                                                .getColor(R.color.color_ABABAB));
                    } else {
                        // The coin icon sits on the right; setCenterText is used for the price,
                        // unlike the other branches' setText.
                        holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                        .goldcoin_small, 0);
                        holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setCenterText(String
                                .valueOf(item.getCoinPrice()));
                        holder.getViewOfType(R.id.txt_item_mall_price, DrawableCenterTextView.class).setTextColor
                                (AppContextHolder.getContext().getResources()
                                        .getColor
                                                (R.color.color_FDAD14));
                    }
                }
            }

            LoadingImageResource icon = item.getResource();
            // A null resource clears the image, so a recycled view does not keep showing the
            // previous row's picture.
            if (icon != null) {
                holder.getViewOfType(R.id.img_item_mall_icon, SogameDraweeView.class).setImageURI(icon.getImage());
            } else {
                holder.getViewOfType(R.id.img_item_mall_icon, SogameDraweeView.class).setImageURI((Uri) null);
            }
        }
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    public void bindLoadMoreViewHolder(BaseRecyclerViewHolder holder) {

    }

    @UiThread
    public void setItems(List<LoadingImageItem> items) {
        // A null list is ignored and leaves the current items and display unchanged.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDataViewRecycled(BaseRecyclerViewHolder holder) {
        // Resetting the background when recycled keeps a background set on one row from showing on
        // the next.
        holder.itemView.setBackgroundResource(0);
    }

    /**
     * Only the first item with a matching id changes. It gets status 3, and the previous selection
     * and every other item in use get status 2. A null id matches an item whose id is null.
     */
    public void selectItemById(String id) {
        // Before any setItems call there is nothing to select, and no refresh happens.
        if (items == null) {
            return;
        }
        for (LoadingImageItem item : items) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getId(),id)) {
                // The old selection is cleared first, so two items never end this step marked as
                // selected by this method.
                if (selectedItem != null) {
                    selectedItem.setStatus(2);
                }
                // A second pass also resets any other in-use item, covering rows never bound and
                // so never recorded in selectedItem.
                for (LoadingImageItem other : items) {
                    if (other != null && LoadingImageStatusEnum.isInUse(other.getStatus())) {
                        other.setStatus(2);
                    }
                }
                item.setStatus(3);
                selectedItem = item;
                break;
            }
        }
        // Runs even when no id matched, so the whole grid rebinds without any status change.
        notifyDataSetChanged();
    }

    /**
     * True both before setItems and for a list set but empty.
     */
    public boolean isEmpty() {
        return this.items == null || this.items.isEmpty();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.selectListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(LoadingImageItem item);
    }
}
