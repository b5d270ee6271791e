/*
 * Shows an ad's app icon, name and description above a progress bar that also acts as the action
 * button, and keeps that button in step with the ad's download and install lifecycle. bindTemplate
 * must run after inflation: it takes the template's default AdInfo, fills the views and registers
 * this view with DownloadManager2. The KeyValueStore methods act as download and install
 * callbacks; each one writes a new status into the shared AdInfo, sometimes with progress or a
 * file path, and then posts a RefreshProgressTask that redraws the bar from that status. A click
 * rechecks install state, then branches on the status to open the landing page, install the APK or
 * launch the app.
 */
package com.kwad.sdk.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kwad.sdk.utils.ApkUtils;
import com.kwad.sdk.utils.UiHandler;
import com.kwad.sdk.export.download.DOWNLOADSTAUS;
import com.kwad.sdk.export.download.DownloadManager2;
import com.kwad.sdk.ResourceIds;
import com.kwad.sdk.protocol.report.AdReportHelper;
import com.kwad.sdk.protocol.model.AdInfo;
import com.kwad.sdk.protocol.model.AdTemplateSsp;
import com.kwad.sdk.support.ActionJump;
import com.kwad.sdk.support.DownloadHelper;
import com.kwad.sdk.sync.KeyValueStore;
import com.kwad.sdk.widget.TextProgressBar;
import com.kwad.sdk.utils.DensityUtils;

import static com.kwad.sdk.export.download.DOWNLOADSTAUS.*;

public class AdVideoPlayendbar extends LinearLayout implements OnClickListener, UiHandler.AppDownloadListener, KeyValueStore {

    /**
     * Package-private so RefreshProgressTask can redraw it when the handler runs the task.
     */
    TextProgressBar progressBar;
    private SimpleDraweeView appIconView;
    private TextView appNameView;
    private TextView appDescView;

    private AdTemplateSsp adTemplate;
    private AdInfo adInfo;
    /**
     * In the shown code it is used only to post RefreshProgressTask; handleMessage ignores
     * messages.
     */
    private UiHandler handler = new UiHandler(this);

    public AdVideoPlayendbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor the resource lookups are skipped, so the view fields stay null.
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    private void initViews() {
        appIconView = (SimpleDraweeView) findViewById(ResourceIds.id.app_icon);
        appNameView = (TextView) findViewById(ResourceIds.id.app_name);
        appDescView = (TextView) findViewById(ResourceIds.id.app_desc);
        progressBar = (TextProgressBar) findViewById(ResourceIds.id.download_bar);
        // Only the bar gets this listener, and onClick checks the bar's id before acting.
        progressBar.setOnClickListener(this);
        progressBar.setTextColor(Color.WHITE);
        progressBar.setProgressDrawable(getResources().getDrawable(ResourceIds.drawable.progress_bar_bg));
        progressBar.setTextSize((float) DensityUtils.dip2px(getContext(), 16.0F));
        // This replaces the white set a few lines up, so the progress_text colour is the one that
        // shows.
        progressBar.setTextColor(getResources().getColor(ResourceIds.color.progress_text));
    }

    public void bindTemplate(AdTemplateSsp adTemplate) {
        this.adTemplate = adTemplate;
        // The views and every callback read this AdInfo rather than the template, so it must be
        // set before updateAppInfo runs or any callback arrives.
        adInfo = this.adTemplate.getDefaultAdInfo();

        updateAppInfo();
        DownloadManager2.addListener(this);
    }

    private void updateAppInfo() {
        String iconUrl = adInfo.adBaseInfo.appIconUrl;
        appIconView.setImageURI(iconUrl);

        // If the status is still null, the bar keeps its inflated text.
        updateProgressText(progressBar);
        appNameView.setText(adInfo.adBaseInfo.appName);
        appDescView.setText(adInfo.adBaseInfo.adDescription);
    }

    private void refreshInstallState() {
        String packageName = adInfo.adBaseInfo.appPackageName;
        // This only ever promotes the status to INSTALL_FINSHED. If the app is not installed, the
        // status is left as it was.
        if (ApkUtils.isInstalled(getContext(), packageName)) {
            adInfo.status = DOWNLOADSTAUS.INSTALL_FINSHED;
        }
    }

