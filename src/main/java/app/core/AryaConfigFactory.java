/*
 * Builds the Arya SDK settings. One method gives a config with fixed values for an app named
 * SoGame plus the installed version name. The other gives a log setting that writes to arya.log in
 * the app log directory. Each call returns a new object.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.video.arya.Arya;

import java.io.File;

public class AryaConfigFactory {

    /**
     * Arya 参数设置.
     */
    public static  Arya.AryaConfig createAryaConfig(){
        // Every field below is a constant except appVersion, which is read from the installed
        // package at call time.
        Arya.AryaConfig config = new Arya.AryaConfig();
        config.appName = "SoGame";
        config.appVersion = SystemUtils.getVersionName(AppContext.getContext());
        config.qosEnableFlag = 0x3;
        config.qosUploadInterval = 10000;
        // Make-call and hang-up timeouts are 5000 ms each.
        config.makeCallTimeoutMs = 5000;
        config.hangUpTimeoutMs = 5000;
        config.deliberateDelayMs = 0;
        config.videoEnableHevc = false;
        config.videoEnableHwEnc = false;
        config.videoEnableHwDec = false;

        config.videoEncConfig = "";
        config.videoTargetFps = 15;
        config.videoMinFpsForAdapt = 10;

        // The video target is 360 by 640 at 15 fps, with 10 fps as the adaptation floor set above.
        config.videoTargetWidth = 360;
        config.videoTargetHeight = 640;
        config.videoEnableCrop = true;
        config.videoTryExchangeWH = false;

        // Video bitrate starts at 800 kbps within a 400 to 1200 kbps range, with automatic
        // adjustment on.
        config.videoInitBitrateKbps = 800;
        config.videoMinBitrateKbps = 400;
        config.videoMaxBitrateKbps = 1200;
        config.videoMaxInstantBrRatio = 1.0f;

        config.videoKeyFrameInterval = 4;
        config.videoAutoAdjustBitrate = true;

        config.audioProcessSampleRate = 44100;
        config.audioProcessChannelNum = 1;

        // Livestream audio is 44.1 kHz mono at 64 * 1000 = 64000 bps; the live chat audio below is
        // 16 kHz mono at 24000 bps.
        config.audioLivestreamSampleRate = 44100;
        config.audioLivestreamChannelNum = 1;
        config.audioLivestreamBitrateBps = 64 * 1000;

        config.audioLivechatSampleRate = 16000;
        config.audioLivechatChannelNum = 1;
        config.audioLivechatBitrateBps = 24 * 1000;
        config.audioLivechatAgcEnableNs = true;

        config.enableAvsync = false;
        config.enableFec = false;
        config.localLoopback = false;
        config.enableFrameRateDynAdapt = false;
        config.dumpEnableFlag = 0;

        config.enableAudioVad = true;
        config.enableAudioMuteOptimization = true;

        config.audioLivechatAgcMaxGain = 12;
        config.audioLivechatAgcIncrement = 3;
        config.audioLivechatAgcTarget = 20000;
        config.audioLivechatAgcNsLevel = -20;

        return config;
    }


    /**
     * Logs at level 1 to both console and file, creating the file up front if it is absent.
     */
    public static Arya.LogParam createLogParam() {
        Arya.LogParam logParam = new Arya.LogParam();
        logParam.logLevel = 1;
        logParam.isConsoleEnable = true;
        logParam.isFileEnable = true;

        File logDir = AppUtils.getLogDir();
        File logFile = new File(logDir, "arya.log");
        // A failed creation is only logged; filePath is set to the same path either way.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        logParam.filePath = logFile.getAbsolutePath();

        return logParam;
    }



}
