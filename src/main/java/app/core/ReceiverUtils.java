/*
 * Reports whether any broadcast receiver matches a given intent by querying the PackageManager
 * with no flags. It returns true for one or more matches, and false for none or a null result.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * BroadCast工具类
 */
public class ReceiverUtils {

    public static boolean hasBroadcastReceiver(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(intent, 0);

        if ((resolveInfos != null) && (resolveInfos.size() > 0)) {
            return true;
        }

        return false;
    }
}
