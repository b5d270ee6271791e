/*
 * Shows one row of the auto-renew management screen: a title plus either a description or a
 * clickable action. After setDesc, setAction or showEmpty, exactly one of the two is visible. init
 * inflates the layout into this view and runs in every constructor, since the setters rely on the
 * child views it finds. setDesc and showEmpty show the description and hide the action, while
 * setAction does the reverse.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

public class AutoRenewManageItemView extends RelativeLayout {
    private TextView titleView;
    private TextView descView;
    private TextView actionView;

    public AutoRenewManageItemView(Context context) {
        super(context);
        init();
    }

    public AutoRenewManageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoRenewManageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_vip_auto_renew_manage_item, this);

        titleView = (TextView) findViewById(R.id.title_tv);
        descView = (TextView) findViewById(R.id.desc_tv);
        actionView = (TextView) findViewById(R.id.action_tv);
    }

    public void setTitle(int textResid) {
        titleView.setText(textResid);
    }

    /**
     * Showing the description hides the action, so a row never shows both.
     */
    public void setDesc(String text) {
        descView.setText(text);
        descView.setVisibility(VISIBLE);
        actionView.setVisibility(GONE);
    }

    /**
     * Hides the description and shows the action text, wiring the given listener to it.
     */
    public void setAction(String text, SafeClickListener listener) {
        descView.setVisibility(GONE);
        actionView.setText(text);
        actionView.setOnClickListener(listener);
        actionView.setVisibility(VISIBLE);
    }

    /**
     * Uses the same description slot as setDesc, filled with the fixed empty-state text.
     */
    public void showEmpty() {
        descView.setText(R.string.vip_auto_renew_empty);
        descView.setVisibility(VISIBLE);
        actionView.setVisibility(GONE);
    }
}
