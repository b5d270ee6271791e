/*
 * Base for native ad views. Subclasses inflate a layout and fill descText, actionText, progressBar
 * and adImageView; bindAd then stores the ad, and bindAdData registers the click views with the ad
 * library and sets the texts. Subclasses may override bindAdData and bindDownloadListener, and
 * must implement release.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc 广告View基类
 */
public abstract class KSAdBaseView extends RelativeLayout {

    public TextView descText;
    public TextView actionText;
    public ProgressBar progressBar;
    public ImageView adImageView;

    protected KsNativeAd nativeAd;

    public KSAdBaseView(Context context) {
        super(context);
    }

    public KSAdBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSAdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void release();

    /**
     * The subclass views must already be assigned, since bindAdData dereferences descText,
     * actionText and adImageView.
     */
    public void bindAd(KsNativeAd ad) {
        nativeAd = ad;
        bindAdData(ad);
    }

    public KsNativeAd getNativeAd() {
        return nativeAd;
    }

    protected void bindAdData(KsNativeAd ad) {
        List<View> clickViewList = new ArrayList<>();
        /**
         * 这里仅把actionBar（一般为操作按钮，如下载应用、查看详情等）和图片（imageView）添加至ClickView里
         */
        clickViewList.add(actionText);
        clickViewList.add(adImageView);
        //注册广告组件
        ad.registerViewForInteraction(this, clickViewList, new BaseAdInteractionListener(this));

        descText.setText(ad.getAdDescription());

        // Type 1 gets the action text or download_now, plus a download listener; type 2 gets the
        // action text or scan_now; any other type leaves actionText as laid out.
        switch (ad.getInteractionType()) {
            // 下载类广告
            case 1: {
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    actionText.setText(ad.getActionDescription());
                } else {
                    actionText.setText(R.string.download_now);
                }
                bindDownloadListener(this, ad);
                break;
            }
            case 2: {
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    actionText.setText(ad.getActionDescription());
                } else {
                    actionText.setText(R.string.scan_now);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Overridable so a subclass can attach its own listener type.
     */
    protected void bindDownloadListener(KSAdBaseView adBaseView, KsNativeAd ad) {
        ad.setDownloadListener(new BaseAppDownloadListener(this, ad, adBaseView));
    }
}
