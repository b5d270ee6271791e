package com.kwad.sdk.export.i;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;

import java.util.List;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): a loaded native ad. Material type 1 is a
 * video, 2 an image; interaction type 1 is an app download, 2 a web page.
 */
public interface KsNativeAd {
    int MATERIAL_TYPE_VIDEO = 1;
    int MATERIAL_TYPE_IMAGE = 2;
    int INTERACTION_TYPE_DOWNLOAD = 1;
    int INTERACTION_TYPE_H5 = 2;

    int getMaterialType();

    int getInteractionType();

    String getAdDescription();

    String getActionDescription();

    List<KsImage> getImageList();

    KsImage getVideoCoverImage();

    int getVideoDuration();

    String getVideoUrl();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setDownloadListener(KsAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
