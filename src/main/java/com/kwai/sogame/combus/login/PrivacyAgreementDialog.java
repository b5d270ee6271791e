/*
 * Modal dialog showing the privacy text with two tappable links and agree/disagree buttons.
 * Creation sets up a title-less, transparent, centered window that ignores back and outside taps,
 * then wires the views. A button tap calls the listener, dismisses, then reports the click; show()
 * reports each display. The static agreeAndInitApp runs the initialization that waits for consent.
 */
package com.kwai.sogame.combus.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.linkify.LinkifyMovementMethod;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.statistics.AzerothManager;

import java.util.HashMap;

public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {
    /**
     * Implemented by the caller to react to the choice; called before the dialog dismisses.
     */
    public interface PrivacyAgreementListener {
        public void onAgree();

        public void onDisagree();
    }

    private TextView agreeView;
    private TextView descView;
    private TextView notAgreeView;
    /**
     * May be null; clicks still dismiss the dialog and report.
     */
    private PrivacyAgreementListener listener;

    public PrivacyAgreementDialog(Activity context, PrivacyAgreementListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_agreement);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it, so the user must pick one of the two
        // buttons.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
            // Writing the attributes back applies the gravity change to the window.
            window.setAttributes(lp);
        }
        // Views exist only after setContentView above, so this must follow it.
        initViews();
    }

    private void initViews() {
        agreeView = (TextView) this.findViewById(R.id.tv_agree);
        descView = (TextView) this.findViewById(R.id.tv_desc);
        notAgreeView = (TextView) this.findViewById(R.id.tv_not_agree);
        agreeView.setOnClickListener(this);
        notAgreeView.setOnClickListener(this);

        initDescText();
        // The movement method routes touches to the clickable spans; without it the links wouldn't
        // respond.
        descView.setMovementMethod(LinkifyMovementMethod.getInstance());
    }

    private void initDescText() {
        // Link offsets below are hard-coded against this string, so changing the resource text
        // means moving them; an end past its length makes setSpan throw.
        SpannableString spannableString = new SpannableString(this.getContext().getString(R.string.login_privacy_desc));
        // Fixed character ranges of the two links inside login_privacy_desc
        spannableString.setSpan(new UserAgreementSpan(this), 20, 28, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Indices are start-inclusive and end-exclusive: 20–28 covers 8 chars and 30–39 covers 9.
        spannableString.setSpan(new PrivacyPolicySpan(this), 30, 39, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        descView.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view do nothing.
        if (v.getId() == R.id.tv_agree) {
            if (listener != null) {
                listener.onAgree();
            }
            // The listener runs before dismissal, so agreeing starts initialization first; the
            // report comes last.
            this.dismiss();
            reportAgreeClick();
        } else if (v.getId() == R.id.tv_not_agree) {
            if (listener != null) {
                listener.onDisagree();
            }
            this.dismiss();
            reportDisagreeClick();
        }
    }

    @Override
    public void show() {
        // Reporting follows super.show, so each call to show produces one display event.
        super.show();
        reportShow();
    }

    /**
     * 在同意隐私协议后调用其他sdk初始化
     */
    public static void agreeAndInitApp() {
        // 注意：其他sdk初始化后，要在SogameLaunchInitManager.getInstance().onApplicationCreate()前面
        KwaiLinkClientManager.getInstance().init((Application) null);
        // Each call repeats every initializer; the launch manager's onApplicationCreate gets the
        // application context, not an activity.
        AdsManager.initAfterPrivacy(AppContext.getContext());
        AzerothManager.getInstance().init();
        SogameLaunchInitManager.getInstance().onApplicationCreate(AppContext.getContext().getApplicationContext());
    }

    /**
     * All three reports use one event name: action 1 marks a display, and action 2 with button 1
     * or 2 marks an agree or disagree click.
     */
    private void reportShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "1");
        params.put("popup_type", "1");
        StatisticsReporter.report("PRIVACY_LAUNCH_POPUP", params);
    }

    private void reportAgreeClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "2");
        params.put("popup_type", "1");
        params.put("button", "1");
        StatisticsReporter.report("PRIVACY_LAUNCH_POPUP", params);
    }

    private void reportDisagreeClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "2");
        params.put("popup_type", "1");
        params.put("button", "2");
        StatisticsReporter.report("PRIVACY_LAUNCH_POPUP", params);
    }
}
