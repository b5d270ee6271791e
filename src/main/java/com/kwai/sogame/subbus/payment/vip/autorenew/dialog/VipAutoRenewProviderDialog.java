/*
 * Centred dialog with two tappable views. A tap on wechat_tv passes providerId 1 to the listener
 * given at construction, and a tap on alipay_tv passes 2. One SafeClickListener serves both views
 * and picks the id by view id. The dialog never dismisses itself, so closing it after a choice is
 * left to the caller.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

public class VipAutoRenewProviderDialog extends Dialog {

    private TextView mWechatTv;
    private TextView mAlipayTv;

    /**
     * May be null, in which case taps are ignored.
     */
    OnClickProviderListener mClickProviderListener;

    /**
     * Shared by both views, so a new choice needs a case here as well as a registration in
     * initView.
     */
    private SafeClickListener mAvoidDoubleClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.wechat_tv:
                    // 微信
                    if (mClickProviderListener != null) {
                        mClickProviderListener.onClickProvider(1);
                    }
                    break;
                case R.id.alipay_tv:
                    // 支付宝
                    if (mClickProviderListener != null) {
                        mClickProviderListener.onClickProvider(2);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public VipAutoRenewProviderDialog(Context context, OnClickProviderListener mClickProviderListener) {
        super(context, R.style.CenterThemeDialog);
        this.mClickProviderListener = mClickProviderListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_auto_renew_provider);
        initView();
    }

    /**
     * Runs after setContentView in onCreate; looking up the views before then would find nothing.
     */
    private void initView() {
        mWechatTv = (TextView) findViewById(R.id.wechat_tv);
        mWechatTv.setOnClickListener(mAvoidDoubleClickListener);
        mAlipayTv = (TextView) findViewById(R.id.alipay_tv);
        mAlipayTv.setOnClickListener(mAvoidDoubleClickListener);
    }

    /**
     * Receives 1 or 2, depending on which view was tapped.
     */
    public interface OnClickProviderListener {
        void onClickProvider(int providerId);
    }
}
