/*
 * Shows the player's withdrawal history in a list. onCreate shows a loading state, attaches the
 * adapter and asks LiveDrawCashRecordPresenter to load the records. The answer arrives in
 * onRecordResult, which parses data.withdrawHistory into LiveWithdrawRecord items. It then chooses
 * between the list, an empty message, and an error with a retry action. Retry shows loading again
 * and repeats the same load.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.core.statusbar.StatusBarUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.liveanswer.contract.DrawCashRecordView;
import com.kwai.sogame.subbus.liveanswer.data.LiveWithdrawRecord;
import com.kwai.sogame.subbus.liveanswer.presenter.LiveDrawCashRecordPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import butterknife.ButterKnife;

public class LiveDrawCashRecordActivity extends BaseActivity implements DrawCashRecordView {

  @BindView(R.id.title_bar)
  protected TitleBarStyleA titleBar;

  @BindView(R.id.recycler_view)
  protected RecyclerView recyclerView;

  @BindView(R.id.empty_view)
  protected GlobalEmptyView emptyView;

  private LiveWithdrawRecordAdapter adapter = null;

  /**
   * Package-private so the retry listener can reach it.
   */
  LiveDrawCashRecordPresenter presenter = null;

  public static void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, LiveDrawCashRecordActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_draw_cash_record);
    ButterKnife.bind(this);
    StatusBarUtils.setStatusBarColor(this, R.color.white, true);
    initTitleBar();
    initRecyclerView();
    presenter = new LiveDrawCashRecordPresenter(this);
    presenter.loadRecords();
  }

  private void initTitleBar() {
    titleBar.getTitle().setText(getResources().getString(R.string.draw_cash_record));
    titleBar.getLeftButton().setOnClickListener(new RecordBackClickListener(this));
  }

  private void initRecyclerView() {
    // The empty view shows loading until onRecordResult decides what to display.
    emptyView.showLoading();
    adapter = new LiveWithdrawRecordAdapter(this, this);
    recyclerView.setLayoutManager(new BaseLinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onRecordResult(BaseHttpResponse result) {
    // Ignores results that arrive while the activity is finishing or before the views and adapter
    // exist.
    if (isFinishing() || emptyView == null || recyclerView == null || adapter == null) {
      return;
    }
    if (result != null && result.isSuccess()) {
      List<LiveWithdrawRecord> list = parseWithdrawList(result);
      // && binds tighter than ||, so the list is shown when new records arrived or the adapter
      // already holds earlier ones. For example, a reload that returns an empty history keeps the
      // old rows on screen without replacing them. The empty message appears only when there is
      // nothing old and nothing new.
      if (list != null && !list.isEmpty() || !adapter.isDataEmpty()) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (list != null && list.size() > 0) {
          adapter.setData(list);
        }
      } else {  // 暂时未体提现记录～
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithIcon(getString(R.string.draw_cash_record_none), R.drawable.default_empty_nofriend);
        recyclerView.setVisibility(View.GONE);
      }
    } else {
      // Any failure, including a null result, hides the list even if it holds earlier records, and
      // offers a retry.
      emptyView.setVisibility(View.VISIBLE);
      emptyView.showTextWithActionAndIcon(getString(R.string.draw_cash_record_failed),
          getString(R.string.draw_cash_record_refresh), R.drawable.default_empty_nofriend);
      emptyView.setActionClickListener(new RecordRetryClickListener(this));
      recyclerView.setVisibility(View.GONE);
    }
  }

  /**
   * Reads data.withdrawHistory and fills missing fields with 0 or empty strings. Returns null for
   * a failed response, a missing or empty array, or any parsing error. One malformed entry
   * discards the whole list, because the exception leaves the loop.
   */
  private List<LiveWithdrawRecord> parseWithdrawList(BaseHttpResponse result) {
    if (result != null && result.isSuccess()) {
      try {
        // A missing responseObj or data object throws here, is caught below, and ends in null.
        JSONArray jsonArray = result.responseObj.optJSONObject("data").optJSONArray("withdrawHistory");
        if (jsonArray != null && jsonArray.length() > 0) {
          List<LiveWithdrawRecord> list = new ArrayList<>(jsonArray.length());
          for (int i = 0; i < jsonArray.length(); i++) {
            LiveWithdrawRecord record = new LiveWithdrawRecord();
            JSONObject liveJson = jsonArray.getJSONObject(i);
            record.setPoint(liveJson.optLong("point", 0L));
            record.setCreateTime(liveJson.optString("createTime", ""));
            record.setStatus(liveJson.optInt("status", 0));
            record.setMsg(liveJson.optString("msg", ""));
            list.add(record);
          }
          return list;
        }
      } catch (Exception e) {
        Logger.error(e);
      }
    }
    return null;
  }

  @Override
  public LifecycleTransformer bindLifecycle(ActivityEvent closed) {
    return bindUntilEvent(closed);
  }

  static class RecordBackClickListener implements View.OnClickListener {

    private final LiveDrawCashRecordActivity activity;

    RecordBackClickListener(LiveDrawCashRecordActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.finish();
    }
  }

  /**
   * Loads the history again after a failure.
   */
  static class RecordRetryClickListener extends SafeClickListener {

    private final LiveDrawCashRecordActivity activity;

    RecordRetryClickListener(LiveDrawCashRecordActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
      // Does nothing until onCreate has created the presenter.
      if (activity.presenter != null) {
        activity.emptyView.showLoading();
        activity.presenter.loadRecords();
      }
    }
  }
}
