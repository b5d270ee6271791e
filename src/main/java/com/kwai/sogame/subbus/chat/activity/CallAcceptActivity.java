/*
 * Shows an incoming mic-link invitation as a full-screen portrait page. start() puts a
 * MicInvitePushModel into the intent, and onCreate reads it back, closing at once if it is
 * missing, before it hosts a CallAcceptFragment built from that model. A later invitation
 * delivered to the open page through onNewIntent is not displayed: it is answered through
 * MicInviteManager.replyInvite while the first invitation stays on screen. Activity results are
 * passed on to the fragment.
 */
package com.kwai.sogame.subbus.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chat.fragment.CallAcceptFragment;
import com.kwai.sogame.subbus.linkmic.linkmic.MicInviteManager;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;

/**
 * 来电邀请
 */

public class CallAcceptActivity extends BaseFragmentActivity {

    private MicInvitePushModel model = null;
    private CallAcceptFragment fragment;

    /**
     * The empty body keeps Back from closing the page, so it closes only through finish() and its
     * fade-out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A null model only logs, so no page opens without an invitation to show.
     */
    public static void start(Context packageContext, MicInvitePushModel model) {
        if (model == null) {
            Logger.error("start CallAcceptActivity but model is null");
            return;
        }
        Intent intent = new Intent(packageContext, CallAcceptActivity.class);
        if (!(packageContext instanceof Activity)) {
            // Starting from a non-Activity context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The same key is read back in loadModelFromIntent and onNewIntent.
        intent.putExtra("param_link_mic_model", model);
        packageContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the fade-in for this page, and the 0 gives the page underneath no exit animation.
        overridePendingTransition(R.anim.alpha_in, 0);
        super.onCreate(savedInstanceState);
        // Without a model no fragment can be built, so the page closes before any window flags are
        // set.
        if (!loadModelFromIntent()) {
            finish();
            return;
        }
        // The screen is turned on only when SystemUtils reports the app is not in the
        // foreground.
        wakeScreenIfNeeded();

        // Keeps the screen from sleeping while the invitation is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityHelper.setFullScreen(this);
        ActivityHelper.setPortrait(this, true);
        // The fragment is kept in a field so that onActivityResult can reach it.
        fragment = CallAcceptFragment.newInstance(model);
        addFragment(fragment, android.R.id.content, CallAcceptFragment.class.getName(), true);
    }

    private void wakeScreenIfNeeded() {
        boolean chatActivityForeground = SystemUtils.isAppForeground(getPackageName(), this);
        if (!chatActivityForeground) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // setIntent is not called here, so getIntent() and model still hold the first
            // invitation, and the newer one only gets a reply.
            MicInvitePushModel newModel = intent.getParcelableExtra("param_link_mic_model");
            if (newModel != null) {
                // Logs an empty old id when no model was loaded.
                Logger.info("CallAcceptPage old id=" + (model != null ? model.getId() : "")
                        + ", new id=" + newModel.getId());
                // The invite data is carried Base64-encoded in the model and is decoded to bytes
                // before it is sent back.
                MicInviteManager.getInstance().replyInvite(Base64Utils.decode(newModel.getInviteData()), newModel.getInviterId(), 10);
            }
        }
    }

    /**
     * Returns true only when the intent carries a non-null model, and stores that model in the
     * field as it does so.
     */
    private boolean loadModelFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            model = intent.getParcelableExtra("param_link_mic_model");
            if (model != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // fragment is still null when onCreate finished early, so nothing is forwarded then.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the fade-out replaces the default closing animation.
        overridePendingTransition(0, R.anim.alpha_out);
    }
}
