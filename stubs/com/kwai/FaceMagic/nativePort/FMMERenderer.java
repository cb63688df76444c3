// Stand-in for the face-magic music-effect renderer (native, not served by any registry). It draws
// no effect: its result is a cleared, fully transparent texture of the project's size, so blending
// it over the frame leaves the frame as it was. Replaced textures, PCM and time are only kept.
package com.kwai.FaceMagic.nativePort;

import android.opengl.GLES20;

import org.wysaid.common.Common;

import java.util.HashMap;
import java.util.Map;

public class FMMERenderer {
    private FMMEProject project;
    private final Map<String, String> textures = new HashMap<>();
    private short[] pcm = new short[0];
    private double currentTime;
    private int result;

    /** Switches to another effect project; the next render works at its size. */
    public void updateProject(FMMEProject project) {
        this.project = project;
        deleteResult();
    }

    /** The picture at path takes the place of the project's asset with this id. */
    public void replaceTexture(String assetId, String path) {
        textures.put(assetId, path);
    }

    public void updatePCMData(short[] pcm) {
        this.pcm = pcm;
    }

    public void updateCurrentTime(double time) {
        currentTime = time;
    }

    /** Renders the current time into the result texture (on the GL thread). */
    public void render() {
        if (project == null) {
            return;
        }
        if (result == 0) {
            result = Common.genBlankTextureID(project.width, project.height);
        }
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, result, 0);
        GLES20.glViewport(0, 0, project.width, project.height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, fbo, 0);
    }

    /** The texture the last render drew into; 0 before the first render. */
    public int getResult() {
        return result;
    }

    public void release() {
        deleteResult();
        textures.clear();
        project = null;
    }

    private void deleteResult() {
        if (result != 0) {
            GLES20.glDeleteTextures(1, new int[]{result}, 0);
            result = 0;
        }
    }
}
