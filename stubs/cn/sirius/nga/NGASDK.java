package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): start-up succeeds; loading answers "no ad".
 */
public class NGASDK {
    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, Map<String, String> params, InitCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }

    public void loadAd(NGAProperties properties) {
        properties.deliverNoAd();
    }
}
