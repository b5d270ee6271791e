/*
 * Shows the user's coin balance over a rounded banner in the payment list. The constructor loads
 * the banner and styles the text once, and bind only rewrites the number, so rebinding a recycled
 * holder does not set up the image again.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.payment.item.BalanceItem;

public class BalanceHolder extends BasePayHolder<BalanceItem> {

    private SogameDraweeView bannerView;
    private TextView balanceTv;

    public BalanceHolder(View itemView, int index) {
        super(itemView, index);

        bannerView = (SogameDraweeView) getView(R.id.bg_dv);
        ImageConfig config = new ImageConfig();
        config.overlayScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        // The banner is addressed as a res: URI built from the drawable's integer id, so it goes
        // through the same localPath field as any other local image.
        config.localPath = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.banner_mycoin))
                .build().toString();
        config.placeholderResId = R.color.color_fd9a72;
        // All four corners get the same 8 dp radius converted to pixels for this device; at a
        // density of 2 that is 16 px.
        float radius = DisplayUtils.dipToPx(itemView.getContext(), 8.0F);
        config.cornerRadiusTopRight = radius;
        config.cornerRadiusBottomRight = radius;
        config.cornerRadiusBottomLeft = radius;
        config.cornerRadiusTopLeft = radius;
        FrescoImageWorker.bindImage(config, bannerView);

        balanceTv = (TextView) getView(R.id.balance_coin_tv);
        balanceTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void bind(BalanceItem item, int position) {
        super.bind(item, position);
        balanceTv.setText(String.valueOf(item.getBalance()));
    }
}
