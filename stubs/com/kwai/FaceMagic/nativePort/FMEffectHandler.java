// Stand-in for the face-magic effect handler (native effect engine, not served by any registry).
// It applies no effect: the result texture is the input texture it was last asked to render, the
// set effect id, clock, sensor angle and camera frame are only kept. It never asks for a face or
// for camera data.
package com.kwai.FaceMagic.nativePort;

import java.nio.ByteBuffer;

public class FMEffectHandler {
    /** Pixel layout of a camera frame. */
    public enum CameraDataFormat {
        NV21,
        I420,
        RGBA
    }

    /** One camera frame as the engine reads it. */
    public static class CameraData {
        public CameraDataFormat format;
        public int rotation;
        public int width;
        public int height;
        public FMEffectConfig.CameraPosition position;
        public ByteBuffer yuv;
    }

    private final FMEffectConfig config;
    private long effects;
    private long time;
    private long frameDelta;
    private float sensorAngle;
    private CameraData cameraData;
    private java.nio.FloatBuffer faceData;
    private int resultTexture;
    private boolean released;

    private FMEffectHandler(FMEffectConfig config) {
        this.config = config;
    }

    public static FMEffectHandler create(FMEffectConfig config) {
        return new FMEffectHandler(config);
    }

    public FMEffectConfig getConfig() {
        return config;
    }

    public void setEffects(long effects) {
        this.effects = effects;
    }

    public long getEffects() {
        return effects;
    }

    public boolean requireFace() {
        return false;
    }

    public boolean requireCameraData() {
        return false;
    }

    public void update(long time, long frameDelta) {
        this.time = time;
        this.frameDelta = frameDelta;
    }

    public void updateSensorData(float angle) {
        this.sensorAngle = angle;
    }

    /** Face landmarks for effects that need a face; kept only. */
    public void updateFace(java.nio.FloatBuffer face) {
        this.faceData = face;
    }

    public void updateCameraData(CameraData data) {
        this.cameraData = data;
    }

    /** Renders into the given texture; without an engine the texture itself is the result. */
    public void render(int texture, int outputTexture) {
        resultTexture = outputTexture > 0 ? outputTexture : texture;
    }

    public int getResultTexture() {
        return resultTexture;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
