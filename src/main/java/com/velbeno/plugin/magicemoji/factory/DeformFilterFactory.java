/*
 * Creates a face deform filter from an emoji's JSON array config, then tunes it with optional
 * per-key values from the config's special deform table. A config flag chooses which of two
 * constructors builds the base filter. Each recognised table entry is then applied through a
 * setter on that same filter before it is returned.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.DeformFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class DeformFilterFactory implements FilterFactory {
    @Override
    public GPUImageFilter create(Context context, int sampleWidth, int sampleHeight, String folder, String emojiKey, MagicEmojiConfig config, SourceLoader filterContext) {
        // Removing "_ext" lets a key such as "distortion_ext" read the array stored under
        // "distortion"; every occurrence of "_ext" is removed, not just a suffix.
        JsonArray config0 = config.getConfig(emojiKey.replace("_ext", ""), JsonArray.class);

        DeformFilter filter;
        if (config.mPreferCPUDeformVersion) {
            filter = GPUImageFaceDeformFilter2.create(sampleWidth, sampleHeight, config0);
        } else {
            filter = DeformFilter.fromConfig(sampleWidth, sampleHeight, config0);
        }

        // The special table is looked up with the unmodified key, so "_ext" keys need their own
        // entry there.
        if (config.mFaceSpecialDeform != null && config.mFaceSpecialDeform.has(emojiKey)) {
            JsonElement dis = config.mFaceSpecialDeform.get(emojiKey);
            // A non-object entry skips all tuning and returns the untuned filter.
            if (!dis.isJsonObject()) {
                return filter;
            }
            JsonObject menuTable = dis.getAsJsonObject();
            if (menuTable.has("eyeDis")) {
                JsonElement j_inc = menuTable.get("eyeDis");
                float f_inc = j_inc.getAsFloat();
                filter.setEyeDistance(f_inc);
            }
            // A two-element array sets the two values separately, so [0.2, 0.4] gives
            // setMouthShape(0.2, 0.4), while the single number 0.3 gives (0.3, 0.3); an array
            // shorter than two throws IndexOutOfBoundsException.
            if (menuTable.has("mouthShape")) {
                JsonElement j_inc = menuTable.get("mouthShape");
                if (j_inc.isJsonArray()) {
                    JsonArray s_inc = j_inc.getAsJsonArray();
                    float f_inc = s_inc.get(0).getAsFloat();
                    float f_inc_2 = s_inc.get(1).getAsFloat();
                    filter.setMouthShape(f_inc, f_inc_2);
                } else {
                    float f_inc = j_inc.getAsFloat();
                    filter.setMouthShape(f_inc, f_inc);
                }
            }
            if (menuTable.has("canthus")) {
                JsonElement j_inc = menuTable.get("canthus");
                float f_inc = j_inc.getAsFloat();
                filter.setCanthus(f_inc);
            }
            // Same array-or-scalar rule as mouthShape.
            if (menuTable.has("eyeSize")) {
                JsonElement j_inc = menuTable.get("eyeSize");
                if (j_inc.isJsonArray()) {
                    JsonArray s_inc = j_inc.getAsJsonArray();
                    float f_inc = s_inc.get(0).getAsFloat();
                    float f_inc_2 = s_inc.get(1).getAsFloat();
                    filter.setEyeSize(f_inc, f_inc_2);
                } else {
                    float f_inc = j_inc.getAsFloat();
                    filter.setEyeSize(f_inc, f_inc);
                }
            }
            // Expects an array of at least three numbers, in the order index, ratio, then scale; a
            // non-array value makes getAsJsonArray throw.
            if (menuTable.has("dynamic")) {
                JsonArray array = menuTable.get("dynamic").getAsJsonArray();
                float mouthIdx = array.get(0).getAsFloat();
                float mouthRatio = array.get(1).getAsFloat();
                filter.setDynamicIndex(mouthIdx);
                filter.setDynamicRatio(mouthRatio);
                filter.setDynamicScale(array.get(2).getAsFloat());
            }
        }
        return filter;
    }
}
