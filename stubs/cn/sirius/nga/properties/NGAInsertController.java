package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): controls a loaded interstitial.
 */
public interface NGAInsertController extends NGAdController {
    void cancelAd();
}
