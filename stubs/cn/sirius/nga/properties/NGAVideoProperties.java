package cn.sirius.nga.properties;

import android.app.Activity;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): a video request.
 */
public class NGAVideoProperties extends NGAProperties {
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String posId) {
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void deliverNoAd() {
        if (listener != null) {
            listener.onErrorAd(ERROR_NO_AD, "no ad");
        }
    }
}