    /**
     * 下载按钮点击处理
     * <p>
     * a、未处于下载状态 -> openLandingPage
     * b、正在下载 -> 不处理，等待下载完成
     * c、下载完成 -> 安装App
     * d、已安装App -> 打开App，未安装 -> openLandingPage
     * <p>
     */
    public void handleClick() {
        // Refreshed first so that an app installed outside this view is opened rather than
        // downloaded again.
        refreshInstallState();
        if (adInfo.status == null || adInfo.status == UNKNOWN || adInfo.status == START || adInfo.status == PAUSED
                || adInfo.status == CANCELLED || adInfo.status == DELETED || adInfo.status == FAILED) {
            openLandingPage();
        } else if (adInfo.status == DOWNLOADING || adInfo.status == PROGRESS) {
        } else if (adInfo.status == INSTALL_FINSHED) {
            // The status can be INSTALL_FINSHED from the install callback even though the app has
            // since been removed, so the check is repeated here and falls back to the landing
            // page.
            String packageName = adInfo.adBaseInfo.appPackageName;
            if (ApkUtils.isInstalled(getContext(), packageName)) {
                openApp();
            } else {
                openLandingPage();
            }
        } else if (adInfo.status == FINISHED || adInfo.status == INSTALL || adInfo.status == INSTALL_FAILED) {
            // This needs the file path stored by the download-finished callback; with no path the
            // click does nothing.
            installApk();
        }
    }

    public void openLandingPage() {
        // The landing-page action hands the whole ad info to DownloadHelper.startDownload.
        DownloadHelper.startDownload(getContext(), adInfo);
    }

    @SuppressLint("NewApi")
    protected void openApp() {
        String deeplinkUrl = adTemplate.getDefaultAdInfo().adConversionInfo.deeplinkUrl;
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            int result = ActionJump.openDeeplink(getContext(), deeplinkUrl, null);
            // A result of 1 reports action 320 and stops here. A result of -1 reports 321, and
            // that result and any other fall through to the package launch intent.
            if (result == 1) {
                AdReportHelper.reportAction(adTemplate, 320);
                return;
            } else if (result == -1) {
                AdReportHelper.reportAction(adTemplate, 321);
            }
        }

