package com.kwai.sogame.subbus.liveanswer.utils;

import android.app.Activity;
import android.widget.TextView;

import com.kwai.sogame.R;

import java.text.DecimalFormat;

/**
 * Number formatting of the live quiz screens.
 */
public class LiveAnswerUiUtils {

    /**
     * Gets the text the player shares to invite friends with their code.
     */
    public interface ShareContentCallback {

        void onShareContent(String content);
    }

    /**
     * Yuan with at most two decimals: 12.5 gives "12.5", 3 gives "3".
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.##").format(money);
    }

    public static void setNumberText(TextView view, long number) {
        if (view != null) {
            view.setText(String.valueOf(number));
        }
    }

    /**
     * How many players chose an option; counts of ten thousand and more as "1.2W".
     */
    public static void setCountText(TextView view, int count) {
        if (view == null) {
            return;
        }
        if (count >= 10000) {
            view.setText(new DecimalFormat("0.#").format(count / 10000f) + "W");
        } else {
            view.setText(String.valueOf(Math.max(count, 0)));
        }
    }

    public static void setOnlineCount(TextView view, int count) {
        setCountText(view, count);
    }

    public static void setCardCount(TextView view, int count) {
        setNumberText(view, Math.max(count, 0));
    }

    /**
     * The invite text holds the code; it is built here, so the callback runs at once.
     */
    public static void requestShareContent(Activity activity, String inviteCode, ShareContentCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        callback.onShareContent(activity.getString(R.string.live_invite_code, inviteCode));
    }
}
