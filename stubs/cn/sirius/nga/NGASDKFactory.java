package cn.sirius.nga;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): the one SDK object.
 */
public final class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    private NGASDKFactory() {
    }

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
