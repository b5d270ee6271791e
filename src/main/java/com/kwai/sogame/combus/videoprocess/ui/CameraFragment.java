/*
 * Camera screen that previews through the camera SDK, takes a photo on tap and records video on
 * long press, then shows the result with back and finish buttons. initViews reads the arguments,
 * asks for missing permissions and binds the views; it opens the camera through initCamera right
 * away only if camera permission is already held, otherwise onActivityResult requests audio then
 * camera permission and opens it afterward. The shared camera field and started flag gate
 * switching, resuming and teardown. Finishing posts a VideoRecordFinishEvent with either the last
 * recorded segment or the saved photo, then closes the activity. Filter and magic-face panels open
 * as fragments over the content and report back through listener objects.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kwai.camerasdk.models.GLSyncTestResult;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.camera.cameraimpl.ICamera;
import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.camera.listener.ICameraListener;
import com.kwai.sogame.camera.listener.RecordingListener;
import com.kwai.sogame.camera.recorder.VideoProject;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionTipDlg;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.combus.ui.videoview.VideoStateListener;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessManager;
import com.kwai.sogame.combus.videoprocess.VideoProcessManger;
import com.kwai.sogame.combus.videoprocess.bridge.IcameraBridge;
import com.kwai.sogame.combus.videoprocess.event.VideoRecordFinishEvent;
import com.kwai.sogame.combus.videoprocess.model.EncodeParams;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;
import com.kwai.sogame.combus.videoprocess.model.FilterItem;
import com.kwai.sogame.combus.videoprocess.presenter.FilterPresenter;
import com.kwai.sogame.combus.videoprocess.presenter.MagicFacePresenter;
import com.kwai.sogame.combus.videoprocess.presenter.MediaFileHelper;

import java.io.File;

/**
 * 拍摄页面
 */
public class CameraFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, VideoStateListener, IcameraBridge {

  /**
   * Inflated in createContentView and searched by initViews, so createContentView must run first.
   */
  protected View rootView;

  protected VideoRecordSurfaceView surfaceView;
  protected ImageView changeCameraView;

  protected CameraRecordView recordView;
  protected ImageView closeView;
  protected ImageView backToRecordView;
  protected ImageView finishRecordView;
  protected ImageView faceMagicView;
  protected ImageView filterView;

  protected ImageView takePhotoPreviewView;
  protected MyVideoView videoPreviewView;
  protected TextView tipView;
  TextView noFaceView;

  protected ICamera camera;
  protected VideoProject recorder;
  /**
   * Holds 0, 90, 180 or 270 as bucketed by updateOrientation; it is negated when recording starts.
   */
  protected int orientation;

  private boolean frontFacing = true;
  /**
   * Set once initCamera has opened the camera. It blocks a second open and tells onDestroyView
   * that the presenters exist.
   */
  protected volatile boolean started;
  /**
   * Read from the arguments and passed into every VideoRecordFinishEvent this screen posts.
   */
  private String eventUniqueKey;

  FilterPresenter filterController;
  MagicFacePresenter magicFaceController;

  // The choices last made in the two panels, marked when a panel opens again.
  FilterItem currentFilter;
  FilterIcon currentMagicFace;

  private OrientationEventListener orientationListener;

  private ICameraListener cameraListener = new RecordEventListener(this);

  private RecordingListener recordListener = new RecordingCallback(this);

  /**
   * Discards the capture when going back, and its saved flag decides whether a photo may be
   * finished.
   */
  MediaFileHelper snapshotHelper = new MediaFileHelper();

  FilterFragment.FilterListener filterListener = new FilterPanelListener(this);

  MagicFaceFragment.MagicFaceCallback magicFaceListener = new MagicFacePanelListener(this);

  // 1 : 只拍照, 0:拍照或视频
  int mode;

  /**
   * Filled from the preview video's size in onInitSuccess. While it is 0, finishing falls back to
   * the encode size.
   */
  int recordedWidth;
  int recordedHeight;

  /**
   * Recycled and cleared by recycleBitmap when going back and when the view is destroyed.
   */
  Bitmap lastBitmap;

