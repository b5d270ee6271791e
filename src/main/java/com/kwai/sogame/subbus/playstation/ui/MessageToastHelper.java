/*
 * Shows a custom toast at the top of the screen for a message, keeping at most one visible at a
 * time. show cancels the toast that is currently held and builds a new one from the application
 * context. It inflates the message layout and fills an avatar and two text lines from the data. It
 * then adjusts the toast's window parameters through reflection. If that adjustment fails, the
 * toast still shows with its default window settings and the exception is logged.
 */
package com.kwai.sogame.subbus.playstation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.hugo.annotation.AssertUiThread;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.lang.reflect.Field;

public class MessageToastHelper {

    /**
     * Holds the most recently shown toast, so the next call to show can cancel it first.
     */
    private static Toast toast;

    @AssertUiThread
    public static void show(MessageToastData data) {
        if (data == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = buildToast(AppContext.getApplication(), data);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * The avatar is loaded from getTitle() only when it is non-null. tvTitle shows getContent().
     * When getImageUrl() is empty, tvTitle is bold and tvContent is hidden; otherwise tvTitle is
     * regular weight and tvContent shows getImageUrl(). The ignore and agree buttons in the layout
     * are always hidden.
     */
    private static Toast buildToast(Context context, MessageToastData data) {
        if (data == null) {
            return null;
        }
        Toast toast = new Toast(context.getApplicationContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_message, null);
        SogameDraweeView sdvAvatar = view.findViewById(R.id.sdv_avatar);
        if (data.getTitle() != null) {
            sdvAvatar.setImageURI4(data.getTitle());
        }
        BaseTextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(data.getContent());

        BaseTextView tvContent = view.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(data.getImageUrl())) {
            tvTitle.getPaint().setFakeBoldText(true);
            tvContent.setVisibility(View.GONE);
        } else {
            tvTitle.getPaint().setFakeBoldText(false);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getImageUrl());
        }
        view.findViewById(R.id.tv_ignore).setVisibility(View.GONE);
        view.findViewById(R.id.tv_agree).setVisibility(View.GONE);
        // Pinned to the top with no offset and shown for the long duration.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        applyToastParams(toast);
        return toast;
    }

    // Adjusts the toast window parameters through the hidden mTN.mParams fields
    private static void applyToastParams(Toast mToast) {
        try {
            Object mTN = getFieldValue(mToast, "mTN");
            if (mTN != null) {
                Object params = getFieldValue(mTN, "mParams");
                if (params != null
                        && params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) params;
                    wmParams.windowAnimations = R.style.MessageToast;
                    // Assignment replaces all existing window flags with just keep-screen-on and
                    // not-focusable.
                    wmParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    // Full screen width, with height fitting the content.
                    wmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * Looks only at fields declared on the runtime class itself, not inherited ones, and forces
     * access to private fields. A missing field throws NoSuchFieldException.
     */
    private static Object getFieldValue(Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = instance.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(instance);
        }
        return null;
    }
}
