/*
 * Shows the phone number and the WeChat, QQ and Kwai accounts linked to the current user, and
 * starts a bind flow for whichever unbound row is tapped. On create the views are wired and an
 * AccountBindPresenter is asked to refresh; results come back through the AccountBindView
 * callbacks, which store them in bindInfo and post an AccountBindRefreshTask to the handler. Taps
 * start either the phone bind screen or a third-party login that shares one callback, and a
 * loading indicator stays up until a bind callback, resume, back press or destroy dismisses it.
 * Phone bind results arrive through an event bus handler, and QQ login results are relayed from
 * onActivityResult.
 */
package com.kwai.sogame.combus.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.login.qq.QqLogin;
import com.kwai.chat.components.login.wechat.WechatLogin;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.account.SnsBindResult;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.setting.bind.AccountBindPresenter;
import com.kwai.sogame.combus.setting.view.AccountBindView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.kssync.event.SyncEvent;
import com.tencent.tauth.Tencent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBindActivity extends BaseActivity implements View.OnClickListener, AccountBindView {

    private View topHead;

    TitleBarStyleA titleBar;

    RelativeLayout phoneBindLayout;

    BaseTextView phoneTitle;

    BaseImageView phoneForward;

    BaseTextView phoneDesc;

    RelativeLayout kwaiBindLayout;

    BaseTextView kwaiTitle;

    BaseImageView kwaiForward;

    BaseTextView kwaiDesc;

    RelativeLayout wxBindLayout;

    BaseTextView wxTitle;

    BaseImageView wxForward;

    BaseTextView wxDesc;

    RelativeLayout qqBindLayout;

    BaseTextView qqTitle;

    BaseImageView qqForward;

    BaseTextView qqDesc;

    AccountBindPresenter presenter;

    /**
     * Latest account info from the presenter or from local updates; null until the first result,
     * and every bound check treats null as not bound.
     */
    private OwnerExtraInfo bindInfo;

    private QqLogin qqLogin;

    private WechatLogin wxLogin;

    private KwaiLogin kwaiLogin;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity, which is where the refresh tasks run.
     */
    private Handler handler = new Handler();

    /**
     * Set to "qq" when a QQ login starts; onActivityResult forwards results to the QQ SDK only
     * while it holds that value.
     */
    String pendingType = "";

    /**
     * One callback instance is passed to the Kwai, WeChat and QQ logins alike.
     */
    private LoginCallback snsListener = new AccountBindLoginCallback(this);

    /**
     * A null context is ignored and nothing is started.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AccountBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        initViews();
        // Runs after initViews because it needs topHead to have been found.
        adjustTopHead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a loading indicator left up from before the user went to another app to log in
        // and came back.
        postDismissLoading();
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        titleBar = findViewById(R.id.account_bind_title_bar);
        titleBar.getTitle().setText(R.string.account_bind);
        // The presenter is created at the end of initViews, so all row views exist before any
        // result can reach the refresh methods.
        titleBar.getLeftButton().setOnClickListener(new AccountBindBackListener(this));

        // All four rows share one layout with tv_title, tv_forward and tv_desc children, so each
        // row's children are looked up inside its own container.
        phoneBindLayout = findViewById(R.id.rl_phone_bind);
        kwaiBindLayout = findViewById(R.id.rl_kwai_bind);
        wxBindLayout = findViewById(R.id.rl_wx_bind);
        qqBindLayout = findViewById(R.id.rl_qq_bind);

        phoneBindLayout.setOnClickListener(this);
        kwaiBindLayout.setOnClickListener(this);
        wxBindLayout.setOnClickListener(this);
        qqBindLayout.setOnClickListener(this);

        phoneTitle = phoneBindLayout.findViewById(R.id.tv_title);
        phoneForward = phoneBindLayout.findViewById(R.id.tv_forward);
        phoneDesc = phoneBindLayout.findViewById(R.id.tv_desc);
        phoneTitle.setText(R.string.account_phone);
        phoneDesc.setText(R.string.account_go_to_bind);
        phoneDesc.setVisibility(View.VISIBLE);

        kwaiTitle = kwaiBindLayout.findViewById(R.id.tv_title);
        kwaiForward = kwaiBindLayout.findViewById(R.id.tv_forward);
        kwaiDesc = kwaiBindLayout.findViewById(R.id.tv_desc);
        kwaiTitle.setText(R.string.account_kwai);
        kwaiDesc.setText(R.string.account_go_to_bind);
        kwaiDesc.setVisibility(View.VISIBLE);
        // The third-party rows lose their trailing drawable at once; the phone row keeps it until
        // refreshPhoneBind finds a bound number.
        kwaiDesc.setCompoundDrawables(null, null, null, null);

        wxTitle = wxBindLayout.findViewById(R.id.tv_title);
        wxForward = wxBindLayout.findViewById(R.id.tv_forward);
        wxDesc = wxBindLayout.findViewById(R.id.tv_desc);
        wxTitle.setText(R.string.account_weixin);
        wxDesc.setText(R.string.account_go_to_bind);
        wxDesc.setVisibility(View.VISIBLE);
        wxDesc.setCompoundDrawables(null, null, null, null);

        qqTitle = qqBindLayout.findViewById(R.id.tv_title);
        qqForward = qqBindLayout.findViewById(R.id.tv_forward);
        qqDesc = qqBindLayout.findViewById(R.id.tv_desc);
        qqTitle.setText(R.string.account_qq);
        qqDesc.setText(R.string.account_go_to_bind);
        qqDesc.setVisibility(View.VISIBLE);
        qqDesc.setCompoundDrawables(null, null, null, null);

        presenter = new AccountBindPresenter(this);
        presenter.refresh();
    }

    /**
     * Sizes the placeholder to the screen's short side by the status bar height so content clears
     * the translucent status bar.
     */
    private void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    AppUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(params);
        }
    }

    @Override
    public void showAccount(OwnerExtraInfo result) {
        if (result == null) {
            return;
        }
        bindInfo = result;
        if (result.getThirdProfiles() != null && result.isSucc()) {
            handler.post(new AccountBindRefreshTask(this));
        }
    }

    /**
     * Package-visible and final; it returns early until both the account info and the phone row
     * views are available.
     */
    final void refreshPhoneBind() {
        if (bindInfo == null || phoneDesc == null) {
            return;
        }
        if (isPhoneBound()) {
            // show only the first 3 and last 2 digits
            String phone = bindInfo.getPhone();
            // Example: "13812345678" becomes "138******78"; the middle is always exactly six
            // stars, whatever the length.
            phone = phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2, phone.length());
            phoneDesc.setText(phone);
            phoneDesc.setCompoundDrawables(null, null, null, null);
            phoneForward.setVisibility(View.GONE);
        } else {
            // The forward arrow is left as it is here, so it shows only if it was never hidden.
            phoneDesc.setText(R.string.account_go_to_bind);
        }
    }

    final void refreshSnsBindStatus() {
        // The wxDesc check stands for the row views having been found; nothing is updated before
        // initViews has run.
        if (bindInfo != null && wxDesc != null) {
            if (bindInfo.getThirdProfiles() != null && bindInfo.isSucc()) {
                boolean hasWechat = false;
                boolean hasQq = false;
                boolean hasKwai = false;
                // platforms: 1 = WeChat, 3 = QQ, 6 = Kwai
                for (OwnerExtraInfo.ThirdPartyAccount info : bindInfo.getThirdProfiles()) {
                    // Each recognised platform fills its row with the bound name and hides the
                    // arrow; other platform values, such as 5, are skipped.
                    switch (info.getPlatform()) {
                        case 3:
                            qqDesc.setText(getResources().getString(R.string.account_has_bind, info.getName()));
                            qqForward.setVisibility(View.GONE);
                            hasQq = true;
                            break;
                        case 1:
                            wxDesc.setText(getResources().getString(R.string.account_has_bind, info.getName()));
                            wxForward.setVisibility(View.GONE);
                            hasWechat = true;
                            break;
                        case 6:
                            kwaiDesc.setText(getResources().getString(R.string.account_has_bind, info.getName()));
                            kwaiForward.setVisibility(View.GONE);
                            hasKwai = true;
                            break;
                        default:
                            break;
                    }
                }
                // Rows whose platform was not in the list go back to the go-to-bind text with the
                // arrow shown, so an unbind seen on a later refresh is reflected.
                if (!hasQq) {
                    qqDesc.setText(getResources().getString(R.string.account_go_to_bind));
                    qqForward.setVisibility(View.VISIBLE);
                }
                if (!hasWechat) {
                    wxDesc.setText(getResources().getString(R.string.account_go_to_bind));
                    wxForward.setVisibility(View.VISIBLE);
                }
                if (!hasKwai) {
                    kwaiDesc.setText(getResources().getString(R.string.account_go_to_bind));
                    kwaiForward.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed result or missing list resets all three third-party rows to unbound.
                qqDesc.setText(getResources().getString(R.string.account_go_to_bind));
                qqForward.setVisibility(View.VISIBLE);
                wxDesc.setText(getResources().getString(R.string.account_go_to_bind));
                wxForward.setVisibility(View.VISIBLE);
                kwaiDesc.setText(getResources().getString(R.string.account_go_to_bind));
                kwaiForward.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on rows that are already bound do nothing.
        switch (v.getId()) {
            case R.id.rl_phone_bind:
                if (!isPhoneBound()) {
                    PhoneNumBindActivity.start(AccountBindActivity.this);
                }
                break;
            case R.id.rl_kwai_bind:
                if (!isSnsBound(6)) {
                    if (kwaiLogin == null) {
                        kwaiLogin = new KwaiLogin(AccountBindActivity.this);
                    }
                    // Kwai is gated on the login helper's isAuthorized, whereas WeChat and QQ are
                    // gated on their app package being installed.
                    if (kwaiLogin.isAuthorized()) {
                        kwaiLogin.start(snsListener);
                        postShowLoading(getString(R.string.sns_loding), false);
                    } else {
                        setTitleRes(R.string.please_install_kwai);
                    }
                }
                break;
            case R.id.rl_wx_bind:
                if (!isSnsBound(1)) {
                    if (AppUtils.isAppInstalled("com.tencent.mm", AccountBindActivity.this)) {
                        if (wxLogin == null) {
                            wxLogin = new WechatLogin(AccountBindActivity.this, "YOUR_WECHAT_APP_ID");
                        }
                        wxLogin.start(snsListener);
                        postShowLoading(getString(R.string.sns_loding), false);
                    } else {
                        setTitleRes(R.string.please_install_weixin);
                    }
                }
                break;
            case R.id.rl_qq_bind:
                if (!isSnsBound(3)) {
                    if (AppUtils.isAppInstalled("com.tencent.mobileqq", AccountBindActivity.this)) {
                        if (qqLogin == null) {
                            qqLogin = new QqLogin(AccountBindActivity.this, "YOUR_QQ_APP_ID", "all");
                        }
                        qqLogin.start(snsListener);
                        // Only the QQ flow sets pendingType, since only QQ results come back
                        // through onActivityResult.
                        pendingType = "qq";
                        postShowLoading(getString(R.string.sns_loding), false);
                    } else {
                        setTitleRes(R.string.please_install_qq);
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean isPhoneBound() {
        // Bound means a successful result with a non-empty phone; null or empty phone counts as
        // unbound.
        return bindInfo != null && bindInfo.isSucc() && !TextUtils.isEmpty(bindInfo.getPhone());
    }

    private boolean isSnsBound(int platform) {
        // Scans the third-party list for the platform number; any missing, failed or empty info
        // gives false.
        if (bindInfo != null && bindInfo.isSucc() && bindInfo.getThirdProfiles() != null && !bindInfo.getThirdProfiles().isEmpty()) {
            for (OwnerExtraInfo.ThirdPartyAccount account : bindInfo.getThirdProfiles()) {
                if (account.getPlatform() == platform) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * POSTING runs this on whichever thread posted the event; view changes go through showAccount,
     * which hands them to the handler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindPhoneNumResultEvent event) {
        // Only a successful response with a body updates state; bindInfo is created if no result
        // has arrived yet, and the account cache is updated too.
        if (event.bindPhoneNumResponse != null && event.bindPhoneNumResponse.isSuccess()) {
            if (bindInfo == null) {
                bindInfo = new OwnerExtraInfo();
            }
            bindInfo.setSucc(true);
            bindInfo.setPhone(event.bindPhoneNumResponse.phone);
            showAccount(bindInfo);
            AccountManager.getInstance().updateBindPhone(event.bindPhoneNumResponse.phone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Tencent SDK with the QQ login's own listener so that login
        // can finish.
        if (!TextUtils.isEmpty(pendingType) && pendingType.equals("qq")) {
            if (qqLogin != null) {
                //登录qq
                Tencent.onActivityResultData(requestCode, resultCode, data, qqLogin.getListener());
            }
        }
    }

    @Override
    public LifecycleTransformer getContext2() {
        // Lets the presenter bind its streams so they end when this activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onSnsUnbindFailed(String snsType) {
        // Shows the no-access-token message and clears the loading indicator.
        setTitleRes(R.string.sns_bind_fail_no_accessToken);
        postDismissLoading();
    }

    @Override
    public void onSnsBindFailed(String snsType) {
        // Shows the client-exception message and clears the loading indicator.
        setTitleRes(R.string.sns_bind_fail_client_exception);
        postDismissLoading();
    }


    @Override
    public void onSnsBound(String snsType, SnsBindResult result) {
        // Branches in order: null result and invalid token show the generic failure,
        // user-not-found opens a dialog with texts for the platform, and any other result shows
        // the server error message; loading is dismissed after every branch.
        if (result == null) {
            setTitleRes(R.string.sns_bind_fail);
        } else if (result.isUserNotFound()) {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
            int messageId = 0;
            int titleId = 0;
            switch (snsType) {
                case "gm_qq":
                    messageId = R.string.sns_bind_qq_fail;
                    titleId = R.string.sns_bind_qq_fail_tips;
                    break;
                case "gm_wechat":
                    messageId = R.string.sns_bind_weiChat_fail;
                    titleId = R.string.sns_bind_weiChat_fail_tips;
                    break;
                case "gm_kuaishou":
                    messageId = R.string.sns_bind_kwai_fail;
                    titleId = R.string.sns_bind_kwai_fail_tips;
                    break;
                default:
                    break;
            }
            builder.setMessage(messageId);
            builder.setTitle(titleId);
            builder.setPositiveButton(getString(R.string.ok), null);
            MyAlertDialog dialog = builder.create();
            dialog.show();
        } else if (result.isTokenInvalid()) {
            setTitleRes(R.string.sns_bind_fail);
        } else {
            setTitleText(result.result.errorMsg);
        }
        postDismissLoading();
    }


    @Override
    public void onSnsUnbound(String snsType, SnsBindResult result) {
        // Shows the bind-success message, turns the result into a ThirdPartyAccount, adds it to
        // bindInfo and the account cache, and refreshes the rows.
        setTitleRes(R.string.bind_sns_success);
        OwnerExtraInfo.ThirdPartyAccount account = new OwnerExtraInfo.ThirdPartyAccount();
        account.setAvatar(result.icon);
        account.setName(result.name);
        // Gender "MALE" maps to 1 and "FEMALE" to 2; any other value leaves gender unset.
        if (!TextUtils.isEmpty(result.gender)) {
            if ("MALE".equals(result.gender)) {
                account.setGender(1);
            } else if ("FEMALE".equals(result.gender)) {
                account.setGender(2);
            }
        }
        // Type strings map to platforms: gm_qq to 3, gm_wechat to 1, gm_sina to 5, gm_kuaishou to
        // 6; binding Kwai also posts a SyncEvent.
        switch (snsType) {
            case "gm_qq":
                account.setPlatform(3);
                break;
            case "gm_wechat":
                account.setPlatform(1);
                break;
            case "gm_sina":
                account.setPlatform(5);
                break;
            case "gm_kuaishou":
                account.setPlatform(6);
                EventBusUtils.post(new SyncEvent());
                break;
            default:
                break;
        }
        if (bindInfo == null) {
            bindInfo = new OwnerExtraInfo();
        }
        bindInfo.setSucc(true);
        bindInfo.getThirdProfiles().add(account);
        showAccount(bindInfo);
        AccountManager.getInstance().addThirdPartyProfile(account);
        postDismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Stops any login helper that was created, since each is made lazily on its first tap.
        super.onDestroy();
        if (kwaiLogin != null) {
            kwaiLogin.stop();
        }
        if (wxLogin != null) {
            wxLogin.stop();
        }
        if (qqLogin != null) {
            qqLogin.stop();
        }
        postDismissLoading();
    }

    @Override
    public void onBackPressed() {
        // Dismisses the loading indicator before the activity starts finishing.
        postDismissLoading();
        super.onBackPressed();
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color10);
    }

}
