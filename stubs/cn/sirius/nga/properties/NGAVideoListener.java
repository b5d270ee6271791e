package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): video callbacks.
 */
public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
