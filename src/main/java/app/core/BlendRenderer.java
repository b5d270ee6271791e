package app.core;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * A sprite-sheet player drawn with a blend mode, optionally through the effect's own vertex and
 * fragment shaders (they must use the sprite program's attributes vPosition and vTexCoord and the
 * uniforms inputImageTexture and alpha); a shader that does not build leaves the default program.
 */
public class BlendRenderer extends SpriteRenderer {
    protected BlendRenderer(TextureInfo texture, CGENativeLibrary.TextureBlendMode blendMode, boolean externalOES) {
        super(texture, blendMode, externalOES);
    }

    /**
     * vertexShader or fragmentShader may be null for the default one.
     */
    public static BlendRenderer createBlend(TextureInfo texture, CGENativeLibrary.TextureBlendMode blendMode,
                                            boolean externalOES, String vertexShader, String fragmentShader) {
        BlendRenderer renderer = new BlendRenderer(texture, blendMode, externalOES);
        if (vertexShader != null || fragmentShader != null) {
            ShaderProgram custom = new ShaderProgram();
            custom.bindAttribLocation("vPosition", 0);
            if (custom.init(vertexShader != null ? vertexShader : VERTEX_SHADER,
                    fragmentShader != null ? fragmentShader : (externalOES ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D))) {
                if (renderer.program != null) {
                    renderer.program.release();
                }
                renderer.program = custom;
            }
        }
        return renderer;
    }
}
