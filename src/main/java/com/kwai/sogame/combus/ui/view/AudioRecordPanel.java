/*
 * Shows a hold-to-record voice panel: touches on the mic icon pass through handleTouch to the
 * AudioRecorder subclass and update the icon, tip text and ripple color. The recorder's callbacks
 * post numbered messages to the panel's handler, vibrate on start, and on success give the audio
 * path and length to the RecordListener. pressTime and releaseTime are shared by the touch code,
 * the recorder's elapsed time, scheduleStart and scheduleStop. scheduleStart and scheduleStop use
 * them to run their tasks at once or after 400 ms. updateRecordProgress redraws the progress bar
 * and time text, and every visibility change is forwarded to the visibility listener.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.audio.AudioRecorder;
import com.kwai.sogame.combus.ui.OnIndexChangedListener;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.view.RippleBackgroundView;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

public class AudioRecordPanel extends LinearLayout {
    TextView timeText;
    ImageView micIcon;
    TextView tipText;
    ProgressBar progressBar;
    RippleBackgroundView rippleView;
    /**
     * Created in initRecorder as a RecordController bound to this panel's handler.
     */
    protected AudioRecorder recorder;
    private int panelHeight;
    private Vibrator vibrator;
    private OnIndexChangedListener visibilityListener;
    RecordListener recordListener;

    /**
     * Reported through RecordController.getRecordStatus.
     */
    int recordStatus = 0;
    // 是否是按下状态
    boolean pressed = false;
    // 移动取消
    private boolean moveCancel = false;
    /**
     * -1 matches no real second, so the next updateRecordProgress call always redraws the text.
     */
    private int lastSecond = -1;

    protected Handler handler;
    protected View.OnTouchListener touchListener;

    private Runnable startRunnable;
    private Runnable stopRunnable;

    /**
     * -1 sentinels: pressTime -1 means no press yet, and releaseTime -1 means the finger is still
     * down.
     */
    long pressTime = -1;
    long releaseTime = -1;

    /**
     * Reused for each cancel-tip redraw and cleared before appending.
     */
    private SpannableStringBuilder tipBuilder = new SpannableStringBuilder();

    public interface RecordListener {
        void onRecordCancel();

        void onRecordTime(int duration);

        void onRecordComplete(String uri, int duration);

        void onRecordStart();

        /** The panel went back to idle after a press longer than 300 ms. */
        default void onRecordEnd() {
        }
    }

    /**
     * Bridges recorder callbacks to the panel. Failure, end and cancelled callbacks all clear
     * pending UI messages and schedule the stop task, while a successful init schedules the start
     * task.
     */
    private class RecordController extends AudioRecorder {
        public RecordController(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public void onRecordStart() {
            if (getHandler() != null) {
                // Codes 2 and 4 go to RecordHandler. clearMessages removes the same two codes, so
                // a later failure or end drops any that are still pending.
                getHandler().sendEmptyMessage(2);
                Message msg = getHandler().obtainMessage();
                msg.what = 4;
                msg.arg1 = 0;
                getHandler().sendMessage(msg);

                // The 40 ms vibration happens only when a handler is attached, together with the
                // messages.
                vibrator.vibrate(40);
            }
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        @Override
        public void onRecordInitializationFailed() {
            AppUtils.showToast(R.string.recording_error);
            clearMessages();
            scheduleStop();
        }

        @Override
        public void onRecordFailed() {
            AppUtils.showToast(R.string.recording_error);
            clearMessages();
            scheduleStop();
        }

        @Override
        public void onEndingRecord() {
            clearMessages();
            scheduleStop();
        }

        @Override
        public void onRecordInitializationCancelled() {
            clearMessages();
            scheduleStop();
        }

        @Override
        public void onRecordInitializationSucceed() {
            scheduleStart();
        }

        @Override
        public void onRecordSuccess() {
            if (recordListener != null) {
                // The recorder's time is narrowed from long to int for the listener.
                recordListener.onRecordComplete(getAudioPath(), (int) getAudioRecordTime());
            }
        }

        @Override
        public int getElapsedTime() {
            // the press: from the finger down to its lift (or now, while it is held)
            return pressTime < 0 ? 0 : (int) ((releaseTime < 0 ? System.currentTimeMillis() : releaseTime) - pressTime);
        }

        private void clearMessages() {
            if (getHandler() != null) {
                getHandler().removeMessages(2);
                getHandler().removeMessages(4);
            }
        }
    }

    public AudioRecordPanel(Context context) {
        super(context);
        initRecorder();
    }

    public AudioRecordPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecorder();
    }

    public AudioRecordPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecorder();
    }


    /**
     * This does nothing unless a recording is in progress. Otherwise it restores the idle UI and
     * marks the recording canceled and ends it.
     */
    public void resetRecordUi() {
        // Without an active recording there is nothing to cancel, so the UI is left untouched.
        if (recorder == null || !recorder.isRecording()) {
            return;
        }

        micIcon.setImageResource(R.drawable.mes_voice_normal);
        tipText.setVisibility(VISIBLE);
        pressed = false;
        lastSecond = -1;
        // Setting releaseTime stops the elapsed time from growing and keeps scheduleStart from
        // running its task immediately.
        releaseTime = System.currentTimeMillis();

        timeText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color6));
        progressBar.setProgressDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.progressbar_record));
        timeText.setText(AppContext.getContext().getResources().getString(
                R.string.compose_record_audio_move_cancel_tip));

        recorder.setCancelled(true);
        recorder.endRecord(false);
    }

    private void initRecorder() {
        // The handler must exist first because the recorder is constructed with it.
        handler = new RecordHandler(this);
        recorder = new RecordController(AppContext.getContext(), handler);
        touchListener = new RecordTouchListener(this);
        startRunnable = new ShowRecordHintTask(this);
        stopRunnable = new HideRecordTask(this);
        // Obtained from the application context, not the view's context.
        vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeText = (TextView) findViewById(R.id.record_time_tv);
        micIcon = (ImageView) findViewById(R.id.audio_iv);
        tipText = (TextView) findViewById(R.id.audo_record_tip_tv);
        progressBar = (ProgressBar) findViewById(R.id.record_pb);
        rippleView = (RippleBackgroundView) findViewById(R.id.rippleBackgroundView);
        // The panel starts hidden. The visibility listener hears this only if one was already set.
        setVisibility(GONE);
        micIcon.setOnTouchListener(touchListener);
    }

    public void show(int targetHeight, long jumpDuration, int align) {
        // isShown is also false when an ancestor is hidden, so the panel can be re-sized even
        // while its own visibility is VISIBLE.
        if (isShown()) {
            return;
        }
        // A non-positive targetHeight falls back to the default keyboard height dimension.
        panelHeight = targetHeight > 0 ? targetHeight : AppContext.getContext().getResources()
                .getDimensionPixelSize(R.dimen.keyboard_default_height);
        getLayoutParams().height = panelHeight;
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (!isShown()) {
            return;
        }
        setVisibility(GONE);
    }

    void updateRecordProgress(long millis, boolean moveCancel) {
        progressBar.setProgress((int) millis);
        // The drawable is swapped only when the move-cancel flag flips: progressbar_record for
        // true, progressbar_record_delete for false.
        if (this.moveCancel != moveCancel) {
            if (moveCancel) {
                progressBar.setProgressDrawable(AppContext.getContext().getResources().getDrawable(R
                        .drawable.progressbar_record));
            } else {
                progressBar.setProgressDrawable(AppContext.getContext().getResources().getDrawable(R
                        .drawable.progressbar_record_delete));
            }
        }
        long second = lastSecond;
        long nowSecond = millis / 1000;
        // Example: calls at 2500 ms and 2900 ms both give second 2, so only the first redraws the
        // text unless the flag changes between them. Both cases store the new second and flag.
        if (second != nowSecond || this.moveCancel != moveCancel) {
            second = nowSecond;
            lastSecond = (int) nowSecond;
            this.moveCancel = moveCancel;

            if (moveCancel) {
                tipBuilder.clear();
                tipBuilder.append(AppContext.getContext().getResources().getString(R.string
                        .compose_record_audio_move_cancel_tip)).append(" ");
                // The whole-second count plus the trailing character is colored color9 and
                // appended after the tip.
                String time = String.valueOf(second + "\u201c");
                SpannableString span = new SpannableString(time);
                span.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R
                        .color.color9)), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipBuilder.append(span);
                timeText.setText(tipBuilder);
                timeText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color9));

            } else {
                // Otherwise the second is inserted into the cancel-tip format string.
                String format = AppContext.getContext().getResources().getString(R.string
                        .compose_record_audio_cancel_tip, second);
                timeText.setText(format);
                timeText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color1));
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Forwards the raw visibility constant (VISIBLE, INVISIBLE or GONE) as the index.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onIndexChanged(visibility);
        }
    }

    public void setListeners(OnIndexChangedListener visibilityListener, RecordListener
            recordListener) {
        this.visibilityListener = visibilityListener;
        this.recordListener = recordListener;
    }

    public void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    protected final void handleTouch(View v, MotionEvent event) {
        // A new press is refused, before the recorder sees it, when someone is speaking on
        // link-mic and the user is in a mic or chat room.
        if (event.getAction() == MotionEvent.ACTION_DOWN && LinkMicManager.getInstance()
                .getMicState().getSpeakingStates().size() > 0 && (LinkMicManager.getInstance().isInMic()
                || ChatRoomManager.getInstance().isInRoom())) {
            AppUtils.showTip(R.string.cancel_record_because_linking);
            return;
        }
        ModActions.execute(ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget
                ("CheckStopAudioAction"));
        // The recorder sees every accepted event before the panel updates its own UI.
        recorder.onTouch(v, event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                micIcon.setImageResource(R.drawable.mes_voice_press);
                tipText.setVisibility(GONE);
                pressed = true;
                lastSecond = -1;

                // A new press restarts timing, and releaseTime -1 marks the finger as down.
                pressTime = System.currentTimeMillis();
                releaseTime = -1;
                break;

            case MotionEvent.ACTION_UP:
                micIcon.setImageResource(R.drawable.mes_voice_normal);
                // Lifting the finger outside the mic icon, in screen coordinates, marks the
                // recording cancelled.
                recorder.setCancelled(!isPointInView(micIcon, (int) event.getRawX(), (int) event.getRawY()));
                tipText.setVisibility(VISIBLE);
                pressed = false;
                lastSecond = -1;

                releaseTime = System.currentTimeMillis();
                timeText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color6));
                progressBar.setProgressDrawable(AppContext.getContext().getResources().getDrawable(R
                        .drawable.progressbar_record));
                timeText.setText(AppContext.getContext().getResources().getString(R.string
                        .compose_record_audio_move_cancel_tip));
                timeText.setTextColor(getContext().getResources().getColor(R.color.color9));
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_MOVE:
                // Sliding out of the icon switches to the delete icon and ripple color1. Sliding
                // back restores the press icon and color9.
                if (isPointInView(micIcon, (int) event.getRawX(), (int) event.getRawY())) {
                    micIcon.setImageResource(R.drawable.mes_voice_press);
                    rippleView.setRippleColor(AppContext.getContext().getResources().getColor(R.color
                            .color9));
                    pressed = true;
                } else {
                    micIcon.setImageResource(R.drawable.mes_voice_delete);
                    rippleView.setRippleColor(AppContext.getContext().getResources().getColor(R.color
                            .color1));
                    pressed = false;
                }
                break;
        }
    }

    /**
     * Returns false for a null view. Bounds come from the on-screen location plus the measured
     * size.
     */
    public static boolean isPointInView(View view, int rawX, int rawY) {
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges are inclusive. Example: a view at (100, 200) sized 50x40 covers x 100 to 150 and y
        // 200 to 240, so (150, 240) counts as inside.
        return rawY >= top && rawY <= bottom && rawX >= left && rawX <= right;
    }

    private void scheduleStart() {
        handler.removeCallbacks(startRunnable);
        // still pressed for more than 300 ms: run at once, otherwise post with a delay
        if (releaseTime == -1 && (System.currentTimeMillis() - pressTime) > 300) {
            startRunnable.run();
        } else {
            // Example: init succeeds 200 ms after the press, or after release, so the hint task
            // runs 400 ms later. Any earlier pending start is removed first.
            handler.postDelayed(startRunnable, 400);
        }
    }

    public void showRipple() {
        // The ripple grows from 45 dp to 70 dp in color9, converted to pixels for this display.
        rippleView.setVisibility(View.VISIBLE);
        RippleBackgroundView.RippleConfig config = new RippleBackgroundView.RippleConfig
                (AppContext.getContext());
        config.setColor(AppContext.getContext().getResources().getColor(R.color.color9));
        config.setStartRadius(DisplayUtils.dip2px(AppContext.getContext(), 45.0f));
        config.setEndRadius((float) DisplayUtils.dip2px(AppContext.getContext(), 70.0f));
        rippleView.start(config);
    }


    private void scheduleStop() {
        handler.removeCallbacks(stopRunnable);
        // Unlike scheduleStart, release is not checked. With no press yet, pressTime -1 makes the
        // difference huge, so the stop task runs immediately.
        if ((System.currentTimeMillis() - pressTime) > 300) {
            stopRunnable.run();
        } else {
            handler.postDelayed(stopRunnable, 400);
        }
    }

    public void hideRipple() {
        // Also empties the reused tip builder.
        rippleView.stop();
        tipBuilder.clear();
    }

    public int getPanelHeight() {
        // Holds 0 until show first runs, then the height show applied.
        return panelHeight;
    }
}
