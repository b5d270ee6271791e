/*
 * Shows the user's active VIP auto-renewals and lets them cancel one. onCreate builds the views
 * and loads the renewal list through the presenter; a non-empty result is copied into renewList,
 * and its first entry becomes currentData and fills the detail rows. Cancel requests come from the
 * cancel button for currentData or from the cancel fragment for any listed entry, and both go
 * through showCancelDialog, whose confirm button asks the presenter to cancel that agreement. On
 * success the entry is dropped from renewList and from the fragment, and the screen shows the next
 * entry or the not-opened state.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.subbus.payment.vip.autorenew.callback.CancelClickListener;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.autorenew.fragment.VipAutoRenewCancelFragment;
import com.kwai.sogame.subbus.payment.vip.autorenew.presenter.VipAutoRenewPresenter;
import com.kwai.sogame.subbus.payment.vip.autorenew.presenter.VipAutoRenewView;
import com.kwai.sogame.subbus.payment.vip.autorenew.view.AutoRenewManageItemView;
import com.kwai.sogame.subbus.payment.vip.data.AutoRenewPreAgreement;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VipAutoRenewManageActivity extends BaseFragmentActivity implements VipAutoRenewView {

    private View topHeadView;
    private TitleBarStyleC titleBar;
    private SogameDraweeView avatarView;
    private TextView nameView;
    private TextView statusView;
    private TextView cancelRenewButton;
    private AutoRenewManageItemView productView;
    private AutoRenewManageItemView priceView;
    private AutoRenewManageItemView dateView;
    private AutoRenewManageItemView payView;

    private MyAlertDialog cancelDialog;
    private MyAlertDialog appleTipDialog;

    /**
     * First entry of renewList while a renewal is shown; null until a non-empty list loads, and
     * used by the cancel button.
     */
    VipAutoRenewData currentData;
    /**
     * Created in loadRenewList; the confirm listener checks it for null before cancelling.
     */
    VipAutoRenewPresenter presenter;

    /**
     * Set when the cancel fragment is opened, so successful cancels can remove the agreement from
     * it as well.
     */
    VipAutoRenewCancelFragment cancelFragment;

    /**
     * Local copy of the loaded renewals, replaced on each non-empty load and shrunk on each
     * successful cancel; this same list object is passed to the cancel fragment.
     */
    ArrayList<VipAutoRenewData> renewList = new ArrayList<>();

    /**
     * Attached to the payment row's action in showOpened to open the cancel fragment.
     */
    private SafeClickListener clickListener = new OpenCancelFragmentListener(this);

    /**
     * Handed to the cancel fragment so its cancel clicks come back to showCancelDialog.
     */
    CancelClickListener presenterCallback = new CancelResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_auto_renew_manage);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarLightMode(this, true);
        initViews();
        // Views must exist first, since the list result writes into them.
        loadRenewList();
    }


    private void initViews() {
        topHeadView = findViewById(R.id.top_head);
        adjustTopHead();

        titleBar = (TitleBarStyleC) findViewById(R.id.title_bar);
        titleBar.getTitle().setText(getString(R.string.vip_auto_renew_manage));
        titleBar.getLeftButton().setOnClickListener(new ManageBackListener(this));

        avatarView = (SogameDraweeView) findViewById(R.id.avatar_dv);
        avatarView.setSmallImage(AccountHelper.getAvatarUrl());
        nameView = (TextView) findViewById(R.id.name_tv);
        nameView.setText(AccountHelper.getNickname());

        statusView = (TextView) findViewById(R.id.status_tv);
        cancelRenewButton = (TextView) findViewById(R.id.cancel_renew_btn);
        // Hidden until a loaded list shows an active renewal.
        cancelRenewButton.setVisibility(View.GONE);
        cancelRenewButton.setOnClickListener(new CancelRenewListener(this));

        productView = (AutoRenewManageItemView) findViewById(R.id.product_view);
        priceView = (AutoRenewManageItemView) findViewById(R.id.price_view);
        dateView = (AutoRenewManageItemView) findViewById(R.id.date_view);
        payView = (AutoRenewManageItemView) findViewById(R.id.pay_view);

        productView.setTitle(R.string.vip_auto_renew_product);
        priceView.setTitle(R.string.vip_auto_renew_price);
        dateView.setTitle(R.string.vip_auto_renew_date);
        payView.setTitle(R.string.vip_auto_renew_pay);
    }

    private void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHeadView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams headParams = new ConstraintLayout.LayoutParams(
                    ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(headParams);
        }
    }

    /**
     * Needs currentData set; fills product, price, the next renewal time as a slash date, and the
     * provider name with a tappable action that opens the cancel fragment.
     */
    private void showOpened() {
        statusView.setText(R.string.vip_auto_renew_opened);
        cancelRenewButton.setVisibility(View.VISIBLE);
        productView.setDesc(currentData.getProductName());
        priceView.setDesc(currentData.getDisplayPrice());
        dateView.setDesc(com.kwai.sogame.combus.util.AppUtils.formatSlashDate(currentData.getAutoRenewTime()));
        payView.setAction(currentData.getProviderName(), clickListener);
    }

    /**
     * Resets every row to its empty state and hides the cancel button once no renewal remains.
     */
    private void showNotOpened() {
        statusView.setText(R.string.vip_auto_renew_not_open);
        cancelRenewButton.setVisibility(View.GONE);
        productView.showEmpty();
        priceView.showEmpty();
        dateView.showEmpty();
        payView.showEmpty();
    }

    private void loadRenewList() {
        // Creates the presenter and starts the list request; the result arrives in onListLoaded or
        // onListFailed.
        presenter = new VipAutoRenewPresenter(this);
        presenter.loadAutoRenewList();
    }

    void showCancelDialog(VipAutoRenewData data) {
        // provider 3 renewals can't be cancelled here, only a tip is shown
        if (data.getProvider() == 3) {
            showAppleTipDialog();
            return;
        }
        if (cancelDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_vip_auto_renew_cancel, null);
            cancelDialog = new MyAlertDialog.Builder(this)
                    .setView(view)
                    .setNegativeButton(R.string.sns_login_input_verification_code_cancel, null)
                    .create();
        }
        // The positive button is rebound on every call with a listener holding this call's data,
        // so confirming cancels the entry most recently asked for even though the dialog itself is
        // reused.
        cancelDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.sns_login_input_verification_code_finish),
                new ConfirmCancelListener(this, data));
        // Skips showing when the dialog is already visible or the activity is finishing.
        if (!cancelDialog.isShowing() && !isFinishing()) {
            cancelDialog.show();
        }
    }

    private void showAppleTipDialog() {
        // Built once and reused on later calls.
        if (appleTipDialog == null) {
            appleTipDialog = new MyAlertDialog.Builder(this)
                    .setMessage(R.string.vip_auto_renew_cancel)
                    .setTitle(R.string.vip_auto_renew_apple_tip)
                    .setPositiveButton(R.string.known, null)
                    .create();
            appleTipDialog.setMessageGravity(3);
        }
        if (!appleTipDialog.isShowing() && !isFinishing()) {
            appleTipDialog.show();
        }
    }

    @Override
    public void onListLoaded(List<VipAutoRenewData> data) {
        // A null or empty result leaves the current state untouched, so on the first load the
        // cancel button stays hidden.
        if (data != null && data.size() > 0) {
            renewList.clear();
            renewList.addAll(data);
            // The first renewal is the one shown in the detail rows.
            currentData = renewList.get(0);
            showOpened();
        }
    }

    @Override
    public void onListFailed(int errorCode, String errMsg) {
        // The tip appears only when a message came back; the screen is left as it was.
        if (!TextUtils.isEmpty(errMsg)) {
            showTip(errMsg);
        }
    }

    /**
     * This screen does not sign agreements, so the pre-agreement and delayed-query callbacks are
     * no-ops here.
     */
    @Override
    public void onPreAgreeSuccess(AutoRenewPreAgreement pre) {
        // empty;
    }

    @Override
    public void onPreAgreeFailed(int code, String errMsg) {
        // empty;
    }

    @Override
    public void onCancelSuccess(String agreementId) {
        showToast(R.string.vip_auto_renew_cancel_success);
        // Ends the loading state started by the confirm listener.
        dismissLoading3();
        // Removes only the first entry with the cancelled id; an id not in the list removes
        // nothing.
        for (Iterator<VipAutoRenewData> iter = renewList.iterator(); iter.hasNext(); ) {
            VipAutoRenewData item = iter.next();
            if (item.getAgreementId().equals(agreementId)) {
                iter.remove();
                break;
            }
        }
        // Example: with [A, B], cancelling A leaves [B] and B is shown; cancelling B then empties
        // the list, switches to the not-opened view and asks the web-view binder to recheck
        // auto-renew status.
        if (renewList.size() > 0) {
            currentData = renewList.get(0);
            showOpened();
        } else {
            showNotOpened();
            WebViewServerBinder.getInstance().checkAutoRenewStatus();
        }
        // The fragment exists only after the payment action has been tapped.
        if (cancelFragment != null) {
            cancelFragment.removeAgreement(agreementId);
        }
    }

    @Override
    public void onCancelFailed(int errorCode, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            showTip(errMsg);
        }
        // Loading is ended whether or not a message was shown.
        dismissLoading3();
    }

    @Override
    public void onCancelError() {
        showToast(R.string.vip_auto_renew_cancel_error);
        dismissLoading3();
    }

    @Override
    public void queryAgreementStatusDelayed() {
        // empty;
    }

    /**
     * A null context is ignored; no extras are needed because the list is loaded on create.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VipAutoRenewManageActivity.class);
        context.startActivity(intent);
    }
}
