/*
 * Third-party login screen that reads request parameters from a jump URI, fetches auth info, then
 * immediately requests a grant through OauthPresenter. Each outcome goes back to the calling app
 * as an intent with result_code and either result_msg or the token fields. No layout is inflated
 * up front: the page appears only when the grant request fails with no response, and its login
 * button retries the grant with the same parameters. Fields like appId, authInfo and presenter are
 * package-visible because the click listeners read them, and every exit goes through finish, which
 * turns off the transition animation.
 */
package com.kwai.sogame.combus.oauth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.ActivityUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.oauth.response.AccessTokenResponse;
import com.kwai.sogame.combus.oauth.response.OauthInfoResponse;
import com.kwai.sogame.combus.oauth.response.ScopeInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class OauthActivity extends BaseActivity implements OauthView {

    private TitleBarStyleA titleBar;
    private SogameDraweeView gameIcon;
    private TextView gameNameText;
    private LinearLayout loginTipLayout;
    private TextView loginButton;
    /**
     * Set once initViews inflates the layout, so a second null grant result after a retry neither
     * inflates again nor appends duplicate scope rows.
     */
    private boolean contentInflated;

    String appId; // 游戏id
    String authType; // token 类型
    String scope; // 用户权限
    /**
     * Optional; may be null when the URI omits it, and is passed through to both requests.
     */
    String state;
    /**
     * Optional value echoed back untouched in every result intent.
     */
    private String command;
    /**
     * Target of every result; stays null when parsing fails before it is set, and returnResult
     * then sends nothing.
     */
    String callingPackage;
    /**
     * Latest auth-info response, null after a failed request; initViews and AuthClickListener read
     * its app info, scopes and tokens.
     */
    OauthInfoResponse authInfo;

    /**
     * Created first in onCreate; it holds this activity only weakly.
     */
    OauthPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化presenter
        presenter = new OauthPresenter(this);

        // A true return means the intent, the URI or a required parameter is missing.
        boolean parseError = parseIntent(getIntent());
        if (parseError) {
            Intent intent = new Intent();
            // -3 marks a parameter error; result_msg holds the localized text.
            intent.putExtra("result_code", -3);
            intent.putExtra("result_msg",
                    AppContext.getContext().getResources().getString(R.string.third_party_param_error));
            returnResult(intent);
            finish();
            return;
        }

        // 发送退出login activity的消息
        EventBusUtils.post(new FinishActivityEvent((byte) 2, "LoginActivity"));

        // Starts the flow; onAuthInfo continues it on the main thread.
        requestAuth();
    }

    /**
     * 解析启动的参数，参数缺失时返回 true
     */
    private boolean parseIntent(Intent intent) {
        // A missing intent or jump URI counts as a parse error.
        if (intent == null) {
            return true;
        }
        Uri uri = (Uri) ActivityUtils.getExtra(intent, "EXTRA_JUMP_URI");
        if (uri == null) {
            return true;
        }

        if (uri != null) {
            appId = uri.getQueryParameter("appId");
            authType = uri.getQueryParameter("authType");
            scope = uri.getQueryParameter("scope");
            state = uri.getQueryParameter("state");
            command = uri.getQueryParameter("command");

            // callingPackage, appId, authType and scope are required, and any one empty fails
            // parsing. Example: callingPackage=a.b with packageName=c.d gives c.d, while an empty
            // packageName or packageName=a.b gives a.b.
            String targetCallPackage = uri.getQueryParameter("callingPackage");
            String tempPackageName = uri.getQueryParameter("packageName");
            // packageName 非空且与 callingPackage 不同时，以 packageName 为准
            if (TextUtils.isEmpty(targetCallPackage) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(authType) ||
                    TextUtils.isEmpty(scope)) {
                return true;
            } else if (TextUtils.isEmpty(tempPackageName) || targetCallPackage.equals(tempPackageName)) {
                callingPackage = targetCallPackage;
            } else {
                callingPackage = tempPackageName;
            }

        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void requestAuth() {
        // The user cannot cancel the loading indicator; it is dismissed in onAuthInfo on failure
        // or in onGrantResult.
        postSetLoadingCancelable(false);
        presenter.requestAuthInfo(appId, authType, scope, state, callingPackage);
    }

    @Override
    public void onAuthInfo(OauthInfoResponse resp) {
        // Stored even when null or failed, so initViews and the login button see the latest
        // response.
        authInfo = resp;
        if (resp == null) {
            postDismissLoading();
            // 网络请求错误，关闭
            Intent intent = new Intent();
            // -1 marks a network failure; a null response also comes from not being logged in or
            // from a failed pass-token exchange with no result.
            intent.putExtra("result_code", -1);
            intent.putExtra("result_msg",
                    AppContext.getContext().getString(R.string.network_unavailable));
            returnResult(intent);
            finish();

        } else if (!resp.isSuccess()) {
            postDismissLoading();
            // 请求返回错误，关闭
            Intent intent = new Intent();
            // Server errors and pass-token errors pass their own code and message through.
            intent.putExtra("result_code", resp.getResultCode());
            intent.putExtra("result_msg", resp.getErrorMsg());
            returnResult(intent);
            finish();

        } else {
            // On success the grant is requested at once with the returned confirm and user tokens,
            // and loading stays up until onGrantResult.
            presenter.requestGrant(resp.getConfirmToken(), appId, authType, scope, state, callingPackage,
                    resp.getUserToken());
        }
    }

    @Override
    public void onGrantResult(AccessTokenResponse resp) {
        // Dismissed first, since every branch below ends the pending request.
        postDismissLoading();
        // A null result keeps the activity open and shows the confirmation page, so the user can
        // retry with the login button or cancel.
        if (resp == null) {
            // 网络错误
            initViews();

        } else if (!resp.isSuccess()) {
            // 返回错误，关闭
            Intent intent = new Intent();
            intent.putExtra("result_code", resp.getResultCode());
            intent.putExtra("result_msg", resp.getErrorMsg());
            returnResult(intent);
            finish();

        } else {
            // 授权成功
            Intent intent = new Intent();
            // The success result carries the token fields plus the state echoed by the server;
            // result_msg is not set.
            intent.putExtra("result_code", resp.getResultCode());
            intent.putExtra("code", resp.getCode());
            intent.putExtra("accessToken", resp.getAccessToken());
            intent.putExtra("expiresIn", resp.getExpiresIn());
            intent.putExtra("openId", resp.getOpenId());
            intent.putExtra("openSecret", resp.getOpenSecret());
            intent.putExtra("openServiceToken", resp.getOpenServiceToken());
            intent.putExtra("state", resp.getState());

            returnResult(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2000 is handled as the return from login: if the account is now logged in
        // the whole flow restarts, otherwise -2 is sent and the screen closes.
        if (requestCode == 2000) {
            // 登录完成
            if (AccountManager.getInstance().isLoggedIn()) {
                requestAuth();

            } else {
                Intent intent = new Intent();
                intent.putExtra("result_code", -2);
                intent.putExtra("result_msg",
                        AppContext.getContext().getResources().getString(R.string.user_not_login));
                returnResult(intent);
                finish();
            }
        }
    }

    private void initViews() {
        // Only the first call inflates and fills the page; later calls return at once.
        if (contentInflated) {
            return;
        }
        setContentView(R.layout.activity_oath);
        contentInflated = true;

        titleBar = (TitleBarStyleA) findViewById(R.id.title_bar);
        gameIcon = (SogameDraweeView) findViewById(R.id.game_icon);
        gameNameText = (TextView) findViewById(R.id.game_name_tv);
        loginTipLayout = (LinearLayout) findViewById(R.id.login_tip_ll);
        loginButton = (TextView) findViewById(R.id.login_btn);

        // 游戏基本信息
        if (authInfo != null && authInfo.getAppInfo() != null) {
            // 游戏icon
            gameIcon.setImageURI4(authInfo.getAppInfo().getIcon());
            // The icon is drawn center-cropped at 56dp square with 12dp rounded corners, and the
            // icon URL also serves as localPath.
            ImageConfig imageConfig = new ImageConfig();
            imageConfig.overlayScaleType = ScalingUtils.ScaleType.CENTER_CROP;
            imageConfig.targetWidth = DisplayUtils.dp2px(this, 56.0f);
            imageConfig.targetHeight = DisplayUtils.dp2px(this, 56.0f);
            imageConfig.localPath = authInfo.getAppInfo().getIcon();
            imageConfig.cornerRadiusTopLeft = DisplayUtils.dp2px(this, 12.0f);
            imageConfig.cornerRadiusTopRight = DisplayUtils.dp2px(this, 12.0f);
            imageConfig.cornerRadiusBottomRight = DisplayUtils.dp2px(this, 12.0f);
            imageConfig.cornerRadiusBottomLeft = DisplayUtils.dp2px(this, 12.0f);
            FrescoImageWorker.bindImage(imageConfig, gameIcon);

            gameNameText.setText(authInfo.getAppInfo().getName());
        }

        if (authInfo != null && authInfo.getScopes() != null) {
            // One text row per non-null scope; null entries are skipped without leaving a gap.
            for (int i = 0; i < authInfo.getScopes().size(); i++) {
                ScopeInfo si = authInfo.getScopes().get(i);
                if (si != null) {
                    TextView contentTV = new TextView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The size is set in pixels, so 13dp is converted first.
                    contentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(this, 13.0f));
                    contentTV.setTextColor(getResources().getColor(R.color.color12));
                    // Rows after index 0 get a 5dp top margin, so the first row sits flush with
                    // the top.
                    if (i > 0) {
                        lp.topMargin = DisplayUtils.dp2px(this, 5.0f);
                    }
                    contentTV.setText(si.text);
                    loginTipLayout.addView(contentTV, lp);
                }
            }
        }

        // A retry goes through AuthClickListener, which reuses authInfo's tokens.
        loginButton.setOnClickListener(new AuthClickListener(this));

        // 标题栏
        titleBar.getTitle().setText(R.string.third_party_login_title);
        // The title-bar back button behaves like the system back key.
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // -4 marks a user cancel; both the back key and the title-bar button land here.
        intent.putExtra("result_code", -4);
        intent.putExtra("result_msg",
                AppContext.getContext().getResources().getString(R.string.user_cancel));
        returnResult(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after each finish call, including every result path, and disables the exit
        // transition.
        this.overridePendingTransition(0, 0);
    }

    private void returnResult(Intent intent) {
        // Without a calling package there is no target, so nothing is sent.
        if (TextUtils.isEmpty(callingPackage)) {
            return;
        }
        // command放在原intent里面返回
        intent.putExtra("command", command);
        // The result goes to a fixed handler class under the caller's package; for example, caller
        // a.b receives it at a.b.sogame.SoGameHandlerActivity.
        intent.setClassName(callingPackage, callingPackage + ".sogame.SoGameHandlerActivity");
        try {
            // Started with request code 0; if the caller lacks that activity, the only effect is a
            // logged error.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Logger.error(OauthActivity.class.getSimpleName() + e.getMessage());
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Pending requests are disposed on destroy, so the consumers never reach a destroyed
        // activity through this chain.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
