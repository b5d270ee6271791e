/*
 * Bottom bar of the payment screen holding a bold consume label, a price and the pay button. Every
 * constructor inflates the same layout into this LinearLayout, and the activity drives it through
 * the setters.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.sogame.R;

public class PayFooter extends LinearLayout {

    private TextView consumeTv;
    private TextView priceTv;
    private TextView payBtn;

    public PayFooter(Context context) {
        super(context);
        initViews();
    }

    public PayFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PayFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children to the footer itself, so
        // the findViewById calls below search the footer's own subtree.
        inflate(getContext(), R.layout.view_pay_footer, this);
        consumeTv = (TextView) findViewById(R.id.consume_tv);
        consumeTv.getPaint().setFakeBoldText(true);
        priceTv = (TextView) findViewById(R.id.price_tv);
        priceTv.getPaint().setFakeBoldText(true);
        payBtn = (TextView) findViewById(R.id.pay_btn);
        payBtn.getPaint().setFakeBoldText(true);
    }

    public void setPrice(String price) {
        priceTv.setText(price);
    }

    /**
     * The activity enables the button once both the recharge list and the provider list are
     * present.
     */
    public void setPayEnabled(boolean enabled) {
        payBtn.setEnabled(enabled);
    }

    public void setPayClickListener(View.OnClickListener listener) {
        payBtn.setOnClickListener(listener);
    }
}
