/*
 * Hosts the main tabbed screen: on creation it sends users who are not logged in, or have no
 * profile, to the login screen and finishes; otherwise it applies the theme and status bar style,
 * picks one of two main fragments by an A/B config value and adds it over the content view.
 * Deep-link intents, both the launch intent and any later one delivered through onNewIntent, carry
 * a Uri extra whose host selects a tab switch, a page jump, an APK install or a web page. Activity
 * and permission results are forwarded to the chosen fragment.
 */
package com.kwai.sogame.combus.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.annotation.AnnotationJump;
import com.kwai.chat.components.appbiz.annotation.AnnotationJumpHostTarget;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.chat.components.hugo.annotation.TimeTrace;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chat.jump.PageJumper;
import com.kwai.chat.components.utils.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Tab主界面
 *
 */
@AnnotationJump(jumps = {
        @AnnotationJumpHostTarget(
                firstLevelTarget = "com.kwai.sogame.intent.ACTION_MAIN",
                host = "gototab",
                targetType = 1),
        @AnnotationJumpHostTarget(
                firstLevelTarget = "com.kwai.sogame.intent.ACTION_MAIN",
                host = "gotopage",
                targetType = 1),
        @AnnotationJumpHostTarget(
                firstLevelTarget = "com.kwai.sogame.intent.ACTION_MAIN",
                host = "gotoweb",
                targetType = 1),
        @AnnotationJumpHostTarget(
                firstLevelTarget = "com.kwai.sogame.intent.ACTION_MAIN",
                host = "installapk",
                targetType = 1)
})
public class SogameMainActivity extends BaseFragmentActivity {

    // Either a MainFragment or a BMainFragment, set only in onCreate after the login check; it
    // stays null when onCreate redirects to login, which is why the forwarding callbacks test it
    // for null.
    private BaseFragment mainFragment;

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, SogameMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @TimeTrace
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logger.isEnabled()) {
            Logger.debug("SogameMainActivity onCreate pid=" + android.os.Process.myPid());
        }
        // Both conditions must hold; failing either replaces this screen with LoginActivity, and
        // the return skips all setup below.
        if (!AccountManager.getInstance().isLoggedIn() || !AccountManager.getInstance().hasProfile()) {
            Logger.warn("SogameMainActivity onCreate but is not login or no profile");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setTheme(ThemeManager.getInstance().getThemeResId());
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setDarkText(this, true);

        // The value is 0 when the key is absent; only a value for which AbTestFlags.isTwo is true
        // selects BMainFragment, and every other value selects MainFragment.
        int type = ABConfigManager.getInstance().getConfigValue("feedEntranceAb", 0);
        if (AbTestFlags.isTwo(type)) {
            mainFragment = new BMainFragment();
        } else {
            mainFragment = new MainFragment();
        }
        // Both variants are added under MainFragment's simple name as their tag.
        addFragment(mainFragment, android.R.id.content, MainFragment.class.getSimpleName(), true);
        // Called only after mainFragment is assigned, because the gototab branch inspects it.
        handleJumpUri(getIntent());

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not replaced here, so only the newly delivered intent is read for the
        // link.
        handleJumpUri(intent);
    }

    /**
     * 跳转处理
     */
    protected void handleJumpUri(Intent intent) {
        // Links without this extra or without a host are ignored, as on a plain launcher start.
        Uri jumpUri = intent.getParcelableExtra("EXTRA_JUMP_URI");
        if ((jumpUri == null) || TextUtils.isEmpty(jumpUri.getHost())) {
            return;
        }
        Logger.verbose("jump host=" + jumpUri.getHost() + "  query=" + jumpUri.getQuery());
        if ("gototab".equals(jumpUri.getHost())) {
            // A MainFragment that already has a view gets the full Uri string through jumpToTab,
            // and a BMainFragment always gets it through handleSchemeUri.
            if (mainFragment instanceof MainFragment && mainFragment.getView() == null) {
                mainFragment.setArguments(intent.getExtras()); // a fresh start: it reads the link as it makes its tabs
            } else if (mainFragment instanceof MainFragment) {
                ((MainFragment) mainFragment).jumpToTab(jumpUri.toString());
            } else if (mainFragment instanceof BMainFragment) {
                ((BMainFragment) mainFragment).handleSchemeUri(jumpUri.toString());
            }
        } else if ("gotopage".equals(jumpUri.getHost())) {
            // The whole Uri string, query included, is passed on to PageJumper.
            PageJumper.jump(this, jumpUri.toString());
        } else if ("installapk".equals(jumpUri.getHost())) {
            String pkg = jumpUri.getQueryParameter("package");
            String filePath = jumpUri.getQueryParameter("filepath");
            // The filepath value goes to installApk as read and is null if the link omits it.
            SystemUtils.installApk(filePath, this);
        } else if ("gotoweb".equals(jumpUri.getHost())) {
            // This value is decoded twice, once by getQueryParameter and again by URLDecoder, e.g.
            // a%2520b becomes a%20b and then a b; a missing or empty url ends handling.
            String encodedUrl = jumpUri.getQueryParameter("url");
            if (TextUtils.isEmpty(encodedUrl)) {
                return;
            }
            String url = null;
            try {
                url = URLDecoder.decode(encodedUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error("SogameMainActivity", e.getMessage());
                return;
            }

            String title = jumpUri.getQueryParameter("title");
            String showshare = jumpUri.getQueryParameter("showshare");
            String showclose = jumpUri.getQueryParameter("showclose");
            // false and true are the fallbacks handed to parseBoolean for share and close
            // respectively.
            boolean showShare = StringUtils.parseBoolean(showshare, false);
            boolean showClose = StringUtils.parseBoolean(showclose, true);
            // A missing or empty title is replaced by an empty string before it reaches the web
            // screen.
            SogameWebViewActivity.start(this, TextUtils.isEmpty(title) ? "" : title, url, showShare, showClose, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to the hosted fragment after the activity's own handling.
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results follow the same forwarding as activity results above.
        if (mainFragment != null) {
            mainFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The tag that a kick-off's FinishActivityEvent leaves open (MainFragment shows its dialog here). */
    @Override
    protected String getFinishTag() {
        return "SogameMainActivity";
    }

}
