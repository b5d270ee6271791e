/*
 * Drives face deformation and magic-emoji effects on a camera player and shows or hides the deform
 * UI through a weakly held view. The constructor loads the deform config and default deform levels
 * into the player, registers a camera listener and a render callback, then fetches the face model
 * and emoji list on the io scheduler. setResource picks the effect and starts downloads when files
 * are missing; camera-open events reapply it, render progress toggles the view, and render errors
 * retry the download up to three times per path before deleting the file. release must be the last
 * call, since it drops the player.
 */
package app.core;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handle {@link FaceDeformView} callback and operate {@link FaceDeformView} UI
 *
 */
public class FaceDeformPresenter {
    /**
     * Redownloads allowed per failing path; the error that finds this count already reached
     * deletes the file instead.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Weak so the presenter does not keep the view alive; every use checks get() for null.
     */
    private WeakReference<FaceDeformView> viewRef;
    private CameraInterface2 player;

    private final String configName = "deform_config";
    /**
     * Holds the text read from the deform_config asset, which is passed to the player as the
     * deform config.
     */
    protected String configPath;

    private MagicIconItem currentResource;

    /**
     * Error counts keyed by the path given to onError; cleared only in release, so counts persist
     * across resource changes.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();

    private CameraListener downloadListener  = new CameraListener() {

        @Override
        public void onCameraOpened() {
            // Reapplies the current choice whenever the camera opens; a null choice selects the
            // default effect.
            setResource(currentResource);
        }

        @Override
        public void onOpenCameraFailed(ErrorCode reason, Throwable throwable) {

        }

        @Override
        public void onCameraSwitching() {

        }

        @Override
        public void onFaceDataFailed() {

        }
    };

    private RenderCallback playerListener = new RenderCallback() {

        @Override
        public void onProgress(int progress) {
            // The view is shown only for a real item (id not "-1") at progress 0; any other
            // progress, no item or the "-1" item hides it.
            if (currentResource != null && !currentResource.getId().equalsIgnoreCase("-1")
                    && progress == 0) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showDeform();
                }
            } else {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().hideDeform();
                }
            }
        }

        @Override
        public void onError(@NonNull String path, @NonNull Throwable t) {
            // Trace: errors on one path read counts 0, 1 and 2, and each triggers a redownload;
            // the fourth error reads 3, fails the limit check and deletes the file.
            int count = 0;
            if (retryCounts.containsKey(path)) {
                count = retryCounts.get(path);
            }
            if (currentResource != null && count < MAX_RETRY_COUNT) {
                redownloadResource();
                retryCounts.put(path, count + 1);
            } else if (currentResource != null){
                // retries used up: drop the broken file
                MagicEmojiManager.getInstance().deleteFileAndNotify(path);
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSizeChanged(int width, int height) {
        }

        @Override
        public void onFilterAdded(@NonNull GPUImageFilter filter) {
        }

        @Override
        public void onFilterRemoved(@NonNull GPUImageFilter filter) {
        }
    };

    public FaceDeformPresenter(CameraInterface2 player, FaceDeformView deformView) {
        viewRef = new WeakReference<>(deformView);
        this.player = player;

        // Needs player assigned above, since loadConfig pushes the config and params into it.
        loadConfig();

        this.player.addListener(downloadListener);
        this.player.getMagicFace().addRenderCallback(playerListener);

        resetResources();
    }

    private void resetResources() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // Starts the face model download and the emoji list fetch off the caller's thread;
                // getEmojis caches the list in MagicEmojiManager for later lookups.
                FaceModelManager.getInstance().download("facepp_track_data.dat");
                MagicEmojiManager.getInstance().getEmojis();
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).subscribe();
    }

    private void loadConfig() {
        configPath = AppUtils.readAssetText(AppContext.getContext(), "deform_config");
        player.getMagicFace().setDeformConfig(configPath);
        applyDeformParams();
    }

    /**
     *
     * @param magicIconItem use default if null
     */
    public void setResource(MagicIconItem magicIconItem) {
        currentResource = magicIconItem;
        // A null item or the "-1" item selects fast tracking with an empty effect path.
        if (magicIconItem == null || "-1".equals(magicIconItem.getId())) {
            player.getMagicFace().setTrackingMode(true, "fast");
            player.getMagicFace().setEffectPath("");
            return;
        }
        if (FaceModelManager.getInstance().needsDownload("facepp_track_data.dat")) {
            FaceModelManager.getInstance().download("facepp_track_data.dat");
        }
        // While the emoji files are missing the effect path is left empty; a later setResource
        // call, such as the one in onCameraOpened, picks the files up once installed.
        if (MagicEmojiManager.getInstance().needsDownload(magicIconItem.getResourceFileName())) {
            MagicEmojiManager.getInstance().download(magicIconItem.getResourceFileName());
            player.getMagicFace().setEffectPath("");
        } else {
            player.getMagicFace().setTrackingMode(true, "fast");
            player.getMagicFace().setEffectPath(MagicEmojiManager.getInstance().getPath(magicIconItem.getResourceFileName()));
        }
    }

