/*
 * Wraps an Android Toast that shows either an image resource or a custom view for the short
 * duration. The factories center it and shift it 40dp upward. show() displays it only while the
 * app has a foreground activity.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.base.MyAppForegroundStatusTracker;

public class GameToast {
    private Toast mToast;

    private GameToast(Context context, int imgRes, int duration) {
        BaseImageView imageView = new BaseImageView(context);
        imageView.setImageResource(imgRes);
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(imageView);
    }

    private GameToast(Context context, View view, int duration) {
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(view);
    }

    public static GameToast makeToast(Context context, int imgRes) {
        // Both factories fix the duration to LENGTH_SHORT and apply centered gravity before
        // returning.
        GameToast gameToast = new GameToast(context, imgRes, Toast.LENGTH_SHORT);
        gameToast.setGravity(Gravity.CENTER);
        return gameToast;
    }

    public static GameToast makeToast(Context context, View view) {
        GameToast gameToast = new GameToast(context, view, Toast.LENGTH_SHORT);
        gameToast.setGravity(Gravity.CENTER);
        return gameToast;
    }

    public void show() {
        // With no foreground activity reported by the tracker, the toast is silently dropped.
        if (mToast != null && MyAppForegroundStatusTracker.getInstance(GlobalData.app()).getCurrentForegroundActivityUntilPause() != null) {
            mToast.show();
        }
    }

    public GameToast setGravity(int gravity) {
        if (mToast != null) {
            // The negative y offset, 40dp converted to pixels, moves the toast above the exact
            // center.
            mToast.setGravity(gravity, 0, -DisplayUtils.dip2px(GlobalData.app(), 40f));
        }
        // Returns this so calls can be chained after a factory.
        return this;
    }
}
