/*
 * Shows a game settings dialog with a sound switch, a game-rules entry and a close button. The
 * sound choice is stored in MyPrivatePreference under "key_draw_sound", which defaults to on. Each
 * tap on the switch writes the preference, notifies the optional listener and may send a
 * statistics event. The listener is set through a chaining setter and must be set before the user
 * taps. Back presses and outside touches do not close the dialog; the close view does.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.multigame.LocalGameConsts;

import java.util.HashMap;
import java.util.Map;

public class MultiGameSettingDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private BaseImageView mCloseIv;

    private View mGameRuleView;

    private SwitchButton mVoiceSb;

    private OnSoundStatusChangedListener listener;

    private String gameId;

    /**
     * gameId picks the rules page URL and decides which statistics event, if any, is sent.
     */
    public MultiGameSettingDialog(Context context, String gameId) {
        super(context, R.style.CenterThemeDialog);
        mContext = context;
        this.gameId = gameId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are looked up from this layout, so initView must run after setContentView.
        setContentView(R.layout.dialog_draw_setting);

        initView();
        initVoiceSwitchButton();

        // With both turned off, tapping the close view is the only way for the user to leave the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        mVoiceSb = (SwitchButton) findViewById(R.id.sb_voice);
        mCloseIv = (BaseImageView) findViewById(R.id.iv_close);
        mGameRuleView = findViewById(R.id.ll_game_rule);

        mGameRuleView.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        mVoiceSb.setOnClickListener(this);
    }

    private void initVoiceSwitchButton() {
        // The switch starts open unless sound was turned off earlier, because the default is true.
        boolean openVoice = MyPrivatePreference.getBoolean("key_draw_sound", true);
        if (openVoice) {
            mVoiceSb.setOpened(true);
        } else {
            mVoiceSb.setOpened(false);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MultiGameSettingDialog setOnSoundStatusChangedListener(OnSoundStatusChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.sb_voice:
                // The preference mirrors whatever state the switch reports when the click is
                // handled.
                if (mVoiceSb.isOpened()) {
                    MyPrivatePreference.setBoolean("key_draw_sound", true);
                } else {
                    MyPrivatePreference.setBoolean("key_draw_sound", false);
                }
                if (listener != null) {
                    listener.OnSoundChanged(mVoiceSb.isOpened());
                }
                // Passes the inverse of the switch state, so closed is true when the sound was
                // just turned off.
                addPoint(gameId, !mVoiceSb.isOpened());
                break;
            case R.id.ll_game_rule:
                // Opens the game-specific rules page in the in-app web view, titled with the rules
                // string.
                SogameWebViewActivity.show(mContext, mContext.getString(R.string.game_rule_title), LocalGameConsts.getGameAgreementUrl(gameId));
                break;
            default:
                break;
        }
    }

    /**
     * Only ids "70" and "84" send an event. "70" reports the closed flag under SOUND_EFF_CLOSE,
     * "84" reports its game id under CLOSE_SOUND_EFFECT, and any other id sends nothing.
     */
    private static void addPoint(String gameId, boolean closed){
        Map<String, String> params = new HashMap<>();
        if("70".equals(gameId)){
            params.put("closed", String.valueOf(closed));
            Statistics.onEvent("SOUND_EFF_CLOSE", params);
        }else if("84".equals(gameId)){
            params.put("game_id", gameId);
            Statistics.onEvent("CLOSE_SOUND_EFFECT", params);
        }
    }

    public interface OnSoundStatusChangedListener {
        void OnSoundChanged(boolean open);
    }

}
