package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK (ad services are not rebuilt): the "not interested" choice of an ad.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
