package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): an interstitial request.
 */
public class NGAInsertProperties extends NGAProperties {
    private NGAInsertListener listener;

    public NGAInsertProperties(Activity activity, String appId, String posId, ViewGroup container) {
    }

    public void setListener(NGAInsertListener listener) {
        this.listener = listener;
    }

    @Override
    public void deliverNoAd() {
        if (listener != null) {
            listener.onErrorAd(ERROR_NO_AD, "no ad");
        }
    }
}
