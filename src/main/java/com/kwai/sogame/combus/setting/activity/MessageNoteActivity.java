/*
 * Message notification settings screen with sound, vibrate and feed-like push switches, plus a
 * hint showing whether system notifications are enabled. Sound and vibrate state is read and
 * written by tasks on a serialized queue created in initViews and destroyed in onDestroy. The like
 * switch is driven by FeedNotificationPresenter, which reports back through the PhoneBindView
 * callbacks. A result with request code 8014 re-runs refreshNoteState.
 */
package com.kwai.sogame.combus.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.AsyncSerializedTaskHandlerThread;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.utils.StatusBarUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.setting.bind.FeedNotificationPresenter;
import com.kwai.sogame.combus.setting.view.PhoneBindView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Description : 消息通知界面.
 */
public class MessageNoteActivity extends BaseActivity implements PhoneBindView {

    protected TitleBarStyleA titleBar;
    protected SwitchButton soundSwitch;
    protected SwitchButton vibrateSwitch;
    protected BaseTextView noteEnableText;

    private View topHead;
    SwitchButton dynamicLikeSwitch;

    /**
     * Serialized queue shared by the state, sound and vibrate tasks. It is set in initViews, and
     * bindClickListeners runs after that in onCreate, so the switch listeners find it set.
     */
    AsyncSerializedTaskHandlerThread messageQueue;
    // 动态点赞推送开关
    FeedNotificationPresenter presenter = null;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MessageNoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_note);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);

        // Order matters: initViews finds topHead and the switches that updateTopHead and
        // bindClickListeners then use.
        initViews();
        updateTopHead();
        bindClickListeners();
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        titleBar = (TitleBarStyleA) findViewById(R.id.message_note_title);
        soundSwitch = (SwitchButton) findViewById(R.id.sb_sound);
        vibrateSwitch = (SwitchButton) findViewById(R.id.sb_vibrate);
        noteEnableText = (BaseTextView) findViewById(R.id.tv_note_enable);
        dynamicLikeSwitch = (SwitchButton) findViewById(R.id.sb_dynamic_like);

        titleBar.getTitle().setText(getResources().getString(R.string.message_note_title));
        titleBar.getLeftButton().setOnClickListener(new MessageNoteBackListener(this));
        // The state task reads the saved sound and vibrate flags on the queue and posts them back
        // to the switches.
        initMessageQueue();
        refreshNoteState();
        presenter = new FeedNotificationPresenter(this);
        presenter.loadNotificationStatus();
    }

    private void updateTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    StatusBarUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(layoutParams);
        }
    }

    private void initMessageQueue() {
        messageQueue = new AsyncSerializedTaskHandlerThread("note.queue", true);
        messageQueue.post(new MessageNoteStateListener(this));

    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.greycolor_06);
    }

    /**
     * 刷新系统通知是否已开启.
     */
    private void refreshNoteState() {
        // Enabled: grey "opened" text with no click action. Disabled: main-color "to open" text
        // whose click opens the system notification settings.
        if (IntentHelper.isNotificationEnabled(this)) {
            noteEnableText.setText(R.string.message_note_opened);
            noteEnableText.setTextColor(getResources().getColor(R.color.gray_a4a4a4));
            noteEnableText.setOnClickListener(null);
        } else {
            noteEnableText.setText(R.string.message_note_to_open);
            noteEnableText.setTextColor(getResources().getColor(R.color.maincolor_01));
            noteEnableText.setOnClickListener(new MessageNoteEnableListener(this));
        }
    }

    private void bindClickListeners() {
        soundSwitch.setOnClickListener(new MessageNoteSoundListener(this));
        vibrateSwitch.setOnClickListener(new MessageNoteVibrateListener(this));
        dynamicLikeSwitch.setOnClickListener(new MessageNoteClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The queue is created per activity, so it is destroyed with it; the null check covers an
        // onCreate that did not reach initMessageQueue.
        if (messageQueue != null) {
            messageQueue.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request code 8014 triggers a refresh; other results are ignored, and super is not
        // called.
        if (8014 == requestCode) {
            refreshNoteState();
        }
    }

    @Override
    public void showLoading() {
        postShowLoading(getString(R.string.submitting), false);
    }

    @Override
    public void hideLoading() {
        postDismissLoading();
    }

    @Override
    public void setBindResult(Boolean result) {
        // Reflects the presenter's like-push result on the switch. result is unboxed, so a null
        // Boolean would throw.
        if (dynamicLikeSwitch != null) {
            dynamicLikeSwitch.setChecked(result);
        }
    }

    @Override
    public void showBindError(String msg) {
        setTitleText(msg);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
