package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): controls a loaded ad.
 */
public interface NGAdController {
    void showAd();

    void closeAd();
}
