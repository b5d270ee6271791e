/*
 * Encoding settings (frame rate, hardware-encode flag, width, height) that Gson maps by the
 * annotated keys and that parsePb fills from a resolution/fps protobuf response.
 */
package com.kwai.sogame.combus.videoprocess.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class EncodeInfo implements IPBParse<EncodeInfo> {
    @SerializedName(value = "fps")
    private int fps;    //帧率
    @SerializedName(value = "isSupportHardwareEncode")
    private boolean isSupportHardwareEncode;//是否支持硬件编码
    @SerializedName(value = "width")
    private int width;
    @SerializedName(value = "height")
    private int height;

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public boolean isSupportHardwareEncode() {
        return isSupportHardwareEncode;
    }

    public void setSupportHardwareEncode(boolean supportHardwareEncode) {
        isSupportHardwareEncode = supportHardwareEncode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public EncodeInfo parsePb(Object... args) {
        if (args != null && args.length > 0) {
            EncodeInfo encodeInfo = null;
            if (args[0] instanceof ImGameAppConfig.AndroidResolutionFpsGetResponse) {
                ImGameAppConfig.AndroidResolutionFpsGetResponse response = (ImGameAppConfig.AndroidResolutionFpsGetResponse)args[0];
                if (response.hitFps == 2) {
                    fps = 30;
                } else {
                    fps = 20;
                }
                if (response.hitResolution == 1) {
                    width = 540;
                    height = 960;
                } else if (response.hitResolution == 2) {
                    width = 480;
                    height = 800;
                }
                encodeInfo = this;
            }
            return encodeInfo;
        }
        return null;
    }

    @Override
    public ArrayList<EncodeInfo> parsePbArray(Object... args) {
        return null;
    }
}
