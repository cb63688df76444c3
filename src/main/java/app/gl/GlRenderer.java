package app.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one texture over the full viewport with a GL program built from the shaders a subclass
 * or caller gives. The vertex shader reads the quad corners from attribute 0 ("vPosition") and
 * may use the "rotation" (mat2) and "flipScale" (vec2) uniforms.
 */
public class GlRenderer {
    private static final String TAG = "GlRenderer";
    /** The four corners of the full-screen quad, drawn as a triangle fan. */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, 1f, 1f, -1f, 1f};

    public final Program program = new Program();
    public int vertexBuffer;
    /** Texture target that drawTexture binds; external textures for the video decoder. */
    public int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

    /**
     * Compiles and links the two shaders, uploads the quad and sets no rotation and no flip.
     * Returns false when either shader fails to compile or the program fails to link.
     */
    public boolean setUpProgram(String vertexShaderString, String fragmentShaderString) {
        if (!program.link(vertexShaderString, fragmentShaderString)) {
            return false;
        }
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        vertexBuffer = buffers[0];
        FloatBuffer data = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        data.put(QUAD).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, QUAD.length * 4, data, GLES20.GL_STATIC_DRAW);
        setRotation(0f);
        setFlipScale(1f, 1f);
        return true;
    }

    /** Rotates the texture coordinates by the angle, in radians. */
    public void setRotation(float radians) {
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        GLES20.glUseProgram(program.programId);
        GLES20.glUniformMatrix2fv(program.uniformLocation("rotation"), 1, false,
                new float[]{cos, sin, -sin, cos}, 0);
    }

    /** Scales the texture coordinates around the centre; -1 mirrors that axis. */
    public void setFlipScale(float x, float y) {
        GLES20.glUseProgram(program.programId);
        GLES20.glUniform2f(program.uniformLocation("flipScale"), x, y);
    }

    /** Draws the texture on unit 0 over the whole viewport. */
    public void drawTexture(int textureId) {
        GLES20.glUseProgram(program.programId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }

    /** Deletes the program and the quad buffer; the renderer is not usable afterwards. */
    public void release() {
        program.release();
        if (vertexBuffer != 0) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBuffer}, 0);
            vertexBuffer = 0;
        }
    }

    /** A linked GL program with attribute 0 bound to "vPosition". */
    public static class Program {
        public int programId;

        public boolean link(String vertexShader, String fragmentShader) {
            int vsh = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
            int fsh = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
            if (vsh == 0 || fsh == 0) {
                GLES20.glDeleteShader(vsh);
                GLES20.glDeleteShader(fsh);
                return false;
            }
            programId = GLES20.glCreateProgram();
            GLES20.glAttachShader(programId, vsh);
            GLES20.glAttachShader(programId, fsh);
            GLES20.glBindAttribLocation(programId, 0, "vPosition");
            GLES20.glLinkProgram(programId);
            GLES20.glDeleteShader(vsh);
            GLES20.glDeleteShader(fsh);
            int[] status = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(programId));
                release();
                return false;
            }
            return true;
        }

        public int uniformLocation(String name) {
            return GLES20.glGetUniformLocation(programId, name);
        }

        public void release() {
            if (programId != 0) {
                GLES20.glDeleteProgram(programId);
                programId = 0;
            }
        }

        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return 0;
            }
            return shader;
        }
    }
}
