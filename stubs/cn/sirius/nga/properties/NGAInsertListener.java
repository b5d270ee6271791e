package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): interstitial callbacks.
 */
public interface NGAInsertListener extends NGAdListener {
}
