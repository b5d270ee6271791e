package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK (ad services are not rebuilt): ad callbacks.
 */
public interface NGAdListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int code, String message);
}
