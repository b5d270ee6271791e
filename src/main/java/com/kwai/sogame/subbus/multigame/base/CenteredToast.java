/*
 * Builds short toasts whose view is either an image resource wrapped in an image view or a
 * caller-supplied view. Both factories go through a private constructor and chain setGravity
 * before returning, so callers always receive an already positioned toast. show() displays it only
 * while the activity tracker reports a top activity; otherwise the request is dropped.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.base.ActivityTracker;

public class CenteredToast {
    private Toast toast;

    private CenteredToast(Context context, int img, int duration) {
        BaseImageView imageView = new BaseImageView(context);
        imageView.setImageResource(img);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(imageView);
    }

    private CenteredToast(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
    }

    public static CenteredToast makeText(Context context, int img) {
        return new CenteredToast(context, img, Toast.LENGTH_SHORT).setGravity(Gravity.CENTER);
    }

    public static CenteredToast makeView(Context context, View view) {
        return new CenteredToast(context, view, Toast.LENGTH_SHORT).setGravity(Gravity.CENTER);
    }

    public void show() {
        if (toast != null && ActivityTracker.getInstance(AppContext.getContext()).getTopActivity() != null) {
            toast.show();
        }

    }

    public CenteredToast setGravity(int gravity) {
        if (toast != null) {
            // The 40 dp offset is converted to pixels and negated, which moves the toast above the
            // chosen gravity point. For example, at 3x density it becomes a yOffset of -120 px.
            int offsetY = DisplayUtils.dipToPx(AppContext.getContext(), 40.0F);
            toast.setGravity(gravity, 0, -offsetY);
        }
        return this;
    }
}
