/*
 * Base of the sprite types. projection and the four scale factors are static, so all instances
 * share them.
 */
package org.wysaid.sprite;

import org.wysaid.math.Matrix4;
import org.wysaid.util.Logger;

public class Sprite {
    protected Sprite() {
    }
    protected static Matrix4 projection;
    protected static float scaleX = 1.0f, scaleY = 1.0f, scaleZ = 1.0f, scaleW = 1.0f;
    public void release() {
        Logger.log("libCGE_java", "Sprite release....");
    }
}
