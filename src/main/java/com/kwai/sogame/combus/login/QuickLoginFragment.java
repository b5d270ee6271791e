/*
 * Shows the one-key phone login screen: the phone number from the fragment arguments,
 * operator-specific agreement text and link, and buttons for one-key login or switching to code
 * verification. A quick-login tap shows the loading dialog and starts LoginManager's quick login
 * with loginListener. The reply comes in through onSuccess to postEvent. postEvent either hands a
 * successful response to the callback set by setResultCallback or passes null to loginListener,
 * and reports the outcome.
 */
package com.kwai.sogame.combus.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.textview.AlphaPressedTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.LoginSession;
import com.kwai.sogame.combus.event.CountEvent;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.login.phone.PhoneLoginUtils;
import com.kwai.sogame.combus.login.presenter.QuickLoginPresenter;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

public class QuickLoginFragment extends BaseFragment implements View.OnClickListener, IQuickLoginBridge {
    private BaseTextView phoneNumberView;
    private AlphaPressedTextView quickLoginButton;
    private AlphaPressedTextView verifyLoginButton;
    private BaseTextView agreementView;
    private LoadingDialog loadingDialog;
    private String phoneNumber;
    QuickLoginPresenter presenter;
    /**
     * Set by setResultCallback; it receives only successful responses.
     */
    private ResultCallback callback;
    /**
     * Set on the first quick-login tap, after which further taps do nothing; no method in this
     * class resets it.
     */
    boolean loginInProgress = false;
    /**
     * Read once in initViews. Values 1 and 2 pick the agreement text and link; any other value
     * keeps the layout's text and makes the agreement tap do nothing.
     */
    private int operatorType;

    public interface ResultCallback{
        void onResult(BaseResponse response);
    }

    private LoginManager.QuickLoginListener loginListener = new LoginListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new QuickLoginPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            // Stays null when no arguments were passed.
            phoneNumber = bundle.getString("one_click_phone_number");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_click_login, container, false);
    }

    @Override
    public void initViews() {
        phoneNumberView = findRootView(R.id.tv_phone_num);
        quickLoginButton = findRootView(R.id.tv_phone_quick_login);
        verifyLoginButton = findRootView(R.id.tv_phone_verify_login);
        agreementView = findRootView(R.id.tv_agreement);

        quickLoginButton.setOnClickListener(this);
        verifyLoginButton.setOnClickListener(this);
        phoneNumberView.setText(phoneNumber);
        operatorType = PhoneLoginUtils.getOperatorType();
        switch (operatorType){
            case 1:
                agreementView.setText(R.string.cmcc_terms_agreement);
                break;
            case 2:
                agreementView.setText(R.string.cucc_terms_agreement);
                break;
            default:
                break;
        }
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_phone_quick_login:
                if (!loginInProgress){
                    loginInProgress = true;
                    showLoadingDialog();
                    //快速登陆解决方案
                    LoginManager.getInstance().startQuickLogin(loginListener);
                }
                break;
            case R.id.tv_phone_verify_login:
                // Switches to the code-verification flow by posting an event instead of handling
                // it here.
                EventBusUtils.post(new CountEvent(1));
                break;
            // Opens the operator's own terms page in the web view; an operator type other than 1
            // or 2 opens nothing.
            case R.id.tv_agreement:switch (operatorType){
                case 1:
                    SogameWebViewActivity.start(getActivity(),
                            getString(R.string.cmcc_agreement),
                            "https://wap.cmpassport.com/resources/html/contract.html");
                    break;
                case 2:
                    SogameWebViewActivity.start(getActivity(),
                            getString(R.string.cucc_agreement),
                            "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                    break;
                default:
                    break;
            }
                break;
            default:
                break;
        }
    }

    //显示加载对话框
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            // Reused while alive; dismissLoadingDialog nulls it, so the next show creates a fresh
            // dialog.
            loadingDialog = LoadingDialog.showWithMessage(getBaseActivity(), getString(R.string.sns_loding), false);
        } else {
            loadingDialog.showDialog();
        }
    }

    //隐藏加载对话框
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public LifecycleTransformer bindLifecycleUntilEvent(FragmentEvent event) {
        // Exposes the fragment's lifecycle binding through the bridge, so streams bound with it
        // end at the given event.
        return bindUntilEvent(event);
    }

    /**
     * The one-key login reply carries the same fields as a token login, so it is read as a
     * LoginSession for the login presenter. Null (a failed request) stays null.
     */
    @Override
    public void onSuccess(BaseHttpResponse response) {
        postEvent(response == null || response.responseObj == null ? null
                : new LoginSession(AccountHttpManager.SID, response.responseObj.toString()));
    }

    @Override
    public void showToast() {
        AppUtils.showToast(R.string.sns_login_fail);
    }

    /**
     * A null response and an unsuccessful one take the same path: loginListener gets null and
     * result 0 is reported. A successful response is delivered, the dialog closed and result 1
     * reported only when a callback is set; without one, nothing happens.
     */
    final void postEvent(BaseResponse resp) {
        if (resp == null) {
            loginListener.onLoginResult(null);
            reportResult("0");
            return;
        }
        if (!resp.isSuccess()) {
            loginListener.onLoginResult(null);
            reportResult("0");
            return;
        }
        if (callback != null){
            callback.onResult(resp);
            dismissLoadingDialog();
            reportResult("1");
        }
    }

    public void setResultCallback(ResultCallback resultCallback){
        this.callback = resultCallback;
    }

    /**
     * sdkType is 1 for operator type 2 and 0 for every other value, so type 1 and unknown
     * operators both report 0. The operator is read again here, not taken from operatorType.
     */
    public void reportResult(String result) {
        HashMap<String, String> map = new HashMap<>();
        int sdkType = 0;
        switch (PhoneLoginUtils.getOperatorType()) {
            case 2:
                sdkType = 1;
                break;
            default:
                break;
        }
        map.put("sdkType", String.valueOf(sdkType));
        map.put("phoneNumber", LoginManager.getInstance().getPhoneNumber());
        map.put("kpn", "SOGAME");
        map.put("systemType", "android");
        map.put("result", result);
        StatisticsReporter.report("ONE_KEY_LOGIN_RESULT", map);
    }
}
