/*
 * Provides a sprite whose quad is rotated in three dimensions by Euler angles and seen through a
 * perspective camera. create sets the blend mode and runs init, and getVertexShader supplies the
 * rotating vertex stage. initUniformLocations caches the euler location, and updateProjection and
 * setEuler bind the program before each uniform write.
 */
package org.wysaid.sprite;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import org.wysaid.math.Matrix4;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.texture.TextureObject;

public class EulerSprite extends EulerSpriteBase {

    protected int eulerLocation = -1;

    protected EulerSprite(TextureObject blendTex) {
        super(blendTex);
    }

    public static EulerSprite create(int width, int height, CGENativeLibrary.TextureBlendMode mode, boolean isExternalOES) {
        // Returns null after release when init fails. The new TextureObject carries the requested
        // width and height.
        EulerSprite sprite = new EulerSprite(new TextureObject(0, width, height, false));
        sprite.blendMode = mode;
        if (!sprite.init(isExternalOES)) {
            sprite.release();
            sprite = null;
        }
        return sprite;
    }

    //注意, proj 前面一定要先绑定着色器!!
    @Override
    public void updateProjection(float w, float h) {
        final float fov = (float) (Math.PI / 3.0f);
        // Uses the same 60° field of view, 0.1 to 5000 clip range and camera distance as
        // BlendSprite. At h = 720 the camera sits near z = 623, and one scene unit equals one
        // canvas pixel at z = 0.
        Matrix4 proj = Matrix4.makePerspective(fov, w / h, 0.1f, 5000f);

        program.bind();
        // camera distance at which the canvas height exactly fills the vertical field of view
        float z = (float) (h / (2.0f * Math.tan(fov / 2.0f)));
        proj.multiply(Matrix4.makeLookAt(0, 0, z, 0, 0, 0, 0, 1.0f, 0));
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, FloatBuffer.wrap(proj.data));

        //same as canvasSize
        program.sendUniformf("canvasSize", w, h);
    }

    @Override
    protected void initUniformLocations() {
        // Super runs first. Until this runs, eulerLocation stays -1, which glUniform3f ignores.
        super.initUniformLocations();
        program.bind();
        eulerLocation = program.getUniformLoc("euler");
    }

    @Override
    public void setEuler(float x, float y, float z) {
        // Binding is needed because glUniform3f writes to the program in use. The angles are
        // radians, taken in the order euler2RotationMat reads them.
        program.bind();
        GLES20.glUniform3f(eulerLocation, x, y, z);
    }

    @Override
    public String getVertexShader() {
        // The rotation is built from the sines and cosines of the three angles into a column-major
        // GLSL mat3. Zero angles give the identity, so the quad then lies flat at depth zIndex.
        // The final canvasFlip product mirrors clip space; for example, (1, -1) flips the image
        // vertically.
        return " attribute vec2 aPosition; \n" +
                " varying vec2 vTextureCoord; \n" +
                " uniform mat4 spriteModelViewProjection; \n" +
                " uniform vec2 spriteHalfTexSize; \n" +
                "  \n" +
                " uniform vec2 spriteScaling; \n" +
                " uniform vec2 spriteTranslation; \n" +
                " uniform vec2 spriteHotspot; \n" +
                " uniform vec2 canvasFlip; \n" +
                " uniform vec2 spriteFlip; \n" +
                " uniform vec2 canvasSize; \n" +
                " uniform float zIndex; \n" +
                " uniform vec3 euler; \n" + //欧拉角
                "\n" +
                "mat3 euler2RotationMat(vec3 eulerAngles)\n" +
                "{\n" +
                "    float s1 = sin(eulerAngles[0]);\n" +
                "    float s2 = sin(eulerAngles[1]);\n" +
                "    float s3 = sin(eulerAngles[2]);\n" +
                "\n" +
                "    float c1 = cos(eulerAngles[0]);\n" +
                "    float c2 = cos(eulerAngles[1]);\n" +
                "    float c3 = cos(eulerAngles[2]);\n" +
                "\n" +
                "    return mat3(\n" +
                "      c2 * c3, c1 * s3 + c3 * s1 * s2, s1 * s3 - c1 * c3 * s2,\n" +
                "      -c2 *s3, c1 * c3 - s1 * s2 * s3, c3 * s1 + c1 * s2 * s3,\n" +
                "      s2, -c2 * s1, c1 * c2\n" +
                "    );\n" +
                "}\n" +
                "  \n" +
                " void main() \n" +
                "{ \n" +
                "    vTextureCoord = (aPosition.xy * spriteFlip + 1.0) / 2.0; \n" +
                "    vec2 hotspot = spriteHotspot * spriteHalfTexSize; \n" +
                "    vec3 pos = vec3((aPosition * spriteHalfTexSize - hotspot) * spriteScaling, zIndex); \n" +
                "    vec3 result = euler2RotationMat(euler) * pos + vec3(spriteTranslation - canvasSize / 2.0, 0.0); \n" +
                "     \n" +
                "    gl_Position = spriteModelViewProjection * vec4(result, 1.0); \n" +
                "    gl_Position.xy *= canvasFlip; \n" +
                "}";
    }
}
