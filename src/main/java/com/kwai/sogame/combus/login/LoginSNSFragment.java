/*
 * Shows the social-login screen. It binds the login buttons, hides those whose apps are missing,
 * spaces the visible ones evenly across the screen width, and fits the logo with an image matrix.
 * A tap must pass a click-in-progress guard and an agreement gate before it starts the matching
 * login helper with the shared loginCallback and reports the choice. Results come back through the
 * LoginSessionListener methods, which store the account and post events that drive the next step.
 * The registration made in initViews is undone in onDestroyView, and the helpers, loading dialog
 * and handler2 queue are released in onDestroy.
 */
package com.kwai.sogame.combus.login;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.login.qq.QqLogin;
import com.kwai.chat.components.login.wechat.WechatLogin;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.UserLoginInfo;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.event.CountEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.event.MyAccountEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.login.presenter.SnsLoginPresenter;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.combus.util.ToastUtils;
import com.tencent.tauth.Tencent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginSNSFragment extends BaseFragment implements View.OnClickListener, LoginSessionListener {
    protected TextView qqLoginView;
    protected TextView phoneLoginView;
    protected TextView wechatLoginView;

    protected CheckBox agreementCheckBox;
    protected View kwaiLoginView;
    private RelativeLayout container;

    private ImageView logoView;
    /**
     * Button of the last QQ or WeChat tap, used by onResume and onActivityResult to decide whether
     * to act; Kwai and phone taps leave it unchanged.
     */
    View lastClickedView;
    SnsLoginPresenter presenter;
    private QqLogin qqLogin;
    private WechatLogin wechatLogin;
    private KwaiLogin kwaiLogin;
    /**
     * Read by onAuthSuccess, onResume and the report methods; no method here assigns them.
     */
    String loginType;
    String accessToken;
    private LoadingDialog loadingDialog;
    /**
     * Guide bubble anchored to the agreement box; while it is non-null, showAgreementGuide builds
     * no other.
     */
    UserGuideView agreementGuide;

    /**
     * Visible login buttons in left-to-right order, rebuilt on each initViews; its size drives the
     * margin arithmetic.
     */
    private List<View> loginButtons = new ArrayList<>(3);
    /**
     * True from a login tap until the next onResume; while it is true, onClick ignores every tap.
     */
    private boolean clickInProgress = false;

    /**
     * Runs the delayed check from onResume, and onDestroy empties its queue so nothing fires after
     * teardown.
     */
    private Handler handler2 = new Handler();

    /**
     * One callback object is shared by all three login helpers, so every platform reports back
     * along the same path.
     */
    private LoginCallback loginCallback = new SnsLoginCallback(this);

    @Override
    public void onDestroyView() {
        // Balances the register call in initViews, so events stop arriving once the view is torn
        // down.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops each helper that was created and clears its field before the base teardown runs.
        if (qqLogin != null) {
            qqLogin.stop();
            qqLogin = null;
        }
        if (wechatLogin != null) {
            wechatLogin.stop();
            wechatLogin = null;
        }
        if (kwaiLogin != null) {
            kwaiLogin.stop();
            kwaiLogin = null;
        }
        dismissLoadingDialog();
        handler2.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_sns, container, false);
    }

    @Override
    public void initViews() {
        EventBusUtils.register(this);
        bindViews();

        // For test or dev servers the box shows the environment name instead of agreement links,
        // and setupAgreementText is skipped, which also skips its pre-checking of the box.
        if (DebugServerEnvironment.isTestEnvironment()) {
            agreementCheckBox.setText(
                    "Testing Environment");
        } else if (DebugServerEnvironment.isDevEnvironment()) {
            agreementCheckBox.setText(
                    "Development Environment");
        } else {
            setupAgreementText();
        }

        // The phone button always comes first. WeChat and QQ append theirs only when their app is
        // installed, and the Kwai button never enters this list.
        loginButtons.clear();
        loginButtons.add(phoneLoginView);
        setupWechatButton();
        setupQqButton();
        setupKwaiLoginButton();

        // 手动排版
        if (loginButtons.size() >= 1) {
            // Splits the free width into n+1 equal gaps and gives each button one gap as its left
            // margin, which leaves the last gap on the right. Example: short side 1080 px, 68 dp =
            // 204 px, three buttons gives (1080 - 612) / 4 = 117 px per gap.
            int pageMargin = (ScreenMetrics.getShortSide() - DisplayUtils.dip2px(getActivity(), 68.0F) * loginButtons.size()) / (loginButtons.size() + 1);
            for (View button : loginButtons) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.leftMargin = pageMargin;
                button.setLayoutParams(layoutParams);
            }
        }

        presenter = new SnsLoginPresenter(this);
    }

    private void bindViews(){
        container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
        qqLoginView = (TextView) rootView.findViewById(R.id.qq_tv);
        phoneLoginView = (TextView) rootView.findViewById(R.id.phone_tv);
        wechatLoginView = (TextView) rootView.findViewById(R.id.wechat_tv);
        agreementCheckBox = (CheckBox) rootView.findViewById(R.id.cb_user_agreement);
        kwaiLoginView = rootView.findViewById(R.id.tv_kwai_login);
        logoView = (ImageView)rootView.findViewById(R.id.iv_logo);

        qqLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        wechatLoginView.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(new AgreementCheckListener(this));

        // The Kwai button always gets the gap of a three-button row on both sides, however many
        // buttons are actually visible.
        int pageMargin = (ScreenMetrics.getShortSide() - DisplayUtils.dip2px(getActivity(), 68.0F) * 3) / (3 + 1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) kwaiLoginView.getLayoutParams();
        layoutParams.leftMargin = pageMargin;
        layoutParams.rightMargin = pageMargin;
        kwaiLoginView.setLayoutParams(layoutParams);


        // Must follow the logoView lookup above, since it reads the logo drawable's intrinsic
        // size.
        adjustLogoMatrix();
    }

    /**
     * Scales and shifts the logo so it covers the full width and the area above a 224 dp band at
     * the bottom, without ever shrinking it.
     */
    private void adjustLogoMatrix(){
        // The navigation bar height is added when translucent bars are supported and a bar exists.
        int realContentHeight = ScreenMetrics.getLongSide();
        if (SystemUtils.supportsTranslucentBars() && AppUtils.hasNavigationBar(getContext())) {
            realContentHeight += AppUtils.getNavigationBarHeight(getContext());
        }

        float dx = 1f;

        // Each ratio is drawable size over target size; a value below 1 means the drawable falls
        // short in that direction.
        float scaleX = (float)logoView.getDrawable().getIntrinsicWidth() / (float)ScreenMetrics.getShortSide();
        float scaleY = (float)logoView.getDrawable().getIntrinsicHeight() / (float)(realContentHeight - DisplayUtils.dip2px(getActivity(), 224.0F));

        // Example: a 540x800 drawable, width 1080, available height 1248. scaleX is 0.5, so dx
        // becomes 2 and scaleY becomes about 0.64 x 2 = 1.28. The height now covers, so dx stays
        // 2. When both ratios start at 1 or more, dx stays 1 and the image is only cropped.
        if (scaleX < 1){
            dx = 1/scaleX;
            scaleY = scaleY * (1/scaleX);
        }

        if (scaleY < 1){
            dx *= 1/scaleY;
        }

        Matrix matrix = new Matrix();

        matrix.postScale(dx, dx);
        int scaleLogoWidth = (int)(logoView.getDrawable().getIntrinsicWidth() * dx);
        int scaleLogoHeight = (int)(logoView.getDrawable().getIntrinsicHeight() * dx);
        // Centres the scaled image horizontally, with integer division, and puts its bottom edge
        // 224 dp above the content bottom. In the example, with content height 1920 and 224 dp =
        // 672 px, the shift is 0 across and -(1600 + 672 - 1920) = -352, so 352 px are cut from
        // the top.
        matrix.postTranslate(-(scaleLogoWidth - ScreenMetrics.getShortSide())/2
                , -(scaleLogoHeight + DisplayUtils.dip2px(getActivity(), 224.0F) - realContentHeight));
        // The view applies an image matrix only under the MATRIX scale type.
        logoView.setScaleType(ImageView.ScaleType.MATRIX );
        logoView.setImageMatrix(matrix);

    }

    private void setRefreshing(boolean refreshing) {
        clickInProgress = refreshing;
    }

    @Override
    public void onClick(View v) {
        // The agreement gate applies only when LoginManager requires a check; an unchecked box
        // then shows the guide, and no login starts.
        if (clickInProgress) {
            return;
        } else if (!agreementCheckBox.isChecked() && LoginManager.getInstance().needAgreementCheck()) {
            //协议部分打标
            showAgreementGuide();
            return;
        }
        // QQ and WeChat show the loading dialog and record lastClickedView. Kwai does neither, and
        // the phone branch only hands over via CountEvent(0) without setting clickInProgress. The
        // codes 3, 1 and 6 match those used in reportEditProfile and reportLoginSuccess.
        if (v.getId() == R.id.qq_tv) {
            setRefreshing(true);
            showLoadingDialog();
            if (qqLogin == null) {
                qqLogin = new QqLogin(getActivity(), "YOUR_QQ_APP_ID", "all");
            }
            qqLogin.start(loginCallback);
            lastClickedView = qqLoginView;
            reportThirdPartyLogin(3);
        } else if (v.getId() ==  R.id.phone_tv) {
            EventBusUtils.post(new CountEvent(0));
            StatisticsReporter.report("LOGIN_REGISTER_PHONE");
        } else if (v.getId() == R.id.wechat_tv) {
            setRefreshing(true);
            showLoadingDialog();
            if (wechatLogin == null) {
                wechatLogin = new WechatLogin(getActivity(), "YOUR_WECHAT_APP_ID");
            }
            wechatLogin.start(loginCallback);
            lastClickedView = wechatLoginView;
            reportThirdPartyLogin(1);
        } else if (v.getId() == R.id.tv_kwai_login) {
            setRefreshing(true);
            // kwaiLogin is normally built already by setupKwaiLoginButton; it is rebuilt here only
            // after onDestroy cleared it.
            if (kwaiLogin == null) {
                kwaiLogin = new KwaiLogin(getActivity());
            }
            kwaiLogin.start(loginCallback);
            reportThirdPartyLogin(6);
        }
    }

    private void showAgreementGuide(){
        // Returns early if a guide exists or the fragment is detached, so repeated taps never
        // stack guides.
        if (agreementGuide != null || isDetached()){
            return;
        }

        agreementGuide = new UserGuideView(getContext());
        agreementGuide.setOnDismissListener(new GuideDismissListener(this));
        agreementGuide.showAnchored(agreementCheckBox, DisplayUtils.dip2px(getContext(), 14.0F),
                getResources().getColor(R.color.color_27),
                getResources().getString(R.string.login_agreement_guide),
                DisplayUtils.dip2px(getContext(), 14.0F), getResources().getColor(R.color.white),
                1, ScreenMetrics.getShortSide()/2 - DisplayUtils.dip2px(getContext(), 160.0F),
                0, DisplayUtils.dip2px(getContext(), 53.0F),
                0);
        agreementGuide.setTag(UserGuideView.class.getSimpleName() + ":agreement");

        // The guide is attached in a later posted task; the null checks cover a container or guide
        // cleared before that task runs.
        postSafely(() -> {
            if (container != null && agreementGuide != null){
                container.addView(agreementGuide);
            }
        });
    }

    private void setupWechatButton() {
        if (AppUtils.isAppInstalled("com.tencent.mm", getActivity())) {
            loginButtons.add(wechatLoginView);
            wechatLoginView.setVisibility(View.VISIBLE);
        } else {
            wechatLoginView.setVisibility(View.GONE);
        }
    }

    private void setupQqButton() {
        if (AppUtils.isAppInstalled("com.tencent.mobileqq", getActivity())) {
            loginButtons.add(qqLoginView);
            qqLoginView.setVisibility(View.VISIBLE);
        } else {
            qqLoginView.setVisibility(View.GONE);
        }
    }

    private void setupKwaiLoginButton() {
        // Builds the helper here to ask whether the app is installed; onClick then reuses this
        // instance.
        kwaiLogin = new KwaiLogin(getActivity());
        boolean needLogin = true;
        if (!kwaiLogin.isKwaiInstalled()) {
            needLogin = false;
            Logger.warn("LoginSNSFragment", "Kwai app not installed.");
        }
        if (needLogin) {
            kwaiLoginView.setVisibility(View.VISIBLE);
            kwaiLoginView.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, and clearing the
            // listener makes the hidden view ignore taps.
            kwaiLoginView.setVisibility(View.INVISIBLE);
            kwaiLoginView.setOnClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment, for example from an external login app, re-enables taps even
        // if no result has arrived.
        setRefreshing(false);
        // A QQ or WeChat attempt that still has no access token schedules GuideShowRunnable after
        // 200 ms.
        if (lastClickedView != null && TextUtils.isEmpty(accessToken)) {
            handler2.postDelayed(new GuideShowRunnable(this), 200);
        }
    }

    @Override
    public void onNoAccessToken(String reult) {
        ToastUtils.showToast(R.string.sns_login_fail_no_accessToken);
        dismissLoadingDialog();
    }

    @Override
    public void onClientException(String reason) {
        ToastUtils.showToast(R.string.sns_login_fail_client_exception);
        dismissLoadingDialog();
    }

    @Override
    public void onAuthSuccess(String loginType, UserLoginInfo userLoginInfo) {
        // The verify token is used as the captcha image URI. The dialog opens only when the token,
        // accessToken and loginType are all non-empty; otherwise the no-token toast shows. Either
        // way the loading dialog is dismissed.
        if (userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getVerifyToken())) {
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(this.loginType)) {
                showVerificationCodeDialog(userLoginInfo.getVerifyToken());
            } else {
                ToastUtils.showToast(R.string.sns_login_fail_no_accessToken);
            }
        } else {
            ToastUtils.showToast(R.string.sns_login_fail_no_accessToken);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onThirdPartyLoginSuccess(String loginType, UserLoginInfo userLoginInfo, boolean shouldShowMemberTip) {
        // Stores the credentials in AccountManager before posting anything, so subscribers to the
        // events below already see the new account.
        AccountData accountData = new AccountData();
        accountData.setUserId(userLoginInfo.userId);
        accountData.setSecurity(userLoginInfo.security);
        accountData.setPassToken(userLoginInfo.passToken);
        accountData.setServiceToken(userLoginInfo.serviceToken);
        accountData.setProfileStatus(userLoginInfo.profileStatus);
        AccountManager.getInstance().setAccount(accountData);
        Logger.info("LoginSNSFragment", "third loginSucess status="+userLoginInfo.profileStatus);
        dismissLoadingDialog();

        // Status 1 goes straight to login success. Any other value sends the SNS name, icon,
        // gender and birthday on to profile editing. The success event is sticky, so a subscriber
        // that registers later still receives it.
        if (userLoginInfo.profileStatus != 1){
            EventBusUtils.post(new MyAccountEvent(userLoginInfo.name, userLoginInfo.icon,
                    userLoginInfo.gender, userLoginInfo.snsBirthday, shouldShowMemberTip));
            reportEditProfile();
        }else{
            EventBusUtils.postSticky(new LoginSuccessEvent());
            reportLoginSuccess();
        }

    }

    /**
     * Builds a captcha dialog from the verification-code layout, and an empty URL opens nothing.
     * Confirm hands the EditText to VerificationConfirmListener; cancel only closes the dialog.
     */
    private void showVerificationCodeDialog(String codeImageUrl) {
        if (TextUtils.isEmpty(codeImageUrl)) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_input_verification_code, null);
        EditText editText = (EditText) contentView.findViewById(R.id.input_edit);
        SogameDraweeView imageView = ((SogameDraweeView) contentView.findViewById(R.id.iv));
        imageView.setImageURI4(codeImageUrl);
        MyAlertDialog dialog = new MyAlertDialog.Builder(getActivity()).setView(contentView)
                .setMessage(R.string.sns_login_input_verification_code)
                .setPositiveButton(R.string.sns_login_input_verification_code_finish,
                        new VerificationConfirmListener(this, editText))
                .setNegativeButton(R.string.sns_login_input_verification_code_cancel, null)
                .create();
        dialog.show();
    }

    @Override
    public LifecycleTransformer getLifecycleObservable() {
        // Streams bound with this transformer end when the fragment reaches DESTROY.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the QQ flow is routed here, passing the activity result to the QQ SDK listener held
        // by qqLogin.
        if (lastClickedView != null && lastClickedView == qqLoginView && qqLogin != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLogin.getListener());
        }
    }

    final void showLoadingDialog() {
        // Reuses a live dialog. Because dismissLoadingDialog nulls the field, the next show after
        // a dismiss builds a new dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showWithMessage(getActivity(), getString(R.string.sns_loding), false);
        } else {
            loadingDialog.showDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    private void reportThirdPartyLogin(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("thirdparty", String.valueOf(type));
        StatisticsReporter.report("LOGIN_REGISTER_THIRD_PARTY", map);
    }

    private void reportEditProfile() {
        // Maps loginType to the same codes used for the tap report: wechat 1, qq 3, kwai 6,
        // anything else including null 0.
        int type = "wechat".equals(loginType) ? 1 : "qq".equals(loginType) ? 3 : "kwai".equals(loginType) ? 6 : 0;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        StatisticsReporter.report("REGISTER_EDITOR_PROFILE", map);
    }

    private void reportLoginSuccess() {
        int type = "wechat".equals(loginType) ? 1 : "qq".equals(loginType) ? 3 : "kwai".equals(loginType) ? 6 : 0;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        StatisticsReporter.report("LOGIN_SUCCESS", map);
    }

    private void setupAgreementText(){
        String text = "";
        if (!LoginManager.getInstance().needAgreementCheck()){
            // When no check is needed, the box loses its check icon and is pre-checked, so the
            // agreement gate in onClick always passes.
            agreementCheckBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            agreementCheckBox.setChecked(true);
            text = getString(R.string.login_phone_agreement);
        }else{
            text = getString(R.string.login_phone_agreement_check);
        }
        SpannableString spannableString = new SpannableString(text);
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);

        // The spans sit at fixed character offsets, 7 to 11 and then 12 to the end, so both string
        // resources must keep their link words at those positions.
        spannableString.setSpan(userAgreementSpan, 7, 11,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, 12,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap flash, and LinkMovementMethod is what makes the
        // spans respond to taps.
        agreementCheckBox.setHighlightColor(getResources().getColor(android.R.color.transparent));
        agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreementCheckBox.setText(spannableString);
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        // Only a finish aimed at LoginActivity closes the dialog; other finish tags are ignored.
        if (event.containsSpecifiedFinishTag("LoginActivity")) {
            if (Logger.isLogEnabled()) {
                Logger.info("LoginSNSFragment", "recv FinishActivityEvent LoginActivity");
            }
            dismissLoadingDialog();
        }
    }

}
