package app.core;

import android.opengl.GLES20;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GL program built from a vertex and a fragment shader. Attribute locations asked for with
 * bindAttribLocation are applied when init links the program. Every call needs a current GL
 * context.
 */
public class ShaderProgram {
    private static final String TAG = "ShaderProgram";

    private int programId;
    private final Map<String, Integer> attribLocations = new LinkedHashMap<>();

    /**
     * Takes effect at the next init.
     */
    public void bindAttribLocation(String name, int location) {
        attribLocations.put(name, location);
    }

    /**
     * Compiles and links the two sources; false (and no program) when either step fails.
     */
    public boolean init(String vertexSource, String fragmentSource) {
        release();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return false;
        }
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return false;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        for (Map.Entry<String, Integer> entry : attribLocations.entrySet()) {
            GLES20.glBindAttribLocation(program, entry.getValue(), entry.getKey());
        }
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return false;
        }
        programId = program;
        return true;
    }

    public void bind() {
        GLES20.glUseProgram(programId);
    }

    public void use() {
        bind();
    }

    public int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(programId, name);
    }

    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(programId, name);
    }

    /**
     * The program must be in use (bind).
     */
    public void setUniformVec3(String name, float x, float y, float z) {
        GLES20.glUniform3f(getUniformLocation(name), x, y, z);
    }

    /**
     * The program must be in use (bind).
     */
    public void setUniformInt(String name, int value) {
        GLES20.glUniform1i(getUniformLocation(name), value);
    }

    public int getProgramId() {
        return programId;
    }

    public void release() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    private static int compile(int type, String source) {
        if (source == null) {
            return 0;
        }
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
