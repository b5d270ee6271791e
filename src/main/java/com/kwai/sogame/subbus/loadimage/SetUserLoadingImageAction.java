/*
 * Module action that applies a loading image by id: the payload is the image id,
 * LoadingImageManager loads it by name, and the resulting PbResult is returned as data in a
 * ModActionResult with code 33024.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageUse;

import java.util.HashMap;

public class SetUserLoadingImageAction implements ModAction {


    @Override
    public ModActionResult execute(HashMap<String, String> header, String actionName, Object data) {
        // The payload must be a String or this cast throws ClassCastException.
        String imageId = (String) data;
        PbResult<LoadingImageUse> result = LoadingImageManager.getInstance().loadImageByName
                (imageId);

        return new ModActionResult.Builder().setCode(33024)
                .setData(result).build();
    }

    @Override
    public String getActionName() {
        return "SetUserLoadingImageAction";
    }
}