        String packageName = adInfo.adBaseInfo.appPackageName;
        if (TextUtils.isEmpty(packageName))
            return;
        // Exceptions from resolving or starting the launch intent are caught and dropped, so the
        // click has no visible effect.
        try {
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK lets the activity start from a non-Activity context. CLEAR_TOP with
            // RESET_TASK_IF_NEEDED brings an existing task of the app to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK );
            getContext().startActivity(intent);
        } catch (Exception e) {

        }
    }

    private void installApk() {
        String filePath = adInfo.dowloadFilePath;
        if (!TextUtils.isEmpty(filePath)) {
            ApkUtils.installApk(getContext(), filePath);
        }
    }

    public AdTemplateSsp getAdTemplate() {
        return adTemplate;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    public void refreshProgress() {
        // The redraw is deferred to the handler's thread, so the callbacks below only change
        // adInfo and never touch the bar directly.
        handler.post(new RefreshProgressTask(this));
    }

    @Override
    public String getSessionId() {
        // Returns the ad's download id, or null before bindTemplate has run.
        if (adInfo == null)
            return null;
        return adInfo.downloadId;
    }

    @Override
    public String getUserId() {
        return adInfo.adBaseInfo.appPackageName;
    }

    @Override
    public void setSessionId(String sessionId) {
        // Start is reported, and DownloadManager2 notified, only on entering START, so repeated
        // start callbacks are not reported twice.
        if (adInfo.status != START) {
            AdReportHelper.reportDownloadStart(getAdTemplate());
            DownloadManager2.notifyDownloadStarted(getAdTemplate());
        }
        adInfo.status = START;
        refreshProgress();
    }

    @Override
    public void putIntValue(String sessionId, int millisScopedData) {
        // The value is stored as is and shown as a percentage; for example, 42 shows "42%" at bar
        // position 42.
        adInfo.status = PROGRESS;
        adInfo.progress = millisScopedData;
        refreshProgress();
    }

    @Override
    public void putStringValue(String sessionId,  String localPath) {
        if (adInfo.status != FINISHED) {
            AdReportHelper.reportDownloadFinished(getAdTemplate());
        }
        adInfo.status = FINISHED;
        adInfo.dowloadFilePath = localPath;
        // Progress is pinned to the bar's maximum so the bar is full while the install label
        // shows.
        adInfo.progress = progressBar.getMax();
        refreshProgress();
    }

    @Override
    public void putIntValueByKey(String sessionId, int errorCode) {
        // The error code is not used. FAILED has no case in updateProgressText, so the bar keeps
        // its previous text, and a click opens the landing page.
        adInfo.status = FAILED;
        refreshProgress();
    }

    @Override
    public void setUserId(String sessionId) {
        // A pause is reported only when the status changes to PAUSED.
        if (adInfo.status != PAUSED) {
            AdReportHelper.reportDownloadPaused(getAdTemplate());
        }
        adInfo.status = PAUSED;
        refreshProgress();
    }

    @Override
    public void removeValue(String userId) {
        // A resume is reported whenever DOWNLOADING is entered from any other status.
        if (adInfo.status != DOWNLOADING) {
            AdReportHelper.reportDownloadResumed(getAdTemplate());
        }
        adInfo.status = DOWNLOADING;
        refreshProgress();
    }

    @Override
    public void removeKey(String userId) {
        // A cancel is reported only once per change to CANCELLED.
        if (adInfo.status != CANCELLED) {
            AdReportHelper.reportDownloadCancelled(getAdTemplate());
        }
        adInfo.status = CANCELLED;
        refreshProgress();
    }

    @Override
    public void clearKey(String userId) {
        // In INSTALL the bar shows the install label, and a click runs installApk.
        adInfo.status = INSTALL;
        refreshProgress();
    }

    @Override
    public void markKey(String userId) {
        // A click in INSTALLING matches no branch of handleClick, so it does nothing.
        adInfo.status = INSTALLING;
        refreshProgress();
    }

    @Override
    public void putIntValueScoped(String userId, int millis) {
        // After this, a click launches the app if it is still installed.
        adInfo.status = INSTALL_FINSHED;
        refreshProgress();
    }

    @Override
    public void unmarkKey(String sessionId) {
        // A click in INSTALL_FAILED tries installApk again with the stored path.
        adInfo.status = INSTALL_FAILED;
        refreshProgress();
    }

    protected void updateProgressText(TextProgressBar bar) {
        if (bar == null || adInfo.status == null)
            return;
        // PAUSED, CANCELLED, DELETED and FAILED have no case, so the bar keeps whatever it last
        // showed.
        switch (adInfo.status) {
            case START:
                bar.setTextAndProgress("0%", 0);
                break;
            case UNKNOWN:
                // The order of preference is the ad's own action text, then the download label if
                // isDownloadType, then the landing label; progress is shown as 0 in each case.
                String actionDesc = adInfo.adBaseInfo.adActionDescription;
                if (!TextUtils.isEmpty(actionDesc)) {
                    bar.setTextAndProgress(adInfo.adBaseInfo.adActionDescription, 0);
                } else if (adInfo.isDownloadType()) {
                    bar.setTextAndProgress(getContext().getString(ResourceIds.string.download_action), 0);
                } else {
                    bar.setTextAndProgress(getContext().getString(ResourceIds.string.landing_action), 0);
                }
                break;
            case DOWNLOADING:
            case PROGRESS:
                bar.setTextAndProgress(adInfo.progress + "%", adInfo.progress);
                break;
            case FINISHED:
            case INSTALL:
                bar.setTextAndProgress(getContext().getString(ResourceIds.string.install_action), adInfo.progress);
                break;
            case INSTALLING:
                bar.setTextAndProgress(getContext().getString(ResourceIds.string.installing_status), adInfo.progress);
                break;
            case INSTALL_FAILED:
                bar.setTextAndProgress(getContext().getString(ResourceIds.string.install_failed_status), adInfo.progress);
                break;
            case INSTALL_FINSHED:
                bar.setTextAndProgress(getContext().getString(ResourceIds.string.open_action), adInfo.progress);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.id.download_bar) {
            handleClick();
            // Action 2 is reported after handleClick on every bar click, whichever branch ran.
            AdReportHelper.reportAction(adTemplate, 2);
        }
    }
}
