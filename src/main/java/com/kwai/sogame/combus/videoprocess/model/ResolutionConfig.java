/*
 * Resolution and frame rate chosen from an AndroidResolutionFpsGetResponse; fromPb fills this
 * instance and returns it, or returns null for any other input.
 */
package com.kwai.sogame.combus.videoprocess.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ResolutionConfig implements PbParser {
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("fps")
    private int fps;

    @Override
    public Object parsePb(Object[] params) {
        return fromPb(params);
    }

    @Override
    public ArrayList<ResolutionConfig> parsePbArray(Object... params) {
        return null;
    }

    public ResolutionConfig fromPb(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameAppConfig.AndroidResolutionFpsGetResponse) {
            ImGameAppConfig.AndroidResolutionFpsGetResponse pbGiftGetResponse
                    = (ImGameAppConfig.AndroidResolutionFpsGetResponse) params[0];
            // hitFps 2 maps to 30 fps; every other value, including 0, gives 20.
            if (pbGiftGetResponse.hitFps == 2) {
                fps=30;
            }else{
                fps=20;
            }
            // hitResolution 1 gives 540x960 and 2 gives 480x800; any other value leaves width and
            // height unchanged, which is 0 on a fresh instance.
            if (pbGiftGetResponse.hitResolution == 1) {
                width=540;
                height=960;
            }else if(pbGiftGetResponse.hitResolution==2){
                width=480;
                height=800;
            }
        }else {
            return null;
        }
        return this;
    }
}
