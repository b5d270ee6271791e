/*
 * A settings dialog for a drawing game with a sound switch, a game rule link and a close button.
 * The switch state lives in the "key_draw_sound" preference, which defaults to on; each toggle
 * saves it, tells the optional listener and may report a statistics event. The dialog ignores back
 * presses and outside touches, so only the close button dismisses it.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.multigame.MultiGameIdUtils;

import java.util.HashMap;

public class DrawSettingDialog extends Dialog implements View.OnClickListener {

    /**
     * gameId picks the rule page and which statistics event, if any, is sent.
     */
    public DrawSettingDialog(@NonNull Context context, String gameId) {
        super(context, R.style.CenterThemeDialog);
        this.context = context;
        this.gameId = gameId;
    }

    private Context context;
    private SwitchButton soundSwitch;
    private View ruleView;
    private BaseImageView closeButton;

    private OnSoundChangedListener listener;

    private String gameId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because its findViewById calls search this
        // content.
        setContentView(R.layout.dialog_draw_setting);

        bindViews();
        // Runs after binding so the switch exists; with no stored value the switch starts on.
        initSoundState();

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindViews() {
        soundSwitch = findViewById(R.id.sb_voice);
        closeButton = findViewById(R.id.iv_close);
        ruleView = findViewById(R.id.ll_game_rule);

        ruleView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        soundSwitch.setOnClickListener(this);
    }

    private void initSoundState() {
        if (PrefsHelper.getBoolean2("key_draw_sound", true)) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_game_rule:
                // Opens the page from MultiGameIdUtils.getGameAboutUrl for this gameId in the
                // in-app web view, titled with the rule string.
                SogameWebViewActivity.start(context, context.getString(R.string.game_rule_title),
                        MultiGameIdUtils.getGameAboutUrl(gameId));
                break;

            case R.id.iv_close:
                this.dismiss();
                break;

            case R.id.sb_voice:
                // Saves the switch's checked state, then notifies and reports from the same state.
                if (soundSwitch.isChecked()) {
                    PrefsHelper.putBoolean2("key_draw_sound", true);
                } else {
                    PrefsHelper.putBoolean2("key_draw_sound", false);
                }
                if (listener != null) {
                    listener.onSoundChanged(soundSwitch.isChecked());
                }
                // The second argument is the negated switch state: with the switch off it is true,
                // which game "70" sends as closed=true.
                reportSoundState(gameId, !soundSwitch.isChecked());
                break;

            default:
                break;
        }
    }

    /**
     * Returns this so the call can be chained after the constructor, e.g. before show().
     */
    public DrawSettingDialog setSoundChangedListener(OnSoundChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSoundChangedListener {
        void onSoundChanged(boolean open);
    }

    //********************************* private method *******************************
    private static void reportSoundState(String gameId, boolean isOpen) {
        HashMap<String, String> eventParams = new HashMap<>();
        // Only game ids "70" and "84" report, each under its own event name and parameter; any
        // other id, including null, sends nothing.
        if ("70".equals(gameId)) {
            eventParams.put("closed", String.valueOf(isOpen));
            StatisticsReporter.report("SOUND_EFF_CLOSE", eventParams);
        } else if ("84".equals(gameId)) {
            eventParams.put("game_id", gameId);
            StatisticsReporter.report("CLOSE_SOUND_EFFECT", eventParams);
        }

    }

}
