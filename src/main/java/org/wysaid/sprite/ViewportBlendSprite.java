/*
 * Draws a chosen sub-rectangle of a texture as a perspective quad and mixes it with a blend
 * texture read at each fragment's position inside a viewport. create stores the blend mode and
 * builds both shader sources, completing the fragment source with the sampler type and the blend
 * function text for the mode, then runs init. initUniformLocations caches the euler and viewport
 * locations. updateProjection, setEuler and setViewport bind the program before writing uniforms.
 */
package org.wysaid.sprite;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import org.wysaid.math.Matrix4;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.texture.TextureObject;

public class ViewportBlendSprite extends ViewportBlendSpriteBase {

    protected int eulerLocation = -1;
    protected int viewportLocation = -1;

    protected ViewportBlendSprite(TextureObject blendTex) {
        super(blendTex);
    }

    public static ViewportBlendSprite create(TextureObject blendTex, CGENativeLibrary.TextureBlendMode mode, boolean isExternalOES) {
        // Unlike BlendSprite.create, the TextureObject comes from the caller and goes straight to
        // the constructor.
        ViewportBlendSprite sprite = new ViewportBlendSprite(blendTex);
        sprite.blendMode = mode;
        // viewArea picks the sub-rectangle in texture space as (x, y, width, height). With
        // viewArea (0.5, 0, 0.5, 1), texture x runs from 0.5 to 1 and the quad's half-width is
        // halved, so the piece keeps its scale. Hotspot, scaling, Euler rotation and translation
        // then act on this smaller quad as in BlendSprite.
        sprite.vertexShaderSource =
                "attribute vec2 aPosition; \n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform mat4 spriteModelViewProjection;\n" +
                        "uniform vec2 spriteHalfTexSize;\n" +
                        "\n" +
                        "uniform float rotation;\n" +
                        "uniform vec2 spriteScaling;\n" +
                        "uniform vec2 spriteTranslation;\n" +
                        "uniform vec2 spriteHotspot;\n" +
                        "uniform vec2 canvasFlip;\n" +
                        "uniform vec2 spriteFlip;\n" +
                        "uniform vec2 canvasSize;\n" +
                        "uniform float zIndex;\n" +
                        "uniform vec3 euler;\n" + //欧拉角
                        "\n" +
                        "uniform vec4 viewArea;\n" + //区域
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
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    vTextureCoord = ((aPosition.xy * spriteFlip + 1.0) / 2.0) * viewArea.zw + viewArea.xy;\n" +
                        "    vec2 texSize = spriteHalfTexSize * viewArea.zw; //将整个图片缩放至view区域的大小\n" +
                        "    vec2 hotspot = spriteHotspot * texSize;\n" +
                        "    vec3 pos = vec3((aPosition * texSize - hotspot) * spriteScaling, zIndex);\n" +
                        "    vec3 result = euler2RotationMat(euler) * pos + vec3(spriteTranslation - canvasSize / 2.0, 0.0);\n" +
                        "    gl_Position = spriteModelViewProjection * vec4(result, 1.0); \n" +
                        "    gl_Position.xy *= canvasFlip; \n" +
                        "}";

        // The extension directive goes first because GLSL ES requires #extension before other
        // code. The first %s becomes samplerExternalOES or sampler2D, and the second becomes the
        // GLSL text for mode, which must define the blend function main calls. Any literal percent
        // sign added to this template would need escaping as %%.
        sprite.fragmentShaderSource =
                (isExternalOES ? "#extension GL_OES_EGL_image_external : require\n" : "") +
                        String.format(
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
                                        " }"
                                , isExternalOES ? "samplerExternalOES" : "sampler2D", CGENativeLibrary.getShaderFuncByBlendMode(mode));

        // On init failure the sprite is released and null is returned, so callers must check.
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
        // Same camera as the other sprites: at h = 1280 the camera sits near z = 1109, so the
        // canvas height fills the 60° view at z = 0.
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
        // Super runs first. Both locations stay -1, which GL ignores, until this runs.
        super.initUniformLocations();
        program.bind();
        eulerLocation = program.getUniformLoc("euler");
        viewportLocation = program.getUniformLoc("viewport");
    }

    @Override
    public void setEuler(float x, float y, float z) {
        // The angles are radians and must be written with this program bound.
        program.bind();
        GLES20.glUniform3f(eulerLocation, x, y, z);
    }

    @Override
    public void setViewport(float x, float y, float width, float height) {
        program.bind();
        // x and y are the viewport origin in window pixels and width and height its size. The
        // fragment stage divides by width and height, so both must be non-zero.
        GLES20.glUniform4f(viewportLocation, x, y, width, height);
    }
}
