/*
 * Renders one payment-channel row with its icon, its name and a frame that marks it selected or
 * unselected. Taps on the frame go through ProviderClickListener to the adapter's selectProvider
 * with the item stored by the last bind.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.adapter.PayContentAdapter;
import com.kwai.sogame.subbus.payment.item.PayChannelItem;

public class PayProviderHolder extends BasePayHolder<PayChannelItem> {

    private ImageView bgIv;
    private ImageView selectedIv;
    private ImageView iconIv;
    private TextView nameTv;
    PayContentAdapter adapter;

    public PayProviderHolder(View itemView, int index, PayContentAdapter adapter) {
        super(itemView, index);
        this.adapter = adapter;
        bgIv = (ImageView) getView(R.id.bg_iv);
        selectedIv = (ImageView) getView(R.id.selected_iv);
        iconIv = (ImageView) getView(R.id.icon_iv);
        nameTv = (TextView) getView(R.id.name_tv);

        // The listener is attached once here and reads holder.item at click time, so it follows
        // whatever item this recycled holder was last bound to.
        initClick();
    }

    private void initClick() {
        bgIv.setOnClickListener(new ProviderClickListener(this));
    }

    @Override
    public void bind(PayChannelItem item, int position) {
        super.bind(item, position);

        // Selection is drawn by swapping the frame drawable and by showing or hiding the check
        // mark, both recomputed on every bind.
        bgIv.setImageResource(item.isSelected() ? R.drawable.color_ff7069_stroke3px_corner8px
                : R.drawable.color_e6e6e6_stroke1px_corner8px);

        selectedIv.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        iconIv.setImageResource(item.getIconRes());
        nameTv.setText(item.getNameRes());
    }
}
