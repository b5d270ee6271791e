/*
 * Runs the appeal flow for a locked or blocked account. It starts either from a response error
 * code through startForErrorCode, which acts on the code at once, or from a block type through
 * startForBlockType, which first asks the presenter whether an appeal is allowed. handleErrorCode
 * then either finishes, shows the unban request page (50026), or loads the profile and shows the
 * phone and verify-code pages (50028). On the 50026 path, the reason from MessageEvent triggers a
 * captcha URL request, SlideCodeFragment returns a ticket through TokenEvent, and the presenter
 * submits the reason and ticket together. Presenter callbacks from AppealView and EventBus events
 * move each step forward, and fields carry state between steps.
 */
package com.kwai.sogame.combus.antispam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.sogame.combus.antispam.presenter.AppealPresenter;
import com.kwai.sogame.combus.antispam.view.AppealView;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.sogame.combus.util.ToastUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.antispam.event.MessageEvent;
import com.kwai.sogame.combus.antispam.event.TextEvent;
import com.kwai.sogame.combus.antispam.event.TokenEvent;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.event.NameEvent;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.login.InputPhoneFragment;
import com.kwai.sogame.combus.login.VerifyCodeFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppealActivity extends BaseFragmentActivity implements AppealView {

    /**
     * Only slideCodeTag and unbanRequestTag are also used as real fragment tags and TextEvent
     * texts. loginPhoneTag and verifyCodeTag only pick a case in showFragmentByTag; those
     * fragments are added under the literal tags "fragment_tag_input_phone" and
     * "fragment_tag_verify_code", which onEvent(TextEvent) compares against.
     */
    public static final String slideCodeTag = "frag_tag_slide_code";
    public static final String unbanRequestTag = "frag_tag_unban_request";
    public static final String loginPhoneTag = "frag_tag_login_phone";
    public static final String verifyCodeTag = "frag_tag_verify_code";

    private static final String logTag = "AntiSpamActivity";
    /**
     * Intent extra keys that the two static starters write and parseIntent reads.
     */
    private static final String errorCodeKey = "key_error_code";
    private static final String errorMsgKey = "key_error_msg";
    private static final String errorShowAlertKey = "key_error_show_alert";
    private static final String errorDataTitleKey = "key_error_data_title";
    private static final String checkStatusKey = "key_check_status";


    private UnbanRequestFragment unbanRequestFragment;
    private SlideCodeFragment slideCodeFragment;
    private InputPhoneFragment inputPhoneFragment;
    private VerifyCodeFragment verifyCodeFragment;

    /**
     * Filled from the intent. onAppealableResult overwrites them with the server's code, message
     * and alert info when the eligibility query fails.
     */
    private int errorCode;
    private String errorMsg;
    private boolean showAlert;
    private String dataTitle;
    private boolean checkStatus;

    /**
     * unbanReason arrives with MessageEvent and is kept until TokenEvent supplies the ticket, so
     * both can be submitted together.
     */
    private String unbanReason;
    private String ticket;
    private String phoneNum;

    /**
     * Profile result from onUserLoaded. hasBoundPhone and the TextEvent handler read it to choose
     * between the phone-input path and the verify-code path.
     */
    private OwnerExtraInfo banInfo;

    private AppealPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations opens the activity with no transition.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDark(this);
        StatusBarHelper.setDarkMode(this, true);
        // The order matters. showErrorDialog reads the fields that parseIntent sets, and on the
        // status path it calls the presenter, which must already exist.
        parseIntent(getIntent());
        initPresenter(savedInstanceState);
        showErrorDialog();
    }

    private void showErrorDialog() {
        // Status path: the server decides, and the flag tells the presenter whether this is the
        // 50026 case ("userblock") rather than any other code.
        if (checkStatus) {
            presenter.queryAppealable(errorCode == 50026);
        } else {
            // The dialog cannot be cancelled, so one of its two buttons must be chosen. Apply
            // posts LockStatusEvent(true) and opens the unban request page through
            // handleErrorCode. Close posts LockStatusEvent(false) and finishes.
            if (errorCode == 50026) {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
                builder.setTitle(R.string.antispam_deblock_dlg_title)
                        .setMessage(R.string.antispam_deblock_dlg_msg)
                        .setPositiveButton(R.string.antispam_deblock_dlg_apply, (dialog, which) -> {
                            dialog.dismiss();

                            EventBusHelper.post(new LockStatusEvent(errorCode, true));

                            handleErrorCode();
                        })
                        .setNegativeButton(R.string.antispam_deblock_dlg_close, (dialog, which) -> {
                            dialog.dismiss();

                            EventBusHelper.post(new LockStatusEvent(errorCode, false));

                            finish();
                        })
                        .setCancelable(false)
                        .show();
            } else if (errorCode == 50028) {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);

                builder.setTitle(R.string.antispam_deblock_social_dlg_title)
                        .setMessage(R.string.antispam_deblock_social_dlg_msg)
                        .setPositiveButton(R.string.antispam_deblock_social_dlg_apply,
                                (dialog, which) -> {
                                    dialog.dismiss();

                                    EventBusHelper.post(new LockStatusEvent(errorCode, true));

                                    handleErrorCode();
                                })
                        .setNegativeButton(R.string.antispam_deblock_social_dlg_close,
                                (dialog, which) -> {
                                    dialog.dismiss();

                                    EventBusHelper.post(new LockStatusEvent(errorCode, false));

                                    finish();
                                })
                        .setCancelable(false)
                        .show();
            } else if (!showAlert || TextUtils.isEmpty(dataTitle) || TextUtils.isEmpty(errorMsg)) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showLongToast(errorMsg);
                }
                handleErrorCode();
            } else {
                // Server-supplied title and message. The single OK button continues to
                // handleErrorCode.
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
                builder.setTitle(dataTitle)
                        .setMessage(errorMsg)
                        .setNeutralButton(R.string.antispam_alertdlg_ok, (dialog, which) -> {
                            dialog.dismiss();
                            handleErrorCode();
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Maps the current errorCode to the next step. The 50026 and 50028 dialogs call this only
     * after they have posted their own LockStatusEvent.
     */
    private void handleErrorCode() {
        switch (errorCode) {
            // These codes offer no appeal UI: they post LockStatusEvent(true) and close.
            case 50025:
            case 50027:
            case 50029:
                EventBusHelper.post(new LockStatusEvent(errorCode, true));

                finish();
                break;
            case 50026:
                // The content background and status bar turn white because the fragment is added
                // directly into android.R.id.content.
                StatusBarHelper.setStatusBarColorAndMode(this, com.kwai.sogame.combus.R.color.white, true);
                findViewById(android.R.id.content)
                        .setBackgroundColor(getResources().getColor(com.kwai.sogame.combus.R.color.white));
                // A fresh fragment is assigned before showFragmentByTag reads the field.
                unbanRequestFragment = new UnbanRequestFragment();
                showFragmentByTag(unbanRequestTag);
                break;
            case 50028:
                StatusBarHelper.setStatusBarColorAndMode(this, com.kwai.sogame.combus.R.color.white, true);
                findViewById(android.R.id.content)
                        .setBackgroundColor(getResources().getColor(com.kwai.sogame.combus.R.color.white));
                loadProfile();
                break;
            // Any other code ends here, including 0 when the intent lacked the expected extras.
            default:
                Logger.error(logTag, "errorCode unexpected -- " + errorCode);
                finish();
                break;
        }
    }

    private void loadProfile() {
        presenter.loadUser();
    }

    private void initPresenter(Bundle savedInstanceState) {
        presenter = new AppealPresenter(this);
    }

    /**
     * Without checkStatusKey nothing is read, so every field keeps its default. Trace: checkStatus
     * false, errorCode 0, showAlert false and errorMsg null lead to no toast, then
     * handleErrorCode's default case logs and finishes.
     */
    private void parseIntent(Intent intent) {
        if (intent != null && intent.hasExtra(checkStatusKey)) {
            checkStatus = intent.getBooleanExtra(checkStatusKey, true);
            errorCode = intent.getIntExtra(errorCodeKey, 0);
            errorMsg = intent.getStringExtra(errorMsgKey);
            // The alert fields are read only on the error-code path. On the status path they come
            // later from the server reply.
            if (!checkStatus) {
                showAlert = intent.getBooleanExtra(errorShowAlertKey, false);
                dataTitle = intent.getStringExtra(errorDataTitleKey);
            }
        } else {
            Logger.error(logTag, "intent is not valid!");
        }
    }

    /**
     * Returns true only when PacketResponseParser.isLockErrorCode accepts the code and the
     * activity has been started. Otherwise it returns false and starts nothing.
     */
    public static boolean startForErrorCode(Context context, int errorCode, String errorMsg, ErrorInfo errorInfo) {
        if (PacketResponseParser.isLockErrorCode(errorCode)) {
            Intent intent = new Intent(context, AppealActivity.class);
            intent.putExtra(errorCodeKey, errorCode);
            intent.putExtra(errorMsgKey, errorMsg);
            // With a null errorInfo the alert extras are absent, so parseIntent gives showAlert
            // false and the toast branch is taken.
            if (errorInfo != null) {
                intent.putExtra(errorShowAlertKey, errorInfo.isShowAlert());
                intent.putExtra(errorDataTitleKey, errorInfo.getAlertTitle());
            }
            // False makes showErrorDialog act on the given code directly, without querying the
            // server.
            intent.putExtra(checkStatusKey, false);

            context.startActivity(intent);

            return true;
        }

        return false;
    }

    /**
     * "userblock" becomes 50026 and "socialblock" becomes 50028, and checkStatus true makes the
     * server check eligibility first.
     */
    public static void startForBlockType(Context context, String blockType) {
        Intent intent = new Intent(context, AppealActivity.class);
        intent.putExtra(checkStatusKey, true);
        if ("userblock".equals(blockType)) {
            intent.putExtra(errorCodeKey, 50026);
        } else if ("socialblock".equals(blockType)) {
            intent.putExtra(errorCodeKey, 50028);
        } else {
            Logger.error(logTag, "invalid type");
        }

        context.startActivity(intent);
    }

    /**
     * The matching fragment field must be set before this is called. The slide code page replaces
     * the unban request fragment, so that fragment must already exist.
     */
    private void showFragmentByTag(String tag) {
        switch (tag) {
            case unbanRequestTag:
                addFragment(unbanRequestFragment, android.R.id.content, unbanRequestTag, true);
                break;
            case slideCodeTag:
                switchFragment(unbanRequestFragment, slideCodeFragment, android.R.id.content, slideCodeTag, true);
                break;
            case loginPhoneTag:
                addFragment(inputPhoneFragment,
                        android.R.id.content, "fragment_tag_input_phone", true);
                break;
            case verifyCodeTag:
                // inputPhoneFragment is still null when the account already has a bound phone,
                // because onUserLoaded then goes straight to verification. In that case the verify
                // page is added instead of switched in.
                if (inputPhoneFragment != null) {
                    switchFragment(inputPhoneFragment, verifyCodeFragment,
                            android.R.id.content, "fragment_tag_verify_code", true);
                } else {
                    addFragment(verifyCodeFragment,
                            android.R.id.content, "fragment_tag_verify_code", true);
                }
                break;
            default:
                Logger.error(logTag, "error fragment Tag:" + tag);
        }
    }

    @Override
    public void onAppealableResult(PacketResult result) {
        Logger.info(logTag, "recv checkResult:" + result.getErrorCode());
        if (result.getErrorCode() == 0) {
            if (errorCode == 50026) {
                StatusBarHelper.setStatusBarColorAndMode(this, com.kwai.sogame.combus.R.color.white, true);
                findViewById(android.R.id.content)
                        .setBackgroundColor(getResources().getColor(com.kwai.sogame.combus.R.color.white));
                unbanRequestFragment = new UnbanRequestFragment();
                showFragmentByTag(unbanRequestTag);
            } else {
                StatusBarHelper.setStatusBarColorAndMode(this, com.kwai.sogame.combus.R.color.white, true);
                findViewById(android.R.id.content)
                        .setBackgroundColor(getResources().getColor(com.kwai.sogame.combus.R.color.white));
                loadProfile();
            }
        } else {
            errorCode = result.getErrorCode();
            showAlert = result.getErrorInfo().isShowAlert();
            dataTitle = result.getErrorInfo().getAlertTitle();
            errorMsg = result.getMessage();
            if (!showAlert || TextUtils.isEmpty(dataTitle) || TextUtils.isEmpty(errorMsg)) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showLongToast(errorMsg);
                }
                handleErrorCode();
            } else {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
                builder.setTitle(dataTitle)
                        .setMessage(errorMsg)
                        .setNeutralButton(R.string.antispam_alertdlg_ok, (dialog, which) -> {
                            dialog.dismiss();
                            handleErrorCode();
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    @Override
    public void onCaptchaResult(String url, boolean result) {
        if (result && !TextUtils.isEmpty(url)) {
            slideCodeFragment = new SlideCodeFragment();
            Bundle args = new Bundle();
            args.putString(SlideCodeFragment.urlArgKey, url);
            slideCodeFragment.setArguments(args);
            showFragmentByTag(slideCodeTag);
        } else {
            showTipRes(R.string.toast_request_url_error);
        }
    }

    /**
     * An empty phone number shows nothing. needSendCode is true for an already bound phone, so the
     * number is hidden and the fragment sends the code itself. It is false for a number the user
     * typed. The presenter is set as requester so the fragment's verification goes through it.
     */
    private void showVerifyCodeFragment(String phone, boolean needSendCode) {
        if (!TextUtils.isEmpty(phone)) {
            verifyCodeFragment = new VerifyCodeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_phone_num", phone);
            bundle.putInt("bundle_key_process_type", 45);
            bundle.putBoolean("bundle_key_need_voice", true);
            if (needSendCode) {
                bundle.putBoolean("bundle_key_hide_phone_num", true);
                bundle.putBoolean("bundle_key_need_send_code", true);
            }
            verifyCodeFragment.setArguments(bundle);
            verifyCodeFragment.setRequester(presenter);
            showFragmentByTag(verifyCodeTag);
        }
    }

    /**
     * True only after a successful profile load whose phone field is non-empty.
     */
    private boolean hasBoundPhone() {
        return banInfo != null && banInfo.isSucc() &&
                !TextUtils.isEmpty(banInfo.getPhone());
    }

    @Override
    public void onUserLoaded(OwnerExtraInfo resultInfo) {
        if (resultInfo == null) {
            return;
        }
        banInfo = resultInfo;

        if (resultInfo.getThirdProfiles() != null && resultInfo.isSucc()) {
            if (hasBoundPhone()) {
                showVerifyCodeFragment(banInfo.getPhone(), true);
            } else {
                inputPhoneFragment = new InputPhoneFragment();
                Bundle args = new Bundle();
                args.putInt("bundle_key_process_type", 32);
                args.putBoolean("bundle_key_use_voice", true);
                inputPhoneFragment.setArguments(args);
                showFragmentByTag(loginPhoneTag);
            }
        }
    }

    @Override
    public void onVerifyResult(boolean result) {
        if (result) {
            finish();
        } else {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
            builder.setTitle(R.string.sns_bind_phone_fail);
            builder.setMessage(R.string.sns_bind_phone_fail_tips);
            builder.setNeutralButton(R.string.antispam_alertdlg_ok, (dialog, which) -> dialog.dismiss());
            builder.setCancelable(false).create().show();
        }
    }

    /** The appeal was submitted: true when the server accepted it. */
    @Override
    public void onUnlockResult(boolean result) {
        if (result) {
            ToastUtils.showToast(R.string.submit_sucess);
            finish();
        } else {
            showTipRes(R.string.request_client_exception);
        }
    }

    @Override
    public LifecycleTransformer provideLifecycle() {
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }


    /**
     * POSTING delivers on the poster's thread. The reason is stored first, because the later
     * TokenEvent submits it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessageEvent event) {
        Logger.info(logTag, "recv UnbanRequestEvent");
        unbanReason = event.message;

        presenter.loadCaptchaUrl();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TokenEvent event) {
        Logger.info(logTag, "recv SlideCodeTicketEvent");
        ticket = event.token;

        removeFragmentAndPop(slideCodeTag);

        if (!TextUtils.isEmpty(ticket)) {
            Logger.info(logTag, "reason:" + unbanReason + "    ticket:" + ticket);
            presenter.submitApply(unbanReason, ticket);
        } else {
            Logger.error(logTag, "ticket is Empty!");
            showTipRes(R.string.slide_auth_code_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        if (unbanRequestTag.equals(event.text)
                || "fragment_tag_input_phone".equals(event.text)
                || (hasBoundPhone() && "fragment_tag_verify_code".equals(event.text))) {
            finish();
        } else {
            removeFragmentAndPop(event.text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        Logger.info(logTag, "recv PhoneNumEvent");
        phoneNum = event.name;

        showVerifyCodeFragment(phoneNum, false);
    }
}
