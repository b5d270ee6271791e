/*
 * Applies a chosen color lookup filter to a camera's face processor and keeps it applied. The
 * constructor registers a face-filter listener, hands the processor the known lookup ids and
 * starts a background resource download check. updateLookUpFilter stores the config and then
 * applies it or clears the filter. The listener re-runs it with the stored config whenever a face
 * filter loads, fails to load or closes. onDestory unregisters the listener and drops the camera,
 * so no other method may be called afterwards.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import android.support.annotation.NonNull;

import com.kwai.sogame.camera.cameraimpl.ICamera;
import com.kwai.sogame.camera.listener.IMagicFaceListener;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.videoprocess.data.FilterConfigData;
import com.kwai.sogame.combus.videoprocess.mgr.FilterResourceInternalMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterPresenter {

    ICamera mCamera;
    FilterConfigData mFilterConfigData;

    /**
     * Each of these face-filter outcomes re-applies the last stored lookup config. Nothing is done
     * until updateLookUpFilter has stored a config.
     */
    private IMagicFaceListener mMagicFaceListener = new IMagicFaceListener() {
        @Override
        public void onFaceFilterLoaded(@NonNull GPUImageFilter filter) {
            //重新设置一下滤镜
            if (mFilterConfigData != null) {
                updateLookUpFilter(mFilterConfigData);
            }
        }

        @Override
        public void onFaceFilterCreated(@NonNull GPUImageFilter filter) {

        }

        @Override
        public void onFaceFilterLoadFailed(@NonNull String faceFilterPath, @NonNull Throwable e) {
            //重新设置一下滤镜
            if (mFilterConfigData != null) {
                updateLookUpFilter(mFilterConfigData);
            }
        }

        @Override
        public void onFaceFilterClosed() {
            //重新设置一下滤镜
            if (mFilterConfigData != null) {
                updateLookUpFilter(mFilterConfigData);
            }
        }

        @Override
        public void onDetectFaces(int nrFaces) {

        }

        @Override
        public void onLookupFilterChanged(int curLookupImageIndex, int totalLookupImageCount) {

        }
    };

    public FilterPresenter(@NonNull ICamera camera) {
        mCamera = camera;
        mCamera.getMagicFaceProcessor().addListener(mMagicFaceListener);
        mCamera.getMagicFaceProcessor().setLookupIds(FilterResourceInternalMgr.getInstance().getFilterConfigIds());
        checkStartDownloadIfNeed();
    }

    private void checkStartDownloadIfNeed() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                FilterResourceInternalMgr.getInstance().startDownloadIfNeed("");
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    public void updateLookUpFilter(FilterConfigData filterConfigData) {
        // Stored before validation, so a config with no resource path is still remembered and
        // returned by getFilterConfigData even though nothing is applied. filterConfigData must
        // not be null.
        mFilterConfigData = filterConfigData;
        // Id -1 means no filter and removes the current lookup filter.
        if (filterConfigData.getId() == -1) {
            mCamera.getMagicFaceProcessor().clearLookupFilter();
        } else {
            if (filterConfigData.getResourcePath() == null || filterConfigData.getResourcePath().length == 0) {
                return;
            }
            // Only the first resource path is used, and the resource manager resolves it to a
            // local path. Type, dimension and intensity are passed through unchanged.
            mCamera.getMagicFaceProcessor().switchLookupFilter(
                    FilterResourceInternalMgr.getInstance().getResourcePath(mFilterConfigData.getResourcePath()[0]),
                    mFilterConfigData.getId(), mFilterConfigData.getType(),
                    mFilterConfigData.getDimension(), mFilterConfigData.getIntensity());
        }
    }

    public FilterConfigData getFilterConfigData() {
        return mFilterConfigData;
    }

    public void onDestory() {
        mCamera.getMagicFaceProcessor().removeListener(mMagicFaceListener);
        mCamera = null;
    }

}
