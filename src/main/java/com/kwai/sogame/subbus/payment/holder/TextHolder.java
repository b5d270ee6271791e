/*
 * Holder for a row that shows a single text. The view is looked up once in the constructor, and
 * bind converts the item's text with String.valueOf before setting it.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.item.TextItem;

public class TextHolder extends BasePayHolder<TextItem> {

    private TextView textTv;

    public TextHolder(View itemView, int index) {
        super(itemView, index);
        textTv = (TextView) getView(R.id.text_tv);
    }

    @Override
    public void bind(TextItem item, int position) {
        super.bind(item, position);
        textTv.setText(String.valueOf(item.getText()));
    }
}
