/*
 * Binds one bill row in the payment bill list: the constructor looks up the four child views once,
 * and bind fills them from a PayBillItem after the base holder's own binding.
 */
package com.kwai.sogame.subbus.payment.bill.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.bill.item.PayBillItem;
import com.kwai.sogame.subbus.payment.holder.BasePayHolder;

public class PayBillHolder extends BasePayHolder<PayBillItem> {

    private ImageView typeIv;

    private TextView subjectTv;

    private TextView datetimeTv;

    private TextView coinDeltaTv;

    public PayBillHolder(View itemView, int spanSize) {
        super(itemView, spanSize);

        typeIv = (ImageView) getView(R.id.type_iv);
        subjectTv = (TextView) getView(R.id.subject_tv);
        datetimeTv = (TextView) getView(R.id.datetime_tv);
        coinDeltaTv = (TextView) getView(R.id.coin_delta_tv);
    }

    @Override
    public void bind(PayBillItem item, int position) {
        super.bind(item, position);

        // An amount of 1 shows the deposit icon and 2 the send-gift icon; any other value clears
        // the image so a reused row keeps no earlier icon.
        if (item.getAmount() == 1) {
            typeIv.setImageResource(R.drawable.bill_icon_deposite);
        } else if (item.getAmount() == 2) {
            typeIv.setImageResource(R.drawable.bill_icon_sendgift);
        } else {
            typeIv.setImageDrawable(null);
        }

        subjectTv.setText(item.getDescription());
        datetimeTv.setText(item.getTimeText());
        // Positive values get an explicit plus sign and the rest print as they are, e.g. 5 gives
        // "+5", 0 gives "0" and -3 gives "-3".
        if (item.getCreateTime() > 0) {
            coinDeltaTv.setText("+" + item.getCreateTime());
        } else {
            coinDeltaTv.setText("" + item.getCreateTime());
        }
    }

}
