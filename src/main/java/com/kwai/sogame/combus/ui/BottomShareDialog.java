/*
 * Share sheet anchored at the bottom of the screen, held as a single static instance that is
 * replaced when show is called from a different activity. show stores the ShareInfo in a static
 * field, then either creates the dialog or reshows the existing one. A new dialog's window is
 * widened to the screen's short side. The view's ShareChannelListener reads that static ShareInfo,
 * reports the channel through reportChannel and then dismisses. dismiss clears the static
 * instance, so the next show builds a new dialog.
 */
package com.kwai.sogame.combus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.ui.view.BottomShareView;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.HashMap;

public class BottomShareDialog extends Dialog {

    private BottomShareView shareView;

    /**
     * Static so that ShareChannelListener can read it; every show call overwrites it, even when
     * the existing dialog is reused.
     */
    static ShareInfo shareInfo;

    private static BottomShareDialog instance;

    private String shareId;

    public BottomShareDialog(Context context) {
        super(context, R.style.BottomThemeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share_layout);

        initViews();
    }

    private void initViews() {
        shareView = (BottomShareView) findViewById(R.id.share_view);

        shareView.setShareListener(new ShareChannelListener(this));
    }

    private void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * The statistic params always carry the channel, and carry the id only when a non-empty
     * shareId was set.
     */
    void reportChannel(int channel) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(shareId)) {
            params.put("id", shareId);
        }
        params.put("channel", String.valueOf(channel));

        // Nothing is reported while the user is not logged in.
        if (SogameLaunchInitManager.getInstance().getAppEnvironment().isLoggedIn()) {
            WebViewIpcClient.getInstance().reportStatistic("H5_SHARE", params);
        }
    }

    /**
     * When an instance already exists for the same activity, it is reshown with the new shareInfo,
     * but it keeps the shareId from the first call.
     */
    public static BottomShareDialog show(Activity context, ShareInfo share, String shareId) {
        shareInfo = share;
        // A new dialog is built when none exists, or when the caller is a different activity from
        // the current owner.
        if (instance == null || instance.getOwnerActivity() != context) {
            instance = new BottomShareDialog(context);
            instance.setOwnerActivity(context);
            instance.setShareId(shareId);
            Window window = instance.getWindow();
            window.setGravity(Gravity.BOTTOM);
            instance.show();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ScreenMetrics.getShortSide();
            window.setAttributes(wl);


        } else {
            instance.show();
        }
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (instance != null) {
            instance = null;
        }
    }

}
