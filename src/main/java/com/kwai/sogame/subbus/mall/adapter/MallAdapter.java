/*
 * Shows mall products in a grid whose column count is fixed by the product type given at
 * construction. setProducts replaces the backing list. The base adapter then asks
 * getDataItemViewType and createDataViewHolder for each row's layout, and bindDataItem fills it.
 * Each bound row stores its product as a view tag. All rows share one ProductClickListener, which
 * reads that tag and passes the product to the listener set through setClickListener.
 * updateProductStatus edits products in place after a use or buy operation and refreshes only the
 * rows whose status it changes.
 */
package com.kwai.sogame.subbus.mall.adapter;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.enums.MallProductOperationEnum;
import com.kwai.sogame.subbus.mall.enums.MallProductStatusEnum;
import com.kwai.sogame.subbus.mall.enums.MallProductTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends MyGridViewAdapter {
    private LayoutInflater inflater;

    private List<ProductInfo> products;

    private final int productType;

    /**
     * One listener instance serves every row; it finds the product through the view tag, not the
     * position.
     */
    private View.OnClickListener itemClickListener = new ProductClickListener(this);

    /**
     * Package-visible so ProductClickListener can read it; while it is null, clicks are ignored.
     */
    OnProductClickListener clickListener;

    public MallAdapter(Context context, RecyclerView recyclerView, int type) {
        super(context, recyclerView);
        productType = type;
        inflater = LayoutInflater.from(context);
        products = new ArrayList<>();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public int getDataCount() {
        return products.size();
    }

    @Override
    public int getDataItemViewType(int pos) {
        // Out-of-range positions fall back to type 1. Only products passing isType5 get type 2,
        // which createDataViewHolder maps to the loading-image layout.
        if (pos < 0 || pos >= products.size()) {
            return 1;
        }
        ProductInfo product = products.get(pos);
        if (product != null && MallProductTypeEnum.isType5(product.productType)) {
            return 2;
        }
        return 1;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        if (viewType == 2) {
            itemView = inflater.inflate(R.layout.item_mall_loadingimage, viewGroup, false);
        }
        else {
            itemView = inflater.inflate(R.layout.item_mall_common, viewGroup, false);
        }
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(itemView);
        // Attached once, at creation. The product reported on click comes from the tag set at each
        // bind, so a recycled holder reports its current item.
        holder.itemView.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int pos) {
        if (pos < 0 || pos >= products.size()) {
            return;
        }
        ProductInfo product = products.get(pos);
        if (product == null) {
            return;
        }
        // Set before anything else so that a click on this row resolves to this product. Rows cut
        // short by the early returns keep any older tag.
        holder.itemView.setTag(R.id.tag_item_data, product);
        holder.getViewOfType(R.id.img_item_mall_icon, SogameDraweeView.class).setSmallImage(product.productImage);
        holder.getViewOfType(R.id.txt_item_mall_name, BaseTextView.class).setText(product.productName);

        // The price field doubles as a status label. In-use is checked before bought, so a product
        // matching both shows the in-use text. Only the remaining case shows the numeric price
        // with the coin icon; the other two clear the icon so a recycled row does not keep it.
        if (MallProductStatusEnum.isInUse(product.productStatus)) {
            holder.getViewOfType(R.id.txt_item_mall_price, BaseTextView.class).setText(R.string.gamemall_item_in_use);
            holder.getViewOfType(R.id.txt_item_mall_price, BaseTextView.class).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        else if (MallProductStatusEnum.isBought(product.productStatus)) {
            holder.getViewOfType(R.id.txt_item_mall_price, BaseTextView.class).setText(R.string.gamemall_item_already_bought);
            holder.getViewOfType(R.id.txt_item_mall_price, BaseTextView.class).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        else {
            holder.getViewOfType(R.id.txt_item_mall_price, BaseTextView.class).setText(String.valueOf(product.coinPrice));
            holder.getViewOfType(R.id.txt_item_mall_price, BaseTextView.class).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.goldcoin_small, 0);
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
    }

    @Override
    public int getSpanCount() {
        // Products of type isType5 use two columns; all others use three.
        if (MallProductTypeEnum.isType5(productType)) {
            return 2;
        }
        return 3;
    }

    /**
     * Replaces rather than appends; a null list empties the grid.
     */
    @UiThread
    public void setProducts(List<ProductInfo> p) {
        products.clear();
        if (p != null) {
            products.addAll(p);
        }
        safeNotifyDataSetChanged();
    }

    // Use: the chosen product becomes in use and any other in-use one reverts.
    // Buy: one purchase is used up; stop once the product is found.
    public void updateProductStatus(String productId, int op) {
        // A use operation scans the whole list, because any row may be the one currently in use.
        // An op that is neither use nor buy changes nothing.
        for (int i = 0; i < products.size(); i ++) {
            ProductInfo product = products.get(i);
            if (product == null) {
                continue;
            }
            if (MallProductOperationEnum.isUseOperation(op)) {
                if (TextUtils.equals(product.productId, productId)) {
                    product.productStatus = 3;
                    refreshItem(i);
                }
                else if (MallProductStatusEnum.isInUse(product.productStatus)) {
                    product.productStatus = 2;
                    refreshItem(i);
                }
            }
            else if (MallProductOperationEnum.isBuyOperation(op)) {
                if (TextUtils.equals(product.productId, productId)) {
                    // With remainBoughtTimes at 1, it drops to 0, the status becomes 2 and the row
                    // is redrawn. Starting from 3, it drops to 2 and the row is not refreshed.
                    product.remainBoughtTimes --;
                    if (product.remainBoughtTimes <= 0) {
                        product.productStatus = 2;
                        refreshItem(i);
                    }
                    break;
                }
            }
        }
    }

    public void setClickListener(OnProductClickListener l) {
        this.clickListener = l;
    }

    public interface OnProductClickListener {
        void onProductClick(ProductInfo productInfo);
    }

}
