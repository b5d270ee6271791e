/*
 * Row holder for one payment channel. It binds the channel's icon, name and selected look, and
 * sends clicks on the background image to the shared VipPayAdapter through
 * VipProviderClickListener, which reads this holder's package-visible payAdapter and item.
 */
package com.kwai.sogame.subbus.payment.vip.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.item.PayChannelItem;
import com.kwai.sogame.subbus.payment.holder.BasePayHolder;
import com.kwai.sogame.subbus.payment.vip.adapter.VipPayAdapter;

public class VipProviderHolder extends BasePayHolder<PayChannelItem> {

    private ImageView bgImage;
    private ImageView selectedImage;
    private ImageView iconImage;
    private TextView nameText;
    /**
     * Package-visible so VipProviderClickListener can call selectProvider on it.
     */
    VipPayAdapter payAdapter;

    public VipProviderHolder(View itemView, int viewType, VipPayAdapter payAdapter) {
        super(itemView, viewType);

        this.payAdapter = payAdapter;
        bgImage = (ImageView) findView(R.id.bg_iv);
        selectedImage = (ImageView) findView(R.id.selected_iv);
        iconImage = (ImageView) findView(R.id.icon_iv);
        nameText = (TextView) findView(R.id.name_tv);
        setupClick();
    }

    private void setupClick() {
        bgImage.setOnClickListener(new VipProviderClickListener(this));
    }

    @Override
    public void bind(PayChannelItem item, int position) {
        super.bind(item, position);
        // Resource 0 clears the image, so only the selected channel shows the stroked border.
        bgImage.setImageResource(item.isSelected()
                                 ? R.drawable.color_9882ff_stroke2dp_corner4dp : 0);
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout is the same
        // whether it is selected or not.
        selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

        iconImage.setImageResource(item.getIconRes());
        nameText.setText(item.getNameRes());
    }
}
