package com.kwai.sogame.subbus.liveanswer.utils;

import android.widget.TextView;

import com.kwai.sogame.combus.config.ServerHosts;

import java.text.DecimalFormat;

/**
 * Amount formatting of the live quiz.
 */
public class LiveAnswerUtils {

    /**
     * The page with the quiz rules, on the game web host.
     */
    public static String getRuleUrl() {
        return ServerHosts.HTTPS_SOGAME_URL + "/quizzes/rule";
    }

    /**
     * The picture behind the quiz entry screen, on the game web host.
     */
    public static String getEntryBgUrl() {
        return ServerHosts.HTTPS_SOGAME_URL + "/quizzes/entry_bg.png";
    }

    /**
     * Shows a whole number of points.
     */
    public static void setPointText(TextView view, long point) {
        if (view != null) {
            view.setText(String.valueOf(point));
        }
    }

    /**
     * cents as yuan with two decimals.
     */
    public static String formatAmount(long cents) {
        return new DecimalFormat("0.00").format(cents / 100d);
    }
}
