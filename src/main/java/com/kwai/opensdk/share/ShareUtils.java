package com.kwai.opensdk.share;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the intents that hand media to the Kwai app and routes its answer back to the waiting
 * listener. A Kwai app without the share entry (older than the share API) is "legacy": it gets a
 * plain send intent and no result.
 */
final class ShareUtils {
    static final String KWAI_PACKAGE = "com.smile.gifmaker";
    static final String ACTION_SHARE = "com.kwai.opensdk.action.SHARE";
    static final String EXTRA_REQUEST_ID = "kwai_share_request_id";
    static final String EXTRA_PAGE_ID = "kwai_share_page_id";
    static final String EXTRA_APP_NAME = "kwai_share_app_name";
    static final String EXTRA_CALLER = "kwai_share_caller_package";
    static final String EXTRA_ERROR_CODE = "kwai_share_error_code";
    static final String EXTRA_ERROR_MSG = "kwai_share_error_msg";

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mov", ".mkv", ".avi", ".webm"};

    private ShareUtils() {
    }

    static boolean isKwaiInstalled(Context context) {
        return getKwaiPackage(context) != null;
    }

    private static PackageInfo getKwaiPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(KWAI_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static boolean isLegacyKwai(Context context) {
        Intent probe = new Intent(ACTION_SHARE).setPackage(KWAI_PACKAGE);
        return context.getPackageManager().queryIntentActivities(probe, 0).isEmpty();
    }

    /** The share features this device offers, as JSON. */
    static String getShareOption(Context context) {
        JSONObject option = new JSONObject();
        try {
            boolean installed = isKwaiInstalled(context);
            boolean legacy = installed && isLegacyKwai(context);
            option.put("installed", installed);
            option.put("legacy", legacy);
            JSONArray features = new JSONArray();
            if (installed) {
                for (ShareKitFeature feature : ShareKitFeature.values()) {
                    if (!legacy || feature.getPageId() != 2 && feature != ShareKitFeature.MULTI_MEDIA_CLIP) {
                        features.put(feature.name());
                    }
                }
            }
            option.put("features", features);
        } catch (Exception e) {
            // a JSONObject with plain values does not fail
        }
        return option.toString();
    }

    static void handleKwaiNotInstalled(Activity activity) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + KWAI_PACKAGE));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!activity.getPackageManager().queryIntentActivities(market, 0).isEmpty()) {
            activity.startActivity(market);
        }
    }

    static boolean isImageFile(String path) {
        return hasSuffix(path, IMAGE_SUFFIXES);
    }

    static boolean isVideoFile(String path) {
        return hasSuffix(path, VIDEO_SUFFIXES);
    }

    private static boolean hasSuffix(String path, String[] suffixes) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    static Intent buildShareIntent(Activity activity, ShareKitFeature feature, KwaiShareMediaItem item, String requestId) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(KWAI_PACKAGE);
        fill(activity, intent, feature, item);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        intent.putExtra(EXTRA_CALLER, activity.getPackageName());
        return resolves(activity, intent) ? intent : null;
    }

    static Intent buildLegacyShareIntent(Activity activity, ShareKitFeature feature, KwaiShareMediaItem item, String requestId) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(KWAI_PACKAGE);
        fill(activity, intent, feature, item);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        return resolves(activity, intent) ? intent : null;
    }

    static Intent buildLegacyClipIntent(Activity activity, ShareKitFeature feature, KwaiShareMediaItem item) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(KWAI_PACKAGE);
        fill(activity, intent, feature, item);
        return resolves(activity, intent) ? intent : null;
    }

    private static boolean resolves(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    private static void fill(Activity activity, Intent intent, ShareKitFeature feature, KwaiShareMediaItem item) {
        String type = feature.getMediaType().isEmpty() ? "*/*" : feature.getMediaType() + "*";
        ArrayList<Uri> uris = new ArrayList<>();
        if (item.getMultiMediaAssets() != null) {
            for (String path : item.getMultiMediaAssets()) {
                uris.add(toUri(activity, new File(path)));
            }
        }
        intent.setType(type);
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(EXTRA_PAGE_ID, feature.getPageId());
        intent.putExtra(EXTRA_APP_NAME, KwaiShare.getInstance().getAppName());
        ContentValues values = new ContentValues();
        item.update(values);
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            extras.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        intent.putExtras(extras);
    }

    private static Uri toUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".kwai.share.fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /** The Kwai app's answer, back in HandlerRouteActivity. */
    static void handleIntent(Activity activity, Intent intent) {
        if (intent == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
        IShareListener listener = ShareListenerRegistry.takeListener(requestId);
        if (listener != null && errorCode != 0) {
            listener.onError(errorCode, errorMsg == null ? "" : errorMsg);
        }
        activity.setResult(errorCode == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
