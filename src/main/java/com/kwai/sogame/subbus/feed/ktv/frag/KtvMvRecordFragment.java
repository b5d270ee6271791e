/*
 * Runs the music-video recording screen, from positioning playback on the seek bar through
 * recording to handing over to the preview. initViews, which needs setKtvInfo first, wires the
 * views into a KtvMvRecordPresenter and registers for headset events; the record button stays
 * disabled until onPrepared. The record button's selected state is the recording flag, and it
 * decides what a tap on that button and a back press do. Resume, pause and destroy are forwarded
 * to the presenter, and each confirmation dialog is kept in dialog so onDestroy can dismiss it.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvRecordListener;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.player.VideoPlayerTextureView;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvMvRecordPresenter;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvMvSeekbar;
import com.kwai.sogame.subbus.game.ui.VerticalTextSwitcher;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KtvMvRecordFragment extends BaseFragment implements View.OnClickListener, KtvRecordListener {
    /**
     * Thumb size in pixels, computed once at class load from 52dp; at density 3 that is about 156
     * px.
     */
    public static final int THUMB_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 52f);
    private TitleBarStyleA titleBar;

    KtvMvSeekbar seekBar;
    private VerticalTextSwitcher statusHint;
    private View recordButton;
    private VideoPlayerTextureView mvVideoView;
    private VideoPlayerTextureView originalVideoView;
    private VideoPlayerTextureView audioVideoView;
    private TextView seekbarHint;
    ImageView seekbarBtn;

    // 录制的情况下可以点击，可以重新唱
    private TextView restartButton;

    private KtvInfo ktvInfo;
    KtvMvRecordPresenter presenter;
    MyAlertDialog dialog = null;
    /**
     * Gate for syncSeekbarPosition, which does nothing while this is false; it starts as false.
     */
    boolean isReady = false;

    public void setKtvInfo(KtvInfo ktvInfo) {
        this.ktvInfo = ktvInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter and dialog exist only after initViews and a dialog prompt, hence the null
        // checks; the event registration made in initViews is undone last.
        if (presenter != null) {
            presenter.destroy();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback follows the fragment's visibility: a resumed fragment plays and a paused one
        // pauses.
        if (presenter != null) {
            presenter.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_record_mv, container, false);
    }

    @Override
    public void initViews() {
        titleBar = (TitleBarStyleA) findViewSafe(R.id.title_bar);
        titleBar.setDividerVisible(false);
        titleBar.getTitle().setTextColor(Color.WHITE);

        KtvHelper.setLimitedMarqueeText(titleBar.getTitle(),
                KtvHelper.formatTitle(ktvInfo.getSongName(), R.string.ktv_title_select_begin_ts));

        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back_white);
        titleBar.getLeftButton().setOnClickListener(new MvRecordClickListener(this));

        seekBar = (KtvMvSeekbar) findViewSafe(R.id.seekbar);
        statusHint = (VerticalTextSwitcher) findViewSafe(R.id.status_hint);
        recordButton = findViewSafe(R.id.record_btn);
        // Stays disabled until onPrepared enables it.
        recordButton.setEnabled(false);
        recordButton.setOnClickListener(this);

        mvVideoView = (VideoPlayerTextureView) findViewSafe(R.id.mv_video_view_mv);
        originalVideoView = (VideoPlayerTextureView) findViewSafe(R.id.mv_video_view_o);
        audioVideoView = (VideoPlayerTextureView) findViewSafe(R.id.mv_video_view_a);

        seekbarHint = (TextView) findViewSafe(R.id.mv_seekbar_hint);
        seekbarBtn = (ImageView) findViewSafe(R.id.mv_seekbar_btn);

        restartButton = (TextView) findViewSafe(R.id.restart_btn);
        restartButton.setOnClickListener(this);
        // Hidden until a recording starts; confirming a reset hides it again.
        restartButton.setVisibility(View.INVISIBLE);

        // Both the seek bar's pending action and the thumb's touch handling are bound to this
        // fragment.
        seekBar.setPendingAction(new MvRecordStartRunnable(this));
        seekbarBtn.setOnTouchListener(new MvRecordTouchListener(this));

        presenter = new KtvMvRecordPresenter(mvVideoView, originalVideoView, audioVideoView, seekBar,
                seekbarBtn, findViewSafe(R.id.mv_cover), (TextView) findViewSafe(R.id.pause_cover),
                findViewSafe(R.id.switcher_btn), ktvInfo, this);

        // The headset state known to the host activity is applied at once, so the presenter does
        // not have to wait for the next KtvHeadsetStateEvent.
        if (getActivity() != null && getActivity() instanceof KtvRecordActivity) {
            KtvRecordActivity recordActivity = (KtvRecordActivity)getActivity();
            presenter.applyHeadsetState(recordActivity.getHeadsetState());
        }

        ArrayList<String> textes = new ArrayList<>();
        textes.add(getString(R.string.ktv_switch_btn_hint));
        textes.add(getString(R.string.ktv_wear_headset_hint));
        statusHint.setTexts(textes);

        // Registered after the presenter is built; onDestroy unregisters it.
        EventBusUtils.register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_btn) {
            // When not yet recording, recording starts only if checkNearEnd returns true;
            // otherwise the tap does nothing. Starting marks the button selected, switches the
            // title, re-applies the presenter's own headset state and reveals the restart button.
            if (!recordButton.isSelected()) {
                if (presenter.checkNearEnd()) {
                    recordButton.setSelected(true);
                    KtvHelper.setLimitedMarqueeText(titleBar.getTitle(),
                            KtvHelper.formatTitle(ktvInfo.getSongName(), R.string.ktv_title_recording));
                    presenter.start();
                    presenter.applyHeadsetState(presenter.getHeadsetState());
                    restartButton.setVisibility(View.VISIBLE);

                    // Reports the start of singing for this song id as action 7, stage 1.
                    HashMap params2 = new HashMap<>();
                    params2.put("action", "7");
                    params2.put("id", ktvInfo.getSongId());
                    params2.put("stage", "1");
                    StatisticsReporter.report("KTV_SING", params2);

                }
            } else {
                // 录制5s以后，才可以完成录制
                if (presenter.getPlayedDuration() > 5000L) {
                    presenter.setPlaying(true);
                    // The dialog cannot be cancelled, so only its buttons close it, and either
                    // button reaches MvRecordResetDialogListener through dismissal. Finishing
                    // calls presenter.onPause only when the presenter is ready; cancel just closes
                    // the dialog.
                    dialog = new MyAlertDialog.Builder(getActivity()).setMessage(R.string.ktv_dialog_hint_record_finish).
                            setPositiveButton(R.string.ktv_dialog_hint_record_finish_ok, (dialog, button) -> {
                                if (presenter.isReady()) {
                                    presenter.onPause();
                                }
                            }).setNegativeButton(R.string.ktv_dialog_hint_record_finish_cancel, (dialog, button) -> {
                            }).setDismissListener(new MvRecordResetDialogListener(this)).setCancelable(false).show();
                } else {
                    // Reached at 5000 ms or less, because the check above is strict; for example,
                    // exactly 5000 ms still shows this toast.
                    AppUtils.showToast(R.string.ktv_song_record_min_duration);
                }
            }
        } else if (id == R.id.restart_btn) {
            presenter.setPlaying(true);
            // Asks before restarting; if the presenter is not ready, confirming only closes the
            // dialog.
            dialog = new MyAlertDialog.Builder(getActivity()).setMessage(R.string.ktv_dialog_hint_record_reset).
                    setPositiveButton(R.string.ktv_dialog_hint_reset_ok, (dialog, button) -> {
                        if (presenter.isReady()) {
                            // Reset returns the screen to its state before recording: record
                            // button unselected, restart hidden and the title as initViews set it,
                            // after which action 6, stage 2 is reported.
                            presenter.reset();
                            recordButton.setSelected(false);
                            restartButton.setVisibility(View.INVISIBLE);
                            KtvHelper.setLimitedMarqueeText(titleBar.getTitle(),
                                    KtvHelper.formatTitle(ktvInfo.getSongName(), R.string.ktv_title_select_begin_ts));

                            HashMap params = new HashMap<>();
                            params.put("action", "6");
                            params.put("id", ktvInfo.getSongId());
                            params.put("stage", "2");
                            StatisticsReporter.report("KTV_SING", params);
                        }
                    }).setNegativeButton(R.string.cancel, (dialog, button) -> {
            }).setDismissListener(new MvRecordRestartDialogListener(this)).setCancelable(false).show();
        }
    }

    @Override
    public void onPrepared() {
        // Recording becomes possible only at this point; playback is paused and the thumb aligned
        // before the user can act.
        recordButton.setEnabled(true);

        presenter.pausePlayback();
        syncSeekbarPosition();
    }

    final void syncSeekbarPosition() {
        if (!isReady) {
            return;
        }

        // The first two branches make the same call, so a ready presenter seeks to any hot start
        // at or above 0. Only a negative start or a presenter that is not ready falls through to
        // placing the thumb on the cursor.
        if (ktvInfo.getHotBeginTs() > 0L && presenter.isReady()) {
            presenter.onSeekDrag(seekBar.xForTime(ktvInfo.getHotBeginTs()), false);

        } else if (ktvInfo.getHotBeginTs() == 0L && presenter.isReady()) {
            presenter.onSeekDrag(seekBar.xForTime(ktvInfo.getHotBeginTs()), false);

        } else {
            // THUMB_SIZE / 2 is integer division; with a 156 px thumb, the thumb's left edge sits
            // 78 px before the cursor x, centring it.
            seekbarBtn.setTranslationX(seekBar.getCursorX() - THUMB_SIZE / 2);
        }
    }

    @Override
    public void onRecordFinished() {
        HashMap params = new HashMap<>();
        params.put("id", ktvInfo.getSongId());
        params.put("type", "3");
        StatisticsReporter.report("KTV_SING_FINISH", params);

        // The host is cast to KtvRecordActivity without a type check, so this fragment must live
        // in that activity.
        if (getActivity() != null) {
            KtvRecordActivity activity = (KtvRecordActivity)getActivity();
            activity.showPreviewFragment();
        }
    }

    @Override
    public boolean handleBackPress() {
        Activity activity = getActivity();
        if ((activity == null) || activity.isFinishing()) {
            return false;
        }

        // When not recording, the activity closes at once. When recording, the user is asked first
        // and the activity finishes only on Quit; the dialog's dismissal goes to
        // MvRecordDiscardDialogListener.
        if (!recordButton.isSelected()) {
            activity.finish();
        } else {
            presenter.setPlaying(true);
            dialog = new MyAlertDialog.Builder(getActivity()).setMessage(R.string.ktv_dialog_hint_record_quit).
                    setPositiveButton(R.string.quit, (dialog, button) -> {
                        activity.finish();
                    }).setNegativeButton(R.string.cancel, (dialog, button) -> {
            }).setDismissListener(new MvRecordDiscardDialogListener(this)).setCancelable(false).show();
        }
        // The press is consumed whenever a host exists and is not finishing.
        return true;
    }

    /**
     * Delivered on the main thread, so the presenter is updated on the UI thread; no events arrive
     * before initViews, because registration happens there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvHeadsetStateEvent event) {
        if (presenter != null) {
            presenter.onHeadsetStateChanged(event.state);
        }
    }
}
