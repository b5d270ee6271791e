/*
 * Fragment that hosts the native interstitial card: it receives the ad entry and a listener
 * through newInstance, and in onCreateView it builds a NativeView, picks the layout that matches
 * the activity's current orientation, notifies the listener and returns the card's root as the
 * fragment's view.
 */
package com.valretix.platform.interstitialnative;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.common.utils.AndroidUtils;

public class ToutiaoFragment extends Fragment {

    interface ViewCreatedListener {
        void onViewReady(NativeView view);
    }


    private NativeAdEntry nativeAdBean;
    private ViewCreatedListener mListener;


    public static ToutiaoFragment newInstance(NativeAdEntry bean, ViewCreatedListener listen) {
        ToutiaoFragment toutiaoFragment = new ToutiaoFragment();
        toutiaoFragment.setNativeBean(bean);
        toutiaoFragment.setListener(listen);
        return toutiaoFragment;
    }

    public void setListener(ViewCreatedListener listener) {
        mListener = listener;
    }

    public void setNativeBean(NativeAdEntry bean) {
        this.nativeAdBean = bean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NativeView nativeView = new NativeView(getActivity(), nativeAdBean);

        View rootView;
        // Orientation is read once here, and the chosen layout is built a single time for this
        // NativeView.
        if (AndroidUtils.getOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
            rootView = nativeView.getPortraitView(getActivity());
        } else {
            rootView = nativeView.getLandscapeView(getActivity());
        }

        // Hand the built view to the caller
        if (mListener != null) {
            // The listener receives the whole NativeView, not just the root, so it can reach
            // getButton and getRootLayout.
            mListener.onViewReady(nativeView);
        }
        return rootView;
    }

}
