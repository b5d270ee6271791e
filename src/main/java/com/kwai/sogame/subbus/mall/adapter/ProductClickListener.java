/*
 * Passes a tap on a mall grid row to the adapter's OnProductClickListener, using the ProductInfo
 * that MallAdapter.bindDataItem stored as the view's tag. A tap on an untagged view, or with no
 * listener set, does nothing.
 */
package com.kwai.sogame.subbus.mall.adapter;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

class ProductClickListener implements View.OnClickListener {
    final MallAdapter adapter;

    ProductClickListener(MallAdapter a) {
        this.adapter = a;
    }

    @Override
    public void onClick(View view) {
        Object object = view.getTag(R.id.tag_item_data);
        if (object instanceof ProductInfo) {
            ProductInfo productInfo = (ProductInfo) object;

            if (adapter.clickListener != null) {
                adapter.clickListener.onProductClick(productInfo);
            }
        }
    }
}
