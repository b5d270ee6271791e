/*
 * Supplies the standard ease-in-out cubic Bézier curve, slow at both ends and fastest mid-way.
 */
package com.kwai.chat.components.commonview.spinkit.interpolator;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class Ease {


    public static Interpolator inOut(){
       return PathInterpolatorCompat.create(0.42f,0.0f,0.58f,1.0f);
    }

}
