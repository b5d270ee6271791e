/*
 * Shows the user's free VIP vouchers in a list and lets them use or remove one, working with
 * VipVoucherPresenter for loading and server calls and with VipVoucherAdapter for the rows.
 * onCreate builds the views, sizes the status-bar spacer and asks the presenter for the cards;
 * onFreeCardsLoaded then fills the adapter or shows the empty view. A use tap opens a confirm
 * dialog whose positive button calls the presenter. onVoucherUsed then removes the row, shows a
 * success dialog and stores the new VIP due time. Delete taps go through presenter.checkVoucher
 * and come back as onVoucherChecked.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.payment.vip.adapter.VipVoucherAdapter;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementPlaceholder;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipCardList;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;
import com.kwai.sogame.subbus.payment.vip.presenter.VipVoucherPresenter;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 我的VIP代金券页面
 */
public class MyVipVoucherActivity extends BaseActivity implements VipVoucherAdapter.VoucherListener, VipVoucherPresenter.VoucherView {

    protected TitleBarStyleA titleBar;
    protected GlobalEmptyView emptyView;
    protected BaseRecyclerView recyclerView;

    protected VipVoucherAdapter adapter;
    /**
     * Created lazily in loadVouchers. It has package visibility, and ConfirmUseClickListener reads
     * it directly.
     */
    protected VipVoucherPresenter presenter;

    /**
     * Holds the promotion link from the last loaded card list. showEmptyView offers a get action
     * only when this is non-empty, and VoucherLinkClickListener opens it.
     */
    protected String clickUrl;
    private View topHeadView;
    private final String logTag = "VipLog#MyVipVoucherActivity@" + hashCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyTransparentStatusBar(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
        setContentView(R.layout.activity_vip_voucher);
        // initViews must come before adjustTopHead, which uses the topHeadView it finds, and
        // before loadVouchers, whose callbacks use the adapter.
        initViews();
        adjustTopHead();
        loadVouchers();
    }

