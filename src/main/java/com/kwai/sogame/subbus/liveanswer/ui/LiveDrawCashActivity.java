/*
 * Lets the player withdraw the live answer balance to the account typed into the et_alipay field.
 * onCreate shows the balance and any saved account, and a text watcher keeps the withdraw button
 * enabled only while the field has text. A click shows a progress dialog and passes the text to
 * LiveDrawCashPresenter.withdraw, whose answer comes back through onDrawCashResult. On success,
 * the screen posts a DrawCashSucEvent, logs the balance to statistics, sets the cached balance to
 * 0, and closes once the player confirms the dialog.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.chat.components.base.component.ComponentManager;
import com.kwai.chat.components.core.event.EventBusProxy;
import com.kwai.chat.components.core.statusbar.StatusBarUtils;
import com.kwai.chat.components.statistics.StatisticsAgent;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerManager;
import com.kwai.sogame.subbus.liveanswer.contract.DrawCashView;
import com.kwai.sogame.subbus.liveanswer.event.DrawCashSucEvent;
import com.kwai.sogame.subbus.liveanswer.presenter.LiveDrawCashPresenter;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import butterknife.ButterKnife;

public class LiveDrawCashActivity extends BaseActivity implements DrawCashView {

  @BindView(R.id.title_bar)
  protected TitleBarStyleA titleBar;
  @BindView(R.id.et_alipay)
  protected EditText etCount;
  @BindView(R.id.tv_draw_cash)
  protected TextView tvDrawCash;
  @BindView(R.id.tv_cash_num)
  protected TextView tvCashNum;

  private LiveDrawCashPresenter presenter = null;

  public static void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, LiveDrawCashActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Fades the screen in; finish() pairs this with a fade-out.
    overridePendingTransition(R.anim.alpha_in, 0);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_draw_cash);
    ButterKnife.bind(this);
    StatusBarUtils.setStatusBarColor(this, R.color.white, true);
    initTitleBar();
    initViews();
    // The presenter is created last. setText in initViews may already enable the button, but
    // submitDraw only runs on a later click, after onCreate has finished.
    presenter = new LiveDrawCashPresenter(this);
  }

  private void initTitleBar() {
    titleBar.getTitle().setText(getResources().getString(R.string.live_balance_cash));
    titleBar.getLeftButton().setOnClickListener(new DrawCashBackClickListener(this));
  }

  private void initViews() {
    etCount.addTextChangedListener(new DrawCashTextWatcher(this));
    tvCashNum.setText(LiveAnswerUtils.formatAmount(ComponentManager.get(LiveAnswerManager.class).getBalance()));
    // Setting a saved account fires the text watcher, so the button starts enabled when an account
    // is on file.
    if (!TextUtils.isEmpty(ComponentManager.get(LiveAnswerManager.class).getAlipayAccount())) {
      etCount.setText(ComponentManager.get(LiveAnswerManager.class).getAlipayAccount());
    }
  }

  /**
   * Runs on every text change. A non-empty field enables the button and points its click at
   * submitDraw. An empty field also removes the listener, so no request can go out with a blank
   * account.
   */
  final void updateDrawButton() {
    // Skips callbacks that arrive while the activity is finishing or after its views were cleared.
    if (isFinishing() || etCount == null || tvDrawCash == null) {
      return;
    }

    if (!TextUtils.isEmpty(etCount.getText())) {
      tvDrawCash.setEnabled(true);
      tvDrawCash.setBackgroundResource(R.drawable.color2_solid_black_stroke_2dp_corner_50dp_selector);
      tvDrawCash.setOnClickListener(v -> submitDraw());
    } else {
      tvDrawCash.setOnClickListener(null);
      tvDrawCash.setEnabled(false);
      tvDrawCash.setBackgroundResource(R.drawable.color6_stroke_2dp_corner_50dp);
    }
  }

  private void submitDraw() {
    if (isFinishing() || etCount == null || tvDrawCash == null) {
      return;
    }
    Editable text = etCount.getText();
    // Checks the text again at click time. The progress dialog stays up until onDrawCashResult
    // dismisses it.
    if (!TextUtils.isEmpty(text)) {
      showProgressDialog(getString(R.string.submitting), false);
      presenter.withdraw(text.toString());
    }
  }

  @Override
  public void onDrawCashResult(BaseHttpResponse result) {
    // A result that arrives while the screen is finishing is ignored entirely.
    if (isFinishing()) {
      return;
    }
    LiveDrawCashActivity.this.dismissProgressDialog();
    // A null result is shown as a lost connection; a failed result shows the server's error
    // message.
    if (result == null) {
      ToastUtils.showToast(R.string.offline_notification_content_link_disconnect);
    } else if (result.isSuccess()) {
      // 提现成功
      EventBusProxy.post(new DrawCashSucEvent());
      new MyAlertDialog.Builder(this).setCancelable(false)
          .setTitle(getString(R.string.draw_cash_success))
          .setMessage(getString(R.string.draw_cash_success_msg))
          .setPositiveButton(getString(R.string.ok),
              new DrawCashSuccessClickListener(this))
          .create().show();
      // The statistic reads the balance before it is zeroed below, so it records the amount
      // withdrawn. Swapping these steps would always report 0.
      HashMap<String, String> params = new HashMap<>();
      params.put("money", String.valueOf(ComponentManager.get(LiveAnswerManager.class).getBalance()));
      StatisticsAgent.onEvent("QUIZZES_WITHDRAW", params);
      ComponentManager.get(LiveAnswerManager.class).setBalance(0);
    } else {
      ToastUtils.showToast(result.getErrorMsg());
    }
  }

  @Override
  public LifecycleTransformer bindLifecycle(ActivityEvent closed) {
    // Returns an RxLifecycle transformer that ends a stream once this activity reaches the given
    // event.
    return bindUntilEvent(closed);
  }

  @Override
  public void finish() {
    // The title bar back button and the success dialog both close the screen through here, so both
    // get the fade-out.
    super.finish();
    overridePendingTransition(0, R.anim.alpha_out);
  }

  static class DrawCashBackClickListener implements View.OnClickListener {

    private final LiveDrawCashActivity activity;

    DrawCashBackClickListener(LiveDrawCashActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.finish();
    }
  }

  /**
   * Enables the withdraw button once an account is typed.
   */
  static class DrawCashTextWatcher implements TextWatcher {

    private final LiveDrawCashActivity activity;

    DrawCashTextWatcher(LiveDrawCashActivity activity) {
      this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      activity.updateDrawButton();
    }
  }

  /**
   * Closes the screen once the player read that the withdrawal went through.
   */
  static class DrawCashSuccessClickListener implements DialogInterface.OnClickListener {

    private final LiveDrawCashActivity activity;

    DrawCashSuccessClickListener(LiveDrawCashActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.finish();
    }
  }
}
