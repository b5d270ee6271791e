/*
 * Builds and drives a shader pair that places a textured quad in a perspective scene and mixes its
 * colour with a second texture read at each fragment's window position. create fills in the shader
 * sources and the blend mode, then runs init. After that, initUniformLocations caches the euler
 * and viewport locations. updateProjection, setEuler and setViewport each bind the program before
 * writing uniforms, because glUniform calls act on the program currently in use, and they leave it
 * bound.
 */
package org.wysaid.sprite;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import org.wysaid.math.Matrix4;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.texture.TextureObject;

public class BlendSprite extends BlendSpriteBase {

    protected int eulerLocation = -1;
    protected int viewportLocation = -1;

    protected BlendSprite(TextureObject blendTex) {
        super(blendTex);
    }

    /**
     * Returns null when init fails, after releasing what was built, so callers must check the
     * result. The new TextureObject carries the requested width and height.
     */
    public static BlendSprite create(int width, int height, CGENativeLibrary.TextureBlendMode mode, boolean isExternalOES) {
        BlendSprite sprite = new BlendSprite(new TextureObject(0, width, height, false));

        // An aPosition of -1 maps to texture coordinate 0 and 1 maps to 1, and a spriteFlip of -1
        // swaps them on that axis. Each corner is offset from the hotspot, scaled, rotated by the
        // Euler matrix, then shifted by spriteTranslation minus half the canvas, so a translation
        // of (w/2, h/2) puts the hotspot on the camera axis. With euler at zero the GLSL mat3 is
        // the identity.
        sprite.vertexShaderSource =
                "attribute vec2 aPosition; \n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform mat4 spriteModelViewProjection;\n" +
                        "uniform vec2 spriteHalfTexSize;\n" +
                        "\n" +
                        "uniform vec3 euler;\n" +
                        "uniform vec2 spriteScaling;\n" +
                        "uniform vec2 spriteTranslation;\n" +
                        "uniform vec2 spriteHotspot;\n" +
                        "uniform vec2 canvasFlip;\n" +
                        "uniform vec2 spriteFlip;\n" +
                        "uniform vec2 canvasSize;\n" +
                        "uniform float zIndex;\n" +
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
                        "void main()\n" +
                        "{\n" +
                        "    vTextureCoord = (aPosition.xy * spriteFlip + 1.0) / 2.0;\n" +
                        "    vec2 hotspot = spriteHotspot * spriteHalfTexSize;\n" +
                        "    vec3 pos = vec3((aPosition * spriteHalfTexSize - hotspot) * spriteScaling, zIndex);\n" +
                        "    vec3 result = euler2RotationMat(euler) * pos + vec3(spriteTranslation - canvasSize / 2.0, 0.0);\n" +
                        "    gl_Position = spriteModelViewProjection * vec4(result, 1.0); \n" +
                        "    gl_Position.xy *= canvasFlip; \n" +
                        "}";

        // Each fragment samples sBlendTex at its window position relative to viewport: with
        // viewport (0, 0, 720, 1280), gl_FragCoord (360, 640) reads the blend texture at (0.5,
        // 0.5). blend gets the blend colour, the sprite colour and the sprite alpha, and the
        // output alpha is forced to 1.
        sprite.fragmentShaderSource =
                "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform %s sTexture;\n" +
                        "uniform sampler2D sBlendTex;\n" +
                        "uniform vec4 viewport;\n" +
                        " %s\n" +
                        " void main()\n" +
                        "{\n" +
                        "    vec4 texColor = texture2D(sTexture, vTextureCoord);\n" +
                        "    vec2 blendTextureCoord = (gl_FragCoord.xy - viewport.xy) / viewport.zw;\n" +
                        "    vec3 sBlendColor = texture2D(sBlendTex, blendTextureCoord).rgb;\n" +
                        "    gl_FragColor.rgb = blend(sBlendColor, texColor.rgb, texColor.a);\n" +
                        "    gl_FragColor.a = 1.0;\n" +
                        " }";

        sprite.blendMode = mode;
        if (!sprite.init(isExternalOES)) {
            sprite.release();
            sprite = null;
        }

        return sprite;
    }

    @Override
    public void updateProjection(float w, float h) {
        final float fov = (float) (Math.PI / 3.0f);
        // w / h is the aspect ratio, so h must be non-zero; the near plane is 0.1 and the far
        // plane 5000.
        Matrix4 proj = Matrix4.makePerspective(fov, w / h, 0.1f, 5000f);

        program.bind();
        // camera distance at which the canvas height exactly fills the vertical field of view
        float z = (float) (h / (2.0f * Math.tan(fov / 2.0f)));
        // Example: h = 1080 gives z ≈ 1080 / 1.1547 ≈ 935, and the visible height at z = 0 is then
        // 2 × 935 × tan(30°) = 1080, so one scene unit spans one canvas pixel. The z = 0 plane
        // stays nearer than the far plane only while h is below about 5770.
        proj.multiply(Matrix4.makeLookAt(0, 0, z, 0, 0, 0, 0, 1.0f, 0));
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, FloatBuffer.wrap(proj.data));

        //same as canvasSize
        program.sendUniformf("canvasSize", w, h);
    }

    @Override
    protected void initUniformLocations() {
        // The base lookups run first. The location fields hold -1 until this runs, and GL ignores
        // glUniform calls on location -1, so setEuler or setViewport before init have no effect.
        super.initUniformLocations();
        program.bind();
        eulerLocation = program.getUniformLoc("euler");
        viewportLocation = program.getUniformLoc("viewport");
    }

    @Override
    public void setEuler(float x, float y, float z) {
        program.bind();
        // x, y and z fill eulerAngles[0], [1] and [2] and go through sin and cos, so they are
        // radians.
        GLES20.glUniform3f(eulerLocation, x, y, z);
    }

    @Override
    public void setViewport(float x, float y, float w, float h) {
        program.bind();
        GLES20.glUniform4f(viewportLocation, x, y, w, h);
    }
}
