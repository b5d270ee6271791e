/*
 * Java side of the native game bridge: it forwards native log lines into Logger, and turns the
 * startup flags into JSON bytes for the native initCocos. notifyCocos sends keyed byte payloads
 * the other way; CocosErrorDialogListener, for example, sends "Close" with an empty array. The
 * static block sets TAG to this class's simple name, so every log line here carries it.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.support.annotation.Keep;

import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.subbus.playstation.PlayStationBridge;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.cocos.init.InitCocosParams;

@Keep
public class CocosBridge extends PlayStationBridge {

    static {
        TAG = CocosBridge.class.getSimpleName();
    }

    /**
     * The tag arrives Base64-encoded and the message as UTF-8 bytes. A decoding failure is caught
     * and logged as a warning, so it never reaches the caller.
     */
    public static final void v(String logTag, byte[] msg) {
        try {
            Logger.verbose(TAG, Base64Utils.decode(logTag) + " " + new String(msg, "utf-8"));
        } catch (Exception e) {
            Logger.warning("cocos print log exception");
        }
    }

    public static final void w(String logTag, byte[] msg) {
        try {
            Logger.warn(TAG, Base64Utils.decode(logTag) + " " + new String(msg, "utf-8"));
        } catch (Exception e) {
            Logger.warning("cocos print log exception");
        }
    }

    /**
     * Puts the app's debug and environment flags next to the caller's two debug switches. It
     * passes the JSON bytes to the native overload and returns the same params object.
     */
    public static InitCocosParams initCocos(String jsPath, boolean isDebug, boolean isDccDebug) {
        InitCocosParams params = new InitCocosParams(jsPath, PlayStationManager.getInstance().isCocosMode(),
                AppBizInfo.isDebug(), DebugServerEnvironment.isInternalEnvironment(), isDebug, isDccDebug);
        Logger.info(TAG, "initCocos params=" + params);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        initCocos(GsonUtils.toJson(params).getBytes());
        return params;
    }

    public static native void initCocos(byte[] paramsJson);

    public static native void notifyCocos(String key, byte[] value);
}
