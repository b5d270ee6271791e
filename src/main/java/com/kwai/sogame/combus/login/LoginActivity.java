/*
 * Hosts every login step as a fragment in R.id.content_view and records the current step in
 * loginState: 1 social login, 2 phone input, 3 verification code, 4 profile, and 5, which back
 * navigation pairs with the "one_click_login_fragment" tag. On creation it routes by account state
 * to the main screen, the profile step or social login, then may show the privacy dialog.
 * Event-bus handlers advance the flow: CountEvent picks one-click, quick or phone login,
 * TitleEvent opens code entry, MyAccountEvent opens the profile, ChallengeEvent closes steps and
 * KickOffUiShowEvent logs off. onBackPressed unwinds the same states, and several permission
 * results come back through onActivityResult.
 */
package com.kwai.sogame.combus.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;

import com.kwai.chat.components.appbiz.style.ActivityStyleHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.view.CommonDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ImeiUploadManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.event.CountEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.event.MyAccountEvent;
import com.kwai.sogame.combus.event.TitleEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.logoff.LogoffHelper;
import com.kwai.sogame.combus.login.phone.PhoneLoginUtils;
import com.kwai.sogame.combus.login.presenter.LoginPresenter;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.ui.ConfirmDialog;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseFragmentActivity {
    /**
     * References are kept so fragments can be checked with isAdded before they are removed by tag.
     */
    private LoginSNSFragment snsFragment;
    private InputPhoneFragment phoneFragment;
    private VerifyCodeFragment verifyCodeFragment;
    private LoginProfileFragment profileFragment;

    QuickLoginFragment quickLoginFragment;
    LoginPresenter loginPresenter;
    private CommonDialog commonDialog;
    private String phoneNumber;

    /**
     * Step marker read by onBackPressed; it must be updated whenever a step fragment is added or
     * removed, or back navigation removes the wrong tag.
     */
    int loginState = 1;
    /**
     * Set on commonDialog in onCreate; the dialog is attached there and detached in onDestroy.
     */
    protected CommonDialog.CommonDialogCallback dialogListener = new LoginKeyboardListener(this);
    /**
     * Receives the outcome of LoginManager.startOneClickLogin started from the CountEvent handler.
     */
    private LoginManager.LoginSessionListener sessionListener = new OneClickLoginCallback(this);

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires when
     * starting an activity from such a context; any exception is logged rather than thrown.
     */
    public static void start(Context context) {
        Logger.info("LoginActivity", "startActivity");

        try {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActivityStyleHelper.init(this);
        ActivityStyleHelper.setEnabled(this, true);
        loginPresenter = new LoginPresenter(this);
        QuickLoginManager.getInstance().init(this);

        Logger.info("LoginActivity", "hasProfile=" + AccountManager.getInstance().hasAccountOrProfile());

        //profile信息完善
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().hasAccountOrProfile()) {
            SogameMainActivity.startMainActivity(this);
        } else if (AccountManager.getInstance().isLoggedIn()) {
            showProfileFragment(null);
        } else {
            showLoginSnsFragment();
        }

        // Created only once; the matching detach happens in onDestroy.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.setCallback(dialogListener);
        }
        commonDialog.attach();

        StatisticsReporter.report("ACTIVATE_APP");

        // When this dialog is needed, onPostCreate skips the storage permission request, so the
        // two prompts are not raised together.
        if (LoginManager.getInstance().needShowPrivacyDialog()) {
            showPrivacyDialog();
        }
    }

    final void showPrivacyDialog() {
        new PrivacyAgreementDialog(this, new LoginAgreementListener(this)).show();
    }

    /**
     * Secondary prompt with still-disagree and scan-again buttons; showing it is reported with
     * action 1, while reportPrivacyPopupButton reports clicks with action 2.
     */
    void showPrivacyTip(Context context) {
        new ConfirmDialog.Builder().setContext(context)
                .setTitle(context.getString(R.string.login_privacy_tip_title))
                .setContent(context.getString(R.string.login_privacy_tip_content))
                .setCancelText(context.getString(R.string.login_privacy_still_not_agree))
                .setOkText(context.getString(R.string.login_privacy_scan_again))
                .build()
                .setListener(new LoginDialogListener(this))
                .show();
        reportPrivacyPopupShow();
    }


    /**
     * Creates a new fragment on every call, so each onNewIntent while logged out adds another
     * instance under the same tag.
     */
    private void showLoginSnsFragment() {
        snsFragment = new LoginSNSFragment();
        addFragmentWithoutBackStack(snsFragment, R.id.content_view, "fragment_tag_login_sns", true);
        loginState = 1;
    }

    /**
     * Unlike onCreate, this does not check for a profile; when logged in it calls
     * showProfileFragment, which does nothing once a profile fragment exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (AccountManager.getInstance().isLoggedIn()) {
            showProfileFragment(null);
        } else {
            showLoginSnsFragment();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!LoginManager.getInstance().needShowPrivacyDialog()) {
            PermissionChecker.requestStoragePermissions(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commonDialog.detach();
        ActivityHelper.release(this);
    }

    /**
     * Nothing is done when no view has focus, since there is no window token to hide from.
     */
    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public void onProfileComplete() {
        if (Logger.isDebugEnabled()) {
            Logger.info("enter profile complete view");
        }

        // Posted to the main handler so callers off the main thread can trigger the fragment
        // change.
        AppContext.getMainHandler().post(() -> showProfileFragment(null));
    }

    /**
     * Acts only while profileFragment is null: removes any added social, phone or code fragment,
     * attaches the account event as "EXTRA_DATA" when given, and adds the profile step unless the
     * activity is finishing or destroyed.
     */
    private void showProfileFragment(MyAccountEvent myAccountInfo) {
        if (profileFragment == null) {
            if (snsFragment != null && snsFragment.isAdded()) {
                removeFragment("fragment_tag_login_sns");
            }
            if (phoneFragment != null && phoneFragment.isAdded()) {
                removeFragment("fragment_tag_input_phone");
            }
            if (verifyCodeFragment != null && verifyCodeFragment.isAdded()) {
                removeFragment("fragment_tag_verify_code");
            }
            profileFragment = new LoginProfileFragment();
            Bundle bundle = new Bundle();
            if (myAccountInfo != null) {
                bundle.putParcelable("EXTRA_DATA", myAccountInfo);
            }
            profileFragment.setArguments(bundle);
            if (isFinishing() || isDestroyed()) {
                return;
            }
            addFragmentWithoutBackStack(profileFragment, R.id.content_view, "fragment_tag_profile", true);
            loginState = 4;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the social login fragment sees results its own flows started.
        if (snsFragment != null && snsFragment.isAdded()) {
            snsFragment.onActivityResult(requestCode, resultCode, data);
        }

        // 8001 carries the phone-state permission result; a missing intent leaves access at -2 and
        // counts as denied, and only 0 counts as granted.
        if (8001 == requestCode && Activity.RESULT_OK == resultCode) {
            int access = -2;
            if (data != null) {
                access = data.getIntExtra("extra_permission_key", -2);
            }

            if (access == 0) {
                ImeiUploadManager.reportImeiAsync();
                if (Logger.isDebugEnabled()) {
                    Logger.info("PhoneState Permission Granted");
                }
            } else {
                Logger.warn("PhoneState Permission Denied");
            }

            // Recorded whatever the outcome, so the 8004 branch never launches the 8001 request a
            // second time.
            PrefUtils.putBoolean(AppContext.getContext(), "pref_key_asked_phone_state_permission", true);

            // Lets an open phone-input step prefill the number once the permission may have been
            // granted.
            if (phoneFragment != null && !phoneFragment.isDetached()) {
                phoneFragment.fillPhoneFromDevice();
            }
        } else if (8004 == requestCode && Activity.RESULT_OK == resultCode) {
            int access = -2;
            if (data != null) {
                access = data.getIntExtra("extra_permission_key", -2);
            }

            if (access == 0) {
                if (!PermissionChecker.hasPhoneStatePermission(AppContext.getContext())) {
                    if (!PrefUtils.getBoolean(AppContext.getContext(), "pref_key_asked_phone_state_permission", false)) {
                        PermissionActivity.start(this, Manifest.permission.READ_PHONE_STATE, 8001);
                    }
                } else {
                    ImeiUploadManager.reportImeiAsync();
                }
            } else if (access == 1) {
                PermissionChecker.showPermissionDeniedDialog(this);
            }
        }
    }

    /**
     * Walks back one step: 3 returns to 2, 2 returns to 1 when the phone step was opened with
     * launchFromType 1 and to 5 otherwise, and 5 returns to 1. State 4 and unmatched cases send
     * the task to the background instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (3 == loginState) {
            hideSoftInput();
            removeFragment("fragment_tag_verify_code");
            loginState = 2;
        } else if (2 == loginState) {
            hideSoftInput();
            if (phoneFragment.getLaunchFromType() == 1) {
                loginState = 1;
            } else {
                loginState = 5;
            }
            removeFragment("fragment_tag_input_phone");
        } else if (1 == loginState && snsFragment != null && snsFragment.isLoadingDialogShowing()) {
            snsFragment.dismissLoadingDialog();
        } else if (5 == loginState) {
            removeFragment("one_click_login_fragment");
            loginState = 1;
        } else {
            try {
                moveTaskToBack(true);
            } catch (Throwable throwable) {
                Logger.error("LoginActivity" + throwable.getMessage());
            }
        }
    }

    /**
     * finish-all closes at once, a matching specified tag closes after 1000 ms, and the
     * excluded-tag mode closes unless this activity's tag is excluded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(FinishActivityEvent event) {
        if (event == null) {
            return;
        }
        if (event.isFinishAll()) {
            finish();
        } else if (event.isFinishSpecifiedTag() && event.containsSpecifiedFinishTag(getFinishTag())) {
            AppContext.getMainHandler().postDelayed(this::finish, 1 * 1000);
        } else if (event.isFinishAllExcludedTag() && !event.containsExcludedFinishTag(getFinishTag())) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOffUiShowEvent event) {
        Logger.warn("onEvent KickOffEvent event=" + event);
        if (event == null) {
            Logger.warn("cancel show kickoff event:" + event);
            return;
        }
        // Removed so the sticky event is not delivered again on a later registration.
        EventBusUtils.removeSticky(event);

        LogoffHelper.logoff(this);
        if (profileFragment != null && profileFragment.isAdded()) {
            removeFragment("fragment_tag_profile");
        }
        if (phoneFragment != null && phoneFragment.isAdded()) {
            removeFragment("fragment_tag_input_phone");
        }
        if (verifyCodeFragment != null && verifyCodeFragment.isAdded()) {
            removeFragment("fragment_tag_verify_code");
        }

    }

    /**
     * Mirrors onBackPressed for the phone and code steps when their close buttons post this event;
     * any other token is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeEvent event) {
        if ("fragment_tag_input_phone".equals(event.token)) {
            hideSoftInput();
            if (phoneFragment.getLaunchFromType() == 1) {
                loginState = 1;
            } else {
                loginState = 5;
            }
            removeFragment(event.token);
        } else if ("fragment_tag_verify_code".equals(event.token)) {
            removeFragment(event.token);
            loginState = 2;
        }
    }

    /**
     * count 0 with phone-state permission starts one-click login with a loading dialog unless
     * operator type is 3, which uses QuickLoginManager; without permission it falls back to phone
     * input with launchFromType 1. counts 1 and 2 open phone input with types 2 and 3; others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("LoginActivity", "recv LoginEvent, " + event.count);
        }

        switch (event.count) {
            case 0:
                if (PermissionChecker.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    if (PhoneLoginUtils.getOperatorType() != 3) {
                        showLoading();
                        LoginManager.getInstance().startOneClickLogin(sessionListener);
                    } else {
                        QuickLoginManager.getInstance().login(this, new QuickLoginListener(this));
                    }
                } else {
                    showPhoneFragment("key_launch_from_type", 1);
                }
                break;
            case 1:
                showPhoneFragment("key_launch_from_type", 2);
                break;
            case 2:
                showPhoneFragment("key_launch_from_type", 3);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a fresh fragment on every call; the key argument lets callers choose the bundle key,
     * and every shown caller passes "key_launch_from_type".
     */
    void showPhoneFragment(String launchFromTypeKey, int launchFromType) {
        phoneFragment = new InputPhoneFragment();
        Bundle phoneBundle = new Bundle();
        phoneBundle.putInt(launchFromTypeKey, launchFromType);
        phoneBundle.putInt("bundle_key_process_type", 32);
        phoneFragment.setArguments(phoneBundle);
        addFragmentWithoutBackStack(phoneFragment, R.id.content_view, "fragment_tag_input_phone", true);
        loginState = 2;
    }

    private LoadingDialog loadingDialog2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("LoginActivity", "recv PhoneNumEvent");
        }

        // The event's title field carries the phone number, which goes to VerifyCodeFragment along
        // with process type 32, voice off and loginPresenter as requester.
        phoneNumber = event.title;
        verifyCodeFragment = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_phone_num", phoneNumber);
        bundle.putInt("bundle_key_process_type", 32);
        bundle.putBoolean("bundle_key_need_voice", false);
        verifyCodeFragment.setArguments(bundle);
        verifyCodeFragment.setRequester(loginPresenter);
        addFragmentWithoutBackStack(verifyCodeFragment, R.id.content_view, "fragment_tag_verify_code", true);
        loginState = 3;

        StatisticsReporter.report("LOGIN_REGISTER_CHECKCODE");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvnet(MyAccountEvent event) {
        Logger.info("LoginActivity", "recv MyAccountInfo");
        showProfileFragment(event);
    }

    @Override
    public void finish() {
        // Reports RESULT_OK to the caller only when an account is logged in at finish time.
        setResult(AccountManager.getInstance().isLoggedIn() ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }

    /**
     * Reuses an existing dialog; dismissLoading2 clears the field so the next call builds a new
     * one.
     */
    private void showLoading() {
        if (loadingDialog2 == null) {
            loadingDialog2 = LoadingDialog.showWithMessage(this, getString(R.string.sns_loding), false);
        } else {
            loadingDialog2.showDialog();
        }
    }

    public void dismissLoading2() {
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
    }

    /**
     * sdkType is 1 only for operator type 2 and 0 for every other type.
     */
    public void reportOneKeyLogin(String result) {
        Map<String, String> params = new HashMap<>();
        int type = PhoneLoginUtils.getOperatorType();
        int targetType = 0;
        switch (type) {
            case 2:
                targetType = 1;
                break;
            default:
                break;
        }
        params.put("sdkType", String.valueOf(targetType));
        params.put("phoneNumber", LoginManager.getInstance().getPhoneNumber());
        params.put("kpn", "SOGAME");
        params.put("systemType", "android");
        params.put("result", result);
        StatisticsReporter.report("ONE_KEY_LOGIN_GET_APPOINT_NUM_RESULT", params);
    }

    public void reportPrivacyPopupShow() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "1");
        params.put("popup_type", "2");
        StatisticsReporter.report("PRIVACY_LAUNCH_POPUP", params);
    }

    public void reportPrivacyPopupButton(String button) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "2");
        params.put("popup_type", "2");
        params.put("button", button);
        StatisticsReporter.report("PRIVACY_LAUNCH_POPUP", params);
    }

    /**
     * Keeps the base class from finishing on back, so onBackPressed alone decides what happens.
     */
    @Override
    protected boolean shouldFinishOnBackPressed() {
        return false;
    }

    /**
     * Compared against the tags in FinishActivityEvent by the handler above.
     */
    @Override
    protected String getFinishTag() {
        return "LoginActivity";
    }

}
