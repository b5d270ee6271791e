/*
 * Opens a system settings screen when the title is clicked, choosing the deepest screen the
 * device's Android version offers. The result comes back to MessageNoteActivity.
 */
package com.kwai.sogame.combus.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

class MessageNoteOpenSettingsListener extends TitleClickListener {

    final MessageNoteActivity activity;

    MessageNoteOpenSettingsListener(MessageNoteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onViewClick(View v) {
        try {
            //5.0及以上，直接跳应用通知设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The package name and uid extras tell the notification settings screen which app
                // to show.
                intent.putExtra("app_package", AppContext.getContext().getPackageName());
                intent.putExtra("app_uid", AppContext.getContext().getApplicationInfo().uid);
                // All three branches use request code 100, so the activity receives its result
                // under the same code whichever screen was opened.
                activity.startActivityForResult(intent, 100);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //4.4，直接跳应用设置页
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI scheme points the details screen at this app.
                intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
                activity.startActivityForResult(intent, 100);
            } else {
                //其他版本，跳系统设置页
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            Logger.logException("MNA", e);
        }
    }
}
