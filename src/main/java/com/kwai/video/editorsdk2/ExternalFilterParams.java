package com.kwai.video.editorsdk2;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Mutable holder for an EGL context and a request type, handed out through the init and release
 * parameter interfaces it implements; the setters fill it and the interface getters return the
 * stored fields.
 */
public class ExternalFilterParams implements ExternalFilterInitParams, ExternalFilterReleaseParams {
    public EGLContext eglContext;
    public ExternalFilterRequestType externalFilterRequestType;

    public void setEglContext(EGLContext eGLContext) {
        this.eglContext = eGLContext;
    }

    @Override
    public EGLContext getEglContext() {
        return this.eglContext;
    }

    @Override
    public ExternalFilterRequestType getExternalFilterRequestType() {
        return this.externalFilterRequestType;
    }

    public void setExternalFilterRequestType(ExternalFilterRequestType externalFilterRequestType) {
        this.externalFilterRequestType = externalFilterRequestType;
    }
}
