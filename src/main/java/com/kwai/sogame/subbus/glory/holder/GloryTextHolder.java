/*
 * Row holder that shows the title of a GloryTitleItem in its text_tv view.
 */
package com.kwai.sogame.subbus.glory.holder;

import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;

import app.core.GloryTitleItem;

public class GloryTextHolder extends BaseGloryHolder<GloryTitleItem> {

    private TextView textView;

    /**
     * The second argument is forwarded to the base class as the view type.
     */
    public GloryTextHolder(View itemView, int position) {
        super(itemView, position);
        textView = (TextView) obtainView(R.id.text_tv);
    }

    @Override
    public void bind(GloryTitleItem data, int position) {
        super.bind(data, position);
        textView.setText(data.getTitle());
    }
}