  /**
   * Kept so that showPermissionDialog does not open a second dialog over one that is already
   * showing.
   */
  PermissionTipDlg permissionDialog;

  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Not attached here; the returned view is kept in rootView for the lookups in initViews.
    rootView = inflater.inflate(R.layout.fragment_camera, container, false);
    return rootView;
  }

  @Override
  public void initViews() {
    // Arguments are read first because mode decides both the permission dialog and the photo-only
    // setup below.
    readArguments();
    showPermissionDialog(false);

    surfaceView = (VideoRecordSurfaceView) rootView.findViewById(R.id.video_surface_view);
    changeCameraView = (ImageView) rootView.findViewById(R.id.change_camera_iv);

    recordView = (CameraRecordView) rootView.findViewById(R.id.record_iv);
    closeView = (ImageView) rootView.findViewById(R.id.close_iv);
    backToRecordView = (ImageView) rootView.findViewById(R.id.back_to_record_iv);
    finishRecordView = (ImageView) rootView.findViewById(R.id.finish_record_iv);
    faceMagicView = (ImageView) rootView.findViewById(R.id.facemagic_iv);
    filterView = (ImageView) rootView.findViewById(R.id.filter_iv);

    takePhotoPreviewView = (ImageView) rootView.findViewById(R.id.take_photo_preview_iv);
    videoPreviewView = (MyVideoView) rootView.findViewById(R.id.take_video_preview_view);
    tipView = (TextView) rootView.findViewById(R.id.tip_tv);
    noFaceView = (TextView) rootView.findViewById(R.id.no_face_tv);

    // Alpha 0 hides the video preview. Alpha 1, set in onInitSuccess, is what the other methods
    // check to mean a recorded video is on screen.
    videoPreviewView.setAlpha(0);
    videoPreviewView.setVideoStateListener(this);
    // In photo-only mode the tip text changes and setStopEnabled(false) is called on the record
    // button.
    if (mode == 1) {
      tipView.setText(R.string.video_record_just_takephoto_tip);
      recordView.setStopEnabled(false);
    }

    changeCameraView.setOnClickListener(this);
    recordView.setOnClickListener(this);
    closeView.setOnClickListener(this);
    recordView.setOnLongClickListener(this);
    backToRecordView.setOnClickListener(this);
    finishRecordView.setOnClickListener(this);
    faceMagicView.setOnClickListener(this);
    filterView.setOnClickListener(this);

    recordView.setRecordingListener(new RecordCancelHandler(this));

    // Fed by the system only between onResume and onPause, which enable and disable it.
    orientationListener = new OrientationEventListener(getBaseActivity()) {
      @Override
      public void onOrientationChanged(int orientation) {
        updateOrientation(orientation);
      }
    };

    surfaceView.setFocusListener(new SurfaceReadyCallback(this));

    // Without permission, camera stays null until onActivityResult grants it, so later code checks
    // camera for null.
    if (PermissionUtils.checkCameraPermission(getBaseActivity())) {
      initCamera();
    }
  }

  private void initCamera() {
    // The guard makes a second call, e.g. from initViews and again after a permission result, a
    // no-op.
    if (!started) {
      VideoProcessManager.getInstance().initEditorSdk(getActivity());
      // The configured maximum is multiplied by 1000 and truncated, e.g. 15 becomes 15000.
      recorder = new VideoProject(AppUtils.getVideoDir().getAbsolutePath(),
          (int) (GlobalConfig.getFeedVideoMaxDuration() * 1000));
      // Output size comes from the encode info; frontFacing comes from the arguments and defaults
      // to true when there are none.
      camera = CameraSDKClient.open(getActivity(), surfaceView.getSurfaceView(),
          VideoProcessManger.getInstance().getEncodeInfo().getWidth(),
          VideoProcessManger.getInstance().getEncodeInfo().getHeight(),
          frontFacing, true, true,
          GLSyncTestResult.kGLSyncTestFailed);
      camera.addListener(cameraListener);
      camera.getRecorder().addListener(recordListener);
      CameraSDKClient.initDaenerysFaceppModel(camera);

      filterController = new FilterPresenter(camera);
      magicFaceController = new MagicFacePresenter(camera, this);
      // Registered on the event bus here and unregistered in onDestroyView, which only happens
      // when started is true.
      EventBusProxy.register(magicFaceController);

      started = true;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.record_iv:
        // A tap takes a photo; recording is started from onLongClick instead.
        takePhoto();
        break;
      case R.id.change_camera_iv:
        switchCamera();
        break;
      case R.id.close_iv:
        getActivity().finish();
        break;
      case R.id.back_to_record_iv:
        // Mirrors showRecordedPreview, which paused the camera when a magic face was active.
        if (camera.getMagicFaceProcessor().isAnyFilterWorking()) {
          camera.onResume();
        }
        recycleBitmap();

        recordView.setVisibility(View.VISIBLE);
        faceMagicView.setVisibility(View.VISIBLE);
        filterView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);

        backToRecordView.setVisibility(View.GONE);
        finishRecordView.setVisibility(View.GONE);

        takePhotoPreviewView.setVisibility(View.GONE);
        if (videoPreviewView != null) {
          videoPreviewView.setAlpha(0);
          videoPreviewView.pause();
          videoPreviewView.release(true);
        }

        // Discards the captured recording so the next capture starts over.
        snapshotHelper.deleteRecording(recorder);

        break;
      case R.id.finish_record_iv:
        // Stops the preview and destroys the camera before the result is handed off;
        // videoPreviewView is null afterward.
        releaseRecorder();

        // A non-empty last segment path means a video was recorded, and it takes priority over a
        // photo.
        if (!TextUtils.isEmpty(recorder.getLastSegmentPath())) {
          Attachment att = new Attachment();
          att.durationInMs = recorder.getRecordedDuration();
          att.fileSize = new File(recorder.getLastSegmentPath()).length();
          att.mimeType = "video/mp4";
          att.filePath = recorder.getLastSegmentPath();
          // Uses the size read from the played video, or the encode width when that was never
          // read.
          att.width = recordedWidth > 0 ? recordedWidth : VideoProcessManger.getInstance().getEncodeInfo().getWidth();
          att.height = recordedHeight > 0 ? recordedHeight : VideoProcessManger.getInstance().getEncodeInfo().getHeight();
          EncodeParams extraInfo = new EncodeParams("video_from_record", false);
          att.extra = new Gson().toJson(extraInfo);
          EventBusProxy.post(new VideoRecordFinishEvent(eventUniqueKey, att, magicFaceController.getMagicFaceId()));

          getBaseActivity().finish();
        } else if (new File(recorder.getThumbnailPath()).exists() && snapshotHelper.getSaved()) {
          Attachment att = new Attachment();
          att.fileSize = new File(recorder.getThumbnailPath()).length();
          att.mimeType = "image/png";
          att.filePath = recorder.getThumbnailPath();
          att.width = recordedWidth > 0 ? recordedWidth : VideoProcessManger.getInstance().getEncodeInfo().getWidth();
          att.height = recordedHeight > 0 ? recordedHeight : VideoProcessManger.getInstance().getEncodeInfo().getHeight();
          EncodeParams extraInfo = new EncodeParams("video_from_record", false);
          att.extra = new Gson().toJson(extraInfo);
          EventBusProxy.post(new VideoRecordFinishEvent(eventUniqueKey, att, magicFaceController.getMagicFaceId()));

          getBaseActivity().finish();
        } else {
          getBaseActivity().showToastRes(R.string.video_record_just_takephoto_saving);
        }

        break;
      case R.id.facemagic_iv:
        recordView.setVisibility(View.GONE);
        faceMagicView.setVisibility(View.GONE);
        filterView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        if (magicFaceController != null) {
          MagicFaceFragment.show(getBaseActivity(), android.R.id.content, currentMagicFace, magicFaceListener);
        }

        break;
      case R.id.filter_iv:
        recordView.setVisibility(View.GONE);
        faceMagicView.setVisibility(View.GONE);
        filterView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        // The current filter is passed in so that the panel can mark the previous choice.
        FilterFragment.show(getBaseActivity(), android.R.id.content, currentFilter, filterListener);

        break;
    }
  }

  /**
   * Switching is ignored while the camera is not open.
   */
  final void switchCamera() {
    if (camera != null && camera.isCameraOpen()) {
      camera.switchCamera(!camera.isFrontCamera());
    }
  }

  @Override
  public boolean onLongClick(View v) {
    // Records only when camera permission is held. Returning true consumes the long press, so no
    // click and no photo follow it.
    if (v.getId() == R.id.record_iv && PermissionUtils.checkCameraPermission(getBaseActivity())) {
      startRecording();
      return true;
    }

    return false;
  }

  @Override
  public void onResume() {
    super.onResume();

    // && binds tighter than ||. The camera resumes when neither preview is showing, or whenever no
    // magic face is active.
    // Without camera permission the camera is not open yet, so there is nothing to resume.
    if (camera != null && (takePhotoPreviewView.getVisibility() != View.VISIBLE
        && !(videoPreviewView != null && videoPreviewView.getAlpha() == 1)
        || !camera.getMagicFaceProcessor().isAnyFilterWorking())) {
      camera.onResume();
    }
    // Restarts the recorded preview if it was on screen when the fragment paused.
    if (videoPreviewView != null && videoPreviewView.getAlpha() == 1) {
      videoPreviewView.resume();
    }

    orientationListener.enable();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (camera != null) {
      // The camera is null when permission was never granted, so it is paused only if it exists.
      camera.onPause();
    }
    if (videoPreviewView != null) {
      videoPreviewView.pause();
    }

    orientationListener.disable();
  }

  @Override
  public void onPlayCompleted() {
    // The recorded preview loops.
    if (videoPreviewView != null && videoPreviewView.getAlpha() == 1) {
      videoPreviewView.seekTo(0);
      videoPreviewView.start();
    }
  }

  @Override
  public void onError() {

  }

  @Override
  public void onInfo() {

  }

  @Override
  public void onDestroyView() {
    // Presenters exist only if initCamera ran, so they are released only then, before the camera
    // they listen to is destroyed.
    if (started) {
      // Presenters are released before the camera they wrap is destroyed.
      filterController.onDestory();
      magicFaceController.onDestory();
      EventBusProxy.unregister(magicFaceController);
    }
    if (camera != null) {
      camera.onDestroy();
    }
    // Clears the listeners that hold this fragment before its views go away.
    recordView.setRecordingListener(null);
    surfaceView.setFocusListener(null);
    releaseRecorder();
    recycleBitmap();
    super.onDestroyView();
  }

  private void recycleBitmap() {
    // The field is cleared after recycling, so a second call does nothing.
    if (lastBitmap != null && !lastBitmap.isRecycled()) {
      lastBitmap.recycle();
      lastBitmap = null;
    }
  }

  private void releaseRecorder() {
    if (videoPreviewView != null) {
      videoPreviewView.pause();
      videoPreviewView.release(true);
      videoPreviewView.setVideoStateListener(null);
      // Clearing the field makes every later videoPreviewView check skip the preview.
      videoPreviewView = null;
    }
    if (camera != null) {
      camera.onDestroy();
    }
  }

  private void takePhoto() {
    tipView.setVisibility(View.GONE);

    if (camera != null) {
      // Captures a frame at the encode size using the current display layout;
      // PreviewCaptureListener receives the result.
      camera.capturePreview(new PreviewCaptureListener(this),
          VideoProcessManger.getInstance().getEncodeInfo().getWidth(),
          VideoProcessManger.getInstance().getEncodeInfo().getHeight(),
          surfaceView.getSurfaceView().getDisplayLayout());
    }
  }

  private void startRecording() {
    tipView.setVisibility(View.GONE);
    faceMagicView.setVisibility(View.GONE);
    filterView.setVisibility(View.GONE);

    // The project must be attached before recording starts. The rotation passed is the negated
    // orientation, e.g. a device held at 90 gives -90.
    camera.getRecorder().startProject(recorder);
    camera.getRecorder().startRecording(1.0F, -orientation);
  }

  final void showRecordedPreview() {
    // The camera is paused while a magic face is active; going back resumes it.
    if (camera.getMagicFaceProcessor().isAnyFilterWorking()) {
      camera.onPause();
    }
    recordView.setVisibility(View.INVISIBLE);
    recordView.reset();

    faceMagicView.setVisibility(View.INVISIBLE);
    filterView.setVisibility(View.INVISIBLE);
    backToRecordView.setVisibility(View.VISIBLE);
    finishRecordView.setVisibility(View.VISIBLE);
    if (videoPreviewView != null) {
      // Plays the last segment, which stays hidden at alpha 0 until onInitSuccess reveals it.
      videoPreviewView.setVideoUri(Uri.fromFile(new File(recorder.getLastSegmentPath())));
      videoPreviewView.start();
    }
    // The no-face tip is hidden while a preview is up.
    hideNoFaceTip();
  }

  public void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // With no bundle, mode stays 0 and frontFacing stays true. A bundle without
      // "extra_front_facing" yields false.
      mode = bundle.getInt("extra_model");
      eventUniqueKey = bundle.getString("EXTRA_EVENT_UNIQUE_KEY");
      frontFacing = bundle.getBoolean("extra_front_facing");
    }
  }

  public void updateOrientation(int orientation) {
    int currentOrientation = orientation;
    // Buckets the angle into four values: 300 becomes 90, 200 becomes 180, 100 becomes 270, and
    // anything outside 45 to 314 becomes 0, including 10, 330 and the unknown value -1 that
    // OrientationEventListener reports when the device lies flat.
    if (currentOrientation < 315 && currentOrientation >= 45) {
      if (currentOrientation < 315 && currentOrientation >= 225) {
        currentOrientation = 90;
      } else if (currentOrientation < 225 && currentOrientation >= 135) {
        currentOrientation = 180;
      } else if (currentOrientation < 135 && currentOrientation >= 45) {
        currentOrientation = 270;
      } else if (this.orientation != 270) {
        currentOrientation = 270;
      }
    } else {
      currentOrientation = 0;
    }
    this.orientation = currentOrientation;
  }

  @Override
  public void onInitSuccess() {
    // Acts only while a recorded segment is being previewed. Alpha 1 reveals the preview, and its
    // video size is saved for the attachment.
    if (finishRecordView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(recorder.getLastSegmentPath())) {
      if (videoPreviewView != null) {
        videoPreviewView.setAlpha(1);
        recordedWidth = videoPreviewView.getVideoWidth();
        recordedHeight = videoPreviewView.getVideoHeight();
      }
    }
  }

  @Override
  public void onFirstFrame() {

  }

  @Override
  public void showNoFaceTip() {
    // The tip is posted only when it is not already showing and neither the photo nor the video
    // preview is on screen.
    if (noFaceView.getVisibility() != View.VISIBLE
        && !(videoPreviewView != null && videoPreviewView.getAlpha() == 1) && takePhotoPreviewView.getVisibility() != View.VISIBLE) {
      postSafely(new ShowViewRunnable(this));
    }
  }

  @Override
  public void hideNoFaceTip() {
    if (noFaceView.getVisibility() == View.VISIBLE) {
      // Visibility is checked again inside the runnable because it may change between posting and
      // running.
      postSafely(new Runnable() {
        @Override
        public void run() {
          if (noFaceView.getVisibility() == View.VISIBLE) {
            noFaceView.setVisibility(View.INVISIBLE);
            recordView.setEnabled(true);
          }
        }
      });
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 8003 is the camera request, whose success opens the camera. 8002 is the audio request; after
    // it succeeds, camera permission is requested next if it is still missing.
    if (8003 == requestCode
        && Activity.RESULT_OK == resultCode) {
      initCamera();
    } else if (8002 == requestCode
        && Activity.RESULT_OK == resultCode
        && !PermissionUtils.checkCameraPermission(getBaseActivity())) {
      PermissionActivity.requestPermission(getBaseActivity(),
          Manifest.permission.CAMERA,
          8003);
    }
  }

  private void showPermissionDialog(boolean openSettings) {
    // Returns early so that a second dialog is never stacked on one that is showing.
    if (permissionDialog != null && permissionDialog.isShowing()) {
      return;
    }
    // Mode 0 needs both camera and audio permission; photo-only mode needs only camera permission.
    boolean isNeeded = mode == 0 ?
        !PermissionUtils.checkCameraPermission(getBaseActivity()) || !PermissionUtils.checkRecordAudioPermission(getBaseActivity()) :
        !PermissionUtils.checkCameraPermission(getBaseActivity());

    if (isNeeded) {
      // The dialog receives 2 in photo-only mode and 1 otherwise; openSettings is handed to the
      // click listener.
      permissionDialog = new PermissionTipDlg(getBaseActivity(),
          new PermissionClickListener(this, openSettings),
          mode != 0 ? 2 : 1);
      permissionDialog.show();
    }
  }

  final void requestPermissions() {
    // Audio is requested first when video is allowed; onActivityResult then continues with the
    // camera request.
    if (mode == 0 && !PermissionUtils.checkRecordAudioPermission(getBaseActivity())) {
      PermissionActivity.requestPermission(getBaseActivity(),
          Manifest.permission.RECORD_AUDIO,
          8002);
    } else if (!PermissionUtils.checkCameraPermission(getBaseActivity())) {
      PermissionActivity.requestPermission(getBaseActivity(),
          Manifest.permission.CAMERA,
          8003);
    }
  }

  final void openAppSettings() {
    // Opens the system details page for this app's package.
    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
    getActivity().startActivity(intent);
  }
}
