/*
 * Rewrites a task description so its label ends with " (n)", where n is
 * com.lody.virtual.os.d.a().c() plus one. A null description returns null, and a null label counts
 * as empty. A label already ending in the suffix is returned unchanged, so suffixes never stack.
 * Otherwise a new description keeps the icon and primary color. For example, label "Chat" with
 * value 0 becomes "Chat (1)".
 */
package app.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TaskDescriptionHook implements com.lody.virtual.client.hook.delegate.d {

    @Override
    public ActivityManager.TaskDescription a(ActivityManager.TaskDescription desc) {

        if (desc == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(" (");
        sb.append(com.lody.virtual.os.d.a().c() + 1);
        sb.append(")");
        String append = sb.toString();
        String text = desc.getLabel() != null ? desc.getLabel() : "";
        if (!text.endsWith(append)) {
            text += append;
            desc = new ActivityManager.TaskDescription(
                    text, desc.getIcon(), desc.getPrimaryColor());
        }
        return desc;
    }
}