    private void initViews() {
        topHeadView = findViewById(R.id.top_head);
        titleBar = (TitleBarStyleA) findViewById(R.id.title_bar);
        titleBar.setDividerVisible(false);
        titleBar.getTitle().setText(R.string.voucher_title);
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back_white);
        titleBar.getLeftButton().setOnClickListener(new FinishClickListener(this));
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);
        recyclerView = (BaseRecyclerView) findViewById(R.id.list_view);
        adapter = new VipVoucherAdapter(this, recyclerView);
        adapter.setVoucherListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
    }

    private void loadVouchers() {
        // Reuses an existing presenter, so a repeat load does not create a second one.
        if (presenter == null) {
            presenter = new VipVoucherPresenter(this);
        }
        presenter.loadFreeCards();
    }

    private void adjustTopHead() {
        // The spacer is shown only when the status bar is translucent. It is sized to the screen's
        // short side by the status bar height, so the title bar sits below the status bar.
        if (ActivityHelper.isTranslucentStatusBar()) {
            topHeadView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    com.kwai.chat.components.utils.AppUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(params);
        }
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setBackground(null);
        emptyView.showTextWithIcon(getString(R.string.no_vip_voucher), R.drawable.nocontent_default_purple);
        // The action button is added only when a promotion link came with the card list.
        if (!TextUtils.isEmpty(clickUrl)) {
            emptyView.setActionText(getString(R.string.click_get));
            emptyView.setActionClickListener(new VoucherLinkClickListener(this));
        }
    }

    private void confirmUseVoucher(FreeVipVoucher voucher) {
        // Vouchers without an id are ignored, and no dialog is shown for them.
        if (voucher == null || TextUtils.isEmpty(voucher.getVoucherId())) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(MyVipVoucherActivity.this);
        // Fallback label for a voucher with no name, formatted with its day count; for example, 30
        // days fills the title placeholder with 30.
        String title = getResources().getString(R.string.vip_voucher_item_title, voucher.getDays());
        builder.setMessage(getString(R.string.confirm_use_title, !TextUtils.isEmpty(voucher.getVoucherName()) ?
                voucher.getVoucherName() : title))
                .setNegativeButton(R.string.cancel, new DismissClickListener(this))
                .setPositiveButton(R.string.known, new ConfirmUseClickListener(this, voucher));
        builder.show();
    }

    private void showUseSuccessDialog(FreeVipVoucher voucher, long vipDueTime) {
        if (voucher == null || TextUtils.isEmpty(voucher.getVoucherId())) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(MyVipVoucherActivity.this);
        String title = getResources().getString(R.string.vip_voucher_item_title, voucher.getDays());
        builder.setMessage(getString(R.string.use_success_title, !TextUtils.isEmpty(voucher.getVoucherName()) ?
                voucher.getVoucherName() : title))
                .setNeutralButton(R.string.known, new KnownClickListener(this));
        // The due-date title appears only for a positive time; zero or a negative value leaves the
        // dialog with just the message.
        if (vipDueTime > 0) {
            builder.setTitle(getString(R.string.free_vip_end_time,
                    AppUtils.formatSlashDate(vipDueTime)));
        }
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyVipVoucherActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDeleteClick(FreeVipVoucher voucher) {
        // The row is not removed here; onVoucherChecked removes it once the presenter reports
        // back.
        presenter.checkVoucher(voucher);
    }

    @Override
    public void onUseClick(FreeVipVoucher voucher) {
        confirmUseVoucher(voucher);
    }

    @Override
    public void onFreeCardsLoaded(FreeVipCardList list) {
        if (list == null) {
            showEmptyView();
            return;
        }
        List<FreeVipVoucher> vouchers = list.getCards();
        // clickUrl is stored before the empty check, so showEmptyView can offer the link when the
        // list has no cards. A null list skips this step and keeps the previous link.
        clickUrl = list.getPromotionUrl();
        if (vouchers == null || vouchers.isEmpty()) {
            showEmptyView();
            return;
        }
        adapter.setVouchers(vouchers);
    }

    @Override
    public void onVoucherChecked(FreeVipVoucher voucher) {
        if (adapter != null && voucher != null && !TextUtils.isEmpty(voucher.getVoucherId())) {
            // The empty view is shown only when a row was actually removed and none remain.
            if (adapter.removeVoucher(voucher.getVoucherId())) {
                if (adapter.getItemCount() <= 0) {
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void onVoucherUsed(FreeVipVoucher voucher, long vipDueTime) {
        if (adapter != null && voucher != null && !TextUtils.isEmpty(voucher.getVoucherId())) {
            if (adapter.removeVoucher(voucher.getVoucherId())) {
                if (adapter.getItemCount() <= 0) {
                    showEmptyView();
                }
            }
            // These steps run even when the voucher was not found in the adapter: the success
            // dialog, the stored due time, the AgreementPlaceholder event and the auto-renew call.
            // The auto-renew call runs on the short-task thread pool rather than on the main
            // thread.
            showUseSuccessDialog(voucher, vipDueTime);
            AccountManager.getInstance().setVipDueTime(vipDueTime);
            EventBusUtils.post(new AgreementPlaceholder());
            ThreadPools.executeShort(() -> WebViewServerBinder.getInstance().setAutoRenew(true));
        }
    }

    @Override
    public void onVoucherError(String errorMsg) {
        // Empty messages are dropped; any other message is shown through setTitleText.
        if (!TextUtils.isEmpty(errorMsg)) {
            setTitleText(errorMsg);
        }
    }

    /**
     * Returns an RxLifecycle transformer that ends a stream when the given activity event occurs.
     */
    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycleEvent(ActivityEvent event) {
        return bindUntilEvent(event);
   }

    /**
     * Returns an RxLifecycle transformer that ends a stream at the lifecycle event that matches
     * the point where it was subscribed.
     */
    @Override
    public <T> com.trello.rxlifecycle2.LifecycleTransformer<T> lifecycleObservable() {
        return bindToLifecycle();
    }
}
