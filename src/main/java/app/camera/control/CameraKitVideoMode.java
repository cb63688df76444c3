/*
 * Concrete CameraKit session that keeps the base lifecycle unchanged, plus a check, shared across
 * the process, of whether CameraKit can be obtained.
 */
package app.camera.control;

import app.camera.core.CameraApi.ModeListener;
import app.camera.core.CameraApi.FocusListener;
import app.camera.core.CameraParams;
import app.camera.preview.ViewportConfig;

import android.annotation.TargetApi;
import android.content.Context;

import com.huawei.camera.camerakit.CameraKit;
import com.kwai.camerasdk.log.Log;

@TargetApi(28)
public class CameraKitVideoMode extends CameraKitSession {
	public static Boolean availableCache;

	public CameraKitVideoMode(CameraKitSession old, Context context, FocusListener callback, ModeListener frameListener, ViewportConfig resolutionConfig, CameraParams sessionConfig) {
		super(old, context, callback, frameListener, resolutionConfig, sessionConfig);
	}

	/**
	 * Asks CameraKit for an instance once and caches the answer. Any Throwable from that call is
	 * logged and cached as false, so later calls do not retry.
	 */
	public static boolean isCameraKitAvailable(Context context) {
		if (availableCache != null) return availableCache;
		boolean result = false;
		try {
			result = CameraKit.getInstance(context) != null;
		} catch (Throwable e) {
			Log.d("CameraKitVideoMode", e + "");
		}
		availableCache = result;
		return result;
	}
}
