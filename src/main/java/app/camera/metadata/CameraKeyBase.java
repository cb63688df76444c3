package app.camera.metadata;

import android.hardware.camera2.CameraMetadata;

import app.util6.CommonUtils;

/**
 * Camera key base class.
 */
public abstract class CameraKeyBase<TKey>{
	static private final String TAG = CommonUtils.createBuilder("SEC_SDK/")
		.append(CameraKeyBase.class.getSimpleName()).toString();

	/**
	 * Class constructor
	 * @param metadata camera metadata, must not be null
	 * @throws IllegalArgumentException Null metadata
	 */
	public CameraKeyBase(CameraMetadata<?> metadata) {
		// The metadata is only checked here, not kept, so a null argument makes every subclass
		// constructor fail.
		if(metadata == null) {
			throw new IllegalArgumentException("CameraMetadata must not null");
		}
	}
}
