/*
 * Drives the preview screen for a recorded music-video take inside the KTV recording flow. The
 * host must call setKtvInfo, and may call setProject, before initViews. initViews builds a
 * KtvPreviewPresenter over the texture view and seek bar and asks it to prepare the project. The
 * fragment is passed as the presenter's KtvPlaybackView, whose methods toggle the loading
 * indicator and publish; button taps and the volume panel are forwarded to the presenter. A back
 * press either finishes the host or offers restart, quit or cancel through the list dialog.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.videoprocess.VideoProcessManager;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvPlaybackView;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.dialog.KtvListDialogHelper;
import com.kwai.sogame.subbus.feed.ktv.dialog.KtvListDialogView;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvPreviewPresenter;
import com.kwai.sogame.subbus.feed.ktv.view.KtvPreviewTextureView;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvSongSeekbar;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class KtvMvPreviewFragment extends BaseFragment implements View.OnClickListener, KtvPlaybackView {
    private TitleBarStyleA titleBar;
    private KtvSongSeekbar seekBar;
    private KtvInfo ktvInfo;

    private View panelRoot;

    private EditorSdk2.VideoEditorProject project;
    private KtvPreviewPresenter presenter;

    public void setKtvInfo(KtvInfo ktvInfo) {
        this.ktvInfo = ktvInfo;
    }

    public void setProject(@Nullable EditorSdk2.VideoEditorProject project) {
        this.project = project;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_preview_mv, container, false);
    }

    @Override
    public void initViews() {
        titleBar = (TitleBarStyleA) findViewSafe(R.id.title_bar);
        titleBar.setDividerVisible(false);
        // ktvInfo must be set before this point, because the title reads the song name from it.
        KtvHelper.setLimitedMarqueeText(titleBar.getTitle(),
                getResources().getString(R.string.ktv_title_format, ktvInfo.getSongName(), getResources().getString(R.string.ktv_preview)));

        titleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        titleBar.getLeftButton().setOnClickListener(new MvPreviewClickListener(this));

        seekBar = (KtvSongSeekbar) findViewSafe(R.id.seekbar);
        findViewSafe(R.id.ok_btn).setOnClickListener(this);
        findViewSafe(R.id.effect_btn).setOnClickListener(this);

        KtvPreviewTextureView textureView = (KtvPreviewTextureView) findViewSafe(R.id.mv_video_view);
        // init editor sdk
        VideoProcessManager.getInstance().initEditorSdk(AppContext.getContext());
        // The player is created after the editor SDK init call above, so the SDK is set up before
        // any player object exists.
        textureView.setPreviewPlayer(new PreviewPlayer(getBaseActivity()));

        // project may be null here; it is passed through exactly as setProject stored it.
        presenter = new KtvPreviewPresenter(textureView, seekBar, ktvInfo, project, this);
        presenter.prepareProject();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.effect_btn) {
            showPanel();
        } else if (id == R.id.ok_btn) {
            presenter.startPreview();
        } else if (id == R.id.panel_root) {
            hidePanel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in initViews, so it may be null if the views were never set up.
        if (presenter != null) {
            presenter.releasePlayer();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Returning false leaves back handling to the caller when the host is not a
        // KtvRecordActivity or is already finishing.
        if (getActivity() == null || !(getActivity() instanceof KtvRecordActivity)) {
            return false;
        }
        KtvRecordActivity ktvActivity = (KtvRecordActivity)getActivity();
        if (ktvActivity.isFinishing()) {
            return false;
        }

        // With a preview record path the host simply closes; otherwise the user chooses restart,
        // quit or cancel. Each row's value is its own string resource id, which
        // MvPreviewListDialogListener receives on tap.
        if (ktvActivity.hasPreviewRecordPath()) {
            ktvActivity.finish();
        } else {
            List<KtvListDialogView.ListItem> dialogItems = new ArrayList<>();
            dialogItems.add(new KtvListDialogView.ListItem(getString(R.string.ktv_restart), R.string.ktv_restart));
            dialogItems.add(new KtvListDialogView.ListItem(getString(R.string.ktv_quit), R.string.ktv_quit));
            dialogItems.add(new KtvListDialogView.ListItem(getString(R.string.ktv_cancel), R.string.ktv_cancel));

            KtvListDialogHelper.show(getContext(), dialogItems, new MvPreviewListDialogListener(this, ktvActivity));
        }
        // Both branches consume the back press.
        return true;
    }


    public void showPanel() {
        // panel_root is looked up and given its click listener only once, on first use.
        if (panelRoot == null) {
            panelRoot = findViewSafe(R.id.panel_root);
            panelRoot.setOnClickListener(this);
        }
        presenter.showVolumePanel(panelRoot);
    }

    public void hidePanel() {
        // Relies on showPanel having set panelRoot; the field is null before the first showPanel
        // call.
        panelRoot.setVisibility(View.GONE);
    }

    @Override
    public void onPreviewReady() {

    }

    @Override
    public void onPreviewFailed() {

    }


    @Override
    public void publish(KtvInfo finalInfo, String desc) {
        // The publish screen opens only when the info has no target id. The publish event is
        // posted in every case.
        // The unique key names the page that asked for the recording. With no such page, the
        // publish screen is opened here; the finish event is posted in every case.
        KtvAttachmentExtra extra = KtvInfo.toAttachmentExtra(finalInfo);
        // The record duration is narrowed to int before both the publish screen and the event use
        // it.
        int duration = (int) finalInfo.getRecordAudioDuration();
        if (getActivity() != null && TextUtils.isEmpty(finalInfo.getUniqueKey())) {
            FeedPublishActivity.startWithKtv(getActivity(), 10, desc, duration, "video/mp4", extra);
        }
        KtvRecordFinishEvent finishEvent = new KtvRecordFinishEvent("video/mp4", desc, duration,
                extra, finalInfo.getUniqueKey());
        finishEvent.targetTag = finalInfo.getUniqueKey();
        EventBusUtils.post(finishEvent);
    }

    /**
     * 展示进度条
     */
    @Override
    public void setRefreshing(boolean isRefresh) {
        // Does nothing once detached; the indicator is shown only when the host is a
        // BaseFragmentActivity.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showLoading(getString(R.string.loading), isRefresh);
        }
    }

    @Override
    public void hideLoading() {
        // Mirrors setRefreshing: a detached fragment or any other kind of host is ignored.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).dismissLoading3();
        }
    }
}
