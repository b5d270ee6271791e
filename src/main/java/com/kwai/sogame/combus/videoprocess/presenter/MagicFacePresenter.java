/*
 * Drives magic-face effects and default face reshaping on a camera for a view behind
 * IcameraBridge. On construction it loads a deform config from assets and applies default beautify
 * values. It then registers a camera listener and a face-filter listener, and on the IO scheduler
 * starts the face model download check and loads the emoji list. updateMagicFace stores the
 * selected emoji and either applies its local resource or starts its download, and reopening the
 * camera re-applies it. Face-filter load failures trigger bounded re-downloads, face counts toggle
 * a no-face tip on the bridge, and a type-two download event initialises the face model on the
 * camera.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.camera.cameraimpl.ICamera;
import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.camera.listener.ICameraListener;
import com.kwai.sogame.camera.listener.IMagicFaceListener;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;
import com.kwai.sogame.combus.videoprocess.bridge.IcameraBridge;
import com.kwai.sogame.combus.videoprocess.data.BeautifyConfig;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;
import com.kwai.sogame.combus.videoprocess.mgr.FaceppModelResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicFacePresenter {
    private final String DEFORM_CONFIG_FILE_NAME = "deform_config";
    private ICamera mCamera;
    protected String mDeformConfig;
    MagicEmoji mCurrentMagicFace;
    /**
     * Maximum number of re-downloads per face filter path before the downloaded resource is
     * removed instead.
     */
    private static final int REDOWNLOAD_TIMES = 3;
    /**
     * Re-download count per face filter path. It is cleared in onDestory.
     */
    Map<String, Integer> mReDownloadFailTimes = new HashMap<>();
    WeakReference<IcameraBridge> mBridgeWeakReference;
    private ICameraListener mCameraListener = new ICameraListener() {
        @Override
        public void onCameraOpen() {
            // Re-applies the stored selection, which may be null, each time the camera opens.
            updateMagicFace(mCurrentMagicFace);
        }

        @Override
        public void onCameraClose() {
        }

        @Override
        public void onCameraError(ErrorCode errorCode, Throwable throwable) {
        }

        @Override
        public void onInitFaceppDataFailed() {
        }
    };

    private IMagicFaceListener mMagicFaceListener = new IMagicFaceListener() {
        @Override
        public void onFaceFilterLoaded(@NonNull GPUImageFilter filter) {
        }

        @Override
        public void onFaceFilterCreated(@NonNull GPUImageFilter filter) {
        }

        @Override
        public void onFaceFilterLoadFailed(@NonNull String faceFilterPath, @NonNull Throwable e) {
            // Worked case for one path: failures 1 to 3 find counts 0, 1 and 2, each below 3, so
            // each one re-downloads and stores 1, 2 and 3. The fourth failure finds 3 and
            // force-removes the resource. No retry happens while no emoji is selected.
            int times = 0;

            if (mReDownloadFailTimes.containsKey(faceFilterPath)) {
                times = mReDownloadFailTimes.get(faceFilterPath);
            }
            if (mCurrentMagicFace != null && times < REDOWNLOAD_TIMES) {
                //重新下载
                reDownloadSelectedMagicFace();
                // The re-download is for the currently selected emoji, while the count is keyed by
                // the path that failed.
                mReDownloadFailTimes.put(faceFilterPath, ++times);
            } else {
                //删除已下载的resource
                if (mCurrentMagicFace != null) {
                    MagicFaceResourceInternalMgr.getInstance().forceRmMagicEmoji(faceFilterPath);
                }
            }

        }

        @Override
        public void onFaceFilterClosed() {
        }

        @Override
        public void onDetectFaces(int nrFaces) {
            // The tip is shown only when a real emoji is selected and no face is in frame. Every
            // other case, including no selection, hides it.
            if (mCurrentMagicFace != null && !mCurrentMagicFace.getId().equalsIgnoreCase("-1")
                    && nrFaces == 0) {
                if ((mBridgeWeakReference != null && mBridgeWeakReference.get() != null)) {
                    mBridgeWeakReference.get().showNoFaceTip();
                }

            } else {
                if ((mBridgeWeakReference != null && mBridgeWeakReference.get() != null)) {
                    mBridgeWeakReference.get().hideNoFaceTip();
                }
            }
        }

        @Override
        public void onLookupFilterChanged(int curLookupImageIndex, int totalLookupImageCount) {
        }

    };

    public MagicFacePresenter(ICamera camera, IcameraBridge bridge) {
        mBridgeWeakReference = new WeakReference<>(bridge);
        mCamera = camera;
        //初始化美颜参数
        initBeautifyValue();
        mCamera.addListener(mCameraListener);
        mCamera.getMagicFaceProcessor().addListener(mMagicFaceListener);
        checkStartDownloadIfNeed();
    }


    private void checkStartDownloadIfNeed() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                FaceppModelResourceInternalMgr.getInstance().startDownloadIfNeed("");
                MagicFaceResourceInternalMgr.getInstance().getAllMagicEmojis();
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    private void initBeautifyValue() {
        // The asset text is passed to the processor as the deform filter's JSON config before
        // updateFaceBeautify sets the deform values.
        mDeformConfig = BizUtils.readAssetsFile(GlobalData.app(), DEFORM_CONFIG_FILE_NAME);
        mCamera.getMagicFaceProcessor().setDeformFilter2ConfigJson(mDeformConfig);
        updateFaceBeautify();
    }

    /**
     * 切换到动态表情,包含资源下载
     */
    public void updateMagicFace(MagicEmoji magicFace) {
        mCurrentMagicFace = magicFace;
        // Null and id -1 both mean no emoji: fast face detection stays on and the magic face is
        // cleared.
        if (mCurrentMagicFace == null || "-1".equals(mCurrentMagicFace.getId())) {
            mCamera.getMagicFaceProcessor().enableFaceDetect(true, "fast");
            mCamera.getMagicFaceProcessor().setMagicFace("");
        } else {
            // The face model download is started for any real emoji, whether or not the emoji's
            // own resource is ready.
            if (FaceppModelResourceInternalMgr.getInstance().needDownload("")) {
                FaceppModelResourceInternalMgr.getInstance().startDownloadIfNeed("");
            }
            if (MagicFaceResourceInternalMgr.getInstance().needDownload(magicFace.getResource())) {
                MagicFaceResourceInternalMgr.getInstance().startDownloadIfNeed(magicFace.getResource());
                // While the emoji resource downloads, the processor shows no magic face.
                mCamera.getMagicFaceProcessor().setMagicFace("");
            } else {
                mCamera.getMagicFaceProcessor().enableFaceDetect(true, "fast");
                // The resource manager resolves the emoji resource key to a local path.
                mCamera.getMagicFaceProcessor().setMagicFace(MagicFaceResourceInternalMgr.getInstance().getResourcePath(mCurrentMagicFace.getResource()));
            }
        }
    }

    /**
     * 更新脸型到gpuopengles
     */
    private void updateFaceBeautify() {
        // Built with no setters, so the builder's default values are what get applied here.
        BeautifyConfig config = new BeautifyConfig.Builder().build();
        SparseArray<Float> deformValue = new SparseArray<>();

        // Keys are DeformMode2 ordinals, and each value is the config value divided by 100, so a
        // setting of 50 becomes 0.5.
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_ThinFace.ordinal(), config.getThinFace() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_CutFace.ordinal(), config.getCutFace() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TinyFace.ordinal(), config.getTinyFace() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_Jaw.ordinal(), config.getJaw() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_EnlargeEye.ordinal(), config.getEnlargeEye() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_EyeDistance.ordinal(), config.getEyeDistance() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_ThinNose.ordinal(), config.getThinNose() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_LongNose.ordinal(), config.getLongNose() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_MouseShape.ordinal(), config.getMouseShape() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_Forehead.ordinal(), config.getForeHead() / 100.0f);
        deformValue.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_Canthus.ordinal(), config.getCanthus() / 100.0f);
        mCamera.getMagicFaceProcessor().setDeformValue(deformValue);
        // The casts truncate soften and bright to int, so 30.7 becomes 30.
        mCamera.getMagicFaceProcessor().setFaceBeautify((int) config.getSoften(), (int) config.getBright());
    }

    public MagicEmoji getCurrentMagicFace() {
        return mCurrentMagicFace;
    }

    /**
     * Returns an empty string both when nothing is selected and when the no-emoji id -1 is
     * selected.
     */
    public String getMagicFaceId() {
        if (mCurrentMagicFace != null && !mCurrentMagicFace.getId().equals("-1")) {
            return mCurrentMagicFace.getId();
        }
        return "";
    }

    final void reDownloadSelectedMagicFace() {
        if (mCurrentMagicFace != null && !mCurrentMagicFace.getId().equals("-1")) {
            MagicFaceResourceInternalMgr.getInstance().forceDownloadMagicEmoji(mCurrentMagicFace.getResource());
        }
    }

    /**
     * Unregisters both listeners, drops the camera and the bridge, and clears the retry counts.
     * Methods that touch the camera must not run afterwards.
     */
    public void onDestory() {
        mCamera.getMagicFaceProcessor().removeListener(mMagicFaceListener);
        mCamera.removeListener(mCameraListener);
        mCamera = null;
        mReDownloadFailTimes.clear();
        if (mBridgeWeakReference != null) {
            mBridgeWeakReference.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceDownloadStatusEvent event) {
        // Only type-two download events matter here. On success the camera's face model is
        // initialised, and failures are ignored.
        if (event == null || !ResourceTypeEnum.isTypeTwo(event.type)) {
            return;
        }
        if (event.downloadSuccess) {
            CameraSDKClient.initDaenerysFaceppModel(mCamera);
        }
    }
}
