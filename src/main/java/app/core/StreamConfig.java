/*
 * Holds stream settings: frame rate, width, height and a hardware-encode flag, filled by
 * parseResponse from an Android resolution/fps protobuf response. Gson keys match the field names
 * except isSupportHardwareEncode.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;

import java.util.ArrayList;

import com.kwai.sogame.combus.data.PbParser;

public class StreamConfig implements PbParser {
    @SerializedName("fps")
    private int fps;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("isSupportHardwareEncode")
    private boolean supportHardwareEncode;

    @Override
    public ArrayList<StreamConfig> parsePbArray(Object... obj) {
        return null;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public boolean isSupportHardwareEncode() {
        return supportHardwareEncode;
    }

    public void setSupportHardwareEncode(boolean supportHardwareEncode) {
        this.supportHardwareEncode = supportHardwareEncode;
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

    /**
     * Fills this instance in place and returns it, or returns null for empty input or another
     * response type. supportHardwareEncode is not touched here.
     */
    public StreamConfig parseResponse(Object... objs) {
        if (objs == null || objs.length <= 0) return null;
        if (objs[0] instanceof ImGameAppConfig.AndroidResolutionFpsGetResponse) {
            ImGameAppConfig.AndroidResolutionFpsGetResponse response = (ImGameAppConfig.AndroidResolutionFpsGetResponse) objs[0];
            // hitFps 2 selects 30 fps; every other value, including 0, falls back to 20.
            if(response.hitFps == 2){
                fps = 30;
            }else{
                fps = 20;
            }
            // hitResolution 1 gives 540x960 and 2 gives 480x800. Any other value leaves width and
            // height as they were, which is 0 on a new instance.
            if(response.hitResolution == 1){
                width = 540;
                height = 960;
            }else if(response.hitResolution == 2){
                width = 480;
                height = 800;
            }
            return this;
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] objArray) {
        return parseResponse(objArray);
    }


}
