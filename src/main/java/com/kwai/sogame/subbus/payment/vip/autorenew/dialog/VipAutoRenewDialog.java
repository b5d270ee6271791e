/*
 * Centered dialog that offers two payment channels for the monthly auto-renew. It inflates
 * dialog_vip_auto_renew_provider, wires both option views to one shared PayChannelClickListener,
 * and that listener reports the chosen channel through PayChannelListener.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

/**
 * Description : vip 连续包月选择支付渠道弹窗
 */

public class VipAutoRenewDialog extends Dialog {

    public interface PayChannelListener {

        /**
         * Receives 1 for the wechat_tv option and 2 for the alipay_tv option.
         */
        void onChannelSelected(int channel);
    }

    PayChannelListener listener;
    /**
     * This is built during field initialisation, before the constructor sets listener. That is
     * fine because the listener field is only read when a click happens.
     */
    private SafeClickListener clickListener = new PayChannelClickListener(this);

    private TextView wechatView;
    private TextView alipayView;
    
    public VipAutoRenewDialog(Context context, PayChannelListener listener) {
        super(context, R.style.CenterThemeDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_auto_renew_provider);
        // Must run after setContentView, because findViewById only finds views once the layout is
        // inflated.
        bindViews();
    }

    private void bindViews() {
        wechatView = findViewById(R.id.wechat_tv);
        wechatView.setOnClickListener(clickListener);

        alipayView = findViewById(R.id.alipay_tv);
        alipayView.setOnClickListener(clickListener);
    }
}
