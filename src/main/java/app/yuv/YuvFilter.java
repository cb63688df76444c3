/*
 * Extends GlRenderer with a program that samples a second texture on unit 1 and applies a fixed
 * 3x3 color matrix; both uniforms are set once, when the program is built.
 */
package app.yuv;

import android.opengl.GLES20;

import app.gl.GlRenderer;

public class YuvFilter extends GlRenderer {
    /// 转换用的颜色系数
    public static final float[] colorConversionMatrix = {
            1.0f, 1.0f, 1.0f,
            0.0f, -0.18732f, 1.8556f,
            1.57481f, -0.46813f, 0.0f
    };

    @Override
    public boolean setUpProgram(String vertexShaderString, String fragmentShaderString) {
        if (!super.setUpProgram(vertexShaderString, fragmentShaderString)) {
            return false;
        }

        // The program must be current for the glUniform calls below to reach it.
        GLES20.glUseProgram(program.programId);

        //设置其它特征参数
        GLES20.glUniform1i(program.uniformLocation("textureUV"), 1);
        GLES20.glUniformMatrix3fv(program.uniformLocation("colorConversion"), 1, false, colorConversionMatrix, 0);
        return true;
    }

    public void drawQuad() {
        GLES20.glUseProgram(program.programId);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        // Attribute 0 reads two tightly packed floats per vertex from the inherited buffer;
        // callers must bind the textures before drawing.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }
}
