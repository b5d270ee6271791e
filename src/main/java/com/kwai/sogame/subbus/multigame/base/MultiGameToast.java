/*
 * Builds short, centred toasts whose view is either an image from a drawable resource or a
 * supplied view. Each factory builds the toast through a private constructor and then applies
 * center gravity raised by 40 dp. show displays the toast only while an activity is resumed.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;

import app.core.AppContext;
import app.core.ForegroundTracker;

/**
 * Toast 组件
 */
public class MultiGameToast {

    private Toast toast;

    private MultiGameToast(Context context, int drawableId, int duration) {
        BaseImageView imageView = new BaseImageView(context);
        imageView.setImageResource(drawableId);

        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(imageView);
    }

    private MultiGameToast(Context context, View v, int duration) {
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(v);
    }

    public static MultiGameToast makeToast(Context context, int drawableId) {
        return new MultiGameToast(context, drawableId, Toast.LENGTH_SHORT).setGravity(Gravity.CENTER);
    }

    public static MultiGameToast makeToast(Context context, View v) {
        return new MultiGameToast(context, v, Toast.LENGTH_SHORT).setGravity(Gravity.CENTER);
    }

    public void show() {
        // When no activity is resumed, the toast is silently dropped instead of being shown while
        // the app is in the background.
        if (toast != null && ForegroundTracker.getInstance(AppContext.getContext()).getResumedActivity() != null) {
            toast.show();
        }
    }

    public MultiGameToast setGravity(int gravity) {
        if (toast != null) {
            // The negative y offset lifts the toast 40 dp above the gravity position. Returning
            // this lets the factories chain the call.
            toast.setGravity(gravity, 0, -DisplayUtils.dpToPx(AppContext.getContext(), 40.0F));
        }
        return this;
    }
}
