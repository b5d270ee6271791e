package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 输入邀请码界面
 *
 */
public class LiveInputInviteCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_invite_code)
    protected EditText etInviteCode;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LiveInputInviteCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade-in is set before super.onCreate so it applies to this activity's opening
        // transition.
        overridePendingTransition(R.anim.alpha_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_input_invite_code);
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
        // Guards against a submit arriving while the screen is finishing or after the views are
        // unbound.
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
        // The progress dialog is not cancellable. The request is bound to DESTROY, so its results
        // are not delivered after the screen is destroyed.
        showProgressDialog(getString(R.string.submitting), false);
        io.reactivex.Observable.create(new SubmitInviteCodeSource(this, inviteCode))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SubmitInviteCodeConsumer(this), new SubmitInviteCodeErrorConsumer(this));
    }
}
