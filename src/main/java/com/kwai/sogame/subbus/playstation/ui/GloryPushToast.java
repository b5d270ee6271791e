/*
 * Shows a toast at the top of the screen with an avatar, a title and optional body text taken from
 * a MessageToastData. One static Toast is kept, so each call to show cancels the one before it.
 * show builds the toast through createToast, which inflates the layout and then has setClickable
 * rewrite the window parameters held inside the Toast by reflection, using getField to read
 * private fields. If that reflection fails, the toast is still shown with its default window
 * parameters.
 */
package com.kwai.sogame.subbus.playstation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.hugo.annotation.AssertUiThread;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.lang.reflect.Field;

public class GloryPushToast {
    /**
     * Last toast built by show; show is marked to run on the UI thread, and no other code here
     * reads or writes this field.
     */
    private static Toast sToast;

    @AssertUiThread
    public static void show(MessageToastData toastData) {
        if (toastData == null) {
            return;
        }
        // Cancelling the previous toast first stops it from staying on screen next to or after the
        // new one.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = createToast(GlobalData.getApplication(), toastData);
        // createToast returns null only for null data, which show has already rejected, so this
        // check does not normally skip the show.
        if (sToast != null) {
            sToast.show();
        }
    }

    private static Toast createToast(Context context, MessageToastData toastData) {
        if (toastData == null) {
            return null;
        }
        Toast toast = new Toast(context.getApplicationContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_message, null);
        SogameDraweeView sdvAvatar = view.findViewById(R.id.sdv_avatar);
        if (toastData.getIcon() != null) {
            sdvAvatar.setImageURI(toastData.getIcon());
        }
        BaseTextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(toastData.getTitle());
        BaseTextView tvContent = view.findViewById(R.id.tv_content);
        // With no body text the title is the only line, so it is drawn bold and the body view is
        // removed from layout; for example, content "" or null gives a bold title alone.
        if (TextUtils.isEmpty(toastData.getContent())) {
            tvTitle.getPaint().setFakeBoldText(true);
            tvContent.setVisibility(View.GONE);
        } else {
            tvTitle.getPaint().setFakeBoldText(false);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(toastData.getContent());
        }
        // Both action views in the inflated layout are hidden, so this toast shows no buttons.
        view.findViewById(R.id.tv_ignore).setVisibility(View.GONE);
        View viewAgree = view.findViewById(R.id.tv_agree);
        viewAgree.setVisibility(View.GONE);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        setClickable(toast);
        return toast;
    }

    private static void setClickable(Toast toast) {
        try {
            // Reads the Toast's private mTN object and then its mParams; a missing field or an
            // access error throws and is only logged, leaving the toast's window parameters
            // unchanged.
            Object mTN = getField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.MessageToast;
                    // The flags value replaces the existing flags outright instead of being OR'd
                    // into them.
                    params.flags = 8 | 32 | 128;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    private static Object getField(Object object, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field;
        Class<?> cls = object.getClass();
        // getDeclaredField searches only the object's runtime class, not its superclasses, so a
        // field declared in a parent class throws NoSuchFieldException to the caller.
        field = cls.getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }
}
