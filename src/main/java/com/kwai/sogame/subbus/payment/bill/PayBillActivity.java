/*
 * Shows the paged bill history. onCreate builds the title bar and the list, then creates a
 * BillPresenter and asks it for the first page. Results come back through the BillView callbacks,
 * which fill or extend the adapter and clear the loading flag. RefreshListener reads the same
 * presenter and loading fields to request later pages when the list edge is pulled, so startLoad
 * must run before any pull can load anything.
 */
package com.kwai.sogame.subbus.payment.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.subbus.payment.bill.adapter.PayBillAdapter;
import com.kwai.sogame.subbus.payment.bill.presenter.BillPresenter;
import com.kwai.sogame.subbus.payment.bill.presenter.BillView;
import com.kwai.sogame.subbus.payment.data.BillList;

import java.util.List;

/**
 * @desc 账单中心
 */
public class PayBillActivity extends BaseActivity implements BillView {

    private View topHeadView;

    private TitleBarStyleC titleBar;
    private RecyclerView billList;

    private PayBillAdapter adapter;

    /**
     * Null until startLoad runs. RefreshListener reads and sets it together with the loading flag
     * below, and requests a page only when the presenter exists and no load is pending. The flag
     * is cleared only by showBills or onLoadFailed.
     */
    BillPresenter presenter;
    // 增加锁避免进行多次读取
    boolean loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        ActivityHelper.setImmersive(this);
        ActivityHelper.setStatusBarLightMode(this, true);

        // Views must exist before startLoad, because the first page result is pushed straight into
        // the adapter.
        initViews();
        startLoad();
    }

    private void initViews() {
        topHeadView = findViewById(R.id.top_head);
        updateTopHead();

        titleBar = (TitleBarStyleC) findViewById(R.id.title_bar);
        titleBar.getTitle().setText(getString(R.string.pay_bill_title));
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(PayBillActivity.this));

        billList = (RecyclerView) findViewById(R.id.bill_rv);
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(PayBillActivity.this);
        billList.setLayoutManager(layoutManager);
        billList.setHasFixedSize(true);

        SwipeRefreshHelper helper = layoutManager.getEdgeHelper();
        helper.attachRecyclerView(billList);

        layoutManager.addEdgeListener(new RefreshListener(PayBillActivity.this)
        );

        adapter = new PayBillAdapter();
        billList.setAdapter(adapter);
    }

    private void updateTopHead() {
        // Only in immersive mode is the spacer shown and sized to the status bar height, so the
        // content starts below the bar. Otherwise the spacer keeps its layout defaults.
        if (ActivityHelper.isImmersive()) {
            topHeadView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    AppUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(layoutParams);
        }
    }

    // 进行加载

    private void startLoad() {
        presenter = new BillPresenter(PayBillActivity.this);
        loading = true;
        presenter.loadNextPage();
    }

    @Override
    public void showBills(List<BillList.BillItem> data, boolean append) {
        // append is true for every page after the first, so page two adds to the existing rows
        // instead of replacing them.
        if (append) {
            adapter.appendItems(data);
        } else {
            adapter.setItems(data);
        }
        loading = false;
    }

    @Override
    public void onLoadFailed() {
        if (Logger.isLoggable()) {
            Logger.warn("PayBillActivity", "getPayBillList failure");
        }
        loading = false;
    }

    /**
     * Does nothing for a null context. Otherwise it opens the screen with a plain intent and no
     * extras.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PayBillActivity.class);
        context.startActivity(intent);
    }
}
