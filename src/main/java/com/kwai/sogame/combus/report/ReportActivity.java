/*
 * Screen where the user picks a report reason and submits it. The launch intent sets the source
 * (reportFrom), which decides which rows are visible and how SubmitClickListener builds the
 * request. Reason clicks set reasonType and move a check icon, and the forbid switch sets forbid.
 * Submit calls sendReport or doSendReport, which show a loading message and hand the request to
 * ReportPresenter. The presenter answers through onReportResult, which closes the page on success
 * or shows the error message in the title.
 */
package com.kwai.sogame.combus.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class ReportActivity extends BaseActivity implements ReportView {

    protected TitleBarStyleA titleBar;

    protected RelativeLayout manLayout;

    protected RadioButton sexRadio;

    protected RadioButton adsRadio;

    protected RadioButton violenceRadio;

    protected RadioButton illegalRadio;

    protected RadioButton uncivilizedRadio;

    protected RadioButton abuseRadio;

    protected RadioGroup reasonGroup;

    protected SwitchButton forbidSwitch;

    protected TextView submitView;

    /**
     * From the "paramUserSource" extra, default 0. Submits from source 1 or 5 pass it as the
     * request's from value.
     */
    int userSource;
    /**
     * Opaque payload from the "bizData" extra. It may be null, and only chat and group submits
     * forward it.
     */
    byte[] bizData;
    /**
     * 0表示未选择
     */
    int reasonType = 0;
    /**
     * Mirrors the forbid switch. It is only sent as true when showsManLayout() holds.
     */
    boolean forbid = false;
    /**
     * Source from "paramFrom": 1 matches isProfileSource, 3 isChatSource, 4 isGroupSource and 5
     * getContext2. It defaults to 1.
     */
    int reportFrom = 1;
    /**
     * Never null after readIntent, which replaces a missing "paramID" with an empty string.
     */
    String targetId = "";

    /**
     * From the "userId" extra. It stays 0 when start() launched the page, and the presenter
     * receives it as a string for the profile refresh after a successful report.
     */
    private long userId = 0L;

    /**
     * Created at the end of onCreate; every send goes through it.
     */
    private ReportPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_report);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        // readIntent must run before updateViewVisibility and before any submit, because both read
        // reportFrom. With no intent the field defaults apply, including source 1.
        readIntent();
        bindViews();
        initTitleBar();
        updateViewVisibility();
        bindListeners();
        presenter = new ReportPresenter(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults are source 1, user source 0 and user id 0; bizData stays null when the
            // extra is absent.
            reportFrom = intent.getIntExtra("paramFrom", 1);
            targetId = intent.getStringExtra("paramID");
            userSource = intent.getIntExtra("paramUserSource", 0);
            if (targetId == null) {
                targetId = "";
            }
            bizData = intent.getByteArrayExtra("bizData");
            userId = intent.getLongExtra("userId", 0);
        }
    }

    private void bindViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.report_title_bar);
        manLayout = (RelativeLayout) findViewById(R.id.rl_report_man);

        reasonGroup = (RadioGroup) findViewById(R.id.rg_reason);
        sexRadio = (RadioButton) findViewById(R.id.rb_sex);
        adsRadio = (RadioButton) findViewById(R.id.rb_ads);
        violenceRadio = (RadioButton) findViewById(R.id.rb_violence);
        illegalRadio = (RadioButton) findViewById(R.id.rb_illegal);
        uncivilizedRadio = (RadioButton) findViewById(R.id.rb_uncivilized);
        abuseRadio = (RadioButton) findViewById(R.id.rb_abuse);

        forbidSwitch = (SwitchButton) findViewById(R.id.sb_forbid);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    final boolean isProfileSource() {
        return reportFrom == 1;
    }

    final boolean isChatSource() {
        return reportFrom == 3;
    }

    final boolean isGroupSource() {
        return reportFrom == 4;
    }

    /**
     * Same kind of check as the three above, for source value 5. With that source
     * updateViewVisibility hides the man row and both extra reasons, and submit takes the
     * category-2 path.
     */
    public boolean getContext2() {
        return reportFrom == 5;
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getString(R.string.report_title));
        titleBar.getLeftButton().setOnClickListener(new ClosePageListener(this));
        titleBar.getRightButton().setVisibility(View.GONE);
    }

    /**
     * Sources 1 and 4 show manLayout and hide the uncivilized and abuse reasons. Source 3 hides
     * manLayout and shows both, and source 5 hides all three. Any other value, for example 2,
     * leaves the visibility from the layout unchanged.
     */
    private void updateViewVisibility() {
        if (showsManLayout()) {
            manLayout.setVisibility(View.VISIBLE);
            uncivilizedRadio.setVisibility(View.GONE);
            abuseRadio.setVisibility(View.GONE);
        } else {
            if (isChatSource()) {
                manLayout.setVisibility(View.GONE);
                uncivilizedRadio.setVisibility(View.VISIBLE);
                abuseRadio.setVisibility(View.VISIBLE);
            } else if (getContext2()) {
                manLayout.setVisibility(View.GONE);
                uncivilizedRadio.setVisibility(View.GONE);
                abuseRadio.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also gates the forbid flag: doSendReport sends forbid only when this returns true.
     */
    private boolean showsManLayout() {
        return isProfileSource() || isGroupSource();
    }

    private void bindListeners() {
        // Each reason id maps to a fixed reasonType: sex 1, ads 2, violence 3, illegal 4,
        // uncivilized 5, abuse 6. An unknown id leaves reasonType unchanged. Tapping ads, for
        // example, sets reasonType 2, puts the check icon on adsRadio and switches the submit
        // button to its active background.
        reasonGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_sex:
                    reasonType = 1;
                    selectReasonIcon(sexRadio);
                    updateSubmitBackground();
                    break;
                case R.id.rb_ads:
                    reasonType = 2;
                    selectReasonIcon(adsRadio);
                    updateSubmitBackground();
                    break;
                case R.id.rb_violence:
                    reasonType = 3;
                    selectReasonIcon(violenceRadio);
                    updateSubmitBackground();
                    break;
                case R.id.rb_illegal:
                    reasonType = 4;
                    selectReasonIcon(illegalRadio);
                    updateSubmitBackground();
                    break;
                case R.id.rb_uncivilized:
                    reasonType = 5;
                    selectReasonIcon(uncivilizedRadio);
                    updateSubmitBackground();
                    break;
                case R.id.rb_abuse:
                    reasonType = 6;
                    selectReasonIcon(abuseRadio);
                    updateSubmitBackground();
                    break;
                default:
            }
        });
        forbidSwitch.setOnClickListener(new ForbidSwitchListener(this));
        submitView.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the compound drawables of all six buttons first, so only the chosen row shows the
     * check icon. It then places the icon on the right of that button.
     */
    private void selectReasonIcon(RadioButton view) {

        adsRadio.setCompoundDrawables(null, null, null, null);
        violenceRadio.setCompoundDrawables(null, null, null, null);
        illegalRadio.setCompoundDrawables(null, null, null, null);
        sexRadio.setCompoundDrawables(null, null, null, null);
        uncivilizedRadio.setCompoundDrawables(null, null, null, null);
        abuseRadio.setCompoundDrawables(null, null, null, null);

        Drawable drawable = getResources().getDrawable(R.drawable.report_icon_selected);
        // The intrinsic-bounds variant sets the drawable's bounds itself; the plain
        // setCompoundDrawables used above expects bounds already set on the drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Profile-style send. It always passes null instead of bizData, and the caller's from value
     * goes straight into the request.
     */
    final void sendReport(String targetId, int category, int reportType, int from, boolean forbid) {
        doSendReport(targetId, category, reportType, null, from, forbid);
    }

    /**
     * With no network it returns silently, with no loading message and no callback. Otherwise
     * forbid is ANDed with showsManLayout(), so sources 3 and 5 send false even if the switch was
     * on. The user id is sent as a string.
     */
    final void doSendReport(String targetId, int category, int reportType, byte[] bizData, int from,
                            boolean forbid) {
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        postShowLoading(getString(R.string.report_sending), false);
        presenter.sendReport(targetId, category, reportType, bizData, from, showsManLayout() && forbid,
                String.valueOf(userId));
    }

    /**
     * Runs on the main thread because the presenter observes there. It always dismisses the
     * loading message first, and a null result then does nothing more. On success the title shows
     * the success text and the page finishes. Otherwise the title shows the result's message and
     * the page stays open for another try.
     */
    @Override
    public void onReportResult(PacketResult result) {
        postDismissLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            setTitleText(getString(R.string.report_success));
            finish();
        } else {
            setTitleText(result.getMessage());
        }
    }

    /**
     * RxLifecycle's bindToLifecycle. The presenter composes the send stream with it, so the
     * activity's lifecycle disposes the stream and no more results are delivered after that.
     */
    @Override
    public LifecycleTransformer lifecycleProvider() {
        return bindToLifecycle();
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    /**
     * reasonType 0 is the unset state. Any reason click makes this true, and nothing in this class
     * sets it back to 0.
     */
    final boolean hasReasonSelected() {
        return this.reasonType != 0;
    }

    /**
     * Only called right after a reason sets reasonType to a value from 1 to 6, so in the shown
     * flow it picks the active background. The gray one matches the unselected state.
     */
    private void updateSubmitBackground() {
        if (hasReasonSelected()) {
            submitView.setBackground(getResources().getDrawable(R.drawable.report_submit_bg));
        } else {
            submitView.setBackground(getResources().getDrawable(R.drawable.report_submit_gray_bg));
        }
    }

    /**
     * Like start(), but also passes userId, which the presenter uses after a successful report.
     */
    public static void startWithUserId(Context activity, int fromType, String targetId, long userId) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("paramFrom", fromType);
        intent.putExtra("paramID", targetId);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * Puts no userId extra, so userId stays 0.
     */
    public static void start(Context activity, int fromType, String targetId) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("paramFrom", fromType);
        intent.putExtra("paramID", targetId);
        activity.startActivity(intent);
    }

    /**
     * Always uses source 1 and derives userId by parsing targetId with NumberUtils.parseLong. It
     * also passes userSource and the opaque payload.
     */
    public static void startWithData(Context activity, String targetId, int userSource, byte[] customData) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("paramFrom", 1);
        intent.putExtra("paramID", targetId);
        intent.putExtra("userId", NumberUtils.parseLong(targetId));
        intent.putExtra("paramUserSource", userSource);
        intent.putExtra("bizData", customData);
        activity.startActivity(intent);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.greycolor_06);
    }

    /**
     * Maps a source to the request category used by chat and group submits: 3 gives 5, 4 gives 6,
     * 5 gives 7, and any other value gives 0. SubmitClickListener treats 0 as "do not send". A
     * group page (4), for example, sends category 6.
     */
    int toRequestFrom(int reportFrom) {
        int from = 0;
        switch (reportFrom) {
            case 3:
                from = 5;
                break;
            case 4:
                from = 6;
                break;
            case 5:
                from = 7;
                break;
            default:
                break;
        }
        return from;
    }

}
