/*
 * Shows a detail page for one game: the GameInfo passed in the arguments drives the views, a
 * preview video, and one operation button that launches, installs, downloads, pauses or resumes
 * it. initViews registers for EventBus events, reads the arguments, and asks the
 * GameActionPresenter for details and download progress. The answers come back through
 * showGameSkin (which fills apkInfo) and showState (which sets the button). Download, game-list
 * and VA status events, along with GameDownloadManager's progress, then keep the button text and
 * progress bar current. Every handler reads gameInfo, so it must be set before any of them runs;
 * initViews closes the activity when it is missing.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.combus.ui.videoview.VideoStateListener;
import com.kwai.sogame.combus.va.VAManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameJointOperationInfo;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.kwai.sogame.combus.va.VAStatusEvent;
import app.core.AppUtils;
import app.core.EventBusHelper;
import app.core.GameActionPresenter;
import app.core.GameCallbackView;

public class ApkGameDetailFragment extends BaseFragment implements VideoStateListener, GameCallbackView {

    /**
     * Argument key under which readArguments expects the Parcelable GameInfo.
     */
    public static final String EXTRA_GAME_INFO = "extra_game_info";

    /**
     * A fixed percentage shown while VAManager installs the package, after an isType4Variant1
     * download finishes, and after startDownload. It is also the cap above which game-list
     * refreshes leave an isType4Variant1 button alone.
     */
    private static final int DOWNLOADING_PROGRESS = 98;

    private View rootView;
    private SogameDraweeView videoThumbnail;
    private ImageView videoPlayButton;
    private MyVideoView videoView;
    private ImageView closeButton;
    private SogameDraweeView apkIcon;
    private TextView apkNameView;
    private TextView apkDevView;
    private TextView apkSizeView;
    private TextView operationButton;
    private TextView apkDescriptionView;
    private ProgressBar progressBar;
    private GameActionPresenter apkInstaller;
    /**
     * Read once from the arguments and never replaced; every handler below dereferences it.
     */
    private GameInfo gameInfo;
    /**
     * Stays null until showGameSkin delivers it, so the code that reads it checks for null first.
     */
    private GameJointOperationInfo apkInfo;
    /**
     * Set by onFirstFrame and never cleared, so each later press of play also hides the thumbnail
     * that onPause restored.
     */
    private boolean thumbnailHidden;

    public ApkGameDetailFragment() {
        // Created with the fragment rather than the view, so it exists before initViews uses
        // it. It holds this fragment as its callback view.
        apkInstaller = new GameActionPresenter(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apk_game_detail, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        // Registration happens before the gameInfo check, so even the early-finish path is
        // balanced by the unregister in onDestroyView.
        EventBusHelper.register2(this);
        readArguments(getArguments());
        videoThumbnail = (SogameDraweeView) findViewSafely(R.id.video_thumnail);
        videoPlayButton = (ImageView) findViewSafely(R.id.video_play);
        videoView = (MyVideoView) findViewSafely(R.id.my_video_view);
        closeButton = (ImageView) findViewSafely(R.id.close_btn);
        apkIcon = (SogameDraweeView) findViewSafely(R.id.apk_icon);
        apkNameView = (TextView) findViewSafely(R.id.apk_name);
        apkDevView = (TextView) findViewSafely(R.id.apk_dev);
        apkSizeView = (TextView) findViewSafely(R.id.apk_size);
        operationButton = (TextView) findViewSafely(R.id.operation_btn);
        apkDescriptionView = (TextView) findViewSafely(R.id.apk_description);
        progressBar = (ProgressBar) findViewSafely(R.id.progress);
        // All views are looked up first; without a game the activity is closed and no listeners or
        // requests are set up.
        if (gameInfo == null) {
            getBaseActivity().finish();
            return;
        }
        apkNameView.setText(gameInfo.getName());

        // A tap on the page background outside the child views closes the whole activity, like the
        // close button.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        // The order of the branches matters. An isType4Variant1 game with a matching version
        // launches at once. Otherwise, a game that still needs a download asks the presenter for
        // progress with the flag true, where other callers pass false. Otherwise isType4Variant1
        // re-runs refreshOperationButton, and any other type goes to installGame.
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType()) && apkInstaller.isVersionMatched
                        (gameInfo)) {
                    installGame();
                } else if (apkInstaller.needsDownload(gameInfo)) {
                    apkInstaller.loadDownloadProgress(gameInfo, true);
                } else {
                    if (GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
                        refreshOperationButton();
                    } else {
                        installGame();
                    }
                }
            }
        });

        videoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.start();
                videoPlayButton.setVisibility(View.GONE);

                if (thumbnailHidden) {
                    videoThumbnail.setVisibility(View.GONE);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        videoView.setVideoStateListener(this);

        // The button is first set from local download state, then the presenter is asked for
        // details and progress to refine it.
        refreshOperationButton();
        apkInstaller.loadGameDetail(gameInfo.getGameId());
        apkInstaller.loadDownloadProgress(gameInfo, false);

        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("action", "1");
        eventParams.put("game_id", gameInfo.getGameId());
        Statistics.trackEvent("JOINT_OPERATION_GAME_CLICK", eventParams);
    }

    /**
     * Fills the media and text views from the delivered joint-operation info. It does nothing
     * while apkInfo is null, so the name from gameInfo stays shown. The video is muted, and it
     * starts playing at once only on Wi-Fi; otherwise the play button stays visible.
     */
    private void refreshApkInfo() {
        if (apkInfo != null) {
            videoThumbnail.setSmallImage(apkInfo.getVideoCover());
            videoView.setVideoUri(Uri.parse(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl
                    (apkInfo.getVideo()))));
            videoView.setMute(true);
            apkIcon.setMiddleImage(apkInfo.getIcon());
            apkNameView.setText(apkInfo.getName());
            apkDevView.setText(apkInfo.getTitle());
            apkSizeView.setText(AppUtils.formatBytes(apkInfo.getSize()));
            apkDescriptionView.setText(apkInfo.getDescription());

            if (NetworkUtils.isWifiConnected(getActivity())) {
                videoPlayButton.setVisibility(View.GONE);
                videoView.start();
            }
        }
    }

    /**
     * For types other than isType4Variant1, it only shows the download status when it is 0 or
     * more. For isType4Variant1, a matching version launches the app and shows 100%. Otherwise it
     * shows 98% while VAManager is installing, or calls startDownload when the presenter reports a
     * game file, or else shows the current download status.
     */
    private void refreshOperationButton() {
        if (!GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
            if (GameDownloadManager.getInstance().getDownloadStatus(gameInfo) >= 0) {
                showDownloadProgress(GameDownloadManager.getInstance().getDownloadStatus(gameInfo));
            }
            return;
        }
        if (apkInstaller.isVersionMatched(gameInfo)) {
            installGame();
            showDownloadProgress(100);
            operationButton.setText(R.string.game_va_install);
        } else {
            if (VAManager.getInstance().isInstalling(gameInfo.getPackageName())) {
                showDownloadProgress(DOWNLOADING_PROGRESS);
            } else if (!VAManager.getInstance().isInstalling(gameInfo.getPackageName())) {
                if (apkInstaller.getGameFile(gameInfo) != null) {
                    startDownload();
                } else if (GameDownloadManager.getInstance().getDownloadStatus(gameInfo) >= 0) {
                    showDownloadProgress(GameDownloadManager.getInstance().getDownloadStatus(gameInfo));
                }
            }
        }
    }

    private void readArguments(@Nullable Bundle
    bundle) {
        if (bundle != null) {
            gameInfo = bundle.getParcelable(EXTRA_GAME_INFO);
        }
    }

    @Override
    public void showGameSkin(GameJointOperationInfo jointOperationInfo) {
        apkInfo = jointOperationInfo;
        refreshApkInfo();
    }

    @Override
    public LifecycleTransformer getLifecycleProvider() {
        // Streams bound with this transformer end when the fragment's view is destroyed, so no
        // later result touches released views.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public boolean consumeBackPress() {
        // Back presses are not handled here and fall through to the host.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The player is released before super tears down the view; the bus is unregistered last.
        videoView.release(true);
        super.onDestroyView();
        EventBusHelper.unregister2(this);
    }

    /**
     * Values outside 0 to 100, including -1, leave the button and bar untouched. For example, 45
     * shows the downloading text with "45%" and fills the bar to 45.
     */
    private void showDownloadProgress(int progress) {
        if (progress != -1 && progress >= 0 && progress <= 100) {
            operationButton.setText(getResources().getString(R.string.game_downloading, progress + "%"));
            progressBar.setProgress(progress);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable
                    .game_downloading_progressbar_bg));
        }
    }

    /**
     * Returns the button to its plain download text, with an empty bar in the normal downloading
     * style.
     */
    private void resetDownloadProgress() {
        operationButton.setText(R.string.game_download);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable
                .game_downloading_progressbar_bg));
    }

    /**
     * Only acts for isType4Variant1: it has the presenter discard the game, then shows the fixed
     * 98%.
     */
    private void startDownload() {
        if (GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
            apkInstaller.discardGame(gameInfo);
            showDownloadProgress(DOWNLOADING_PROGRESS);
        }
    }

    /**
     * isType4Variant1 records an install event and launches the package through VAManager.
     * isType4Variant2 switches to the download-complete page. Any other engine type does nothing.
     */
    private void installGame() {
        if (GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("type", "2");
            eventParams.put("action", "3");
            eventParams.put("game_id", gameInfo.getGameId());
            Statistics.trackEvent("JOINT_OPERATION_INSTALL", eventParams);

            VAManager.getInstance().launchApp2(gameInfo.getPackageName(), gameInfo.getName(), getBaseActivity());
        } else if (GameEngineTypeEnum.isType4Variant2(gameInfo.getGameEngineType())) {
            openDownloadCompletePage();
        }
    }

    /**
     * Hands the game, a countdown flag and, when known, the icon to the complete page.
     */
    private void openDownloadCompletePage() {
        if (gameInfo != null) {
            ApkDownloadCompleteFragment apkDownloadCompleteFragment = new ApkDownloadCompleteFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_game_info", gameInfo);
            arguments.putBoolean("extra_need_count_down", true);
            if (apkInfo != null) {
                arguments.putString("extra_game_icon", apkInfo.getIcon());
            }
            apkDownloadCompleteFragment.setArguments(arguments);

            // The video is paused and the play button restored before this fragment is removed by
            // its simple class name. The removal (which pops this fragment's back-stack entry) goes
            // before the complete page is added, so that the pop does not take the new page off.
            videoView.pause();
            videoPlayButton.setVisibility(View.VISIBLE);
            getBaseActivity().removeFragment(ApkGameDetailFragment.class.getSimpleName());
            getBaseActivity().addFragment(apkDownloadCompleteFragment, android.R.id.content, ApkDownloadCompleteFragment
                    .class.getSimpleName(), true);

            // Records that the complete page was shown, with page "2" and from "3".
            HashMap<String,
                    String> eventParams = new HashMap<>();
            eventParams.put("page", "2");
            eventParams.put("from", "3");
            Statistics.trackEvent("JOINT_OPERATION_SHOW", eventParams);
        }
    }

    /**
     * Once the video has a real frame, the cover image and play button are hidden for good.
     */
    @Override
    public void onFirstFrame() {
        videoThumbnail.setVisibility(View.GONE);
        videoPlayButton.setVisibility(View.GONE);
        thumbnailHidden = true;
    }

    @Override
    public void onError() {

    }

    /**
     * Pausing the video on leave and restoring the cover means the user sees the play overlay on
     * return.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        videoThumbnail.setVisibility(View.VISIBLE);
        videoPlayButton.setVisibility(View.VISIBLE);
    }

    public void onVideoStopped() {
        videoThumbnail.setVisibility(View.VISIBLE);
        videoPlayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onInitSuccess() {

    }

    /**
     * Player info (buffering and the like) needs nothing on this page.
     */
    @Override
    public void onInfo() {
    }

    /**
     * Reports with click false only update the display. For example, paused at 40% shows the
     * paused text followed by "(40%...)" with the pause-style bar, while 2 or 1 rebuilds the
     * button. Reports with click true act on the download. 4 resumes it and 2 or 1 pauses it. Any
     * other state starts the download at once on Wi-Fi, or asks first in a dialog on other
     * networks. Progress is then reloaded without the click flag.
     */
    @Override
    public void showState(int state, boolean click) {
        // state: 4 paused, 2 or 1 running/pending
        if (!click) {
            if (state == 4) {
                String resumeStr = getResources().getString(R.string.apk_game_download_has_paused);
                int progress = GameDownloadManager.getInstance().getDownloadStatus(gameInfo);
                if (progress != -1) {
                    operationButton.setText(resumeStr + "(" + progress + "%...)");
                } else {
                    operationButton.setText(resumeStr);
                }
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable
                        .game_download_pause_progressbar_bg));
            } else if (state == 2 || state == 1) {
                refreshOperationButton();
            }
        } else {
            if (state == 4) {
                GameDownloadManager.getInstance().resumeGameDownload(gameInfo);
            } else if (state == 2 || state == 1) {
                GameDownloadManager.getInstance().pauseGameDownload(gameInfo);
            } else if (click) {
                if (NetworkUtils.isWifiConnected(getContext())) {
                    // 增加流量统计
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("status", "1");
                    eventParams.put("game_id", gameInfo.getGameId());
                    eventParams.put("type", GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType()) ? "1" : "2");
                    Statistics.trackEvent("JOINT_OPERATION_DOWNLOAD", eventParams);

                    GameDownloadManager.getInstance().startDownload(getContext(), gameInfo, false, true);
                } else {
                    // The dialog message carries the download size when apkInfo is known, and an
                    // empty string otherwise.
                    new MyAlertDialog.Builder(getContext())
                            .setTitle(R.string.game_download_network_tip_title)
                            .setMessage(getContext().getResources().getString(R.string.game_download_network_tip_content,
                                    apkInfo != null ? AppUtils.formatBytes(apkInfo.getSize()) : ""))
                            .setPositiveButton(R.string.game_download_network_tip_sure, new
                                    DialogInterface
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 增加流量统计
                                            HashMap<String, String> eventParams = new HashMap<>();
                                            eventParams.put("status", "1");
                                            eventParams.put("game_id", gameInfo.getGameId());
                                            eventParams.put("type", GameEngineTypeEnum.isType4Variant1(gameInfo
                                                    .getGameEngineType()) ? "1" : "2");
                                            Statistics.trackEvent("JOINT_OPERATION_DOWNLOAD",
                                                    eventParams);

                                            GameDownloadManager.getInstance().startDownload(getContext(),
                                                    gameInfo, false, true);
                                        }
                                    })
                            .setNegativeButton(R.string.game_download_network_tip_cancel, null)
                            .create()
                            .show();
                }
            }
            // Runs after every click branch, so the button reflects the new download state.
            apkInstaller.loadDownloadProgress(gameInfo, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedGameEvent event) {
        // Only download events (GameDownloadManager: 1 done, 2 failed) for this page's game are
        // handled. Done resets the button when the file is missing; otherwise it shows 98% for
        // isType4Variant1 or starts installGame. Failed resets the button.
        if (event != null && event.getGameInfo() != null && event.getGameInfo().getGameId().equals(gameInfo
                .getGameId())) {
            // needsGameDownload still being true after this event means no usable file exists, so
            // the button goes back to download.
            if (event.isFirstType()) {
                if (GameDownloadManager.getInstance().needsGameDownload(gameInfo)) {
                    resetDownloadProgress();
                } else {
                    if (GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
                        showDownloadProgress(DOWNLOADING_PROGRESS);
                    } else {
                        operationButton.setText(R.string.game_nova_install);
                        installGame();
                    }
                }
            } else if (event.isSecondType()) {
                resetDownloadProgress();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoListEvent event) {
        // Only the entry for this page's game is used, and the loop stops at the first match. For
        // isType4Variant1, a progress of 99 or 100 is skipped so the fixed 98% stays; -1 reaches
        // showDownloadProgress, which ignores it.
        List<GameInfo> gameInfos = event.getGameInfos();
        if (gameInfos == null) {
            return;
        }
        for (GameInfo gameInfo : gameInfos) {
            if (!gameInfo.getGameId().equals(this.gameInfo.getGameId())) {
                continue;
            }
            int progress = GameDownloadManager.getInstance().getDownloadStatus(this.gameInfo);
            if (GameEngineTypeEnum.isType4Variant1(this.gameInfo.getGameEngineType())
                    && progress <= DOWNLOADING_PROGRESS) {
                showDownloadProgress(progress);
            } else if (GameEngineTypeEnum.isType4Variant2(this.gameInfo.getGameEngineType())) {
                showDownloadProgress(progress);
            }

            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VAStatusEvent event) {
        // Only status 2 changes anything; the button then shows the install text.
        if (event != null && event.status == 2) {
            operationButton.setText(R.string.game_va_install);
        }
    }
}
