/*
 * Lets the user type an invite code and send it to the server. Tapping OK checks that the field is
 * not empty and the network is up, shows a progress dialog, and runs LiveAnswerApi.useInviteCode
 * on the io scheduler through SubmitInviteCodeSource. The result comes back on the main thread to
 * SubmitInviteCodeConsumer, or on failure to SubmitInviteCodeErrorConsumer; each one dismisses the
 * dialog. A success posts SendInviteCodeSucEvent and closes the screen. The stream ends at
 * DESTROY, so neither consumer runs after the activity is destroyed.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerApi;
import com.kwai.sogame.subbus.liveanswer.event.SendInviteCodeSucEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 输入邀请码界面
 *
 */
public class LiveInputInviteCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_invite_code)
    protected EditText etInviteCode;

    /**
     * Does nothing for a null context.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LiveInputInviteCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen fades in; finish pairs it with the fade-out.
        overridePendingTransition(R.anim.alpha_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_input_invite_code);
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    @OnClick({R.id.iv_close, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_ok:
                // 提交邀请码
                submitInviteCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored; the screen is closed via the close button
    }

    private void submitInviteCode() {
        // Guards against a tap arriving while closing or after the field is unbound.
        if (isFinishing() || etInviteCode == null) {
            return;
        }

        Editable inviteCode = etInviteCode.getText();
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.showToast(R.string.live_input_invite_code_tip);
        } else if (ToastUtils.checkNetworkAvailable()) {
            requestInviteCode(inviteCode.toString());
        }
    }

    private void requestInviteCode(String inviteCode) {
        showProgressDialog(getString(R.string.submitting), false);
        // The source runs on the io scheduler and results are delivered on the main thread, where
        // the consumers may touch the dialog and the views.
        io.reactivex.Observable.create(new SubmitInviteCodeSource(this, inviteCode))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SubmitInviteCodeConsumer(this), new SubmitInviteCodeErrorConsumer(this));
    }

    /**
     * Sends the typed invite code.
     */
    static class SubmitInviteCodeSource implements ObservableOnSubscribe<GlobalRawResponse<ImGameQuizzes.QuizzesInviteCodeResponse>> {

        private final LiveInputInviteCodeActivity activity;

        private final String inviteCode;

        SubmitInviteCodeSource(LiveInputInviteCodeActivity activity, String inviteCode) {
            this.activity = activity;
            this.inviteCode = inviteCode;
        }

        @Override
        public void subscribe(ObservableEmitter<GlobalRawResponse<ImGameQuizzes.QuizzesInviteCodeResponse>> emitter) {
            GlobalRawResponse<ImGameQuizzes.QuizzesInviteCodeResponse> response = LiveAnswerApi.useInviteCode(inviteCode);
            // A null response becomes an error, so the error consumer shows the disconnect text
            // instead of the success path.
            if (response == null) {
                emitter.onError(new IllegalStateException("no response"));
                return;
            }
            emitter.onNext(response);
            emitter.onComplete();
        }
    }

    /**
     * A taken code gives revive cards: the entry screen reloads and this one closes; a refused
     * code shows the server's reason.
     */
    static class SubmitInviteCodeConsumer implements Consumer<GlobalRawResponse<ImGameQuizzes.QuizzesInviteCodeResponse>> {

        private final LiveInputInviteCodeActivity activity;

        SubmitInviteCodeConsumer(LiveInputInviteCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(GlobalRawResponse<ImGameQuizzes.QuizzesInviteCodeResponse> response) {
            activity.dismissProgressDialog();
            // Success needs both the success flag and data; otherwise the server message is shown,
            // or the disconnect text when that message is empty.
            if (response.isSuccess() && response.getData() != null) {
                int code = 0;
                try {
                    // Reads the field again at response time, trimmed: "  1234 " gives 1234, while
                    // text that is not a whole number or does not fit an int gives 0. A code of 0
                    // is still posted.
                    code = Integer.parseInt(activity.etInviteCode.getText().toString().trim());
                } catch (NumberFormatException e) {
                    code = 0;
                }
                EventBusHolder.post(new SendInviteCodeSucEvent(code));
                activity.finish();
            } else if (!TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showToast(response.getMsg());
            } else {
                ToastUtils.showToast(R.string.offline_notification_content_link_disconnect);
            }
        }
    }

    /**
     * Any thrown error, including the null-response case, dismisses the dialog and shows the
     * disconnect text.
     */
    static class SubmitInviteCodeErrorConsumer implements Consumer<Throwable> {

        private final LiveInputInviteCodeActivity activity;

        SubmitInviteCodeErrorConsumer(LiveInputInviteCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) {
            activity.dismissProgressDialog();
            ToastUtils.showToast(R.string.offline_notification_content_link_disconnect);
        }
    }
}
