/*
 * Shows one row of the cancel list: it binds a VipAutoRenewData to a provider icon and name. The
 * row's delete text is wired to CancelHolderClickListener, which reads the listener and the model
 * through the package-private members here. That click listener is attached once in the
 * constructor and reads the model only at click time, so a recycled holder reports whichever item
 * was bound last.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.recyclerview.BaseParcelHolder;
import com.kwai.sogame.subbus.payment.vip.autorenew.callback.CancelClickListener;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

public class VipAutoRenewCancelHolder extends BaseParcelHolder<VipAutoRenewData> {
    private ImageView iconView;
    private TextView providerView;
    private TextView deleteView;

    CancelClickListener listener;

    public VipAutoRenewCancelHolder(View itemView, int layoutId, CancelClickListener listener) {
        super(itemView, layoutId);

        iconView = (ImageView) findView(R.id.icon_iv);
        providerView = (TextView) findView(R.id.provider_tv);
        deleteView = (TextView) findView(R.id.delete_tv);

        this.listener = listener;
        bindListeners();
    }

    VipAutoRenewData getModel() {
        return model;
    }

    private void bindListeners() {
        deleteView.setOnClickListener(new CancelHolderClickListener(this));
    }

    @Override
    public void bind(VipAutoRenewData autoRenew, int pos) {
        super.bind(autoRenew, pos);

        // An icon id of 0 means the provider code had no icon; INVISIBLE rather than GONE keeps
        // the icon's space in the row.
        if (autoRenew.getIconRes() > 0) {
            iconView.setImageResource(autoRenew.getIconRes());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }

        providerView.setText(autoRenew.getProviderName());
    }
}
