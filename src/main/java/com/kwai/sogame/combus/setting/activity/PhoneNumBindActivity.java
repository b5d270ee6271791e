/*
 * Phone number binding screen built from two fragments in one container: an input-phone fragment,
 * then a verify-code fragment once a number arrives. EventBus events drive the flow on the main
 * thread. A TitleEvent carries the number and swaps in the verify fragment. A ChallengeEvent
 * either closes the screen or removes the verify fragment, depending on its token. Back presses
 * pop the top fragment at two back-stack entries and finish at one.
 */
package com.kwai.sogame.combus.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.view.CommonDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.event.TitleEvent;
import com.kwai.sogame.combus.login.InputPhoneFragment;
import com.kwai.sogame.combus.login.VerifyCodeFragment;
import com.kwai.sogame.combus.setting.bind.PhoneBindVerifyListener;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.FragmentUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 手机号绑定
 */

public class PhoneNumBindActivity extends BaseFragmentActivity {

    // view
    protected CommonDialog dialog;
    /**
     * Created with the activity; onCreate sets it as the dialog's callback.
     */
    protected CommonDialog.CommonDialogCallback dialogCallback = new PhoneBindDialogCallback(this);

    // fragment
    InputPhoneFragment inputPhoneFragment;
    private VerifyCodeFragment verifyCodeFragment;
    // fragment参数
    private String phoneNum;

    // 是否暂时屏蔽软键盘
    boolean softInputSuppressed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        setContentView(R.layout.activity_account_bind_phone);

        inputPhoneFragment = new InputPhoneFragment();
        Bundle bundle = new Bundle();
        // Process type 32 is also passed to the verify fragment in onEvent(TitleEvent).
        bundle.putInt("bundle_key_process_type", 32);
        bundle.putBoolean("bundle_key_use_voice", true);
        inputPhoneFragment.setArguments(bundle);

        // Tagged fragment_tag_input_phone, the token a ChallengeEvent uses to close the whole
        // screen.
        addFragment(inputPhoneFragment, R.id.root_view, "fragment_tag_input_phone", true);

        // The dialog is created only if none exists yet on this instance, then attached.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setCallback(dialogCallback);
        }
        dialog.attach();

        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses.
        hideSoftInput();
    }

    /**
     * 隐藏软键盘.
     */
    final void hideSoftInput() {
        // Skipped while finishing or when no view has focus, because the window token comes from
        // the focused view.
        if (!isFinishing() && getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        // With two back-stack entries the top fragment is popped; with one, the activity finishes.
        // Any other count, including zero, ignores the press, since super.onBackPressed is never
        // called.
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            FragmentUtil.popTopFragment(this);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PhoneNumBindActivity.class);
        activity.startActivity(intent);
    }

    protected int getPageBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * Runs on the main thread when a phone number is submitted (the input fragment posts it as the
     * title of a TitleEvent once the code is sent). It replaces the input fragment
     * with a verify fragment for that number. The keyboard opens only while softInputSuppressed is
     * false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleEvent phoneNumEvent) {
        Logger.info("PhoneNumBindActivity", "recv PhoneNumEvent");
        phoneNum = phoneNumEvent.title;
        verifyCodeFragment = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_phone_num", phoneNum);
        bundle.putInt("bundle_key_process_type", 32);
        bundle.putBoolean("bundle_key_need_voice", true);
        // softInputSuppressed starts false, so the keyboard opens by default. Its value is read
        // when the event arrives, so a later change does not affect this fragment.
        bundle.putBoolean("bundle_key_show_soft_input", !softInputSuppressed);

        verifyCodeFragment.setArguments(bundle);
        verifyCodeFragment.setRequester(new PhoneBindVerifyListener(this));
        // The verify fragment replaces the input fragment under tag fragment_tag_verify_code, the
        // token a later ChallengeEvent uses to remove it.
        switchFragment(inputPhoneFragment, verifyCodeFragment, R.id.root_view,
                "fragment_tag_verify_code", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeEvent event) {
        // The token names the fragment that raised the challenge. From the input step, the
        // keyboard is hidden and the screen closes; from the verify step, only that fragment is
        // removed. Other tokens are ignored.
        if ("fragment_tag_input_phone".equals(event.token)) {
            hideSoftInput();
            finish();
        } else if ("fragment_tag_verify_code".equals(event.token)) {
            removeFragment(event.token);
        }
    }
}
