package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): controls a loaded video.
 */
public interface NGAVideoController extends NGAdController {
    boolean hasCacheAd();

    void destroyAd();
}
