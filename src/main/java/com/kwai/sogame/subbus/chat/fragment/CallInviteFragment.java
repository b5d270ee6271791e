/*
 * Shows the call screen for a link-mic call. The caller's status value decides which controls are
 * visible. A background lookup fills the name, avatar and blurred background from the profile of
 * targetId. Buttons forward mute, speaker, cancel and hang-up actions to the MicInviteManager
 * singleton, and the fold listener is told when the screen folds. While the view exists, the
 * manager's call-page-showing flag is true; it is set in initViews and cleared in onDestroyView.
 */
package com.kwai.sogame.subbus.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.linkmic.linkmic.MicInviteManager;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AudioOutputTypeEnum;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CallInviteFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept package-private, like targetId, avatarView and nameView, because ProfileConsumer and
     * ProfileOnSubscribe read them directly.
     */
    ImageView avatarImage = null;
    long targetId = 0;
    private long chatRoomId = 0;
    private int linkMicStatus = 0;
    private ImageView ivFold;
    private TextView cancelView;
    private TextView hangUpView;
    private TextView micView;
    private TextView speakerView;
    private TextView tipView;
    private TextView timeView;
    SogameDraweeView avatarView;
    TextView nameView;
    private OnFoldListener foldListener;

    /**
     * Removes any fragment already under this class-name tag before adding the new one, so one
     * instance is attached at a time. The bundle keys must match those read in readArguments.
     */
    public static CallInviteFragment newInstance(BaseFragmentActivity activity, int layoutId,
            long targetId, long chatRoomId, int linkMicStatus, OnFoldListener foldListener) {
        String tag = CallInviteFragment.class.getName();
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            activity.removeFragment(tag);
        }
        CallInviteFragment fragment = new CallInviteFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("param_target_id", targetId);
        bundle.putLong("param_chat_room_id", chatRoomId);
        bundle.putInt("param_link_mic_status", linkMicStatus);
        fragment.setArguments(bundle);
        fragment.setFoldListener(foldListener);
        activity.addFragment(fragment, layoutId, tag, true);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_invite, container, false);
    }

    private void readArguments() {
        // Without arguments, targetId, chatRoomId and linkMicStatus keep their default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getLong("param_target_id");
            chatRoomId = bundle.getLong("param_chat_room_id", 0L);
            linkMicStatus = bundle.getInt("param_link_mic_status", 0);
        }
    }

    @Override
    public void initViews() {
        // Must come first, because setCallStatus and loadProfile below depend on targetId and
        // linkMicStatus.
        readArguments();
        avatarImage = (ImageView) findRootView(R.id.iv_avatar);
        ivFold = (ImageView) findRootView(R.id.iv_fold);
        cancelView = (TextView) findRootView(R.id.tv_cancel);
        nameView = (TextView) findRootView(R.id.tv_name);
        avatarView = (SogameDraweeView) findRootView(R.id.sdv_avatar);
        hangUpView = (TextView) findRootView(R.id.tv_hang_up);
        micView = (TextView) findRootView(R.id.tv_mic);
        speakerView = (TextView) findRootView(R.id.tv_speaker);
        tipView = (TextView) findRootView(R.id.tv_tip);
        timeView = (TextView) findRootView(R.id.tv_time);
        ivFold.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        hangUpView.setOnClickListener(this);
        micView.setOnClickListener(this);
        speakerView.setOnClickListener(this);
        setCallStatus(linkMicStatus);
        loadProfile();
        MicInviteManager.getInstance().setCallPageShowing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MicInviteManager.getInstance().setCallPageShowing(false);
    }

    /**
     * Reads the mic and speaker state from the manager rather than a local field, so a reopened
     * screen matches the live call. It does nothing before the views are bound.
     */
    private void updateMicSpeakerIcons() {
        if (micView == null || speakerView == null) {
            return;
        }
        if (MicInviteManager.getInstance().isMicEnabled(targetId)) {
            micView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_mute_close, 0, 0);
        } else {
            micView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_mute_open, 0, 0);
        }

        if (AudioOutputTypeEnum.isSpeakerOutput(MicInviteManager.getInstance().getAudioOutputType())) {
            speakerView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_hf_open, 0, 0);
        } else {
            speakerView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_hf_close, 0, 0);
        }
    }

    private void loadProfile() {
        // The profile lookup runs on the io scheduler and binding runs on the main thread. The
        // chain is disposed at DESTROY_VIEW, so the consumer never binds views that are gone. If
        // no profile is found, nothing is bound.
        Observable.create(new ProfileOnSubscribe(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ProfileConsumer(this));
    }

    // Loads the avatar and shows a blurred copy of it as the background
    static void loadBlurAvatar(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        // Only a weak reference reaches the image callback, so a pending load does not keep the
        // view alive.
        WeakReference<ImageView> wrImageView = new WeakReference<>(imageView);
        FrescoImageWorker.loadBitmap(url, new AvatarBlurCallback(wrImageView));
    }

    private void setRefreshing(boolean isRefresh) {
        // The fold button passes false, while cancel and hang-up pass true. Without a listener
        // this does nothing.
        if (foldListener != null) {
            foldListener.onFoldChanged(isRefresh);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fold) {
            setRefreshing(false);
        } else if (v.getId() == R.id.tv_cancel) {
            setRefreshing(true);
            // Cancel and hang-up each notify the listener before ending the call, passing
            // different codes to finishCall (2 and 5).
            MicInviteManager.getInstance().finishCall(2, false);
        } else if (v.getId() == R.id.tv_hang_up) {
            setRefreshing(true);
            MicInviteManager.getInstance().finishCall(5, false);
        } else if (v.getId() == R.id.tv_mic) {
            // A second mic tap within 1500 ms only shows a toast, so the manager is not toggled
            // rapidly. The speaker button has no such throttle.
            if (ClickThrottle.isRapidClickWithin(1500L)) {
                ToastUtils.showToast(R.string.link_mic_operation_too_fast);
            } else {
                if (MicInviteManager.getInstance().isMicEnabled(targetId)) {
                    // The icon is changed right after the call instead of re-reading manager
                    // state. Muting is tracked as action "4" and unmuting as "3".
                    MicInviteManager.getInstance().muteMic(targetId);
                    micView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_mute_open, 0, 0);
                    trackAction("4", String.valueOf(chatRoomId));
                } else {
                    MicInviteManager.getInstance().unmuteMic(targetId);
                    micView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_mute_close, 0, 0);
                    trackAction("3", String.valueOf(chatRoomId));
                }
            }
        } else if (v.getId() == R.id.tv_speaker) {
            // Toggles the output type between 0 and 1 based on the current manager value, then
            // sets the matching icon directly.
            if (AudioOutputTypeEnum.isSpeakerOutput(MicInviteManager.getInstance().getAudioOutputType())) {
                MicInviteManager.getInstance().setAudioOutputType(0);
                speakerView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_hf_close, 0, 0);
            } else {
                MicInviteManager.getInstance().setAudioOutputType(1);
                speakerView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.call_icon_hf_open, 0, 0);
            }
        }
    }

    public void setCallStatus(int callStatus) {
        // This is a no-op until initViews has bound the views, so a caller may invoke it early
        // without a crash.
        if (cancelView == null || timeView == null) {
            return;
        }
        updateMicSpeakerIcons();
        // Statuses 0 and 1 show only cancel and the tip. Statuses 2 to 4 show fold, hang-up, mic,
        // speaker and timer. Any other value keeps the current visibility but still refreshes the
        // icons and duration.
        switch (callStatus) {
            case 0:
            case 1:
                cancelView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                ivFold.setVisibility(View.GONE);
                hangUpView.setVisibility(View.GONE);
                micView.setVisibility(View.GONE);
                speakerView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                cancelView.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
                ivFold.setVisibility(View.VISIBLE);
                hangUpView.setVisibility(View.VISIBLE);
                micView.setVisibility(View.VISIBLE);
                speakerView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        showDuration(MicInviteManager.getInstance().getCallDuration());
    }

    public void showDuration(final int time) {
        // The value is seconds and is formatted as mm:ss. For example, 125 gives minute 2 → "02"
        // and second 5 → "05", so the text is "02:05". Minutes of 100 or more print in full, so
        // 6000 gives "100:00". Negative values leave the text unchanged.
        if (time < 0) return ;

        final StringBuilder builder = new StringBuilder();
        long minute = time / 60;
        if (minute == 0) {
            builder.append("00");
        } else {
            if (minute < 10) {
                builder.append("0");
            }
            builder.append(minute);
        }

        builder.append(":");

        long second = time % 60;
        if (second == 0) {
            builder.append("00");
        } else {
            if (second < 10) {
                builder.append("0");
            }
            builder.append(second);
        }

        // The text is set inside postSafely, and the view is checked again there because it may
        // have been unbound in the meantime.
        postSafely(() -> {
            if (timeView != null) {
                timeView.setText(builder.toString());
            }
        });
    }

    private void trackAction(String action, String chatRoomId) {
        // Every event carries type "2" and the chat room id along with the action code.
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("type", String.valueOf(2));
        keyValues.put("action", action);
        keyValues.put("chatRoomId", chatRoomId);
        StatisticsReporter.reportEvent("LINK_MIC_COMMON_ACTION", keyValues);
    }

    public void setFoldListener(OnFoldListener listener) {
        this.foldListener = listener;
    }

    @Override
    public boolean handleBackPress() {
        //拦截返回键
        return true;
    }

    /**
     * Receives false when the fold button is tapped, and true on cancel or hang-up.
     */
    public interface OnFoldListener {
        void onFoldChanged(boolean isFold);
    }
}
