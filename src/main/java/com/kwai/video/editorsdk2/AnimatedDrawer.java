/*
 * Draws one quad that covers the viewport with OpenGL ES 2.0. The quad either samples a caller's
 * 2D texture or paints every pixel transparent black. The first draw call builds both shader
 * programs lazily and keeps them in fields. release deletes them and clears the initialized flag,
 * so the next draw builds them again. Every method issues GL calls and needs a current GL context
 * on the calling thread. Each draw allocates new direct buffers and leaves its program, bindings
 * and enabled attribute arrays in place after returning.
 */
package com.kwai.video.editorsdk2;

import android.opengl.GLES20;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class AnimatedDrawer
{
  /**
   * Four x, y, z corners in clip space, ordered bottom-left, bottom-right, top-left, top-right; a
   * triangle strip turns these into two triangles that cover the whole viewport.
   */
  public static final float[] QUAD_VERTICES = {-1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F };
  /**
   * One s, t pair per corner of QUAD_VERTICES. t runs opposite to y: the corner at y = -1 samples
   * t = 1 and the corner at y = 1 samples t = 0, which flips the image vertically.
   */
  public static final float[] TEXTURE_COORDS = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };

  /**
   * initPrograms sets this even when a program fails to build, so a failed build is not retried
   * until release clears it.
   */
  public boolean initialized;
  /**
   * -1 means there is no program; each draw method checks its program against -1 before drawing.
   */
  public int program = -1;
  public int simpleProgram = -1;
  public int aPositionLoc = -1;
  public int aTexCoordLoc = -1;
  public int sTextureLoc = -1;
  public int simplePositionLoc = -1;

  /**
   * Reads one pending GL error and only logs it; the caller carries on either way.
   */
  public static void checkGlError(String operation)
  {
    int error = GLES20.glGetError();
    if (error != 0)
      EditorSdkLogger.e("EditorSdk2AnimatedDrawer", "Operation:" + operation + " fail, error code:" + error);
  }

  // Returns -1 if the shader cannot be created and 0 if it fails to compile.
  public static int compileShader(int shaderType, String source)
  {
    int shader = GLES20.glCreateShader(shaderType);
    if (shader <= 0)
    {
      EditorSdkLogger.e("EditorSdk2AnimatedDrawer", "=== Create shader fail.");
      return -1;
    }
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compileStatus = new int[1];
    // 0 means compilation failed.
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
    if (compileStatus[0] == 0)
    {
      EditorSdkLogger.e("EditorSdk2AnimatedDrawer", "=== Compile shader fail, info:" + GLES20.glGetShaderInfoLog(shader));
      GLES20.glDeleteShader(shader);
      shader = 0;
    }
    return shader;
  }

  public static int createProgram(String vertexSource, String fragmentSource)
  {
    int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
    int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
    // compileShader reports a compile failure as 0, which ends the build here with -1.
    if ((vertexShader == 0) || (fragmentShader == 0))
      return -1;
    int program = GLES20.glCreateProgram();
    if (program == 0)
    {
      EditorSdkLogger.e("EditorSdk2AnimatedDrawer", "==== Create program fail.");
      GLES20.glDeleteShader(vertexShader);
      GLES20.glDeleteShader(fragmentShader);
      return -1;
    }
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    GLES20.glLinkProgram(program);
    // Deleting an attached shader only marks it for deletion; GL frees it when the program is
    // deleted, so the linked program keeps working.
    GLES20.glDeleteShader(vertexShader);
    checkGlError("glDeleteShader Vertex Shader");
    GLES20.glDeleteShader(fragmentShader);
    checkGlError("glDeleteShader Fragment Shader");
    return program;
  }

  private void initPrograms()
  {
    // The vertex shader passes the position and texture coordinate through; the fragment shader
    // outputs the texel of sTexture at that coordinate.
    this.program = createProgram("attribute vec4 vPosition;attribute vec2 aTexCoord;varying vec2 vTexCoord;void main() {  gl_Position = vPosition;  vTexCoord = aTexCoord;}", "precision mediump float;uniform sampler2D sTexture;varying vec2 vTexCoord;void main() {  gl_FragColor = texture2D(sTexture, vTexCoord);}");
    if (this.program != -1)
    {
      this.aPositionLoc = GLES20.glGetAttribLocation(this.program, "vPosition");
      this.aTexCoordLoc = GLES20.glGetAttribLocation(this.program, "aTexCoord");
      this.sTextureLoc = GLES20.glGetUniformLocation(this.program, "sTexture");
    }
    // This program samples no texture and writes (0, 0, 0, 0) to every pixel it covers.
    this.simpleProgram = createProgram("attribute vec4 vPosition;void main() {  gl_Position = vPosition;}", "precision mediump float;void main() {  gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);}");
    if (this.simpleProgram != -1)
      this.simplePositionLoc = GLES20.glGetAttribLocation(this.simpleProgram, "vPosition");
    this.initialized = true;
  }

  // Fills the viewport with transparent black.
  public void drawSolid(int width, int height)
  {
    if (!this.initialized)
      initPrograms();
    // No draw happens when the program failed to build.
    if (this.simpleProgram == -1)
      return;
    GLES20.glViewport(0, 0, width, height);
    GLES20.glUseProgram(this.simpleProgram);
    // 12 floats of 4 bytes each make a 48-byte buffer; it is direct and in native byte order so GL
    // can read it.
    ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4);
    vertexByteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer vertexBuffer = vertexByteBuffer.asFloatBuffer();
    vertexBuffer.put(QUAD_VERTICES);
    // put left the position at 12, and GL reads from the current position, so the buffer is
    // rewound to the start.
    vertexBuffer.position(0);
    // Unbinding GL_ARRAY_BUFFER makes the pointer read client memory instead of a buffer offset.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    // Three floats per vertex; a stride of 0 means the data is tightly packed.
    GLES20.glVertexAttribPointer(this.simplePositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glEnableVertexAttribArray(this.simplePositionLoc);
    // Four vertices give two triangles covering the viewport.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  public void drawTexture(int texture, int width, int height)
  {
    if (!this.initialized)
      initPrograms();
    if (this.program == -1)
      return;
    GLES20.glViewport(0, 0, width, height);
    GLES20.glUseProgram(this.program);
    ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4);
    vertexByteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer vertexBuffer = vertexByteBuffer.asFloatBuffer();
    vertexBuffer.put(QUAD_VERTICES);
    vertexBuffer.position(0);
    ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4);
    texCoordByteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
    texCoordBuffer.put(TEXTURE_COORDS);
    texCoordBuffer.position(0);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glVertexAttribPointer(this.aPositionLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glEnableVertexAttribArray(this.aPositionLoc);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glVertexAttribPointer(this.aTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    GLES20.glEnableVertexAttribArray(this.aTexCoordLoc);
    GLES20.glUniform1i(this.sTextureLoc, 0);
    // GL_TEXTURE0 matches sampler unit 0 set above.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // The caller's texture stays bound to unit 0 after the draw.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  /**
   * The location fields are not reset here; the next draw looks them up again when it rebuilds the
   * programs.
   */
  public void release()
  {
    if (this.program != -1)
    {
      GLES20.glDeleteProgram(this.program);
      this.program = -1;
    }
    if (this.simpleProgram != -1)
    {
      GLES20.glDeleteProgram(this.simpleProgram);
      this.simpleProgram = -1;
    }
    this.initialized = false;
  }
}
