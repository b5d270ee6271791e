/*
 * Drives the screen where the user sings along to a song and records it. initViews builds the
 * controls from the KtvInfo and hands the video views, lyrics, seekbar and countdown to a
 * KtvSongRecordPresenter that does the playback and recording. Taps then move the screen between
 * its states: ready, choosing the hot part or the full song, recording, and confirming finish,
 * restart or quit. The presenter calls back through onSongReady and onRecordFinished. EventBus
 * events reset the UI when a recording of this song ends and pass headset changes on to the
 * presenter. Each user action is also reported under KTV_SING.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvRecordCallback;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvBaseRecordPresenter;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvSongRecordPresenter;
import com.kwai.sogame.subbus.feed.ktv.view.KtvLyricView;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvBaseSeekbar;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvCntDownDoudou;
import com.kwai.sogame.subbus.game.ui.VerticalTextSwitcher;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own view clicks, back presses forwarded by the activity, and the presenter's ready
 * and finished callbacks.
 */
public class KtvSongRecordFragment extends BaseFragment implements View.OnClickListener,
        BaseFragmentActivity.BackPressHandler, KtvRecordCallback {

    /**
     * Package-private so SongRecordCountDownListener can change the title to the recording text
     * when the countdown ends.
     */
    TitleBarStyleA titleBar;
    private KtvBaseSeekbar seekBar;
    private View switcherBtn;
    private VerticalTextSwitcher statusHint;
    private View recordBtn;
    private MyVideoView originVideoView;
    private MyVideoView accompanyVideoView;
    private KtvCntDownDoudou countDownView;
    private KtvLyricView lyricView;
    private TextView restartBtn;
    private TextView clipBtn;
    private View clipPartCover;
    private View clipPartDialog;
    private TextView hotPartBtn;
    private TextView fullPartBtn;

    /**
     * Must be set through setKtvInfo before initViews runs, because initViews reads it with no
     * null check.
     */
    KtvInfo ktvInfo;
    KtvSongRecordPresenter presenter;
    /**
     * Holds the confirmation dialog that is currently shown. Each dismiss listener sets it back to
     * null, so onDestroy only dismisses a dialog that is still open.
     */
    MyAlertDialog dialog = null;

    public void setKtvInfo(KtvInfo ktvInfo) {
        this.ktvInfo = ktvInfo;
    }

    @Override
    public void onDestroy() {
        // The presenter is released and the open dialog is closed before the EventBus registration
        // from initViews is undone.
        super.onDestroy();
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
        // presenter stays null until initViews has run, so the lifecycle hooks check for null
        // first.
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
        return inflater.inflate(R.layout.fragment_ktv_record_song, container, false);
    }

    @Override
    public void initViews() {
        titleBar = (TitleBarStyleA) findViewSafe(R.id.title_bar);
        titleBar.setDividerVisible(false);
        titleBar.getTitle().setTextColor(Color.WHITE);
        KtvHelper.setLimitedMarqueeText(titleBar.getTitle(), KtvHelper.formatTitle(ktvInfo.getSongName(), R.string.ktv_title_ready));
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back_white);
        titleBar.getLeftButton().setOnClickListener(new SongRecordClickListener(this));
        seekBar = (KtvBaseSeekbar) findViewSafe(R.id.seekbar);
        switcherBtn = findViewSafe(R.id.switcher_btn);
        ((TextView) switcherBtn.findViewById(R.id.origin)).getPaint().setFakeBoldText(true);
        ((TextView) switcherBtn.findViewById(R.id.accompany)).getPaint().setFakeBoldText(true);
        switcherBtn.setOnClickListener(this);
        // A selected switcher means the song is in mode 2. onClick reads this state to decide
        // which mode to ask for next.
        switcherBtn.setSelected(ktvInfo.getType() == 2);
        statusHint = (VerticalTextSwitcher) findViewSafe(R.id.status_hint);
        recordBtn = findViewSafe(R.id.record_btn);
        // Stays disabled until the presenter reports the song is ready through onSongReady.
        recordBtn.setEnabled(false);
        recordBtn.setOnClickListener(this);
        originVideoView = (MyVideoView) findViewSafe(R.id.mv_video_view_o);
        accompanyVideoView = (MyVideoView) findViewSafe(R.id.mv_video_view_a);
        countDownView = (KtvCntDownDoudou) findViewSafe(R.id.sg_cnt_down);
        lyricView = (KtvLyricView) findViewSafe(R.id.sg_lyrics);
        restartBtn = (TextView) findViewSafe(R.id.restart_btn);
        restartBtn.setOnClickListener(this);
        // Only visible while recording. It appears when recording starts and is hidden again when
        // a KtvRecordEvent for this song arrives.
        restartBtn.setVisibility(View.INVISIBLE);
        clipBtn = (TextView) findViewSafe(R.id.clip_btn);
        clipBtn.setOnClickListener(this);
        // A selected clip button means the full song. Without a hot part it is selected, labelled
        // as the full song and disabled, so the user cannot switch away from the full song.
        clipBtn.setSelected(!ktvInfo.hasHotPart());
        clipBtn.setText(ktvInfo.hasHotPart() ? R.string.ktv_hot_part : R.string.ktv_full_part);
        clipBtn.setEnabled(ktvInfo.hasHotPart());
        clipPartCover = findViewSafe(R.id.clip_part_dialog_cover);
        clipPartCover.setOnClickListener(this);
        clipPartDialog = findViewSafe(R.id.clip_part_dialog);
        clipPartDialog.setEnabled(ktvInfo.hasHotPart());
        hotPartBtn = (TextView) findViewSafe(R.id.ktv_hot_part_btn);
        hotPartBtn.setOnClickListener(this);
        hotPartBtn.setSelected(ktvInfo.hasHotPart());
        fullPartBtn = (TextView) findViewSafe(R.id.ktv_full_part_btn);
        fullPartBtn.setOnClickListener(this);
        fullPartBtn.setSelected(!ktvInfo.hasHotPart());
        // The presenter gets the views it drives and this fragment as its callback, so playback
        // and recording state live in the presenter.
        presenter = new KtvSongRecordPresenter(originVideoView, accompanyVideoView, lyricView, seekBar, countDownView, findViewSafe(R.id.sg_lyrics_cover), (TextView) findViewSafe(R.id.pause_cover), ktvInfo, this);
        // Applies the headset state the host activity already has, so the presenter starts with it
        // and does not have to wait for the next KtvHeadsetStateEvent.
        if (getActivity() != null && getActivity() instanceof KtvRecordActivity) {
            presenter.applyHeadsetState(((KtvRecordActivity) getActivity()).getHeadsetState());
        }
        ArrayList<String> texts = new ArrayList<>();
        texts.add(getString(R.string.ktv_switch_btn_hint));
        texts.add(getString(R.string.ktv_wear_headset_hint));
        statusHint.setTexts(texts);
        countDownView.addListener(new SongRecordCountDownListener(this));
        // Registered last, after presenter exists, so onEvent can safely forward headset changes.
        EventBusUtils.register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switcher_btn:
                // Asks for the mode that is not current (selected, meaning mode 2, asks for 1).
                // The UI changes only if the presenter accepts.
                if (presenter.trySetMode(switcherBtn.isSelected() ? 1 : 2)) {
                    // The new selection is read back from ktvInfo's type rather than toggled, so
                    // the button always matches the song's actual mode.
                    switcherBtn.setSelected(ktvInfo.getType() == 2);
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("action", String.valueOf(ktvInfo.getType()));
                    extra.put("id", ktvInfo.getSongId());
                    // Stage 2 means a recording is in progress and stage 1 means it is not.
                    extra.put("stage", recordBtn.isSelected() ? "2" : "1");
                    StatisticsReporter.report("KTV_SING", extra);
                }
                break;
            case R.id.record_btn:
                // The first tap starts recording: it shows restart, hides the clip choice and
                // seeks to the presenter's start offset.
                if (!recordBtn.isSelected()) {
                    recordBtn.setSelected(true);
                    restartBtn.setVisibility(View.VISIBLE);
                    clipBtn.setVisibility(View.INVISIBLE);
                    presenter.seekTo(presenter.getStartOffset());
                    // Applies the current headset state again now that recording has started.
                    presenter.applyHeadsetState(presenter.getHeadsetState());
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("action", "7");
                    extra.put("id", ktvInfo.getSongId());
                    extra.put("stage", "1");
                    StatisticsReporter.report("KTV_SING", extra);
                } else {
                    // A recording can be finished only when it is longer than 5000. For example,
                    // 5001 opens the confirm dialog and exactly 5000 shows the minimum-duration
                    // toast.
                    if (presenter.getRecordedDuration() > 5000L) {
                        // Controls are shown while the dialog is up. SongFinishDialogListener
                        // hides them again on dismiss if the presenter is ready.
                        presenter.setControlsVisible(true);
                        dialog = new MyAlertDialog.Builder(getActivity()).setMessage(R.string.ktv_dialog_hint_record_finish)
                                .setPositiveButton(R.string.ktv_dialog_hint_record_finish_ok, (dialog, which) -> {
                                    // Confirming finishes through presenter.onPause, and only when
                                    // the presenter is ready. Cancelling leaves the recording
                                    // running.
                                    if (presenter.isReady()) {
                                        presenter.onPause();
                                    }
                                }).setNegativeButton(R.string.ktv_dialog_hint_record_finish_cancel, (dialog, which) -> {
                                }).setDismissListener(new SongFinishDialogListener(this)).setCancelable(false).show();

                    } else {
                        AppUtils.showToast(R.string.ktv_song_record_min_duration);
                    }
                }
                break;
            case R.id.restart_btn:
                presenter.setControlsVisible(true);
                // Restart also asks for confirmation. Reset and its stat (action 6, stage 2) run
                // only if the presenter is ready when the user confirms.
                dialog = new MyAlertDialog.Builder(getActivity()).setMessage(R.string.ktv_dialog_hint_record_reset)
                        .setPositiveButton(R.string.ktv_dialog_hint_reset_ok, (dialog, which) -> {
                            if (presenter.isReady()) {
                                presenter.reset();
                                HashMap<String, String> extra = new HashMap<>();
                                extra.put("action", "6");
                                extra.put("id", ktvInfo.getSongId());
                                extra.put("stage", "2");
                                StatisticsReporter.report("KTV_SING", extra);
                            }
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        }).setDismissListener(new SongResetDialogListener(this)).setCancelable(false).show();
                break;
            case R.id.clip_btn:
                // The part picker opens only once the presenter is ready. Tapping the cover behind
                // it closes it.
                if (presenter.isReady()) {
                    clipPartCover.setVisibility(View.VISIBLE);
                    clipPartDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.clip_part_dialog_cover:
                clipPartCover.setVisibility(View.GONE);
                clipPartDialog.setVisibility(View.GONE);
                break;
            // Choosing the hot part clears the clip button's selection. onSongReady and
            // onRecordFinished read that selection to tell hot part (unselected) from full song
            // (selected).
            case R.id.ktv_hot_part_btn:
                hotPartBtn.setSelected(true);
                fullPartBtn.setSelected(false);
                clipBtn.setSelected(false);
                clipBtn.setText(R.string.ktv_hot_part);
                clipPartCover.setVisibility(View.GONE);
                clipPartDialog.setVisibility(View.GONE);
                presenter.setSingingMode(true);
                HashMap<String, String> extra = new HashMap<>();
                extra.put("action", "4");
                extra.put("id", ktvInfo.getSongId());
                extra.put("stage", "1");
                StatisticsReporter.report("KTV_SING", extra);
                break;
            case R.id.ktv_full_part_btn:
                hotPartBtn.setSelected(false);
                fullPartBtn.setSelected(true);
                clipBtn.setSelected(true);
                clipBtn.setText(R.string.ktv_full_part);
                clipPartCover.setVisibility(View.GONE);
                clipPartDialog.setVisibility(View.GONE);
                // Passing false to setSingingMode means the full song, the opposite of the
                // hot-part branch above.
                presenter.setSingingMode(false);
                HashMap<String, String> extra1 = new HashMap<>();
                extra1.put("action", "3");
                extra1.put("id", ktvInfo.getSongId());
                extra1.put("stage", "1");
                StatisticsReporter.report("KTV_SING", extra1);
                break;
            default:
                break;
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Ties Rx streams bound to this fragment to its DESTROY event.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void onSongReady() {
        // Sends the hot-part or full-song choice made while loading. An unselected clip button
        // means hot part, so true is passed.
        presenter.setSingingMode(!clipBtn.isSelected());
        recordBtn.setEnabled(true);
    }

    @Override
    public void onRecordFinished() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("id", ktvInfo.getSongId());
        // type is 2 for the full song and 1 for the hot part, taken from the clip button's
        // selection.
        extra.put("type", clipBtn.isSelected() ? "2" : "1");
        StatisticsReporter.report("KTV_SING_FINISH", extra);
        // Casts straight to KtvRecordActivity to show the preview.
        if (getActivity() != null) {
            ((KtvRecordActivity) getActivity()).showPreviewFragment();
        }
    }

    @Override
    public boolean handleBackPress() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Before recording starts, back leaves at once. During recording it asks first, and
            // SongQuitDialogListener clears the dialog reference afterwards.
            if (!recordBtn.isSelected()) {
                activity.finish();
            } else {
                presenter.setControlsVisible(true);
                dialog = new MyAlertDialog.Builder(getActivity()).setMessage(R.string.ktv_dialog_hint_record_quit)
                        .setPositiveButton(R.string.quit, (dialog, which) -> activity.finish())
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        }).setDismissListener(new SongQuitDialogListener(this)).setCancelable(false).show();
            }
            // Back is handled whenever the activity exists and is not finishing. Otherwise false
            // lets default handling run.
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvBaseRecordPresenter.KtvRecordEvent event) {
        // Events for another song are ignored. TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(ktvInfo.getSongId(), event.songId)) {
            return;
        }
        // Puts the screen back in its pre-recording state: record unselected, restart hidden, clip
        // choice visible and the ready title.
        recordBtn.setSelected(false);
        restartBtn.setVisibility(View.INVISIBLE);
        clipBtn.setVisibility(View.VISIBLE);
        KtvHelper.setLimitedMarqueeText(titleBar.getTitle(), KtvHelper.formatTitle(ktvInfo.getSongName(), R.string.ktv_title_ready));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvHeadsetStateEvent event) {
        if (presenter != null) {
            // Headset changes reach the presenter only after initViews has created it.
            presenter.onHeadsetStateChanged(event.state);
        }
    }
}