    public MagicIconItem getResource() {
        return currentResource;
    }

    public String getResourceId() {
        // Returns "" for no item or the "-1" item, so callers see either a real id or nothing.
        return currentResource == null || currentResource.getId().equals("-1") ? "" : currentResource.getId();
    }

    public void release(){
        // Unregisters both listeners before dropping player; afterwards any method that touches
        // player fails, so release must come last.
        player.getMagicFace().removeRenderCallback(playerListener);
        player.removeListener(downloadListener);
        player = null;
        retryCounts.clear();
        if (viewRef != null) {
            viewRef.clear();
        }
    }

    private void redownloadResource() {
        // Skips a null or "-1" item; otherwise MagicEmojiManager restarts the download only if its
        // temp file shows no progress.
        if (currentResource != null && !currentResource.getId().equals("-1")) {
            MagicEmojiManager.getInstance().redownloadIfNeeded(currentResource.getResourceFileName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceStatusEvent event) {
        // Reacts only to successful events whose type ResourceTypeEnum.isVideo accepts,
        // reinitialising the face model on the player; delivery is on the main thread.
        if (event != null && ResourceTypeEnum.isVideo(event.type)) {
            if (event.success) {
                CameraClient.initFaceModel(player);
            }
        }
    }

    private void applyDeformParams() {
        // Default values from the builder; each is a level scaled by 1/100 below, e.g. 40 becomes
        // 0.4f.
        BeautyParams beautyParams = new BeautyParams.Builder().builder();

        SparseArray<Float> deformParams = new SparseArray<>();
        // Keys are DeformMode2 ordinals, so reordering that enum changes the key each value is
        // stored under.
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_ThinFace.ordinal(), beautyParams.getFaceSlim() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_CutFace.ordinal(), beautyParams.getChinSlim() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TinyFace.ordinal(), beautyParams.getEyeBrighten() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_Jaw.ordinal(), beautyParams.getSkinWhiten() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_EnlargeEye.ordinal(), beautyParams.getSkinSmooth() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_EyeDistance.ordinal(), beautyParams.getJawSlim() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_ThinNose.ordinal(), beautyParams.getEyeEnlarge() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_LongNose.ordinal(), beautyParams.getPouch() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_MouseShape.ordinal(), beautyParams.getMouthShape() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_Forehead.ordinal(), beautyParams.getNoseSlim() / 100f);
        deformParams.put(GPUImageFaceDeformFilter2.DeformMode2.DeformMode_Canthus.ordinal(), beautyParams.getRuddy() / 100f);
        player.getMagicFace().setDeformParams(deformParams);

        // The two float values are truncated to int, e.g. 2.7 becomes 2.
        player.getMagicFace().setBeautyLevels((int)beautyParams.getSharpen(), (int)beautyParams.getCheekbone());
    }

}
