/*
 * Converts a face model's landmarks into a list of Vec2 points for morphing.
 */
package com.velbeno.plugin.magicemoji.util;

import android.graphics.PointF;

import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.morph.vector.Vec2;

import java.util.ArrayList;
import java.util.List;

public class PointListConverter {

    public static List<Vec2> toMorphPoints(FaceModel faceModel, boolean hflip) {
        List<Vec2> points = new ArrayList<>();
        if (faceModel == null) {
            // With no face, 101 points at the origin are returned instead.
            for (int i = 0; i < 101; i++) {
                points.add(new Vec2(0.0f, 0.0f));
            }
        } else {
            for (int i = 0; i < faceModel.landmarks.length; i++) {
                // When hflip is set, output slot i takes landmark frameOrder[i], so frameOrder
                // needs at least as many entries as there are landmarks.
                PointF pointF = hflip ?
                        faceModel.landmarks[AnimationFilter.frameOrder[i]] // hflip order
                        : faceModel.landmarks[i]; // normal order
                points.add(new Vec2(pointF.x, pointF.y));
            }
        }
        return points;
    }
}
