/*
 * Renders one recharge option as a framed card with its coin amount, price and optional tips, and
 * marks selection with the frame and a check mark. Taps on the frame go through ValueClickListener
 * to the adapter's selectValue with the option bound at that moment.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.adapter.PayContentAdapter;
import com.kwai.sogame.subbus.payment.item.RechargeOption;

public class PayValueHolder extends BasePayHolder<RechargeOption> {

    private ImageView bgIv;
    private ImageView selectedIv;
    private TextView coinTv;
    private TextView priceTv;
    private TextView tipsTv;
    PayContentAdapter adapter;

    public PayValueHolder(View itemView, int index, PayContentAdapter adapter) {
        super(itemView, index);
        this.adapter = adapter;
        bgIv = (ImageView) getView(R.id.bg_iv);
        selectedIv = (ImageView) getView(R.id.selected_iv);
        coinTv = (TextView) getView(R.id.pay_coin_tv);
        coinTv.getPaint().setFakeBoldText(true);
        priceTv = (TextView) getView(R.id.pay_price_tv);
        tipsTv = (TextView) getView(R.id.tips_tv);
        tipsTv.getPaint().setFakeBoldText(true);

        initClick();
    }

    private void initClick() {
        bgIv.setOnClickListener(new ValueClickListener(this));
    }

    @Override
    public void bind(RechargeOption option, int position) {
        super.bind(option, position);
        bgIv.setImageResource(option.isSelected() ? R.drawable.color_ff7069_stroke3px_corner8px
                : R.drawable.color_e6e6e6_stroke1px_corner8px);

        selectedIv.setVisibility(option.isSelected() ? View.VISIBLE : View.INVISIBLE);
        priceTv.setText(option.getPriceText());
        // An activity offer with both parts positive shows recharge plus bonus, so 60 and 6 show
        // "60+6". Otherwise the plain coin count is shown, including when either part is 0.
        if (option.getActivityType() != 0
                && option.getRechargeCoinNum() > 0 && option.getPresentCoinNum() > 0) {
            coinTv.setText(new StringBuilder().append(option.getRechargeCoinNum()).append("+")
                    .append(option.getPresentCoinNum()).toString());
        } else {
            coinTv.setText(String.valueOf(option.getCoinNum()));
        }

        // Tips are hidden with GONE so an empty tip takes no space. VISIBLE is set again on every
        // bind because the holder may be recycled from a row that hid it.
        if (!TextUtils.isEmpty(option.getTips())) {
            tipsTv.setText(option.getTips());
            tipsTv.setVisibility(View.VISIBLE);
        } else {
            tipsTv.setVisibility(View.GONE);
        }
    }
}
