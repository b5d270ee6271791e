/*
 * Tappable VIP banner. It inflates its layout into itself and shows text supplied by the caller. A
 * tap anywhere opens the VIP center web page built with argument 5, then reports
 * GAME_RESULT_VIP_TIP with result 1 for a VIP and 2 otherwise.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;

import java.util.HashMap;

public class GameResultVipGuideView extends FrameLayout implements View.OnClickListener {
    private TextView guideText;
    private boolean isVip = false;

    public GameResultVipGuideView(Context context) {
        super(context);

        initView(context);
    }

    public GameResultVipGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public GameResultVipGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_game_result_guide_vip, this);

        guideText = (TextView) findViewById(R.id.tv_guide);

        // The whole frame, not just the text, is the click target.
        setOnClickListener(this);
    }

    public void setGuideText(String text) {
        // guideText is null if the inflated layout has no tv_guide view.
        if (null != guideText) {
            guideText.setText(text);
        }
    }

    /**
     * Only affects the reported statistic; nothing on screen changes.
     */
    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    @Override
    public void onClick(View v) {
        SogameWebViewActivity.start(getContext(), getContext()
                .getString(R.string.vip_title), VipCenterUrls.getVipCenterUrl(5));
        reportClick();
    }


    private void reportClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", String.valueOf(isVip ? 1 : 2));
        StatisticsReporter.report("GAME_RESULT_VIP_TIP", params);
    }
}
