/*
 * Opens a deep link as an external activity and returns a DeeplinkResult code: NOFETCH when the
 * link is empty or no activity resolves it, SUCCESS once an activity is started, and FAILED on any
 * exception, which is also passed to ErrorReporter.
 */
package com.kwad.sdk.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.kwad.sdk.log.ErrorReporter;

import java.util.List;

public class ActionJump {
  @DeeplinkResult
  public static int openDeeplink(Context context, String deeplink, String packageName) {
    int success = DeeplinkResult.NOFETCH;
    try {
      if (!TextUtils.isEmpty(deeplink)) {
        Intent intent = Intent.parseUri(deeplink, 0);
        intent.setAction(Intent.ACTION_VIEW);
        // Clearing the component and selector parsed from the URI leaves resolution to the action,
        // data and optional package, so the link cannot pick an explicit activity class.
        intent.setComponent(null);
        intent.setSelector(null);
        // setFlags replaces any flags parsed from the URI; NEW_TASK is needed to start an activity
        // from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(packageName)) {
          intent.setPackage(packageName);
        }

        // The activity is started only if at least one default-category activity matches;
        // otherwise the result stays NOFETCH instead of startActivity throwing.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if ((infos!= null) && (infos.size() > 0)) {
          context.startActivity(intent);
          success = DeeplinkResult.SUCCESS;
        }
      }
    } catch (Exception e) {
      success = DeeplinkResult.FAILED;
      ErrorReporter.report(e);
    }
    return success;
  }

  public @interface DeeplinkResult {
    int FAILED = -1; // 失败
    int NOFETCH = 0; // 没有执行
    int SUCCESS = 1; // 成功执行
  }
}
