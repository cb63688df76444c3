/*
 * Holds a native handle created by the subclass at construction; release sets the volatile
 * released flag and calls releaseNativeResource only when the flag was still false.
 */
package camera.preprocess;

public abstract class AbstractPreProcessor {
	public static final String TAG = "AbstractPreProcessor";
	public volatile boolean released = false;
	public long nativeProcessor;
	public AbstractPreProcessor() {
		// Runs subclass code before the subclass's own field initializers have run.
		nativeProcessor = createNativeResource();
	}
	public long getNativeProcessor() {
		return nativeProcessor;
	}
	public abstract long createNativeResource();
	public abstract void releaseNativeResource();
	public void release() {
		if (!released) {
			released = true;
			releaseNativeResource();
		}
	}

	public boolean released() {
		return released;
	}
}
