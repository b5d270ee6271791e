package app.core;

/**
 * The two shared sprite programs of a scene: first draws GL_TEXTURE_2D textures, second draws
 * external OES textures. Transforms made with a pair use its programs instead of building their own.
 */
public class RenderPair {
    public final ShaderProgram first;
    public final ShaderProgram second;

    public RenderPair(ShaderProgram first, ShaderProgram second) {
        this.first = first;
        this.second = second;
    }

    public void release() {
        if (first != null) {
            first.release();
        }
        if (second != null) {
            second.release();
        }
    }
}
