package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): what an ad request asks for.
 */
public abstract class NGAProperties {
    public static final int ERROR_NO_AD = 1004;

    /** Tells the request's listener that no ad came. */
    public abstract void deliverNoAd();
}
