/*
 * Runs the recording flow for a KTV song. Given a KtvInfo in the intent, it starts recording.
 * Given a path to an earlier recording, it loads that recording on the io scheduler and reopens
 * its preview. Record and preview are fragments in one container; the MV or song variant is chosen
 * by ktvInfo.hasMvVideo(), and each show method removes the other step's fragment before adding
 * its own. Both static starters refuse while the user is in a chat room, run a stop-audio action,
 * then either launch this screen or request record-audio permission.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvMvPreviewFragment;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvMvRecordFragment;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvSongPreviewFragment;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvSongRecordFragment;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvHeadSetPresenter;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KtvRecordActivity extends BaseFragmentActivity {

    /**
     * Read from the intent. On the fresh-record path onCreate finishes when it is null, and both
     * show methods call hasMvVideo on it.
     */
    KtvInfo ktvInfo;
    /**
     * Handed to whichever preview fragment showPreviewFragment adds.
     */
    EditorSdk2.VideoEditorProject videoProject;

    private KtvHeadSetPresenter headsetPresenter;
    /**
     * A non-empty value selects the reopen-preview branch in onCreate.
     */
    String backToPreviewRecordPath;

    /**
     * TextUtils.isEmpty treats both null and "" as no path.
     */
    public boolean hasPreviewRecordPath() {
        return !TextUtils.isEmpty(backToPreviewRecordPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        inflateContentView(R.layout.activity_ktv_record);
        ActivityHelper.setStatusBarColor(this, R.color.black, false);


        ktvInfo = getIntent().getParcelableExtra("extra_ktv_info");
        backToPreviewRecordPath = getIntent().getStringExtra("extra_ktv_back_to_preview_record_path");
        // Loading runs on the io scheduler and its result is delivered on the main thread.
        // bindUntilEvent(DESTROY) drops the result if the activity is destroyed first. The early
        // return means this branch registers no headset presenter and adds no record fragment.
        if (hasPreviewRecordPath()) {
            // Reopen the preview of an existing recording
            io.reactivex.Observable.create(new RecordSourceSubscriber(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new RecordInitConsumer(this), new RecordErrorConsumer(this));
            return;
        }

        // Without song data the fresh-record path cannot build either fragment, so the screen
        // closes.
        if (ktvInfo == null) {
            finish();
            return;
        }

        // Receivers are registered only on this path; onDestroy unregisters them.
        headsetPresenter = new KtvHeadSetPresenter(this);
        headsetPresenter.registerReceivers();

        showRecordFragment();
    }

    public void showPreviewFragment() {
        if (ktvInfo.hasMvVideo()) {
            // Fragments are tagged with their class names, so removing by class name finds the
            // record fragment added under that tag in showRecordFragment.
            removeFragment(KtvMvRecordFragment.class.getName());

            KtvMvPreviewFragment mvPreviewFragment = new KtvMvPreviewFragment();
            addFragment(mvPreviewFragment, R.id.fragment_container, KtvMvPreviewFragment.class.getName(), true);
            mvPreviewFragment.setKtvInfo(ktvInfo);
            mvPreviewFragment.setProject(videoProject);
        } else {
            removeFragment(KtvSongRecordFragment.class.getName());

            KtvSongPreviewFragment songPreviewFragment = new KtvSongPreviewFragment();
            addFragment(songPreviewFragment, R.id.fragment_container, KtvSongPreviewFragment.class.getName(), true);
            songPreviewFragment.setKtvInfo(ktvInfo);
            songPreviewFragment.setProject(videoProject);
        }
    }

    /**
     * Mirrors showPreviewFragment. For an MV song it removes KtvMvPreviewFragment and adds a new
     * KtvMvRecordFragment; otherwise it does the same with the song fragments. The new fragment is
     * given only ktvInfo and no project.
     */
    public void showRecordFragment() {
        if (ktvInfo.hasMvVideo()) {
            removeFragment(KtvMvPreviewFragment.class.getName());

            KtvMvRecordFragment mvRecordFragment = new KtvMvRecordFragment();
            addFragment(mvRecordFragment, R.id.fragment_container, KtvMvRecordFragment.class.getName(), true);
            mvRecordFragment.setKtvInfo(ktvInfo);
        } else {
            removeFragment(KtvSongPreviewFragment.class.getName());

            KtvSongRecordFragment songRecordFragment = new KtvSongRecordFragment();
            addFragment(songRecordFragment, R.id.fragment_container, KtvSongRecordFragment.class.getName(), true);
            songRecordFragment.setKtvInfo(ktvInfo);
        }
    }

    /**
     * Turns off the base class's push handling for this screen.
     */
    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter exists only on the fresh-record path, hence the null check.
        if (headsetPresenter != null) {
            headsetPresenter.unregisterReceivers();
            headsetPresenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvRecordFinishEvent event) {
        // A finished recording closes this screen. KtvMusicActivity, by contrast, checks
        // shouldFinish.
        if (event != null) {
            finish();
        }
    }

    /**
     * Refuses with a toast while in a chat room. Otherwise it runs the stop-audio action before
     * launching. Without record-audio permission the context is cast to Activity to request it, so
     * callers must pass an Activity.
     */
    public static void startRecord(Context context, KtvInfo ktvInfo) {
        if (ChatRoomManager.getInstance().isInRoom()) {
            ToastUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }

        ModActions.execute(
                ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("CheckStopAudioAction"));
        if (PermissionChecker.hasRecordAudioPermission(context)) {
            Intent intent = new Intent(context, KtvRecordActivity.class);
            intent.putExtra("extra_ktv_info", ktvInfo);
            context.startActivity(intent);
        } else {
            PermissionActivity.requestPermission((Activity) context, "android.permission.RECORD_AUDIO", 8002);
        }
    }

    /**
     * Same gate as startRecord, but only the recording path is sent, which makes onCreate take the
     * reopen-preview branch.
     */
    public static void startRecordFromPath(Context context, String backToPreviewRecordPath) {
        if (ChatRoomManager.getInstance().isInRoom()) {
            ToastUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }

        ModActions.execute(
                ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("CheckStopAudioAction"));
        if (PermissionChecker.hasRecordAudioPermission(context)) {
            Intent intent = new Intent(context, KtvRecordActivity.class);
            intent.putExtra("extra_ktv_back_to_preview_record_path", backToPreviewRecordPath);
            context.startActivity(intent);
        } else {
            PermissionActivity.requestPermission((Activity) context, "android.permission.RECORD_AUDIO", 8002);
        }
    }

    /**
     * Reports OFF when no presenter exists, for example in the reopen-preview branch.
     */
    public KtvHeadSetPresenter.HeadsetState getHeadsetState() {
        if (headsetPresenter != null) {
            return headsetPresenter.getHeadsetState();
        }
        return KtvHeadSetPresenter.HeadsetState.OFF;
    }

}
